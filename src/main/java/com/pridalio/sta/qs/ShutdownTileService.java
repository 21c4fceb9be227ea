package com.pridalio.sta.qs;

import android.service.quicksettings.TileService;
import android.widget.Toast;

import com.pridalio.sta.R;

import shell.ShellUtils;

public final class ShutdownTileService extends TileService {
    @Override
    public final void onClick() {
        super.onClick();
        try {
            // The -p flag powers the device off instead of restarting it. Needs root.
            if (ShellUtils.isRooted()) ShellUtils.exec("reboot -p", null);
            else Toast.makeText(getApplicationContext(), R.string.ad_msg_rnf, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {}
    }
}
