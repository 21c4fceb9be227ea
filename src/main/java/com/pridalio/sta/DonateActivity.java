/*
 * Shows the donation screen: a themed layout holding a fragment container and a toolbar whose
 * navigation icon comes from the app-wide settings. The view binding is created lazily and then
 * reused. onCreate also makes sure the static billing client in BillingManager exists, building it
 * with a purchase-update listener and pending purchases enabled. It then starts the client's
 * connection with a callback that ignores the result.
 */
package com.pridalio.sta;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import billing.BillingManager;

import clicks.BackClickListener;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.appbar.MaterialToolbar;

import common.AppGlobals;

import com.pridalio.sta.databinding.DonateBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import purchase.PurchaseUpdateListener;

public final class DonateActivity extends AppCompatActivity {
    public static final int defaultIndex = 0;
    public final Lazy bindingLazy;

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme is applied before super.onCreate so that views inflated afterwards pick it up.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(bundle);
        // The first access of the lazy binding inflates the layout, and later accesses return that
        // same binding.
        setContentView(((DonateBinding) bindingLazy.getValue()).getRoot());
        MaterialToolbar toolbar = ((DonateBinding) bindingLazy.getValue()).toolbar;
        toolbar.setTitle(R.string.donate);
        Resources resources = toolbar.getResources();
        int iconRes = AppGlobals.Companion.getInstance().navigationIconRes;
        Resources.Theme theme = getTheme();
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(resources, iconRes, theme));
        toolbar.setNavigationOnClickListener(new BackClickListener(3, this));
        // The client is built only while the static field is null, so reopening the screen reuses
        // it. The connection is still started on every onCreate.
        if (BillingManager.billingClient == null) {
            PurchaseUpdateListener listener = new PurchaseUpdateListener();
            BillingManager.billingClient = BillingClient.newBuilder(this).setListener(listener).enablePendingPurchases().build();
        }
        BillingManager.startConnection(ResultHandler.INSTANCE);
    }

    public DonateActivity() {
        // Inflates the layout and binds its views on first access
        final class BindingFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                View view = DonateActivity.this.getLayoutInflater()
                        .inflate(R.layout.donate, null, false);
                // id always holds the view being looked up, so the exception names the first
                // required view that is missing. The fragment container is only checked for
                // presence and is not kept in the binding.
                int id = R.id.fragment2;
                if ((FragmentContainerView) ViewBindings.findChildViewById(view, R.id.fragment2) != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        return new DonateBinding((CoordinatorLayout) view, toolbar);
                    }
                }
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            public BindingFactory() {
                super(0);
            }
        }
        bindingLazy = LazyKt.lazy(new BindingFactory());
    }
}
