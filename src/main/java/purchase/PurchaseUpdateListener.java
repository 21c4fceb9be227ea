/*
 * Receives the billing library's result at the end of a purchase flow. Successful purchases go
 * into BillingManager's shared list and to its callback when one is set.
 */
package purchase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import billing.BillingManager;

import utils.BillingUtils;

/**
 * End of a purchase flow: a successful one adds its purchases to the known ones and hands them to
 * the flow's callback; a cancelled or failed one changes nothing.
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // On success a null list is ignored. For any other result nothing is recorded and the
        // callback is not called.
        if (BillingUtils.isSuccess(billingResult) && purchases != null) {
            BillingManager.purchases.addAll(purchases);
            if (BillingManager.purchaseCallback != null) {
                BillingManager.purchaseCallback.invoke(purchases);
            }
        }
    }
}
