package com.landania.sta.fragments.system.deviceInfo;

import androidx.fragment.app.o_2;

import functions.Factory;

import internal.LambdaBase;

/**
 * Second producer passed to x0_2.d; create returns whatever d() yields.
 */
public final class ActivityProvider extends LambdaBase implements Factory {
  public final o_2 fragment;

  public ActivityProvider(o_2 fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final Object create() {
    return com.pridalio.sta.R().d();
  }
}
