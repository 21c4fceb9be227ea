/*
 * Gives the hosting activity's default ViewModel creation extras to whoever invokes it, as a
 * Kotlin no-argument function. The activity is looked up only when invoke runs, not when the
 * object is made.
 */
package com.landania.sta.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public CreationExtrasSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity() throws IllegalStateException when the fragment is not attached to an
        // activity.
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
