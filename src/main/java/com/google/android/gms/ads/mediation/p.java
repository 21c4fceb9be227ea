package com.google.android.gms.ads.mediation;

import android.content.Context;

/**
 * This interface has a single abstract method, so a lambda or method reference can implement it.
 */
public interface p {
    void Ỉ9ƕ5(Context context);
}
