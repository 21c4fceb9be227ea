/*
 * Confirms a power action. The sheet closes first, then the fragment's skipAnimation flag decides
 * whether the commands run at once or go to the animation screen.
 */
package f8;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.landania.sta.fragments.root.PowerManagerFragment;

import java.util.Arrays;

import shell.ShellUtils;

/**
 * OK of the power menu's confirmation sheet: closes the sheet, then runs the commands at once when
 * the animation is skipped, or on the animation screen.
 */
public final class PowerConfirmClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final PowerManagerFragment fragment;
    public final String[] commands;
    public final int commandStringId;

    public PowerConfirmClickListener(BottomSheetDialog dialog, PowerManagerFragment fragment, String[] commands, int commandStringId) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.commands = commands;
        this.commandStringId = commandStringId;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first so that the sheet is gone in either case.
        dialog.dismiss();
        if (fragment.skipAnimation) {
            // The commands run as one shell script, one per line: {"sync", "reboot"} gives
            // "sync\nreboot".
            ShellUtils.exec(String.join("\n", Arrays.copyOf(commands, commands.length)), null);
            return;
        }
        // The animation screen gets the commands and the string id and runs them itself.
        fragment.launchAnimation(commands, commandStringId);
    }
}
