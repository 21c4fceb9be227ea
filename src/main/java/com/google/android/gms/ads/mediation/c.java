package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/**
 * Holds the constructor arguments in final fields. No method here reads or exposes them, and no
 * argument is checked for null.
 */
public class c {
    private final String xha;
    private final Bundle yha;
    private final Bundle zha;
    private final Context Ƣƍ0ẅѪẗẔ7ẗỪ;
    private final boolean mfa;
    private final Location nfa;
    private final int Aha;
    private final int Bha;
    private final String Cha;

    public c(Context context, String text, Bundle bundle, Bundle otherBundle, boolean flag, Location location, int i, int j, String otherText) {
        this.xha = text;
        this.yha = bundle;
        this.zha = otherBundle;
        this.Ƣƍ0ẅѪẗẔ7ẗỪ = context;
        this.mfa = flag;
        this.nfa = location;
        this.Aha = i;
        this.Bha = j;
        this.Cha = otherText;
    }
}
