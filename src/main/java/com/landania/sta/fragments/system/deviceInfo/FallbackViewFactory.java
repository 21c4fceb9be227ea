/*
 * Makes error fallback views as a Kotlin no-argument function. The shared INSTANCE holds no state,
 * so one object serves every caller.
 */
package com.landania.sta.fragments.system.deviceInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import fallback.ErrorFallbackView;

/**
 * Factory behind fallbackLazy; each invoke call returns a new ErrorFallbackView.
 */
public final class FallbackViewFactory extends Lambda implements Function0 {
  public static final FallbackViewFactory INSTANCE = new FallbackViewFactory();

  public FallbackViewFactory() {
    super(0);
  }

  @Override
  public final Object invoke() {
    // Each call builds a new view; nothing is cached or reused.
    return new ErrorFallbackView();
  }
}
