/*
 * Static helpers around one shared BillingClient, which must be assigned before any call.
 * startConnection connects and refreshes the purchases list. queryProducts fetches product
 * details. launchPurchase stores its callback and opens the purchase screen. isPurchased answers
 * from the cached list. All of this state is static and shared by every screen.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import utils.BillingUtils;

/**
 * The app's Play Billing wrapper for the donation and tariff screens: one shared client, the
 * purchases it knows of, and the callback of the purchase flow under way.
 */
public final class BillingManager {
    /**
     * This is assigned from outside. Every method uses it without a null check.
     */
    public static BillingClient billingClient;
    /** Owned purchases, as the last purchase query and purchase flow reported them. */
    public static final List<Purchase> purchases = new ArrayList<>();
    /** Called by PurchaseUpdateListener with the purchases of a completed flow. */
    public static Function1<List<Purchase>, Unit> purchaseCallback;

    /** Connects the client; once connected, reads the owned purchases, then hands on the result. */
    public static void startConnection(final Function1<BillingResult, Unit> onResult) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup starts the purchase query, but a failed setup is still
                // passed on to onResult.
                if (BillingUtils.isSuccess(billingResult)) {
                    // The query is asynchronous and onResult below does not wait for it. When
                    // onResult runs, purchases and isPurchased may still reflect the older list.
                    billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, (result, owned) -> {
                        // A failed query keeps the previous list rather than emptying it.
                        if (BillingUtils.isSuccess(result)) {
                            purchases.clear();
                            purchases.addAll(owned);
                        }
                    });
                }
                onResult.invoke(billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Asks for the details of the in-app products productIds. */
    public static void queryProducts(String[] productIds, final Function2<BillingResult, List<ProductDetails>, Unit> onResult) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Every id is requested as an in-app product, never as a subscription.
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, onResult::invoke);
    }

    /** Starts the purchase flow of product; onPurchased gets the purchases when it succeeds. */
    public static void launchPurchase(Activity activity, ProductDetails product, Function1<List<Purchase>, Unit> onPurchased) {
        // The callback is stored before the flow starts because the result arrives later through
        // the purchase listener, not from this call. A second launch replaces the earlier
        // callback.
        purchaseCallback = onPurchased;
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()))
                .build();
        billingClient.launchBillingFlow(activity, params);
    }

    public static boolean isPurchased(String productId) {
        for (Purchase purchase : purchases) {
            // A product counts only in the PURCHASED state. Pending purchases, unknown ids and an
            // empty list all give false.
            if (purchase.getProducts().contains(productId)
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
}
