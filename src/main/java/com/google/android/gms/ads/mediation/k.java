package com.google.android.gms.ads.mediation;

import android.content.Context;

/**
 * This interface has a single abstract method, so a lambda can implement it.
 */
public interface k {
    void Ỉ9ƕ5(Context context);
}
