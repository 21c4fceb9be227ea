// Stand-in for the older in-app billing helper (a processor over Google Play's in-app billing v3
// service) that the about screen uses. It answers unpaid: billing is supported and connects, a
// purchase ends as cancelled by the user (onBillingError), and nothing is purchased.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class AppStatusHelper {
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    public interface PurchaseListener {
        void onProductPurchased(String productId, PurchaseInfo purchaseInfo);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingReady();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchaseListener listener;

    public AppStatusHelper(Context context, String licenseKey, String merchantId, PurchaseListener listener) {
        this.listener = listener;
    }

    /** Whether the in-app billing service is available on this device. */
    public static boolean isBillingSupported(Context context) {
        // Fixed true in this stub, whatever the device offers.
        return true;
    }

    /** Whether the in-app billing service is available to this activity's app. */
    public static boolean isValid(Context context) {
        return true;
    }

    public void connect() {
        mainHandler.post(listener::onBillingReady);
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public boolean purchase(Activity activity, String productId) {
        mainHandler.post(() -> listener.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null));
        return true;
    }

    /** Reloads the owned purchases, then reports them restored. */
    public boolean checkPurchase() {
        // Nothing is reloaded here; only onPurchaseHistoryRestored is posted, so isPurchased stays
        // false.
        mainHandler.post(listener::onPurchaseHistoryRestored);
        return true;
    }

    /** No billing activity is ever started, so no result is ever handled here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Nothing is ever purchased, so no purchase is accepted. */
    public boolean handlePurchase(PurchaseInfo purchaseInfo) {
        return false;
    }
}
