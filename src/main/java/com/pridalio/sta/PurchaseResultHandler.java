/*
 * Receives a billing result and a list of product details. It then finds the product whose id
 * equals the clicked preference's key and launches its purchase flow from the fragment's activity.
 * Each of the three donation keys gets its own completion callback, built with the fragment. It
 * does nothing when the result is not a success, the key is null or unknown, the list is null, or
 * no listed product has that id.
 */
package com.pridalio.sta;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import billing.BillingManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import utils.BillingUtils;

public final class PurchaseResultHandler extends Lambda implements Function2 {
    public final Preference preference;
    public final DonatePreferenceFragmentCompat compat;

    @Override
    public final Object invoke(Object resultObject, Object productsObject) {
        BillingResult result = (BillingResult)resultObject;
        List products = (List)productsObject;


        ProductDetails product = null;
        if (BillingUtils.isSuccess(result)) {
            String key = preference.getKey();
            if (key != null) {
                Object item;
                FragmentActivity activity;
                Function1<List<Purchase>, Unit> callback;
                // The hash only narrows the branch. Each branch still checks equals, because
                // different strings can share a hash.
                switch(key.hashCode()) {
                    case 1158379105:
                        if (key.equals("donate_1") && products != null) {
                            // Takes the first product whose id matches. Later products with the
                            // same id are ignored.
                            Iterator iterator = ((Iterable)products).iterator();

                            while(iterator.hasNext()) {
                                item = iterator.next();
                                if (Intrinsics.areEqual(((ProductDetails)item).getProductId(), "donate_1")) {
                                    product = (ProductDetails) item;
                                    break;
                                }
                            }

                            if (product != null) {
                                // requireActivity throws IllegalStateException if the fragment is
                                // no longer attached when the result arrives.
                                activity = this.compat.requireActivity();
                                callback = new FirstDonationCallback(this.compat);
                                // The completion callback differs per key: FirstDonationCallback
                                // here, with SecondDonationCallback and ThirdDonationCallback in
                                // the other branches.
                                BillingManager.launchPurchase(activity, product, callback);
                                return Unit.INSTANCE;
                            }
                        }
                        // If the key matched but its product is absent, control falls through to
                        // the final return, so no purchase starts and nothing is reported.
                        break;
                    case 1158379106:
                        if (key.equals("donate_2") && products != null) {
                            Iterator iterator = ((Iterable)products).iterator();

                            while(iterator.hasNext()) {
                                item = iterator.next();
                                if (Intrinsics.areEqual(((ProductDetails)item).getProductId(), "donate_2")) {
                                    product = (ProductDetails) item;
                                    break;
                                }
                            }

                            if (product != null) {
                                activity = this.compat.requireActivity();
                                callback = new SecondDonationCallback(this.compat);
                                BillingManager.launchPurchase(activity, product, callback);
                                return Unit.INSTANCE;
                            }
                        }
                        break;
                    case 1158379107:
                        if (key.equals("donate_3") && products != null) {
                            Iterator iterator = ((Iterable)products).iterator();

                            while(iterator.hasNext()) {
                                item = iterator.next();
                                if (Intrinsics.areEqual(((ProductDetails)item).getProductId(), "donate_3")) {
                                    product = (ProductDetails) item;
                                    break;
                                }
                            }

                            if (product != null) {
                                activity = this.compat.requireActivity();
                                callback = new ThirdDonationCallback(this.compat);
                                BillingManager.launchPurchase(activity, product, callback);
                                return Unit.INSTANCE;
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        }

        // Unit is returned because this is a Kotlin function type with no meaningful result.
        return Unit.INSTANCE;
    }

    public PurchaseResultHandler(Preference preference, DonatePreferenceFragmentCompat compat) {
        // An arity of two matches Function2's two arguments.
        super(2);
        this.preference = preference;
        this.compat = compat;
    }
}
