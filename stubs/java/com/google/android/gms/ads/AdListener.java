// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms:play-services-ads). With the
// stand-in AdView no ad ever loads, so only the failure callbacks are ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    /** The stand-in AdView calls this; by default it hands the error code to onAdFailedToLoad(int). */
    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
