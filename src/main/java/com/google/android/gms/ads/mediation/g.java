package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/**
 * Adds one value to the base configuration. The other arguments pass unchanged to the superclass.
 */
public class g extends c {
    private final com.google.android.gms.ads.e ifa;

    public g(Context context, String text, Bundle bundle, Bundle otherBundle, boolean flag, Location location, int i, int j, String otherText, com.google.android.gms.ads.e extra) {
        super(context, text, bundle, otherBundle, flag, location, i, j, otherText);
        this.ifa = extra;
    }
}
