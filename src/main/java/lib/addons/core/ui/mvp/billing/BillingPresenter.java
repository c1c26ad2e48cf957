package lib.addons.core.ui.mvp.billing;

public interface BillingPresenter {

    void loadDocument(int rawResId);

    void onPurchaseResult(boolean startFrom, boolean purchased);
}
