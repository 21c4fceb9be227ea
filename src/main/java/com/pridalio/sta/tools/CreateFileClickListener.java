package com.pridalio.sta.tools;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import java.io.File;
import java.io.IOException;

/**
 * Click handler that creates an empty file at a fixed path. Only when the file was newly created
 * does it disable the button and start a fade on the card; HideAnimationListener then hides the
 * card when the fade ends.
 */
class CreateFileClickListener implements View.OnClickListener {

   final ThemeHelper theme;
   final String filePath;
   final Button button;
   final CardView card;
   final Animation fadeAnimation;

   CreateFileClickListener(ThemeHelper theme, String filePath, Button button, CardView card, Animation fadeAnimation) {
      this.theme = theme;
      this.filePath = filePath;
      this.button = button;
      this.card = card;
      this.fadeAnimation = fadeAnimation;
   }

   @Override
   public void onClick(View view) {
      Security.errorIdentification = "9";

      try {
         // createNewFile returns false when the file already exists, so a repeat click changes
         // neither the button nor the card.
         if ((new File(this.filePath)).createNewFile()) {
            this.button.setEnabled(false);
            this.card.setAnimation(this.fadeAnimation);
            // The end listener is attached before startAnimation, so it is in place for this run
            // of the fade.
            this.card.getAnimation().setAnimationListener(new HideAnimationListener(this));
            this.card.startAnimation(this.fadeAnimation);
         }
      } catch (IOException e) {
         Security.logIOException(e);
      }

   }
}
