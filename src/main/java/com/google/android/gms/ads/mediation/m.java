package com.google.android.gms.ads.mediation;

/**
 * These are the banner listener's callbacks, minus the overload that takes two strings.
 */
public interface m {
    void ƀƕỈ(MediationInterstitialAdapter adapter);

    void ƍẅɎṠỈ2ȒџȪƍ(MediationInterstitialAdapter adapter);

    void ṠẔ4025(MediationInterstitialAdapter adapter);

    void Ỉ(MediationInterstitialAdapter adapter);

    void ỿ00џẔɎỪ9ỗỗ(MediationInterstitialAdapter adapter);

    void ỿ00џẔɎỪ9ỗỗ(MediationInterstitialAdapter adapter, int i);
}
