/*
 * Gives the hosting activity's default creation extras on each invoke, so a view model shared with
 * the activity is made with the same extras.
 */
package com.landania.sta.fragments.system.deviceInfo;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Extras producer of the shared view model lazy: the activity's default creation extras.
 */
public final class CreationExtrasProvider extends Lambda implements Function0 {
  public final Fragment fragment;

  public CreationExtrasProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {
    // requireActivity() throws IllegalStateException if the fragment is detached when this runs.
    return fragment.requireActivity().getDefaultViewModelCreationExtras();
  }
}
