package com.landania.sta.fragments.system.deviceInfo;

import functions.Factory;

import internal.LambdaBase;

import views.ErrorFallbackView;

/**
 * Factory behind groupsLazy; each create call returns a new ErrorFallbackView.
 */
public final class GroupsInitializer extends LambdaBase implements Factory {
  public static final GroupsInitializer INSTANCE = new GroupsInitializer();

  public GroupsInitializer() {
    super(0);
  }

  @Override
  public final Object create() {
    return new ErrorFallbackView();
  }
}
