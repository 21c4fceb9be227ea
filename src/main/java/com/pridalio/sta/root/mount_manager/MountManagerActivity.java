/*
 * Shows mount data in four tabbed pages fed by a MountViewModel. The view model is built lazily
 * from the three provider lambdas and kept in the activity's ViewModelStore, so it outlives
 * configuration changes. onCreate starts LoadMountsTask on the IO dispatcher when the state holds
 * no items; otherwise it builds the pages at once. States posted to stateLiveData reach
 * StateHandler through a ListObserver, which shows a snackbar or the error fallback view, or
 * builds the pages.
 */
package com.pridalio.sta.root.mount_manager;

import android.os.Bundle;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import ads.BannerAdHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.pridalio.sta.databinding.BannerBinding;
import com.pridalio.sta.databinding.MountManagerBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.pridalio.sta.R;

import common.AppGlobals;

import fallback.ErrorFallbackView;

import mount.LoadMountsTask;
import mount.MountPageFragment;
import mount.MountViewModel;

import observers.ListObserver;

import navigation.NavigationClickListener;

import tabconfig.TabConfigurator;

public final class MountManagerActivity extends AppCompatActivity {

    public static final int
            DEFAULT_VALUE = 0
    ;

    public final ViewModelLazy viewModel;
    public final Lazy binding, serviceHolder;
    public final BannerAdHelper adBanner;

    public MountManagerActivity() {
        // Inflates the layout and binds its required views on first access
        final class BindingInflater extends Lambda implements Function0 {

            BindingInflater() {
                super(0);
            }

            @Override
            public MountManagerBinding invoke() {
                View view = MountManagerActivity.this.getLayoutInflater()
                        .inflate(R.layout.mount_manager, null, false);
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
                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view,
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
        // NONE skips locking around the first inflation. That is enough here because binding is
        // only read from onCreate, setupPages and the LiveData callback, all on the main thread.
        this.binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BindingInflater());
        // On the first getValue, ViewModelLazy asks the providers for the store, factory and
        // extras. After that it returns the same cached view model.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MountViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new CreationExtrasProvider(this));
        // The ErrorFallbackView is only built the first time a code 2 state needs it, and that
        // instance is reused afterwards.
        this.serviceHolder = LazyKt.lazy(LazyThreadSafetyMode.NONE, ServiceFactory.INSTANCE);
        this.adBanner = new BannerAdHelper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);

        // Main part
        getBinding().toolbar.setTitle(R.string.RM_opt_mountManager);
        getBinding().toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getBinding().toolbar.getResources(), AppGlobals.Companion.getInstance().navigationIconRes, getTheme()));
        getBinding().toolbar.setNavigationOnClickListener(new NavigationClickListener(6, this));

        // Banner ad
        adBanner.load(this, getBinding().banner.bannerContainer);

        // Main part, pt2
        final class StateHandler extends Lambda implements Function1 {

            StateHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object num) {
                // code may be null. Null or unlisted codes change nothing on screen, but they are
                // still marked handled below.
                Integer code = (Integer) num;

                // Each state is acted on once: the view model clears the flag with every new state.
                // LiveData redelivers its latest value to a new observer, and without this flag a
                // recreated activity would repeat the snackbar or rebuild the pages.
                if (getViewModel().handled) {
                    return Unit.INSTANCE;
                }

                // Example: a state of 0 shows the success snackbar, -1 the error snackbar, 2 the
                // fallback view, and 3 builds the pages.
                if (code != null && code == 0) {
                    Snackbar.make(getBinding().root, R.string.ad_msg_successful, Snackbar.LENGTH_SHORT).show();
                } else if (code != null && code == -1) {
                    Snackbar.make(getBinding().root, R.string.error, Snackbar.LENGTH_SHORT).show();
                } else if (code != null && code == 2) {
                    ((ErrorFallbackView) serviceHolder.getValue()).show(MountManagerActivity.this);
                } else if (code != null && code == 3) {
                    setupPages();
                }

                getViewModel().handled = true;
                return Unit.INSTANCE;
            }
        }
        // Observing with the activity as lifecycle owner delivers states only while it is started
        // and drops the observer when it is destroyed.
        getViewModel().stateLiveData.observe(this, new ListObserver(2, new StateHandler()));

        // A state that already holds items, for example after rotation, is shown directly without
        // reloading. The load runs in viewModelScope, so it is cancelled when the view model is
        // cleared, not when the activity is recreated.
        if (getViewModel().getState().items.isEmpty()) {
            MountViewModel viewModel = getViewModel();
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadMountsTask(viewModel, null));
        } else {
            setupPages();
        }
    }

    /**
     * This can run both from onCreate and from a code 3 state. Each call installs a fresh adapter
     * and attaches a new tab mediator.
     */
    public final void setupPages() {
        // Keeps up to two pages on each side of the current one alive. From page 0, pages 1 and 2
        // stay created, and from page 1 all four do.
        getBinding().pages.setOffscreenPageLimit(2);
        getBinding().pages.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public int getItemCount() {
                return 4;
            }

            @Override
            public androidx.fragment.app.Fragment createFragment(int position) {
                MountPageFragment fragment = new MountPageFragment();
                Bundle arguments = new Bundle();
                // Each page reads "pos" (0 to 3) to learn which of the four it is.
                arguments.putInt("pos", position);
                fragment.setArguments(arguments);
                return fragment;
            }
        });
        // The adapter must already be set: TabLayoutMediator.attach throws when the pager has
        // none.
        new com.google.android.material.tabs.TabLayoutMediator(
                getBinding().tabs, getBinding().pages, new TabConfigurator(
                6, this
        )
        ).attach();
    }

    public final MountManagerBinding getBinding() {
        return (MountManagerBinding) binding.getValue();
    }

    public final MountViewModel getViewModel() {
        return (MountViewModel) viewModel.getValue();
    }
}
