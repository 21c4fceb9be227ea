/*
 * TabLayoutMediator strategy whose behaviour is chosen by id. For id 3 it maps each tab position
 * to a string resource, and any other id leaves the tabs untitled.
 */
package tabs;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pridalio.sta.R;

/**
 * Merged tab-title strategies: case 3 (BootAnimationsManagerActivity) names its pages animations,
 * sounds and custom binary, by position.
 */
public final class PageTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final int id;
    public final Activity activity;

    public PageTitleStrategy(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (id) {
            case 3:
                // Positions 0 and 1 get their own titles; 2 and every later position fall through
                // to the custom-binary title.
                tab.setText(position == 0 ? R.string.RM_BAMA_tab_animations
                        : position == 1 ? R.string.RM_BAMA_tab_sounds : R.string.RM_BAMA_tab_customBinary);
                break;
            default:
                break;
        }
    }
}
