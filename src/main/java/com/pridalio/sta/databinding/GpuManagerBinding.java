/*
 * Holds the views of the GPU manager screen: cards and text views for the current, minimum and
 * maximum frequency and the governor, plus usage percent, temperature, an info text, a Graph view,
 * the banner and the toolbar. The caller builds it from inflated views.
 */
package com.pridalio.sta.databinding;

import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.pridalio.sta.utils.ui.Graph;

/**
 * Binding of layout gpu_manager; the screen builds it from the inflated views.
 */
public final class GpuManagerBinding implements ViewBinding {
    /**
     * Named rootView here, unlike the root field of the other bindings. getRoot returns it.
     */
    public final CoordinatorLayout rootView;
    public final MaterialCardView activeGovernorCard;
    public final BannerBinding banner;
    public final MaterialCardView currFreqCard;
    public final TextView freq;
    public final TextView governor;
    /**
     * The Graph view type from the program's utils.ui package.
     */
    public final Graph graph;
    public final TextView info;
    public final TextView maxFreq;
    public final MaterialCardView maxFreqCard;
    public final TextView minFreq;
    public final MaterialCardView minFreqCard;
    public final TextView percentOfUsage;
    public final TextView temp;
    public final MaterialToolbar toolbar;

    /**
     * The parameters after rootView follow alphabetical order. Each card is passed apart from the
     * text view it holds, so callers must pair them the same way, for example maxFreqCard with
     * maxFreq.
     */
    public GpuManagerBinding(CoordinatorLayout rootView, MaterialCardView activeGovernorCard, BannerBinding banner, MaterialCardView currFreqCard, TextView freq, TextView governor, Graph graph, TextView info, TextView maxFreq, MaterialCardView maxFreqCard, TextView minFreq, MaterialCardView minFreqCard, TextView percentOfUsage, TextView temp, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.activeGovernorCard = activeGovernorCard;
        this.banner = banner;
        this.currFreqCard = currFreqCard;
        this.freq = freq;
        this.governor = governor;
        this.graph = graph;
        this.info = info;
        this.maxFreq = maxFreq;
        this.maxFreqCard = maxFreqCard;
        this.minFreq = minFreq;
        this.minFreqCard = minFreqCard;
        this.percentOfUsage = percentOfUsage;
        this.temp = temp;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
