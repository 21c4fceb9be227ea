package com.landania.sta.tariff_manager;

import com.landania.andromeda.AndromedaManager;

import functions.Factory;

import internal.LambdaBase;

/**
 * Factory for andromedaLazy; each create call builds a new AndromedaManager.
 */
public final class AndromedaFactory extends LambdaBase implements Factory {
  public static final AndromedaFactory INSTANCE = new AndromedaFactory();

  public AndromedaFactory() {
    super(0);
  }

  @Override
  public final Object create() {
    return new AndromedaManager();
  }
}
