package com.pridalio.sta.system;

import function.Factory;

import shell.IfConfigManager;

/**
 * Stateless shared factory; each create call returns a new IfConfigManager.
 */
public final class IfConfigManagerFactory implements Factory<IfConfigManager> {
    public static final IfConfigManagerFactory INSTANCE = new IfConfigManagerFactory();

    public IfConfigManagerFactory() {
    }

    @Override
    public IfConfigManager create() {
        return new IfConfigManager();
    }
}
