package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the store's billing service, which is not rebuilt here. It answers unpaid: nothing
 * is bought until its driver (a test) reports a purchase or a restore, which then reaches the
 * handler registered with it as a message, as the store's answer would.
 */
public final class BillingManager
{
    public static final class Purchase
    {
        public final PurchaseState state;
        public final String productId;

        Purchase(final PurchaseState state, final String productId) {
            this.state = state;
            this.productId = productId;
        }
    }

    public static boolean disabled;
    public static Purchase lastPurchase;
    // the restored purchases, indexed by the message's what
    public static List<Purchase> purchases;
    private static Handler handler;

    /** A new connection to the store, with nothing reported on it yet. */
    public static void register(final Handler purchaseHandler) {
        handler = purchaseHandler;
        disabled = false;
        lastPurchase = null;
        purchases = null;
    }

    public static void reportPurchase(final String productId, final PurchaseState state) {
        lastPurchase = new Purchase(state, productId);
        purchases = null;
        handler.sendEmptyMessage(0);
    }

    public static void reportRestore(final String... productIds) {
        lastPurchase = new Purchase(PurchaseState.RESTORED, null);
        purchases = new ArrayList<Purchase>();
        for (final String productId : productIds) {
            purchases.add(new Purchase(PurchaseState.PURCHASED, productId));
        }
        for (int what = 0; what < productIds.length; what++) {
            handler.sendEmptyMessage(what);
        }
    }
}
