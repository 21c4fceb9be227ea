package com.landania.sta.fragments.system.deviceInfo;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Store producer of the shared view model lazy: SharedViewModel is kept in the activity's store.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
  public final Fragment fragment;

  public ViewModelStoreProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {
    return fragment.requireActivity().getViewModelStore();
  }
}
