package com.google.android.gms.ads.mediation;

/**
 * Neither type parameter is used by the single declared method.
 */
public interface d<MediationAdT, MediationAdCallbackT> {
    void Ẕ281ɎẔ7ẅ1Ɣ(String s);
}
