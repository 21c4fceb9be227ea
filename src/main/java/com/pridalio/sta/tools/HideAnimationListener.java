package com.pridalio.sta.tools;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

   final CreateFileClickListener owner;

   HideAnimationListener(CreateFileClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // When the fade ends the card is set to View.GONE, so it stops taking space.
      this.owner.card.setVisibility(View.GONE);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
