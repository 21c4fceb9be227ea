package com.pridalio.sta.root.boot_animations_manager;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.functions.Function0;

import ads.BannerAdHelper;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Lambda;

import com.pridalio.sta.databinding.BannerBinding;
import com.pridalio.sta.databinding.BootAnimationsManagerBinding;

import com.pridalio.sta.root.CustomBinaryFragment;
import com.pridalio.sta.root.BootAnimFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.pridalio.sta.R;

import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;

import menu.BootAnimationsMenuClickListener;

import navigation.NavigationClickListener;

import kotlin.Lazy;

import tabs.PageTitleStrategy;

/**
 * Screen with three tabs: positions 0 and 1 are BootAnimFragment pages (mode 0 animations, mode 1
 * sounds) and position 2 is the custom binary page. The dots help menu item is shown only there.
 */
public final class BootAnimationsManagerActivity extends AppCompatActivity {

    public static final int
            DEFAULT_VALUE = 0
    ;

    public final Lazy binding;

    /**
     * Variables 'n' Stuff
     */
    public boolean dotsHelpVisible;

    public BootAnimationsManagerActivity() {
        // Inflates the layout and binds its required views on first access
        final class BindingInflater extends Lambda<BootAnimationsManagerBinding> implements Function0<BootAnimationsManagerBinding> {

            BindingInflater() {
                super(0);
            }

            @Override
            public BootAnimationsManagerBinding invoke() {
                View view = BootAnimationsManagerActivity.this.getLayoutInflater()
                        .inflate(R.layout.bootanim_manager, null, false);
                // missingId always holds the ID being looked up, so the exception names the first
                // required view that is absent. The lookup order is banner, pages, tabs, then
                // toolbar.
                int missingId = R.id.banner;
                View bannerView = ViewBindings.findChildViewById(view, R.id.banner);
                if (bannerView != null) {
                    BannerBinding banner = BannerBinding.bind(bannerView);
                    missingId = R.id.pages;
                    ViewPager2 pages = (ViewPager2) ViewBindings.findChildViewById(view, R.id.pages);
                    if (pages != null) {
                        missingId = R.id.tabs;
                        TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabs);
                        if (tabs != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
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
        binding = kotlin.LazyKt.lazy(new BindingInflater());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Every subdirectory under root/bam is made accessible to all before the UI is built.
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // prepared.
        File[] animationDirs = new File(FileUtils.basePath + "root/bam").listFiles();
        if (animationDirs != null) {
            for (File file : animationDirs) {
                if (file.isDirectory()) {
                    new FileUtils().makeWorldAccessible(file.toString());
                }
            }
        }

        // Runs before super.onCreate, which is where fragments saved in the state bundle are
        // recreated.
        new ThemeHelper().setActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        // It is for toolbar
        getBinding().toolbar.setTitle(R.string.RM_opt_bootanimation_manager);
        getBinding().toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getBinding().toolbar.getResources(), R.drawable.ic_back, getTheme()));
        getBinding().toolbar.setNavigationOnClickListener(new NavigationClickListener(
                9, this
        ));

        // The menu must be inflated here, because the page callback looks up RM_BAMA_dots_help in
        // it. A null findItem result would throw in setVisible.
        getBinding().toolbar.inflateMenu(R.menu.bootanimation_manager_custombinary);
        getBinding().toolbar.setOnMenuItemClickListener(new BootAnimationsMenuClickListener(
                this
        ));

        // It is for banner ad
        BannerAdHelper.load(this, getBinding().banner.bannerContainer);

        // It is for viewPager & tabLayout
        getBinding().pages.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public int getItemCount() {
                // Must match the positions handled in createFragment: 0 and 1 are mode pages and 2
                // is the custom binary page.
                return 3;
            }

            @Override
            public androidx.fragment.app.Fragment createFragment(int position) {
                // The mode page receives its own position as the "mode" argument, so modes 0 and 1
                // exist.
                if (position != 2) {
                    BootAnimFragment animationModeFragment = new BootAnimFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", position);
                    animationModeFragment.setArguments(bundle);
                    return animationModeFragment;
                }

                return new CustomBinaryFragment();
            }
        });
        getBinding().pages.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {

                    @Override
                    public void onPageSelected(int position) {
                        // The custom binary page is the only one that shows the help item; dotsHelpVisible
                        // keeps the same value as that item's visibility.
                        dotsHelpVisible = (position == 2);
                        getBinding().toolbar.getMenu().findItem(R.id.RM_BAMA_dots_help).setVisible(dotsHelpVisible);
                    }
                }
        );
        // The adapter is set above before this mediator is created.
        new com.google.android.material.tabs.TabLayoutMediator(
                getBinding().tabs, getBinding().pages, new PageTitleStrategy(
                        3, this
                )
        ).attach();
    }

    /**
     * Every view access in this activity goes through this cast of the binding value.
     */
    public final BootAnimationsManagerBinding getBinding() {
        return (BootAnimationsManagerBinding) binding.getValue();
    }
}
