package com.pridalio.sta.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/** Binding of layout/rgb. */
public final class RgbBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialButton apply;
    public final Slider blue;
    public final TextView blueValue;
    public final Slider green;
    public final TextView greenValue;
    public final ImageView img;
    public final Slider red;
    public final TextView redValue;
    public final MaterialToolbar toolbar;

    public RgbBinding(CoordinatorLayout root, MaterialButton apply, Slider blue, TextView blueValue, Slider green,
                      TextView greenValue, ImageView img, Slider red, TextView redValue, MaterialToolbar toolbar) {
        this.root = root;
        this.apply = apply;
        this.blue = blue;
        this.blueValue = blueValue;
        this.green = green;
        this.greenValue = greenValue;
        this.img = img;
        this.red = red;
        this.redValue = redValue;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
