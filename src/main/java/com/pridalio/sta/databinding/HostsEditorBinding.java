/*
 * Holds the views of the hosts editor: toolbar, banner, the list of hosts entries, a floating
 * action button and a linear progress indicator. The caller builds it from the inflated views.
 */
package com.pridalio.sta.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binding of layout hosts_editor_screen (the hosts editor of the later version; the program's hosts_editor has other ids); the screen builds it from the inflated views.
 */
public final class HostsEditorBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final BannerBinding banner;
    public final FloatingActionButton fab;
    public final RecyclerView list;
    /**
     * Named progressBar, but its type is LinearProgressIndicator from Material, not ProgressBar.
     */
    public final LinearProgressIndicator progressBar;
    public final MaterialToolbar toolbar;

    /**
     * The parameters after root follow alphabetical order. Callers pass each looked-up view in the
     * matching slot.
     */
    public HostsEditorBinding(CoordinatorLayout root, BannerBinding banner, FloatingActionButton fab, RecyclerView list, LinearProgressIndicator progressBar, MaterialToolbar toolbar) {
        this.root = root;
        this.banner = banner;
        this.fab = fab;
        this.list = list;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
