// Stand-in for Google Mobile Ads' banner AdView (com.google.android.gms:play-services-ads): a plain
// empty FrameLayout that the code adds to its banner container. No ad ever loads, so the size and
// unit id are not kept: loadAd ends, on the main looper, in the listener's onAdFailedToLoad with
// ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Size and unit id are never checked here; the library's loadAd throws IllegalStateException
     * without them.
     */
    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL)));
        }
    }
}
