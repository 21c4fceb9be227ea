/*
 * Lists the interfaces held by IfConfigManager as a RecyclerView of cards, one per DeviceInfo.
 * onCreate applies the theme, inflates the lazily built binding and sets up the toolbar, then
 * calls load on the manager and checks its loaded and ready flags. If either flag is false it
 * hands control to ErrorFallbackRunnable and stops, leaving the list without an adapter. Otherwise
 * it loads the banner ad and attaches an adapter that reads devicesArray by position on every
 * count and bind. The row and switch listeners each receive the view holder and this activity.
 */
package com.pridalio.sta.system;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.res.ResourcesCompat;

import kotlin.LazyThreadSafetyMode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pridalio.sta.R;

import listeners.DeviceStatusListener;

import kotlin.text.StringsKt;

import observers.NetDevicesMenuListener;

import kotlin.jvm.functions.Function0;

import decorations.ListItemDecoration;

import ads.BannerAdHelper;

import fallback.ErrorFallbackRunnable;
import fallback.ErrorFallbackView;

import kotlin.Lazy;
import kotlin.LazyKt;

import common.AppGlobals;

import shell.DeviceInfo;
import shell.IfConfigManager;
import shell.ShellUtils;

import common.DeviceViewHolder;

import items.ItemClickListener;

import navigation.NavigationClickListener;

import com.pridalio.sta.databinding.BannerBinding;
import com.pridalio.sta.databinding.DeviceItemBinding;
import com.pridalio.sta.databinding.NetDevicesBinding;

/**
 * Lists the network interfaces held by IfConfigManager. Menu actions, row clicks and the status
 * switch are wired up only when ShellUtils.isRooted() is true.
 */
public final class NetDevicesManagerActivity extends AppCompatActivity {
    /**
     * All four start unevaluated; nothing is constructed or inflated until a getValue call, which
     * for the binding first comes in onCreate.
     */
    public final Lazy<IfConfigManager> ifConfigLazy;
    public final Lazy<NetDevicesBinding> bindingLazy;
    public final Lazy<ErrorFallbackView> errorLazy;
    public final Lazy<BannerAdHelper> bannerLazy;

    public NetDevicesManagerActivity() {
        // The default Kotlin lazy is synchronized, so concurrent first reads still build one
        // manager; the three below use NONE, which does no locking and expects reads from one
        // thread only.
        ifConfigLazy = LazyKt.lazy(IfConfigManagerFactory.INSTANCE);
        bannerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, BannerAdFactory.INSTANCE);
        errorLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, ErrorFallbackFactory.INSTANCE);
        bindingLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<NetDevicesBinding>() {
            @Override
            public NetDevicesBinding invoke() {
                // Runs on the first getValue, after the theme is applied in onCreate; inflated
                // without a parent, so setContentView attaches it later.
                View root = getLayoutInflater().inflate(R.layout.net_devices, null, false);
                View toolbarView;
                // Children are looked up in order banner, devicesList, toolbar; the first one
                // absent aborts with a NullPointerException naming it, e.g.
                // com.pridalio.sta:id/banner.
                View bannerView = ViewBindings.findChildViewById(root, R.id.banner);
                if (bannerView == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(
                            root.getResources().getResourceName(R.id.banner)));
                } else {
                    BannerBinding banner = BannerBinding.bind(bannerView);
                    RecyclerView devicesList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.devicesList);
                    if (devicesList == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(
                                root.getResources().getResourceName(R.id.devicesList)));
                    } else {
                        toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar);
                        if (toolbarView == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(
                                    root.getResources().getResourceName(R.id.toolbar)));
                        } else {
                            // The layout's root must be a CoordinatorLayout, or this cast throws.
                            return new NetDevicesBinding((CoordinatorLayout) root, banner, devicesList,
                                    (MaterialToolbar) toolbarView);
                        }
                    }
                }
            }
        });
    }

    public final IfConfigManager ifConfigManager() {
        return ifConfigLazy.getValue();
    }

    public final RecyclerView devicesList() {
        return bindingLazy.getValue().devicesList;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before setContentView first reads the binding, so the
        // layout is inflated under whatever theme this sets.
        AppGlobals.Companion.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(bindingLazy.getValue().root);
        MaterialToolbar toolbar = bindingLazy.getValue().toolbar;
        toolbar.setTitle(R.string.SU_opt_netDevManager);
        Resources resources = toolbar.getResources();
        int navigationIconRes = AppGlobals.Companion.getInstance().navigationIconRes;
        Resources.Theme theme = getTheme();
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(resources, navigationIconRes, theme));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(14, this));
        if (ShellUtils.isRooted()) {
            toolbar.inflateMenu(R.menu.net_devices);
            toolbar.setOnMenuItemClickListener(new NetDevicesMenuListener(5, this));
        }
        // The loaded and ready flags are read right after this returns, so the state load leaves
        // behind decides whether the list is built.
        ifConfigManager().load(null);
        if (!ifConfigManager().loaded || !ifConfigManager().ready) {
            new ErrorFallbackView();
            // From onCreate on the main thread, runOnUiThread runs the runnable at once instead of
            // posting it; the return then leaves the banner unloaded and the list with no layout
            // manager or adapter.
            runOnUiThread(new ErrorFallbackRunnable(this));
            return;
        }
        BannerAdHelper bannerHelper = bannerLazy.getValue();
        BannerAdHelper.load(this, (LinearLayout) bindingLazy.getValue().banner.bannerContainer);
        // RecyclerView lays out nothing without a layout manager; the decoration is added only
        // once here, since each addItemDecoration call stacks another.
        devicesList().setLayoutManager(new LinearLayoutManager(this));
        devicesList().addItemDecoration(new ListItemDecoration());
        // Keeps no copy of the devices: count and rows come from devicesArray as it is whenever
        // RecyclerView asks, and each element must be a DeviceInfo.
        devicesList().setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return ifConfigManager().devicesArray.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                DeviceViewHolder<?> viewHolder = (DeviceViewHolder<?>) holder;
                DeviceItemBinding binding = (DeviceItemBinding) viewHolder.binding;

                Object obj = ifConfigManager().devicesArray.get(position);
                DeviceInfo currentItem = (DeviceInfo) obj;
                binding.interfaceName.setText(currentItem.name);
                // Only the raw value UNSPEC is replaced by the localized unknown string; any other
                // value is shown as reported.
                String linkEncap = "UNSPEC".equals(currentItem.linkEncap) ? getString(R.string.unknown) : currentItem.linkEncap;
                StringBuilder summary = new StringBuilder();
                summary.append(getString(R.string.SU_opt_netDevManager_item_linkEncap) + ": " + linkEncap + '\n');
                // An address is shown only if it contains a colon, e.g. aa:bb is shown and a
                // colon-free value dropped; length() here and below needs non-null strings.
                if (currentItem.address.length() > 0 && StringsKt.contains(currentItem.address, ":", false)) {
                    summary.append(getString(R.string.address) + ": " + currentItem.address + '\n');
                }
                // Mask is written only together with IPv4, so an interface without IPv4 shows no
                // mask even if one is set.
                if (currentItem.ipv4.length() > 0) {
                    summary.append("IPv4: " + currentItem.ipv4 + '\n');
                    summary.append("Mask: " + currentItem.mask + '\n');
                }
                if (currentItem.ipv6.length() > 0) {
                    summary.append("IPv6: " + currentItem.ipv6 + '\n');
                }
                summary.append(currentItem.extra + '\n');
                // Last line, with no trailing newline; e.g. a device with only IPv4 and an empty
                // extra yields lines for link encap, IPv4, Mask, a blank line from extra, then TX
                // bytes.
                summary.append("TX bytes: " + currentItem.txBytes);
                // On unrooted devices the disabled switch keeps its layout default. When rooted,
                // setChecked also fires the DeviceStatusListener from onCreateViewHolder whenever
                // the state actually changes, as CompoundButton reports programmatic changes too.
                if (ShellUtils.isRooted()) {
                    binding.deviceStatus.setChecked(currentItem.up);
                }
                binding.summary.setText(summary.toString());
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated against the parent without attaching, so RecyclerView's layout params
                // apply; deviceStatus, interfaceName and summary are then required in that order,
                // and the root must be a MaterialCardView.
                View root = getLayoutInflater().inflate(R.layout.item_rv_netdevice, parent, false);
                SwitchMaterial statusView = (SwitchMaterial) ViewBindings.findChildViewById(root, R.id.deviceStatus);
                if (statusView == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(
                            root.getResources().getResourceName(R.id.deviceStatus)));
                } else {
                    SwitchMaterial deviceStatus = statusView;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(root, R.id.interfaceName);
                    if (nameView == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(
                                root.getResources().getResourceName(R.id.interfaceName)));
                    } else {
                        TextView interfaceName = nameView;
                        TextView summaryView = (TextView) ViewBindings.findChildViewById(root, R.id.summary);
                        if (summaryView == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(
                                    root.getResources().getResourceName(R.id.summary)));
                        } else {
                            TextView summary = summaryView;
                            MaterialCardView card = (MaterialCardView) root;
                            DeviceViewHolder<DeviceItemBinding> vh = new DeviceViewHolder<>(new DeviceItemBinding(card,
                                    deviceStatus, interfaceName, summary));
                            DeviceItemBinding binding = vh.binding;
                            // Listeners are set once per holder, not per bind, so one holder's
                            // listeners serve every device it is later bound to.
                            if (!ShellUtils.isRooted()) {
                                binding.deviceStatus.setEnabled(false);
                            } else {
                                binding.root.setOnClickListener(new ItemClickListener(vh, 2, NetDevicesManagerActivity.this));
                                DeviceStatusListener deviceStatusListener = new DeviceStatusListener(NetDevicesManagerActivity.this, vh);
                                binding.deviceStatus.setOnCheckedChangeListener(deviceStatusListener);
                            }
                            return vh;
                        }
                    }
                }
            }
        });
    }

}
