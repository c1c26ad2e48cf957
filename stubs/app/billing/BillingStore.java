/*
 * Readiness arrives by one main-looper post, never inside connect itself.
 */
package billing;

import android.content.Context;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the store's billing service: unpaid, unless a test's own call adds the product to BOUGHT. */
public class BillingStore {

    public static final Set<String> BOUGHT = new HashSet<>();

    public static void connect(Context context, Runnable onReady) {
        new Handler(context.getMainLooper()).post(onReady);
    }

    public static boolean purchase(String productId) {
        return BOUGHT.contains(productId);
    }

    public static boolean hasPurchases() {
        return !BOUGHT.isEmpty();
    }
}
