/*
 * Inflates one app row of the apps manager: icon, name, version, service statistics and a
 * container whose colour can change. The row adapter uses inflate to create a row and keeps the
 * returned binding with it.
 */
package com.pridalio.sta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pridalio.sta.R;

/** Binding of layout/item_apps_manager (an app row of the apps manager). */
public final class ItemAppsManagerBinding implements ViewBinding {
    public final View root;
    public final ImageView appIcon;
    public final TextView appName;
    public final TextView appVersion;
    public final TextView appServicesStats;
    public final View coloredContainer;

    public ItemAppsManagerBinding(View root, ImageView appIcon, TextView appName, TextView appVersion,
                                  TextView appServicesStats, View coloredContainer) {
        this.root = root;
        this.appIcon = appIcon;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appServicesStats = appServicesStats;
        this.coloredContainer = coloredContainer;
    }

    /**
     * Inflating against parent without attaching still gives the row the layout parameters of
     * parent's type. When attachToParent is true the row is added afterwards with addView. A
     * RecyclerView adapter must pass false, because the RecyclerView attaches rows itself.
     */
    public static ItemAppsManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_apps_manager, parent, false);
        if (attachToParent) parent.addView(root);
        // findViewById searches the row's subtree, and a missing id leaves that field null. The
        // root is kept as a plain View, so no cast can fail here.
        return new ItemAppsManagerBinding(root, root.findViewById(R.id.appIcon), root.findViewById(R.id.appName),
                root.findViewById(R.id.appVersion), root.findViewById(R.id.appServicesStats),
                root.findViewById(R.id.coloredContainer));
    }

    /**
     * Returns the row's root view for the view holder.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
