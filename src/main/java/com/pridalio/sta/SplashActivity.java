/*
 * Launch screen: loads the shared paths and preferences, shows the splash layout, and after one
 * second hands off to SplashRunnable.
 */
package com.pridalio.sta;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.tools.Security;

/**
 * The launcher: shows the app's name for a moment, then SplashRunnable opens the lock or the main
 * screen. The manifest keeps it out of the history.
 */
public class SplashActivity extends AppCompatActivity {

    Security security = new Security();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SplashRunnable and BlockActivity read the preferences.
        MainActivity.loadAppPaths(this);
        setContentView(R.layout.splash);
        // The main looper runs SplashRunnable on the UI thread 1000 ms after the splash is shown.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashRunnable(this), 1000);
    }
}
