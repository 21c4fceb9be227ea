package com.google.android.gms.ads.mediation;

import android.os.Bundle;

/**
 * Stores both values without checks, and no method exposes either one.
 */
public class i {
    private final com.google.android.gms.ads.a Eha;
    private final Bundle yha;

    public i(com.google.android.gms.ads.a value, Bundle bundle) {
        this.Eha = value;
        this.yha = bundle;
    }
}
