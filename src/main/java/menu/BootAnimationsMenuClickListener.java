/*
 * Toolbar listener that handles only the help item, showing a dialog whose only button just
 * dismisses it.
 */
package menu;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.pridalio.sta.R;

/**
 * Toolbar menu of the boot animations screen: the help item explains the custom binary page.
 */
public final class BootAnimationsMenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final Activity activity;

    public BootAnimationsMenuClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.RM_BAMA_dots_help) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.whatsThis)
                    .setMessage(R.string.RM_BAMA_BAMAF_CB_tutorial_whatsThis_summary)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            // Returning true marks the click as consumed.
            return true;
        }
        // Every other item is left unconsumed.
        return false;
    }
}
