/*
 * Reduces a BillingResult to whether its response code is OK; every other code counts as a
 * failure.
 */
package utils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public final class BillingUtils {

    public static boolean isSuccess(BillingResult result) {
        return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }
}
