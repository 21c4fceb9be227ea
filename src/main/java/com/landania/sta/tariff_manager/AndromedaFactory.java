/*
 * Creates a new AndromedaManager on each invoke; TariffManagerActivity hands INSTANCE to a lazy,
 * which builds the manager on first use.
 */
package com.landania.sta.tariff_manager;

import com.landania.andromeda.AndromedaManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AndromedaFactory extends Lambda implements Function0 {
  public static final AndromedaFactory INSTANCE = new AndromedaFactory();

  public AndromedaFactory() {
    super(0);
  }

  @Override
  public final Object invoke() {
    return new AndromedaManager();
  }
}
