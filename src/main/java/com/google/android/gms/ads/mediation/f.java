package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public interface f extends j {
    void onDestroy();

    void onPause();

    void onResume();

    final class a {
        private int Dha;

        /**
         * Returns a new Bundle on each call. "capabilities" is 0 until ƕƕớỗƍ8 has run.
         */
        public final Bundle Gj() {
            Bundle bundle = new Bundle();
            bundle.putInt("capabilities", this.Dha);
            return bundle;
        }

        // The argument is ignored; the capability value is always 1.
        public final a ƕƕớỗƍ8(int i) {
            this.Dha = 1;
            return this;
        }
    }
}
