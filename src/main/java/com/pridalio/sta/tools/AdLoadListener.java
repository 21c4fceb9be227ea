package com.pridalio.sta.tools;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Ad listener whose only action is hiding the given ad container when an ad fails to load; the
 * other callbacks do nothing.
 */
class AdLoadListener extends com.google.android.gms.ads.AdListener {

   final Security security;
   final LinearLayout adContainer;

   AdLoadListener(Security security, LinearLayout adContainer) {
      this.security = security;
      this.adContainer = adContainer;
   }

   @Override
   public void onAdClosed() {
   }

   @Override
   public void onAdLeftApplication() {
   }

   @Override
   public void onAdOpened() {
   }

   @Override
   public void onAdFailedToLoad(int error) {
      // After a failed load the container takes no layout space.
      this.adContainer.setVisibility(View.GONE);
   }

   /**
    * A successful load leaves the container's visibility unchanged.
    */
   @Override
   public void onAdLoaded() {
   }
}
