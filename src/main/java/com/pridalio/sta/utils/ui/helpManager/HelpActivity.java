package com.pridalio.sta.utils.ui.helpManager;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.o_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ads.BannerAdHelper;

import com.google.android.material.appbar.MaterialToolbar;

import databinding.BannerBinding;
import databinding.HelpBinding;

import fragments.HelpFragment;

import functions.Function0;

import globals.AppGlobals;

import internal.Intrinsics;
import internal.Lambda;

import lazy.SynchronizedLazyImpl;

import listeners.SharedClickListener;

import res.ResourcesCompat;

/**
 * Activity class to show the Guide/Help fragment
 * It also loads the banner ad at the bottom
 */
public final class HelpActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Inflated on the first getValue call only; every later call in onCreate gets the same
     * binding.
     */
    public final SynchronizedLazyImpl binding = new SynchronizedLazyImpl<>(new BindingFactory());

    /**
     * Inflates the help layout and binds its banner and toolbar.
     */
    private final class BindingFactory extends Lambda implements Function0 {

        @Override
        public final Object invoke() {
            // No parent is given, so the root is attached nowhere until it is set as the content
            // view in onCreate.
            View view = HelpActivity.this.getLayoutInflater().inflate(com.pridalio.sta.R.layout.help, null, false);
            // Starts as the banner ID so a missing banner is reported first; it becomes the
            // toolbar ID only when the banner was found.
            int missingId = com.pridalio.sta.R.id.banner;
            View bannerView = o_2.q(view, com.pridalio.sta.R.id.banner);
            if (bannerView != null) {
                BannerBinding binding = BannerBinding.bind(bannerView);
                MaterialToolbar toolbar = (MaterialToolbar) o_2.q(view, com.pridalio.sta.R.id.toolbar);
                if (toolbar != null) {
                    return new HelpBinding((CoordinatorLayout) view, binding, toolbar);
                }
                missingId = com.pridalio.sta.R.id.toolbar;
            }
            String resourceName = view.getResources().getResourceName(missingId);
            // The help layout must hold both a banner and a toolbar view, or building the binding
            // fails with this exception.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        public BindingFactory() {
            // Arity 0, matching the no-argument invoke.
            super(0);
        }
    }

    public HelpActivity()
    {
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        SynchronizedLazyImpl globalsInstance = AppGlobals.instanceDelegate;
        // Runs before super.onCreate and before the binding is first read, so the layout is
        // inflated only after the theme is applied.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(bundle);
        setContentView(((HelpBinding)binding.getValue()).rootView);
        MaterialToolbar materialtoolbar = ((HelpBinding)binding.getValue()).toolbar;
        materialtoolbar.setTitle(com.pridalio.sta.R.string.help);
        Resources resources = materialtoolbar.getResources();
        int iconRes = AppGlobals.Companion.getInstance().navigationIconRes;
        Resources.Theme theme = getTheme();
        ThreadLocal<TypedValue> typedValues = ResourcesCompat.a;
        materialtoolbar.setNavigationIcon(ResourcesCompat.a_2.a(resources, iconRes, theme));
        materialtoolbar.setNavigationOnClickListener(new SharedClickListener(13, this));
        new BannerAdHelper();
        LinearLayout linearlayout = (LinearLayout)((HelpBinding)binding.getValue()).banner.bannerContainer;
        Intrinsics.d(linearlayout, "binding.banner.bannerContainer");
        BannerAdHelper.loadBanner(this, linearlayout);
        Fragment fragment = new HelpFragment();
        fragment.W(getIntent().getExtras());
        FragmentManager fragmentManager = p();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.e(com.pridalio.sta.R.id.container, fragment);
        transaction.g();
    }
}
