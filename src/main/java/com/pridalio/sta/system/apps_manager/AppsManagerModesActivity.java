/*
 * Lists the apps-manager modes in a RecyclerView under a themed toolbar and a banner ad. The
 * ViewModel and the view binding are both lazy. The constructor only wraps providers around the
 * activity, and onCreate triggers inflation and the ViewModel lookup after the theme is applied.
 * The ViewModel's modes list is filled with four entries only while empty and outlives recreation,
 * so a rotated activity reuses it. ModesAdapter is then given the activity and the RecyclerView.
 */
package com.pridalio.sta.system.apps_manager;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ads.BannerAdHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import clicks.ActivityClickListener;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridalio.sta.R;

import androidx.core.content.res.ResourcesCompat;

import com.pridalio.sta.databinding.AppsManagerModesBinding;
import com.pridalio.sta.databinding.BannerBinding;

import decorations.ListItemDecoration;

import kotlin.jvm.functions.Function0;

import common.AppGlobals;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;

import modes.AppsManagerModesViewModel;
import modes.ModeItem;
import modes.ModesAdapter;

public final class AppsManagerModesActivity extends AppCompatActivity {

    // Constants
    public static final int DEFAULT_MODE = 0;

    // ViewBinding
    public final Lazy bindingLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BindingInflater());

    // ViewModel
    public final ViewModelLazy viewModel;

    /**
     * NONE mode skips locking, so this may only be read from one thread, here the main thread; the
     * value is built at most once, on first getValue.
     */
    public final Lazy errorFallbackLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, ErrorFallbackFactory.INSTANCE);

    public final BannerAdHelper bannerHelper;

    /**
     * Only wraps the activity in providers; the ViewModelStore is not touched here, since an
     * activity has none before it is attached, and is first read by viewModel.getValue in
     * onCreate.
     */
    public AppsManagerModesActivity() {
        DefaultFactoryProvider factoryProvider = new DefaultFactoryProvider(this);

        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(AppsManagerModesViewModel.class), new ViewModelStoreProvider(this), factoryProvider, new CreationExtrasProvider(this));
        this.bannerHelper = new BannerAdHelper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Applied ahead of super.onCreate so the theme is in place before any view is inflated.
        AppGlobals.Companion.getInstance().applyTheme(this);

        super.onCreate(savedInstanceState);
        // The first access to bindingLazy inflates the layout, and the later casts reuse that same
        // binding.
        setContentView(((AppsManagerModesBinding) this.bindingLazy.getValue()).root);
        LinearLayout bannerContainer_ll = (LinearLayout) ((AppsManagerModesBinding) this.bindingLazy.getValue()).banner.bannerContainer;
        Intrinsics.checkNotNullExpressionValue(bannerContainer_ll, "binding.banner.bannerContainer");
        BannerAdHelper.load(this, bannerContainer_ll);

        MaterialToolbar toolbar = ((AppsManagerModesBinding) this.bindingLazy.getValue()).toolbar;
        toolbar.setTitle(R.string.SU_opt_appsManager);
        Resources res = toolbar.getResources();
        int navigationIconRes = AppGlobals.Companion.getInstance().navigationIconRes;
        Resources.Theme theme = this.getTheme();
        // The shared navigation icon is resolved against this activity's theme.
        Drawable frontIcon = ResourcesCompat.getDrawable(res, navigationIconRes, theme);
        toolbar.setNavigationIcon(frontIcon);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(10, this));
        // Modes
        ArrayList<ModeItem> modes = ((AppsManagerModesViewModel) this.viewModel.getValue()).modes;
        // The ViewModel is kept across recreation, so entries are added only when the list is
        // still empty; after a rotation it already holds 4 items, and adding again would make 8.
        if (modes.isEmpty()) {
            // Each ModeItem pairs a title string resource with an icon drawable resource.
            modes.add(new ModeItem(R.string.apps, R.drawable.ic_appsmanager));
            modes.add(new ModeItem(R.string.SU_AMA_disabledApps, R.drawable.ic_appsmanager_disabled));
            modes.add(new ModeItem(R.string.SU_AMA_hiddenApps, R.drawable.ic_appsmanager_hidden));
            modes.add(new ModeItem(R.string.services, R.drawable.ic_appsmanager_services));
        }
        // List init
        RecyclerView modesRecycler = ((AppsManagerModesBinding) this.bindingLazy.getValue()).list;
        // A RecyclerView lays out nothing without a layout manager, and this one stacks items
        // vertically by default.
        modesRecycler.setLayoutManager(new LinearLayoutManager(this));
        modesRecycler.addItemDecoration(new ListItemDecoration());
        // The adapter receives the activity and the RecyclerView rather than the modes list
        // itself.
        modesRecycler.setAdapter(new ModesAdapter(this, modesRecycler));
    }

    /**
     * Builds AppsManagerModesBinding manually, checking the banner, the list and the toolbar in
     * that order.
     */
    private final class BindingInflater extends Lambda implements Function0 {

        BindingInflater() {
            super(0);
        }

        @Override
        public AppsManagerModesBinding invoke() {
            LayoutInflater inflater = getLayoutInflater();
            // Inflated without a parent, because setContentView attaches the root.
            View view = inflater.inflate(R.layout.apps_manager_modes, null, false);
            // i tracks the ID under lookup, so the exception names whichever view is missing
            // first.
            int i = R.id.banner;
            View banner = ViewBindings.findChildViewById(view, i);
            if (banner != null) {
                BannerBinding banner1 = BannerBinding.bind(banner);
                i = R.id.list;
                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (list != null) {
                    i = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, i);
                    if (toolbar != null) {
                        // The root is cast to CoordinatorLayout, which the layout's root element
                        // must be.
                        return new AppsManagerModesBinding(((CoordinatorLayout) view), banner1, list, toolbar);
                    }
                }

            }
            // Thrown only if a lookup fails; for example, a missing list puts the resource name of
            // R.id.list in the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }

    }
}
