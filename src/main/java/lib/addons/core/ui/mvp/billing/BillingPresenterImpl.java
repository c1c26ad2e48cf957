/*
 * Presents the billing screen: loads a raw text document into the view and reacts to a purchase
 * result.
 */
package lib.addons.core.ui.mvp.billing;

import lib.addons.core.data.Repository;
import lib.addons.core.service.billing.BillingManager;

public class BillingPresenterImpl implements BillingPresenter {

    public BillingView view;
    public Repository model;
    public BillingManager billingManager;

    public BillingPresenterImpl(BillingView view, Repository repository, BillingManager billingManager) {
        this.view = view;
        this.model = repository;
        this.billingManager = billingManager;
    }

    public void loadDocument(int rawResId) {
        view.showInfo(model.readRawText(rawResId));
    }

    public void onPurchaseResult(boolean startFrom, boolean purchased) {
        // An unpaid result leaves the screen open; a paid one opens the main screen first only
        // when startFrom is true, then closes.
        if (purchased) {
            if (startFrom) {
                view.openMain();
            }
            view.close();
        }
    }
}
