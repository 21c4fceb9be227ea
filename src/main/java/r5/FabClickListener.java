/*
 * One listener class serves several floating action buttons and switches on id. owner is the
 * screen that the id belongs to, and it is cast to that screen's type. For id 11, the selected
 * tab's title is passed as the folder path to the script creation screen.
 */
package r5;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.pridalio.sta.R;
import com.pridalio.sta.root.script_manager.ScriptManagerActivity;
import com.pridalio.sta.root.script_manager.ScriptManagerCreateActivity;

/**
 * Merged FAB listeners; case 11: the script manager's add button opens ScriptManagerCreateActivity
 * for the folder of the selected tab (each tab's title is its folder).
 */
public final class FabClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;

    public FabClickListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 11: {
                // The cast holds only when id 11 is built with a ScriptManagerActivity as owner.
                // Any other owner throws ClassCastException here.
                ScriptManagerActivity activity = (ScriptManagerActivity) owner;
                TabLayout tabs = activity.getBinding().tabs;
                TabLayout.Tab tab = tabs.getTabAt(tabs.getSelectedTabPosition());
                // With no tab selected, the position is -1 and getTabAt gives null. That case, or
                // a tab without text, shows a toast instead of opening the screen.
                if (tab == null || tab.getText() == null) {
                    Toast.makeText(activity, R.string.noScriptFolder, Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(activity, ScriptManagerCreateActivity.class);
                // The tab title is used unchanged as the folder path.
                intent.putExtra("pathToDirectory", tab.getText().toString());
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
