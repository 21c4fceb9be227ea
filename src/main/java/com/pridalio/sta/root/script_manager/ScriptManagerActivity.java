/*
 * Shows one tab per script directory found on the device, each tab holding a ScriptListFragment
 * for that directory, together with a toolbar, a floating button and a banner. onCreate builds the
 * directory list once and gives the same list to the pager adapter for page contents and to
 * TabTitleStrategy for tab labels, so entry n of the list is both page n and tab n. The view
 * binding is built lazily on the first getBinding call, which onCreate makes when it sets the
 * content view. BindingFactory inflates the layout and throws at once if an expected child view is
 * absent.
 */
package com.pridalio.sta.root.script_manager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pridalio.sta.R;

import f9.ScriptListFragment;

import java.util.ArrayList;
import java.util.List;

import common.AppGlobals;

import ads.BannerAdHelper;
import com.pridalio.sta.tools.FileUtils;

import m0.MenuItemClickListener;

import navigation.NavigationClickListener;

import r5.FabClickListener;

import shell.ShellUtils;

import t3.TabTitleStrategy;

import com.pridalio.sta.databinding.BannerBinding;
import com.pridalio.sta.databinding.ScriptManagerBinding;

public final class ScriptManagerActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 0;

    /**
     * Holds the inflated ScriptManagerBinding; LazyKt.lazy runs BindingFactory at most once, so
     * every getBinding call after the first returns the same views.
     */
    public final Lazy binding = LazyKt.lazy(new BindingFactory());

    public final BannerAdHelper bannerAds = new BannerAdHelper();

    /**
     * Put first in the directory list only when the scriptmanager_initd_emu_boot preference is on,
     * and unlike the system directories its existence is not checked.
     */
    public final String emulatorInitDPath =
            FileUtils.basePath + "root/sm/init.d_emulator";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the first getBinding call inflates the layout, so
        // the inflated views use the applied theme.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        // This is the first getBinding call, so inflation happens here, and a missing child view
        // throws from this line.
        setContentView(getBinding().root);

        LinearLayout bannerContainer = getBinding().banner.bannerContainer;
        Intrinsics.checkNotNullExpressionValue(bannerContainer, "binding.banner.bannerContainer");
        BannerAdHelper.load(this, bannerContainer);

        // The order of this list is the order of pages and tabs; it is filled only here and not
        // changed afterwards, which the adapter and the tab strategy rely on because both read it
        // by position.
        List<String> directories = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences("com.pridalio.sta_preferences", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sp, "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )");
        // The preference defaults to false, so with no stored value the emulator directory is left
        // out.
        if (sp.getBoolean("scriptmanager_initd_emu_boot", false)) directories.add(emulatorInitDPath);
        for (String d : new String[]{
                "/system/etc/init.d",
                "/system/su.d",
                "/su/etc/init.d",
                "/su/su.d",
                "/data/adb/post-fs-data.d",
                "/data/adb/service.d"
        }) {
            // A directory is kept if java.io.File sees it, and otherwise ShellUtils.exists gets a
            // second check before it is skipped; for example, with the preference off and only
            // /data/adb/service.d present, the list holds that one path and one tab is shown.
            if (!new File(d).exists()) {
                if (!ShellUtils.exists(d)) continue;
            }
            directories.add(d);
        }

        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.setTitle(R.string.rootManager_scriptManager);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(toolbar.getResources(),
                AppGlobals.Companion.getInstance().navigationIconRes, getTheme()));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(3, this));
        toolbar.inflateMenu(R.menu.script_manager);
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(7, this));

        getBinding().fab.setOnClickListener(new FabClickListener(11, this));

        // Page count comes straight from directories, so an empty list gives zero pages and no
        // tabs.
        getBinding().viewPager2.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public final int getItemCount() {
                return directories.size();
            }

            @Override
            public final Fragment createFragment(int position) {
                // Each page gets a new fragment whose pathToDirectory argument is the list entry
                // at that position, so position 0 shows the first directory found.
                String directory = directories.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("pathToDirectory", directory);
                Fragment fragment = new ScriptListFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        });
        TabLayoutMediator mediator = new TabLayoutMediator(
                getBinding().tabs,
                getBinding().viewPager2,
                new TabTitleStrategy(directories, this)
        );
        // Must come after setAdapter, since TabLayoutMediator.attach needs the pager to have an
        // adapter and builds one tab per adapter item.
        mediator.attach();
    }

    public final ScriptManagerBinding getBinding() {
        return (ScriptManagerBinding) binding.getValue();
    }

    /**
     * Looks up children in the order banner, fab, tabs, toolbar, viewPager2, and sets i before
     * each lookup so the exception names the first one missing; for example, if the fab is absent,
     * i is R.id.fab when the throw is reached.
     */
    private final class BindingFactory extends Lambda implements Function0 {

        BindingFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            ScriptManagerBinding binding;
            // Inflated without a parent, so the root view stays detached until setContentView
            // attaches it.
            View view = ScriptManagerActivity.this.getLayoutInflater().inflate(R.layout.script_manager_screen, null, false);
            int i = R.id.banner;
            View bannerView = ViewBindings.findChildViewById(view, R.id.banner);
            if (bannerView != null) {
                BannerBinding itemBanner = BannerBinding.bind(bannerView);
                i = R.id.fab;
                FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fab);
                if (fab != null) {
                    i = R.id.tabs;
                    TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabs);
                    if (tabs != null) {
                        i = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            i = R.id.viewPager2;
                            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.viewPager2);
                            if (viewPager2 != null) {
                                // The root view is cast to CoordinatorLayout, so the layout's root
                                // element must be one or this throws ClassCastException.
                                binding = new ScriptManagerBinding((CoordinatorLayout) view, itemBanner, fab, tabs, toolbar, viewPager2);
                                return binding;
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup returned null, with i still holding that view's id, so
            // getResourceName gives its full resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
    }
}
