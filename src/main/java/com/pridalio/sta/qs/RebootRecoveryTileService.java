package com.pridalio.sta.qs;

import android.service.quicksettings.TileService;
import android.widget.Toast;

import com.pridalio.sta.R;

import shell.ShellUtils;

public final class RebootRecoveryTileService extends TileService {
    @Override
    public final void onClick() {
        super.onClick();
        try {
            // Restarts into recovery. Without root a toast is shown; any exception from the shell
            // is ignored.
            if (ShellUtils.isRooted()) ShellUtils.exec("reboot recovery", null);
            else Toast.makeText(getApplicationContext(), R.string.ad_msg_rnf, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {}
    }
}
