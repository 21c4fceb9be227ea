package com.google.android.gms.ads.mediation;

import java.util.List;

import unnamed.AdAssets;

@Deprecated
public class s extends r {
    /**
     * Every setter stores its argument as given, null included. The getters return null until
     * their field is set.
     */
    private String Kha;
    private List<AdAssets.Image> Lha;
    private String Mha;
    private AdAssets.Image Nha;
    private String Oha;
    /**
     * This is a primitive, so getStarRating returns 0.0 when no rating was set. The setter
     * enforces no range.
     */
    private double Pha;
    private String Qha;
    private String Rha;

    public final String getBody() {
        return this.Mha;
    }

    public final AdAssets.Image getIcon() {
        return this.Nha;
    }

    public final double getStarRating() {
        return this.Pha;
    }

    public final String Ȓ() {
        return this.Kha;
    }

    public final String Ȓ2Ȋ3() {
        return this.Rha;
    }

    public final void ȔỈớ(String value) {
        this.Mha = value;
    }

    public final void ȔỪ(String value) {
        this.Oha = value;
    }

    public final String џỪ8Ƣ2ƍ4Ỉ() {
        return this.Oha;
    }

    public final void Ṓ(String value) {
        this.Kha = value;
    }

    public final String ẅ0ȊƢỿṠ() {
        return this.Qha;
    }

    public final void ẗ6ỿɎ(String value) {
        this.Qha = value;
    }

    public final void Ỉ2ỗẗ(String value) {
        this.Rha = value;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through ỿџ().
     */
    public final void ỻȪẔ4ỻṠ4ỻẗỿ(List<AdAssets.Image> images) {
        this.Lha = images;
    }

    public final void ỿ00џẔɎỪ9ỗỗ(double d) {
        this.Pha = d;
    }

    public final void ỿ00џẔɎỪ9ỗỗ(AdAssets.Image image) {
        this.Nha = image;
    }

    public final List<AdAssets.Image> ỿџ() {
        return this.Lha;
    }
}
