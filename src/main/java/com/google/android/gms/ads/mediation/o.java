package com.google.android.gms.ads.mediation;

import unnamed.NativeAdObject;

public interface o {
    void ƀƕỈ(MediationNativeAdapter adapter);

    void ƍẅɎṠỈ2ȒџȪƍ(MediationNativeAdapter adapter);

    void ṠẔ4025(MediationNativeAdapter adapter);

    void Ỉ(MediationNativeAdapter adapter);

    void ỿ00џẔɎỪ9ỗỗ(MediationNativeAdapter adapter);

    void ỿ00џẔɎỪ9ỗỗ(MediationNativeAdapter adapter, int i);

    /**
     * The r, y and NativeAdObject overloads differ only by type. A literal null second argument
     * therefore needs a cast.
     */
    @Deprecated
    void ỿ00џẔɎỪ9ỗỗ(MediationNativeAdapter adapter, r ad);

    void ỿ00џẔɎỪ9ỗỗ(MediationNativeAdapter adapter, y ad);

    void ỿ00џẔɎỪ9ỗỗ(MediationNativeAdapter adapter, NativeAdObject ad);

    void ỿ00џẔɎỪ9ỗỗ(MediationNativeAdapter adapter, NativeAdObject ad, String s);
}
