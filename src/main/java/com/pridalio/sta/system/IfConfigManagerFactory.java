/*
 * Stateless factory returning a new IfConfigManager per invoke; its shared INSTANCE lets a Kotlin
 * lazy build one manager on first access.
 */
package com.pridalio.sta.system;

import kotlin.jvm.functions.Function0;

import shell.IfConfigManager;

public final class IfConfigManagerFactory implements Function0<IfConfigManager> {
    public static final IfConfigManagerFactory INSTANCE = new IfConfigManagerFactory();

    public IfConfigManagerFactory() {
    }

    @Override
    public IfConfigManager invoke() {
        return new IfConfigManager();
    }
}
