// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms:play-services-ads): the banner size
// the app asks for; no ad is ever laid out, so it holds no dimensions.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
