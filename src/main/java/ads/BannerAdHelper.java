/*
 * Creates a banner-sized AdView for an activity, adds it to the given container and starts one ad
 * request.
 */
package ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner ad of the screens from the later version: an AdView put into the layout's banner
 * container and loaded once. The unit id is the program's placeholder (see Security.loadAd).
 */
public final class BannerAdHelper {

    public static void load(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("0000000000000000/0000000000");
        // The view is added to the layout before the request starts. Each call adds another
        // banner, so calling it twice for the same container shows two banners.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
