package com.google.android.gms.ads.mediation;

/**
 * Every callback takes the banner adapter first. The overloads differ only by the extra arguments
 * after it.
 */
public interface h {
    void ƀƕỈ(MediationBannerAdapter adapter);

    void ƍẅɎṠỈ2ȒџȪƍ(MediationBannerAdapter adapter);

    void ṠẔ4025(MediationBannerAdapter adapter);

    void Ỉ(MediationBannerAdapter adapter);

    void ỿ00џẔɎỪ9ỗỗ(MediationBannerAdapter adapter);

    void ỿ00џẔɎỪ9ỗỗ(MediationBannerAdapter adapter, int i);

    void ỿ00џẔɎỪ9ỗỗ(MediationBannerAdapter adapter, String first, String second);
}
