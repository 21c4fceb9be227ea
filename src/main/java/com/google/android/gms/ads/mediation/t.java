package com.google.android.gms.ads.mediation;

import java.util.List;

import unnamed.AdAssets;

@Deprecated
public class t extends r {
    /**
     * Fields start null and setters store arguments unchecked, so every getter may return null.
     */
    private String Kha;
    private List<AdAssets.Image> Lha;
    private String Mha;
    private String Oha;
    private AdAssets.Image Tha;
    private String Uha;

    public final String getBody() {
        return this.Mha;
    }

    public final AdAssets.Image getLogo() {
        return this.Tha;
    }

    public final void ƀȒ0ẗƕ(String s) {
        this.Uha = s;
    }

    public final String Ȓ() {
        return this.Kha;
    }

    public final void ȔỈớ(String s) {
        this.Mha = s;
    }

    public final void ȔỪ(String s) {
        this.Oha = s;
    }

    public final String џỪ8Ƣ2ƍ4Ỉ() {
        return this.Oha;
    }

    public final String Ѫ2() {
        return this.Uha;
    }

    public final void Ṓ(String s) {
        this.Kha = s;
    }

    public final void Ỉ(AdAssets.Image image) {
        this.Tha = image;
    }

    /**
     * Stores the list reference itself, so changes made to it later are visible through ỿџ().
     */
    public final void ỻȪẔ4ỻṠ4ỻẗỿ(List<AdAssets.Image> images) {
        this.Lha = images;
    }

    public final List<AdAssets.Image> ỿџ() {
        return this.Lha;
    }
}
