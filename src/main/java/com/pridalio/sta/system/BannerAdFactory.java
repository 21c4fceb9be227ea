package com.pridalio.sta.system;

import function.Factory;

import ads.BannerAdHelper;

/**
 * Stateless shared factory; each create call returns a new BannerAdHelper.
 */
public final class BannerAdFactory implements Factory<BannerAdHelper> {
    public static final BannerAdFactory INSTANCE = new BannerAdFactory();

    public BannerAdFactory() {
    }

    @Override
    public BannerAdHelper create() {
        return new BannerAdHelper();
    }
}
