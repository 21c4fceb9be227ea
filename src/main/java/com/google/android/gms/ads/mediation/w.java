package com.google.android.gms.ads.mediation;

import android.content.Context;

/**
 * This interface has one abstract method, so a lambda can implement it.
 */
public interface w {
    void ȒџƀẅṠ(Context context);
}
