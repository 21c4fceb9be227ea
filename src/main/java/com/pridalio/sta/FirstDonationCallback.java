/*
 * Thanks the user once a level-1 donation purchase completes. It runs as the Kotlin callback that
 * receives the purchase list.
 */
package com.pridalio.sta;

import com.android.billingclient.api.Purchase;

import java.util.List;

import common.AppGlobals;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * End of a completed purchase of donation level 1 ("donate_1"): thanks the user.
 */
public final class FirstDonationCallback extends Lambda<Unit> implements Function1<List<Purchase>, Unit> {
    public final DonatePreferenceFragmentCompat fragment;

    public FirstDonationCallback(DonatePreferenceFragmentCompat fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(List<Purchase> purchases) {
        // The purchase may finish after the fragment has left its activity. requireContext() would
        // then throw, so the message is skipped instead.
        if (fragment.getContext() != null) {
            AppGlobals.getInstance().showMessage(fragment.requireContext(), fragment.getString(R.string.donate_thanks_1));
        }
        // The purchase list is not read; a Kotlin Function1 must return a value, so Unit is
        // returned.
        return Unit.INSTANCE;
    }
}
