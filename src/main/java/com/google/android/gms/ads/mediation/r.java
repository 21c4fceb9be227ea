package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.rh;

import java.util.Map;

@rh
@Deprecated
public class r {
    protected boolean Fha;
    protected boolean Gha;
    protected View Hha;
    private View Iha;
    private boolean Jha;
    private com.google.android.gms.ads.VideoController aga;
    protected Bundle JI = new Bundle();

    public View Hj() {
        return this.Hha;
    }

    public boolean Ij() {
        return this.Jha;
    }

    public final View Jj() {
        return this.Iha;
    }

    public final Bundle getExtras() {
        return this.JI;
    }

    public final com.google.android.gms.ads.VideoController getVideoController() {
        return this.aga;
    }

    public void ƕ3Ȫ0() {
    }

    public final boolean ɎƔ() {
        return this.Fha;
    }

    public void Ṡƍ85ƀƔẔ0(View view) {
    }

    public void ẅ7ớ(View view) {
    }

    @Deprecated
    public void ẔȒṒ1ẅȒƍ(View view) {
    }

    public void Ỉ(View view, Map<String, View> views, Map<String, View> otherViews) {
    }

    public final void ỈȒ(boolean value) {
        this.Fha = value;
    }

    public final boolean ớṒ() {
        return this.Gha;
    }

    public final void ỻƍƍ96Ṡỻỻ3(boolean value) {
        this.Gha = value;
    }

    public final void ỿ00џẔɎỪ9ỗỗ(com.google.android.gms.ads.VideoController videoController) {
        this.aga = videoController;
    }
}
