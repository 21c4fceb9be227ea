package com.landania.sta.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsSupplier extends Lambda implements Function0 {
    public final Fragment fragment;

    public ArgumentsSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // A null bundle ends in IllegalStateException naming the fragment; a non-null bundle is
        // returned as is.
        Bundle bundle = this.fragment.getArguments();
        if (bundle != null) {
            return bundle;
        }
        throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
    }
}
