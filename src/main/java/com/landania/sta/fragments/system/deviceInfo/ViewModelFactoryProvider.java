package com.landania.sta.fragments.system.deviceInfo;

import androidx.fragment.app.o_2;
import androidx.lifecycle.q0_2;

import functions.Factory;

import internal.LambdaBase;

/**
 * Last producer passed to x0_2.d; create yields the q0_2.b_2 returned by n().
 */
public final class ViewModelFactoryProvider extends LambdaBase implements Factory {
  public final o_2 fragment;

  public ViewModelFactoryProvider(o_2 fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final Object create() {
    q0_2.b_2 factoryProducer = com.pridalio.sta.R().n();
    return factoryProducer;
  }
}
