/*
 * Runs a saturation screen with a toolbar and menu, a banner ad, a preview image, a slider and an
 * Apply button. onCreate applies the app theme, inflates the layout through the lazy binding, and
 * then obtains SaturationViewModel. It hands the ViewModel the app's private preferences and
 * watches its saturation LiveData. Each value below 3.0 is pushed to the slider, and higher values
 * bring up an error screen. Slider moves and Apply clicks go to listener classes that receive the
 * activity, and the Apply listener also gets the banner helper and the ViewModel lazy.
 */
package com.pridalio.sta.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBindings;

import ads.BannerAdHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.pridalio.sta.R;

import androidx.core.content.res.ResourcesCompat;

import com.pridalio.sta.databinding.BannerBinding;
import com.pridalio.sta.databinding.SaturationBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import common.AppGlobals;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import menus.MenuItemClickListener;

import navigation.ToolbarNavigationListener;


import saturation.ApplyClickListener;
import saturation.SaturationViewModel;
import saturation.SliderChangeListener;

import fallback.ErrorFallbackView;

/**
 * Every view is reached through getBinding, which inflates the layout once, on first use.
 */
public final class SaturationActivity extends AppCompatActivity {

    // Constant
    public static final int DEFAULT_MODE = 0;

    // ViewBinding
    public final Lazy binding = LazyKt.lazy(new BindingInflater());


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // up its attributes.
        AppGlobals.Companion.getInstance().applyTheme(this);

        super.onCreate(savedInstanceState);
        // The first getBinding call runs BindingInflater, and every later call returns that same
        // binding object.
        setContentView(getBinding().root);

        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.setTitle(R.string.saturation);
        Resources res = toolbar.getResources();
        int navigationIconRes = AppGlobals.Companion.getInstance().navigationIconRes;
        Resources.Theme theme = getTheme();
        // The app-wide navigation icon resource is resolved against this activity's theme, so
        // themed attributes inside the drawable resolve correctly.
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(res, navigationIconRes, theme));
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(5, this));
        toolbar.inflateMenu(R.menu.saturation);
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(8, this));

        BannerAdHelper bannerAdHelper = new BannerAdHelper();
        LinearLayout bannerContainer_ll = (LinearLayout) getBinding().banner.bannerContainer;
        Intrinsics.checkNotNullExpressionValue(bannerContainer_ll, "binding.banner.bannerContainer");
        // Loads the banner into the container taken from the included banner layout; the helper
        // instance created above goes to the Apply listener.
        BannerAdHelper.load(this, bannerContainer_ll);
        ImageView previewImage = (ImageView) getBinding().img;
        // Glide ties the request to this activity's lifecycle, so the load is dropped when the
        // activity is destroyed.
        Glide.with(this)
                .load(R.drawable.kcal_test)
                .into(previewImage);
        // ViewModel
        DefaultFactoryProvider factoryProvider = new DefaultFactoryProvider(this);
        // ViewModelLazy resolves nothing until getValue, then uses the activity's ViewModelStore,
        // so a recreated activity gets back the same SaturationViewModel rather than a new one.
        ViewModelLazy vm = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SaturationViewModel.class), new ViewModelStoreProvider(this), factoryProvider, new CreationExtrasProvider(this));
        // Passes preferences to SaturationViewModel
        SaturationViewModel viewModel = (SaturationViewModel) vm.getValue();
        SharedPreferences preferences = getSharedPreferences("com.pridalio.sta_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )");
        // Reassigned on every onCreate, so a ViewModel kept across recreation holds the
        // preferences fetched by the current activity.
        viewModel.preferences = preferences;
        LiveData saturationLiveData = (MutableLiveData) ((SaturationViewModel) vm.getValue()).saturationLiveData.getValue();
        // Shows the stored value on the slider, or the fallback when it is out of range
        final class SliderValueObserver extends Lambda implements Function1 {
            /**
             * Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
             */
            SliderValueObserver() {
                super(1);
            }

            @Override
            public final Object invoke(Object value) {
                Float f_livedata = (Float) value;
                Intrinsics.checkNotNullExpressionValue(f_livedata, "it");
                float f_livedata2 = f_livedata;
                // Values below 3.0 reach the slider; for example 1.5 moves the thumb to 1.5, while
                // 3.0 or 4.2 show the error fallback and leave the slider unchanged.
                if (f_livedata2 < 3.0F) {
                    int mode = SaturationActivity.DEFAULT_MODE;
                    getBinding().saturationSlider.setValue(f_livedata);
                } else {
                    new ErrorFallbackView();
                    ErrorFallbackView.show(SaturationActivity.this);
                }
                // Unit satisfies the Function1 return type; the observer ignores the result.
                return Unit.INSTANCE;
            }

        }
        final var sliderObserver = new SliderValueObserver();
        // With the activity as lifecycle owner, values arrive only while it is started, the latest
        // value is delivered when it becomes active, and the observer is removed on destroy.
        saturationLiveData.observe(this, sliderObserver::invoke);
        // Slider change listener callback
        getBinding().saturationSlider.addOnChangeListener(new SliderChangeListener(this, 1));
        // Sets Apply button listener
        getBinding().apply.setOnClickListener(new ApplyClickListener(this, bannerAdHelper, vm));
    }


    /**
     * Kotlin's default lazy mode is synchronized, so the layout is inflated only once even if this
     * is called concurrently.
     */
    public final SaturationBinding getBinding() {
        return (SaturationBinding) binding.getValue();
    }

    /**
     * Builds SaturationBinding by hand by inflating the layout and looking up each required child
     * by ID in a fixed order.
     */
    private final class BindingInflater extends Lambda implements Function0 {

        BindingInflater() {
            super(0);
        }

        @Override
        public SaturationBinding invoke() {
            LayoutInflater inflater = getLayoutInflater();
            // Inflated with no parent and attachToRoot false, because setContentView attaches the
            // root afterwards.
            View view = inflater.inflate(R.layout.saturation, null, false);
            // i always holds the ID being looked up, so the thrown message names the first view
            // that is missing.
            int i = R.id.apply;
            MaterialButton apply = (MaterialButton) ViewBindings.findChildViewById(view, i);
            if (apply != null) {
                i = R.id.banner;
                View banner = ViewBindings.findChildViewById(view, i);
                if (banner != null) {
                    // The banner include gets its own BannerBinding, which supplies the container
                    // used in onCreate.
                    BannerBinding banner1 = BannerBinding.bind(banner);
                    i = R.id.img;
                    ImageView img = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (img != null) {
                        i = R.id.saturationSlider;
                        Slider saturationSlider = (Slider) ViewBindings.findChildViewById(view, i);
                        if (saturationSlider != null) {
                            i = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, i);
                            if (toolbar != null) {
                                i = R.id.value;
                                TextView value = (TextView) ViewBindings.findChildViewById(view, i);
                                if (value != null) {
                                    // The root is cast to CoordinatorLayout, so the layout's root
                                    // element must be one.
                                    return new SaturationBinding(((CoordinatorLayout) view), apply, banner1, img, saturationSlider, toolbar, value);
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; for example, with the slider absent, i is
            // R.id.saturationSlider and its resource name goes into the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

    }
}
