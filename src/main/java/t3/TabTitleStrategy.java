/*
 * Tab configuration strategy for the script manager's pager. TabLayoutMediator calls it for each
 * tab, and it labels the tab with the folder string at that position.
 */
package t3;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Names each script-manager tab after its folder.
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    private final List<String> directories;
    private final Activity activity;

    public TabTitleStrategy(List<String> directories, Activity activity) {
        this.directories = directories;
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // position must be within directories; a pager with more pages than folders makes get
        // throw.
        tab.setText(directories.get(position));
    }
}
