package com.landania.sta.fragments.system.deviceInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import fallback.ErrorFallbackView;

/**
 * Factory behind groupsLazy; each invoke call returns a new ErrorFallbackView.
 */
public final class GroupsInitializer extends Lambda implements Function0 {
  public static final GroupsInitializer INSTANCE = new GroupsInitializer();

  public GroupsInitializer() {
    super(0);
  }

  @Override
  public final Object invoke() {
    return new ErrorFallbackView();
  }
}
