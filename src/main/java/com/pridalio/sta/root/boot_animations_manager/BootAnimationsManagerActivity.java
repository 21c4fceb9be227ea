package com.pridalio.sta.root.boot_animations_manager;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import aa.a_2;

import ads.BannerAdHelper;

import androidx.activity.o_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import ba.h_2;

import bindings.BannerBinding;
import bindings.BootAnimationsManagerBinding;

import bootanim.AnimationListFragment;
import bootanim.AnimationModeFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.pridalio.sta.R;

import core.AppGlobals;
import core.AppStorage;

import java.io.File;

import menu.BootAnimationsMenuClickListener;

import navigation.ExitClickListener;

import r9.j_2;

import tabs.MenuItemClickListener;

/**
 * Screen with three tabs: positions 0 and 1 are animation mode pages and position 2 is the
 * animation list. The dots help menu item is shown only on the list page.
 */
public final class BootAnimationsManagerActivity extends AppCompatActivity {

    public static final int
            DEFAULT_VALUE = 0
    ;

    public final j_2 binding;

    /**
     * Variables 'n' Stuff
     */
    public boolean dotsHelpVisible;

    public BootAnimationsManagerActivity() {
        // Inflates the layout and binds its required views on first access
        final class BindingInflater extends h_2 implements a_2 {

            BindingInflater() {
                super(0);
            }

            @Override
            public BootAnimationsManagerBinding c() {
                View view = BootAnimationsManagerActivity.this.getLayoutInflater()
                        .inflate(R.layout.bootanim_manager, null, false);
                // missingId always holds the ID being looked up, so the exception names the first
                // required view that is absent. The lookup order is banner, pages, tabs, then
                // toolbar.
                int missingId = R.id.banner;
                View bannerView = o_2.q(view, R.id.banner);
                if (bannerView != null) {
                    BannerBinding banner = BannerBinding.bind(bannerView);
                    missingId = R.id.pages;
                    ViewPager2 pages = (ViewPager2) o_2.q(view, R.id.pages);
                    if (pages != null) {
                        missingId = R.id.tabs;
                        TabLayout tabs = (TabLayout) o_2.q(view, R.id.tabs);
                        if (tabs != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) o_2.q(view, R.id.toolbar);
                            if (toolbar != null) {
                                return new BootAnimationsManagerBinding((CoordinatorLayout) view, banner, pages, tabs, toolbar);
                            }
                        }
                    }
                }
                // Reached only when one of the four lookups returned null.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        binding = new j_2<>(new BindingInflater());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Every subdirectory under root/bam goes through prepareDir before the UI is built.
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // prepared.
        File[] animationDirs = new File(c0.d_2.f(AppStorage.rootPath(), "root/bam")).listFiles();
        if (animationDirs != null) {
            for (File file : animationDirs) {
                if (file.isDirectory()) {
                    j_2 storageDelegate = AppStorage.storageDelegate;
                    AppStorage.prepareDir(file.toString());
                }
            }
        }

        j_2 instanceDelegate = AppGlobals.instanceDelegate;
        // Runs before super.onCreate, which is where fragments saved in the state bundle are
        // recreated.
        AppGlobals.Companion.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        // It is for toolbar
        getBinding().toolbar.setTitle(R.string.RM_opt_bootanimation_manager);
        ThreadLocal<TypedValue> typedValues = b0.f_2.a;
        getBinding().toolbar.setNavigationIcon(b0.f_2.a_2.a(getBinding().toolbar.getResources(), AppGlobals.Companion.getInstance().navIconRes, getTheme()));
        getBinding().toolbar.setNavigationOnClickListener(new ExitClickListener(
                9, this
        ));

        // The menu must be inflated here, because the page callback looks up RM_BAMA_dots_help in
        // it. A null findItem result would throw in setVisible.
        getBinding().toolbar.l(R.menu.bootanimation_manager_custombinary);
        getBinding().toolbar.setOnMenuItemClickListener(new BootAnimationsMenuClickListener(
                this
        ));

        // It is for banner ad
        new BannerAdHelper().load(this, (LinearLayout) getBinding().banner.bannerContainer);

        // It is for viewPager & tabLayout
        getBinding().pages.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public int getItemCount() {
                // Must match the positions handled in createFragment: 0 and 1 are mode pages and 2
                // is the list.
                return 3;
            }

            @Override
            public androidx.fragment.app.Fragment createFragment(int position) {
                // The mode page receives its own position as the "mode" argument, so modes 0 and 1
                // exist.
                if (position != 2) {
                    AnimationModeFragment animationModeFragment = new AnimationModeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", position);
                    animationModeFragment.W(bundle);
                    return animationModeFragment;
                }

                return new AnimationListFragment();
            }
        });
        getBinding().pages.m.a.add(
                new ViewPager2.OnPageChangeCallback() {

                    @Override
                    public void c(int position) {
                        // The list page is the only one that shows the help item; dotsHelpVisible
                        // keeps the same value as that item's visibility.
                        dotsHelpVisible = (position == 2);
                        getBinding().toolbar.getMenu().findItem(R.id.RM_BAMA_dots_help).setVisible(dotsHelpVisible);
                    }
                }
        );
        // The adapter is set above before this mediator is created.
        new com.google.android.material.tabs.TabLayoutMediator(
                getBinding().tabs, getBinding().pages, new MenuItemClickListener(
                        3, this
                )
        ).a();
    }

    /**
     * Every view access in this activity goes through this cast of the binding value.
     */
    public final BootAnimationsManagerBinding getBinding() {
        return (BootAnimationsManagerBinding) binding.getValue();
    }
}
