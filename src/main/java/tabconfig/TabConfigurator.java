/*
 * TabLayoutMediator strategy shared by several screens through id. Only id 6 sets titles, picking
 * one of four string resources by the tab's position.
 */
package tabconfig;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pridalio.sta.R;

/**
 * Merged tab-title strategies; case 6: the mount manager's pages (all, partitions, read-only,
 * read-write).
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final int id;
    public final Activity activity;

    public TabConfigurator(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (id) {
            case 6:
                // Every position from 3 up gets the read-write title; for example position 1 shows
                // partitions and position 3 shows read-write.
                tab.setText(position == 0 ? R.string.mount_all : position == 1 ? R.string.mount_partitions
                        : position == 2 ? R.string.mount_readOnly : R.string.mount_readWrite);
                break;
            default:
                break;
        }
    }
}
