package com.pridalio.sta.root.mount_manager;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import aa.a_2;
import aa.l_2;

import ads.BannerAdHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import ba.h_2;

import bindings.BannerBinding;
import bindings.MountManagerBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.pridalio.sta.R;

import core.AppGlobals;

import d6.y0;

import fallback.ErrorFallbackView;

import ka.f0_2;

import mount.LoadMountsTask;
import mount.MountPageFragment;
import mount.MountViewModel;

import observers.ListObserver;

import r9.e_2;
import r9.j_2;
import r9.t_2;

import search.SearchClickListener;

import tabconfig.TabConfigurator;

/**
 * Mount manager with four tabs. The pages are built only once the mount list is available, either
 * already held by the view model or after state code 3.
 */
public final class MountManagerActivity extends AppCompatActivity {

    public static final int
            DEFAULT_VALUE = 0
    ;

    /**
     * Scoped to this activity's ViewModelStore, so its state and handled flag outlive a
     * configuration change.
     */
    public final ViewModelLazy viewModel;
    public final e_2 binding, serviceHolder;
    public final BannerAdHelper adBanner;

    public MountManagerActivity() {
        // Inflates the layout and binds its required views on first access
        final class BindingInflater extends h_2 implements a_2 {

            BindingInflater() {
                super(0);
            }

            @Override
            public MountManagerBinding c() {
                View view = MountManagerActivity.this.getLayoutInflater()
                        .inflate(R.layout.mount_manager, null, false);
                // missingId names the first absent required view in the exception below.
                int missingId = R.id.banner;
                View bannerView = androidx.activity.o_2.q(view, R.id.banner);
                if (bannerView != null) {
                    BannerBinding banner = BannerBinding.bind(bannerView);
                    missingId = R.id.pages;
                    ViewPager2 pages = (ViewPager2) androidx.activity.o_2.q(view, R.id.pages);
                    if (pages != null) {
                        missingId = R.id.tabs;
                        TabLayout tabs = (TabLayout) androidx.activity.o_2.q(view, R.id.tabs);
                        if (tabs != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) androidx.activity.o_2.q(view,
                                    R.id.toolbar);
                            if (toolbar != null) {
                                return new MountManagerBinding((CoordinatorLayout) view, banner, pages, tabs, toolbar);
                            }
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        this.binding = com.bumptech.glide.manager.g_2.m(3, new BindingInflater());
        this.viewModel = new ViewModelLazy(ba.o_2.a(MountViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new ActivityProvider(this));
        this.serviceHolder = com.bumptech.glide.manager.g_2.m(3, ServiceFactory.INSTANCE);
        this.adBanner = new BannerAdHelper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        j_2 instanceDelegate = AppGlobals.instanceDelegate;
        AppGlobals.Companion.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        // Main part
        getBinding().toolbar.setTitle(R.string.RM_opt_mountManager);
        ThreadLocal<TypedValue> typedValues = b0.f_2.a;
        getBinding().toolbar.setNavigationIcon(b0.f_2.a_2.a(getBinding().toolbar.getResources(), AppGlobals.Companion.getInstance().navIconRes, getTheme()));
        getBinding().toolbar.setNavigationOnClickListener(new SearchClickListener(6, this));

        // Banner ad
        adBanner.load(this, (LinearLayout) getBinding().banner.bannerContainer);

        // Main part, pt2
        final class StateHandler extends h_2 implements l_2 {

            StateHandler() {
                super(1);
            }

            @Override
            public Object k(Object num) {
                Integer code = (Integer) num;
                int defaultValue = MountManagerActivity.DEFAULT_VALUE;

                // Each state is acted on once. LiveData redelivers its latest value to a new
                // observer, and without this flag a recreated activity would repeat the snackbar
                // or rebuild the pages.
                if (getViewModel().handled) {
                    return t_2.a;
                }

                // Codes: 0 shows success, -1 shows an error, 2 shows the fallback view and 3
                // builds the pages. Null or any other code is only marked handled.
                if (code != null && code == 0) {
                    Snackbar.j(getBinding().root, R.string.ad_msg_successful).l();
                } else if (code != null && code == -1) {
                    Snackbar.j(getBinding().root, R.string.error).l();
                } else if (code != null && code == 2) {
                    ((ErrorFallbackView) serviceHolder.getValue()).show(MountManagerActivity.this);
                } else if (code != null && code == 3) {
                    setupPages();
                }

                getViewModel().handled = true;
                return t_2.a;
            }
        }
        // Observed with the activity as lifecycle owner, so updates stop once it is destroyed.
        getViewModel().stateLiveData.observe(this, new ListObserver(2, new StateHandler()));

        // An empty list starts LoadMountsTask on the view model. A non-empty list builds the pages
        // at once without reloading.
        if (getViewModel().getState().items.isEmpty()) {
            MountViewModel viewModel = getViewModel();
            y0.w(h4.a_2.w(viewModel), f0_2.b, new LoadMountsTask(viewModel, null), 2);
        } else {
            setupPages();
        }
    }

    public final void setupPages() {
        // Keeps pages up to two positions from the current one alive, so with four pages all of
        // them can stay in memory.
        getBinding().pages.setOffscreenPageLimit(2);
        getBinding().pages.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public int getItemCount() {
                // Four pages, each a MountPageFragment whose "pos" argument is its position, 0 to
                // 3.
                return 4;
            }

            @Override
            public androidx.fragment.app.Fragment createFragment(int position) {
                MountPageFragment fragment = new MountPageFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("pos", position);
                fragment.W(arguments);
                return fragment;
            }
        });
        new com.google.android.material.tabs.TabLayoutMediator(
                getBinding().tabs, getBinding().pages, new TabConfigurator(
                6, this
        )
        ).a();
    }

    public final MountManagerBinding getBinding() {
        return (MountManagerBinding) binding.getValue();
    }

    public final MountViewModel getViewModel() {
        return (MountViewModel) viewModel.getValue();
    }
}
