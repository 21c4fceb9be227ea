package com.landania.sta.fragments.system.deviceInfo;

import androidx.fragment.app.o_2;
import androidx.lifecycle.s0;

import functions.Factory;

import internal.LambdaBase;

/**
 * Store producer passed to x0_2.d; SharedViewModel is looked up in the s0 that p0() returns.
 */
public final class ViewModelStoreProvider extends LambdaBase implements Factory {
  public final o_2 fragment;

  public ViewModelStoreProvider(o_2 fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final Object create() {
    s0 viewModelStore = com.pridalio.sta.R().p0();
    return viewModelStore;
  }
}
