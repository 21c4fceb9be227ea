/*
 * Builds the help screen: when created it applies the app theme, inflates the help layout through
 * a lazily created binding, sets up the toolbar's title, navigation icon and back listener, loads
 * a banner ad into the banner container, and places a HelpFragment that receives the intent's
 * extras into the container. The binding is created on its first getValue call in onCreate, and
 * later calls reuse the same instance.
 */
package com.pridalio.sta.utils.ui.helpManager;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import ads.BannerAdHelper;

import com.google.android.material.appbar.MaterialToolbar;

import clicks.BackClickListener;

import com.pridalio.sta.databinding.BannerBinding;
import com.pridalio.sta.databinding.HelpBinding;

import common.AppGlobals;

import fragments.HelpFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Activity class to show the Guide/Help fragment
 * It also loads the banner ad at the bottom
 */
public final class HelpActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Inflated only on the first getValue call, and the same HelpBinding is returned afterwards.
     */
    public final Lazy binding = LazyKt.lazy(new BindingFactory());

    /**
     * Inflates the help layout and binds its banner and toolbar.
     */
    private final class BindingFactory extends Lambda implements Function0 {

        /**
         * Requires both the banner and the toolbar views; if one is absent, missingId holds the ID
         * of the view that was not found, and the exception names it.
         */
        @Override
        public final Object invoke() {
            View view = HelpActivity.this.getLayoutInflater().inflate(com.pridalio.sta.R.layout.help, null, false);
            // Starts as the banner ID, so an absent banner is reported before the toolbar is
            // checked.
            int missingId = com.pridalio.sta.R.id.banner;
            View bannerView = ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.banner);
            if (bannerView != null) {
                BannerBinding binding = BannerBinding.bind(bannerView);
                MaterialToolbar toolbar = ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.toolbar);
                if (toolbar != null) {
                    return new HelpBinding((CoordinatorLayout) view, binding, toolbar);
                }
                missingId = com.pridalio.sta.R.id.toolbar;
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        public BindingFactory() {
            // Arity 0 matches Function0, which takes no arguments.
            super(0);
        }
    }

    public HelpActivity()
    {
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // Runs before super.onCreate and before the layout is inflated.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(bundle);
        // This first access inflates the layout and throws NullPointerException if the banner or
        // the toolbar is missing.
        setContentView(((HelpBinding)binding.getValue()).getRoot());
        MaterialToolbar materialtoolbar = ((HelpBinding)binding.getValue()).toolbar;
        materialtoolbar.setTitle(com.pridalio.sta.R.string.help);
        Resources resources = materialtoolbar.getResources();
        int iconRes = AppGlobals.Companion.getInstance().navigationIconRes;
        Resources.Theme theme = getTheme();
        materialtoolbar.setNavigationIcon(ResourcesCompat.getDrawable(resources, iconRes, theme));
        materialtoolbar.setNavigationOnClickListener(new BackClickListener(13, this));
        new BannerAdHelper();
        LinearLayout linearlayout = ((HelpBinding)binding.getValue()).banner.bannerContainer;
        // Throws if the container is null, before the ad is loaded.
        Intrinsics.checkNotNullExpressionValue(linearlayout, "binding.banner.bannerContainer");
        BannerAdHelper.load(this, linearlayout);
        Fragment fragment = new HelpFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Runs on every onCreate, including recreation, so it replaces any fragment already in the
        // container.
        transaction.replace(com.pridalio.sta.R.id.container, fragment);
        transaction.commit();
    }
}
