package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.rh;

import java.util.List;
import java.util.Map;

import unnamed.AdAssets;

@rh
public class y {
    private View Iha;
    private boolean Jha;
    private String Kha;
    private List<AdAssets.Image> Lha;
    private String Mha;
    private AdAssets.Image Nha;
    private String Oha;
    private String Qha;
    private String Rha;
    private String Uha;
    /**
     * This is boxed, so getStarRating returns null when no rating was set. Callers that unbox it
     * must check for null first.
     */
    private Double Wha;
    private View Xha;
    private Object Yha;
    private boolean Zha;
    private boolean _ha;
    private com.google.android.gms.ads.VideoController aga;
    /**
     * One Bundle is created per instance and returned itself, so changes callers make to it stay
     * in this object.
     */
    private Bundle extras = new Bundle();

    public View Hj() {
        return this.Xha;
    }

    public boolean Ij() {
        return this.Jha;
    }

    public final View Jj() {
        return this.Iha;
    }

    public final Object dj() {
        return this.Yha;
    }

    public final String getBody() {
        return this.Mha;
    }

    public final Bundle getExtras() {
        return this.extras;
    }

    public final AdAssets.Image getIcon() {
        return this.Nha;
    }

    public final Double getStarRating() {
        return this.Wha;
    }

    public final com.google.android.gms.ads.VideoController getVideoController() {
        return this.aga;
    }

    public final void ƀȒ0ẗƕ(String s) {
        this.Uha = s;
    }

    /**
     * Does nothing here, and subclasses may override it.
     */
    public void ƕ3Ȫ0() {
    }

    public final String Ȓ() {
        return this.Kha;
    }

    public final String Ȓ2Ȋ3() {
        return this.Rha;
    }

    public final void ȔỈớ(String s) {
        this.Mha = s;
    }

    public final void ȔỪ(String s) {
        this.Oha = s;
    }

    public final boolean ɎƔ() {
        return this.Zha;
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

    /**
     * Does nothing here, and subclasses may override it.
     */
    public void Ṡƍ85ƀƔẔ0(View view) {
    }

    public final String ẅ0ȊƢỿṠ() {
        return this.Qha;
    }

    public void ẅ7ớ(View view) {
    }

    public final void ẗ6ỿɎ(String s) {
        this.Qha = s;
    }

    // Throws a NullPointerException unless overridden.
    public void Ỉ(View view, Map<String, View> views, Map<String, View> otherViews) {
        throw null;
    }

    public final void Ỉ2ỗẗ(String s) {
        this.Rha = s;
    }

    public final void ỈȒ(boolean value) {
        this.Zha = value;
    }

    public final boolean ớṒ() {
        return this._ha;
    }

    public final void ỻƍƍ96Ṡỻỻ3(boolean value) {
        this._ha = value;
    }

    /**
     * Overloads are chosen by static type. A List declared as Object is stored in Yha, not in the
     * image list.
     */
    public final void ỻȪẔ4ỻṠ4ỻẗỿ(Object o) {
        this.Yha = o;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through ỿџ().
     */
    public final void ỻȪẔ4ỻṠ4ỻẗỿ(List<AdAssets.Image> images) {
        this.Lha = images;
    }

    public final void ỿ00џẔɎỪ9ỗỗ(com.google.android.gms.ads.VideoController videoController) {
        this.aga = videoController;
    }

    public final void ỿ00џẔɎỪ9ỗỗ(AdAssets.Image image) {
        this.Nha = image;
    }

    /**
     * Null clears the rating, and getStarRating then returns null.
     */
    public final void ỿ00џẔɎỪ9ỗỗ(Double d) {
        this.Wha = d;
    }

    public final List<AdAssets.Image> ỿџ() {
        return this.Lha;
    }
}
