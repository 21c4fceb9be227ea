package com.pridalio.sta.qs;

import android.service.quicksettings.TileService;
import android.widget.Toast;

import com.pridalio.sta.R;

import shell.ShellUtils;

public final class RebootTileService extends TileService {
    @Override
    public final void onClick() {
        super.onClick();
        try {
            // Plain reboot with no target. Needs root; otherwise only a toast is shown.
            if (ShellUtils.isRooted()) ShellUtils.exec("reboot", null);
            else Toast.makeText(getApplicationContext(), R.string.ad_msg_rnf, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {}
    }
}
