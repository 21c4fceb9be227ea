package com.pridalio.sta.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/** Binding of layout/saturation. */
public final class SaturationBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialButton apply;
    public final BannerBinding banner;
    public final ImageView img;
    public final Slider saturationSlider;
    public final MaterialToolbar toolbar;
    public final TextView value;

    public SaturationBinding(CoordinatorLayout root, MaterialButton apply, BannerBinding banner, ImageView img,
                             Slider saturationSlider, MaterialToolbar toolbar, TextView value) {
        this.root = root;
        this.apply = apply;
        this.banner = banner;
        this.img = img;
        this.saturationSlider = saturationSlider;
        this.toolbar = toolbar;
        this.value = value;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
