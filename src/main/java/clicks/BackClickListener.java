/*
 * Closes the given activity for ids 3, 9 and 13, which share one body. Any other id ignores the
 * click.
 */
package clicks;

import android.app.Activity;
import android.view.View;

/**
 * Merged toolbar-navigation listeners: case 3 (DonateActivity, TariffManagerActivity), case 9
 * (RGBActivity) and case 13 (HelpActivity) close their screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int id;
    public final Activity activity;

    public BackClickListener(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 3:
            case 9:
            case 13:
                // The three cases fall through to one finish() call, so a new screen needs only
                // another case label.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
