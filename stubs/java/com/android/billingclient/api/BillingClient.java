// Stand-in for the Play Billing Library's BillingClient (com.android.billingclient:billing). It
// answers unpaid: the connection succeeds, product queries return the products asked for with no
// purchase, a launched purchase ends as USER_CANCELED and queryPurchasesAsync returns none, unless
// a test recorded a purchase with recordPurchaseForTest (no app code calls it).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    private static final List<Purchase> testPurchases = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test-only: records an owned purchase of productId, returned by queryPurchasesAsync. */
    public static void recordPurchaseForTest(String productId) {
        testPurchases.add(new Purchase(productId));
    }

    /** Test-only: forgets the purchases recorded by recordPurchaseForTest. */
    public static void clearPurchasesForTest() {
        testPurchases.clear();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always OK here, and onBillingServiceDisconnected is never called; the library connects
        // to the Google Play billing service and can fail or drop.
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        // Every id asked for comes back, whatever its type; the library returns only products
        // Google Play knows.
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /** The flow "launches" and the purchase then ends as cancelled by the user. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    /**
     * productType is ignored here; the library returns only purchases of that type.
     */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>(testPurchases);
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
