/*
 * Queues actions until the billing store reports it is ready, then runs them in order; once ready,
 * actions run at once, and destroy drops the queue and marks it not ready.
 */
package lib.addons.core.service.billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import billing.BillingStore;

public class BillingManager {

    public interface PurchaseListener {
        void onPurchaseResult(boolean purchased);
    }

    public String productId;
    public PurchaseListener purchaseListener;
    private final List<Runnable> pending = new ArrayList<>();
    private boolean ready;

    public BillingManager(Activity activity) {
        BillingStore.connect(activity, this::onReady);
    }

    private void onReady() {
        ready = true;
        pending.forEach(Runnable::run);
        pending.clear();
    }

    public void executeWhenReady(Runnable action) {
        if (ready) {
            action.run();
        } else {
            pending.add(action);
        }
    }

    public void launchPurchase(String productId) {
        // purchaseListener must be set first; the store's answer is passed on synchronously.
        purchaseListener.onPurchaseResult(BillingStore.purchase(productId));
    }

    public boolean isPurchased() {
        // True when the store reports any purchase, whatever the product.
        return BillingStore.hasPurchases();
    }

    public void destroy() {
        ready = false;
        pending.clear();
    }
}
