package com.pridalio.sta.qs;

import android.service.quicksettings.TileService;
import android.widget.Toast;

import com.pridalio.sta.R;

import shell.ShellUtils;

public final class HotRebootTileService extends TileService {
    @Override
    public final void onClick() {
        super.onClick();
        try {
            // Killing system_server restarts the Android framework without rebooting the kernel.
            // Without root only a toast appears.
            if (ShellUtils.isRooted()) ShellUtils.exec("BBX killall system_server", null);
            else Toast.makeText(getApplicationContext(), R.string.ad_msg_rnf, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {}
    }
}
