package com.pridalio.sta;

import aa.l_2;
import aa.p_2;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import ba.g_2;
import ba.h_2;

import billing.BillingManager;

import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

import r9.t_2;

import utils.BillingUtils;

/**
 * Receives the product query result and launches the purchase matching the clicked preference,
 * each with its own completion callback.
 */
public final class PurchaseResultHandler extends h_2 implements p_2 {
    public final Preference preference;
    public final DonatePreferenceFragmentCompat compat;

    @Override
    public final Object g(Object resultObject, Object productsObject) {
        w1.d_2 result = (w1.d_2)resultObject;
        List products = (List)productsObject;


        w1.f_2 product = null;
        // A failed query, a null key or a null product list ends with nothing launched.
        if (BillingUtils.isSuccess(result)) {
            String key = preference.getKey();
            if (key != null) {
                Object item;
                FragmentActivity activity;
                l_2<List<Purchase>, t_2> callback;
                // The branch is chosen by the key's hash, then confirmed with equals, because
                // different strings can share a hash.
                switch(key.hashCode()) {
                    case 1158379105:
                        if (key.equals("donate_1") && products != null) {
                            Iterator iterator = ((Iterable)products).iterator();

                            while(iterator.hasNext()) {
                                item = iterator.next();
                                // The first matching entry wins. Later duplicates are ignored.
                                if (g_2.a(((w1.f_2)item).c, "donate_1")) {
                                    product = (w1.f_2) item;
                                    break;
                                }
                            }

                            // When no listed product matches, no purchase starts and the method
                            // falls through to the common return.
                            if (product != null) {
                                activity = this.compat.requireActivity();
                                callback = new FirstDonationCallback(this.compat);
                                BillingManager.launchPurchase(activity, product, callback);
                                return t_2.a;
                            }
                        }
                        break;
                    case 1158379106:
                        if (key.equals("donate_2") && products != null) {
                            Iterator iterator = ((Iterable)products).iterator();

                            while(iterator.hasNext()) {
                                item = iterator.next();
                                if (g_2.a(((w1.f_2)item).c, "donate_2")) {
                                    product = (w1.f_2) item;
                                    break;
                                }
                            }

                            if (product != null) {
                                activity = this.compat.requireActivity();
                                callback = new SecondDonationCallback(this.compat);
                                BillingManager.launchPurchase(activity, product, callback);
                                return t_2.a;
                            }
                        }
                        break;
                    case 1158379107:
                        if (key.equals("donate_3") && products != null) {
                            Iterator iterator = ((Iterable)products).iterator();

                            while(iterator.hasNext()) {
                                item = iterator.next();
                                if (g_2.a(((w1.f_2)item).c, "donate_3")) {
                                    product = (w1.f_2) item;
                                    break;
                                }
                            }

                            if (product != null) {
                                activity = this.compat.requireActivity();
                                callback = new ThirdDonationCallback(this.compat);
                                BillingManager.launchPurchase(activity, product, callback);
                                return t_2.a;
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        }

        // Every path returns the same value, whether or not a purchase was launched.
        return t_2.a;
    }

    public PurchaseResultHandler(Preference preference, DonatePreferenceFragmentCompat compat) {
        super(2);
        this.preference = preference;
        this.compat = compat;
    }
}
