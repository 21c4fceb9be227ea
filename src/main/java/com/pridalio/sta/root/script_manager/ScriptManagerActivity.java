package com.pridalio.sta.root.script_manager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import aa.Factory;

import androidx.activity.o_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import b0.ResourceCompat;

import b2.FileChecks;

import ba.Checks;
import ba.LambdaBase;

import c0.Strings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pridalio.sta.R;

import f9.ScriptListFragment;

import java.util.ArrayList;
import java.util.List;

import l9.AppGlobals;
import l9.FilePaths;

import m0.MenuItemClickListener;

import m8.BannerAdHelper;

import r5.FabClickListener;

import r9.Lazy;

import s8.ShellUtils;

import t3.TabTitleStrategy;

import x8.BannerBinding;
import x8.ScriptManagerBinding;

import z7.NavigationClickListener;

/**
 * Lists boot-script directories as tabs, one page per directory found, each page showing a
 * ScriptListFragment for that directory.
 */
public final class ScriptManagerActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 0;

    /**
     * The binding is built on first access through getBinding, so the layout is inflated during
     * onCreate rather than at construction.
     */
    public final Lazy binding = new Lazy(new BindingFactory());

    public final BannerAdHelper bannerAds = new BannerAdHelper();

    /**
     * Emulated init.d directory under the app's base path; it gets a tab only when the matching
     * preference is on.
     */
    public final String emulatorInitDPath =
            Strings.concat(FilePaths.getBasePath(), "root/sm/init.d_emulator");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppGlobals.lazyInstance.getClass();
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        LinearLayout bannerContainer = (LinearLayout) getBinding().banner.bannerContainer;
        Checks.checkNotNullExpressionValue(bannerContainer, "binding.banner.bannerContainer");
        bannerAds.getClass();
        BannerAdHelper.loadBanner(this, bannerContainer);

        List<String> directories = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences("com.pridalio.sta_preferences", MODE_PRIVATE);
        Checks.checkNotNullExpressionValue(sp, "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )");
        // When enabled, the emulated directory is added first, so it always becomes the first tab.
        if (sp.getBoolean("scriptmanager_initd_emu_boot", false)) directories.add(emulatorInitDPath);
        for (String d : new String[]{
                "/system/etc/init.d",
                "/system/su.d",
                "/su/etc/init.d",
                "/su/su.d",
                "/data/adb/post-fs-data.d",
                "/data/adb/service.d"
        }) {
            // A directory counts if either check finds it. The shell check runs only when the
            // plain file check fails, since paths such as /data/adb are normally not visible to an
            // app process.
            if (!FileChecks.exists(d)) {
                if (!ShellUtils.exists(d)) continue;
            }
            // The order of this list is the tab order. The adapter and the tab title strategy both
            // read this same list, so it must not change after they are created.
            directories.add(d);
        }

        MaterialToolbar toolbar = getBinding().toolbar;
        toolbar.setTitle(R.string.rootManager_scriptManager);
        toolbar.setNavigationIcon(ResourceCompat.Drawables.load(toolbar.getResources(),
                AppGlobals.Companion.getInstance().navigationIconRes, getTheme()));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(3, this));
        toolbar.l(R.menu.script_manager);
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(7, this));

        getBinding().fab.setOnClickListener(new FabClickListener(11, this));

        // Page count and per-page directory come from the same list, so page N always shows
        // directories.get(N). If no directory exists, the pager has no pages.
        getBinding().viewPager2.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public final int c() {
                return directories.size();
            }

            @Override
            public final Fragment createFragment(int position) {
                String directory = directories.get(position);
                Bundle bundle = new Bundle();
                // The fragment receives its directory only through this argument bundle, under the
                // "pathToDirectory" key.
                bundle.putString("pathToDirectory", directory);
                Fragment fragment = new ScriptListFragment();
                fragment.W(bundle);
                return fragment;
            }
        });
        // Tab titles come from the same directories list as the pages, so tabs and pages stay
        // aligned by position.
        TabLayoutMediator mediator = new TabLayoutMediator(
                getBinding().tabs,
                getBinding().viewPager2,
                new TabTitleStrategy(directories, this)
        );
        mediator.a();
    }

    public final ScriptManagerBinding getBinding() {
        return (ScriptManagerBinding) binding.getValue();
    }

    /**
     * Inflates the layout and looks up each required view in a fixed order. i always holds the id
     * being looked up, so a failure can name the first missing view.
     */
    private final class BindingFactory extends LambdaBase implements Factory {

        BindingFactory() {
            super(0);
        }

        @Override
        public Object create() {
            ScriptManagerBinding binding;
            View view = ScriptManagerActivity.this.getLayoutInflater().inflate(R.layout.script_manager, null, false);
            int i = R.id.banner;
            View bannerView = o_2.q(view, R.id.banner);
            if (bannerView != null) {
                BannerBinding itemBanner = BannerBinding.bind(bannerView);
                i = R.id.fab;
                FloatingActionButton fab = (FloatingActionButton) o_2.q(view, R.id.fab);
                if (fab != null) {
                    i = R.id.tabs;
                    TabLayout tabs = (TabLayout) o_2.q(view, R.id.tabs);
                    if (tabs != null) {
                        i = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) o_2.q(view, R.id.toolbar);
                        if (toolbar != null) {
                            i = R.id.viewPager2;
                            ViewPager2 viewPager2 = (ViewPager2) o_2.q(view, R.id.viewPager2);
                            if (viewPager2 != null) {
                                binding = new ScriptManagerBinding((CoordinatorLayout) view, itemBanner, fab, tabs, toolbar, viewPager2);
                                return binding;
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup returned null. For example, if the toolbar is absent, i
            // holds R.id.toolbar and that resource name is reported.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
    }
}
