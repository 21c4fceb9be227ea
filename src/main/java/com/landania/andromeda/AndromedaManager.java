/*
 * Connects Java callers to the native library "andromeda", so behavior lives in native code. Every
 * method except the constructor is native, and the Java side holds one private int field.
 */
package com.landania.andromeda;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public class AndromedaManager {
    private int trustKeyCode = 0xCB65;

    /**
     * Each new instance calls System.loadLibrary again; the runtime loads a library once per class
     * loader, so later calls return without reloading it.
     */
    public AndromedaManager() {
        System.loadLibrary("andromeda");
    }

    public native void initializeAndromeda(Activity activity, Bundle savedInstanceState);

    public native boolean checkADB(Activity activity);

    public native boolean validGP(Activity activity);

    public native boolean checkMountsForMagisk();

    public native boolean checkWarranty();

    public native void getTrustCode();

    public native void trust();

    public native boolean isMagiskAvailable();

    public native String getModuleVersion();

    public native boolean isBeta();
}
