/*
 * Shows two tariffs, basic and premium, as the two pages of a ViewPager2. onCreate applies the
 * theme, inflates the binding and sets up the toolbar and its menu. It fills two parallel feature
 * lists from the same string resources, then configures the pager with an adapter that builds one
 * TariffFragment per page. Last, it shows a dialog when Play services are unavailable or
 * AndromedaManager.validGP rejects the device.
 */
package com.landania.sta.tariff_manager;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import clicks.BackClickListener;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.landania.andromeda.AndromedaManager;
import com.landania.sta.MainActivity;
import com.pridalio.sta.databinding.TariffManBinding;

import common.AppGlobals;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import menus.MenuItemClickListener;

import tariffs.TariffFeature;
import tariffs.TariffFragment;

public final class TariffManagerActivity extends AppCompatActivity {
  public final Lazy bindingLazy;
  /**
   * This lazy uses the default synchronized mode. The manager is created only at the end of
   * onCreate, and only when the Play services check passes, because the || short-circuits first.
   */
  public final Lazy<AndromedaManager> andromedaLazy;
  /**
   * This is the AppGlobals singleton; it supplies the theme and the toolbar's navigation icon
   * resource.
   */
  public final AppGlobals windowHelper;

  public static final int initialTab = 0;
  /**
   * Filled in onCreate with one entry per feature resource, in the same order as premiumItems.
   */
  public final ArrayList<TariffFeature> basicItems;
  public final ArrayList<TariffFeature> premiumItems;

  public TariffManagerActivity() {
    bindingLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewBindingFactory());
    andromedaLazy = LazyKt.lazy(AndromedaFactory.INSTANCE);
    windowHelper = AppGlobals.Companion.getInstance();
    basicItems = new ArrayList();
    premiumItems = new ArrayList();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // This is called before super.onCreate and before the binding is inflated, so whatever it sets
    // on the activity is in place when views are created.
    windowHelper.applyTheme(this);
    super.onCreate(savedInstanceState);
    // The first getValue runs ViewBindingFactory, which throws NullPointerException if the layout
    // lacks the toolbar or the pager.
    TariffManBinding binding = (TariffManBinding) bindingLazy.getValue();
    setContentView(binding.getRoot());
    MaterialToolbar tbToolbar = binding.toolbar;
    tbToolbar.setTitle(com.pridalio.sta.R.string.tariffMan_title);
    tbToolbar.setNavigationIcon(
            ResourcesCompat.getDrawable(
                    tbToolbar.getResources(), windowHelper.navigationIconRes,
                    getTheme()
            )
    );
    tbToolbar.setNavigationOnClickListener(new BackClickListener(3, this));
    tbToolbar.inflateMenu(com.pridalio.sta.R.menu.tariff_manager);
    // Donate shows only when MainActivity.isPro() is true; consumePro is hidden in every case.
    tbToolbar.getMenu().findItem(com.pridalio.sta.R.id.donate).setVisible(MainActivity.isPro());
    tbToolbar.getMenu().findItem(com.pridalio.sta.R.id.consumePro).setVisible(false);
    tbToolbar.setOnMenuItemClickListener(new MenuItemClickListener(2, this));
    // Each of the ten resources yields one basic and one premium feature at the same index, so
    // both lists end with ten entries that line up by position.
    for (int resId: new int[]{com.pridalio.sta.R.string.LRA_prize1, com.pridalio.sta.R.string.RM_BPEA_FLA, com.pridalio.sta.R.string.applyAtBoot, com.pridalio.sta.R.string.tariffMan_funct_4, com.pridalio.sta.R.string.tariffMan_funct_5, com.pridalio.sta.R.string.tariffMan_funct_6, com.pridalio.sta.R.string.tariffMan_funct_7, com.pridalio.sta.R.string.tariffMan_funct_8, com.pridalio.sta.R.string.tariffMan_funct_9, com.pridalio.sta.R.string.LRA_prize3}) {
      TariffFeature basicFeature = new TariffFeature();
      basicFeature.titleRes = resId;
      basicItems.add(basicFeature);
      TariffFeature premiumFeature = new TariffFeature();
      premiumFeature.titleRes = resId;
      // Only premium entries set available; basic entries keep whatever default TariffFeature
      // gives.
      premiumFeature.available = true;
      premiumItems.add(premiumFeature);
    }
    ViewPager2 vpPager = binding.viewPager;
    // A ViewPager2 keeps its pages in an internal RecyclerView, held as child 0; turning off its
    // overscroll removes the edge effect when swiping past either end.
    View view = vpPager.getChildAt(0);
    // Only acts if child 0 is a RecyclerView.
    if (view instanceof RecyclerView)
      view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    // With only two pages, a limit of 2 keeps both fragments alive, so neither is recreated while
    // swiping.
    vpPager.setOffscreenPageLimit(2);
    vpPager.setPageTransformer(new CompositePageTransformer());
    PaddingDecoration decoration = new PaddingDecoration(vpPager);
    // ViewPager2 forwards this to its internal RecyclerView, which applies the padding to both
    // pages.
    vpPager.addItemDecoration(decoration);
    vpPager.setAdapter(
            new FragmentStateAdapter(this) {
              @Override
              public final int getItemCount() {
                // Two fixed pages: position 0 is the basic tariff and position 1 is the premium
                // tariff.
                return 2;
              }

              @Override
              public final Fragment createFragment(int position) {
                Fragment fragment = new TariffFragment();
                Bundle args = new Bundle();
                args.putInt("pos", position);
                // purch_state stays true for the basic page. For premium it becomes false only
                // when the user is neither pro nor has a purchase recorded by the manager; for
                // example, isPro() false and isPurchased() false gives false.
                boolean isPremiumTariff = position == 1;
                boolean isPremiumTariffPurchased = true;
                if (isPremiumTariff) {
                  args.putInt("bg", com.pridalio.sta.R.drawable.tariff_premium);
                  args.putInt("name", com.pridalio.sta.R.string.tariffMan_tariff_premium);
                  args.putString("purch_id", "get_the_pro_version");
                  if (!MainActivity.isPro() && !MainActivity.ServiceLocator.getManager().isPurchased())
                    isPremiumTariffPurchased = false;
                } else {
                  args.putInt("bg", com.pridalio.sta.R.drawable.tariff_basic);
                  args.putInt("name", com.pridalio.sta.R.string.tariffMan_tariff_basic);
                  // Basic has no purchase id, so it stores null under purch_id.
                  args.putString("purch_id", null);
                }
                args.putBoolean("purch_state", isPremiumTariffPurchased);
                fragment.setArguments(args);
                return fragment;
              }
            }
    );
    // warn that in-app billing is not supported on this device
    int versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    // isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) only when Play services
    // are present at least at the given version.
    boolean IsGooglePlayServicesInstalled = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, versionCode) == 0;
    if (!IsGooglePlayServicesInstalled ||
            !((AndromedaManager) andromedaLazy.getValue()).validGP(this)
    ) {
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
      builder.setTitle(com.pridalio.sta.R.string.ad_t_IABnotSupported);
      builder.setMessage(com.pridalio.sta.R.string.ad_msg_IABnotSupported);
      // A null listener means the button just dismisses the dialog.
      builder.setPositiveButton(android.R.string.ok, null);
      builder.show();
    }
  }

  /**
   * Builds the TariffManBinding for bindingLazy; it uses the activity's inflater, so it must run
   * after the activity exists.
   */
  private final class ViewBindingFactory extends Lambda implements Function0 {
    ViewBindingFactory() {
      super(0);
    }

    @Override
    public final Object invoke() {
      View view = TariffManagerActivity.this.getLayoutInflater()
              .inflate(com.pridalio.sta.R.layout.tariff_man, null, false);
      // missingId always names the next lookup, so the exception reports the first missing view.
      // For example, a toolbar with no pager reports viewPager.
      int missingId = com.pridalio.sta.R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.toolbar);
      if (toolbar != null) {
        missingId = com.pridalio.sta.R.id.viewPager;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.viewPager);
        if (pager != null) {
          // The root is cast to CoordinatorLayout, so tariff_man must use one as its root.
          return new TariffManBinding((CoordinatorLayout) view, toolbar, pager);
        }
      }
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
  }
}
