/*
 * Decides where the splash screen leads. When the "d9" preference is true, it opens BlockActivity
 * and stops. Otherwise it runs the security check on the splash activity and then opens
 * MainActivity.
 */
package com.pridalio.sta;

import android.content.Intent;

class SplashRunnable implements Runnable {

    final SplashActivity splashActivity;

    SplashRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        // The default is false, so a missing key takes the normal path.
        if (MainActivity.prefs.getBoolean("d9", false)) {
            this.splashActivity.startActivity(new Intent(this.splashActivity, BlockActivity.class));
            return;
        }
        this.splashActivity.security.securityCheck(this.splashActivity);
        Intent intent = new Intent(this.splashActivity, MainActivity.class);
        this.splashActivity.startActivity(intent);
    }
}
