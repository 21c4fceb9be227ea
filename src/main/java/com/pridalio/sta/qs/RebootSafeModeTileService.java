package com.pridalio.sta.qs;

import android.service.quicksettings.TileService;
import android.widget.Toast;

import com.pridalio.sta.R;

import shell.ShellUtils;

public final class RebootSafeModeTileService extends TileService {
    @Override
    public final void onClick() {
        super.onClick();
        try {
            // The persist property outlives the framework restart, so safe mode applies when
            // system_server comes back up.
            if (ShellUtils.isRooted()) ShellUtils.exec("setprop persist.sys.safemode 1\nBBX killall system_server", null);
            else Toast.makeText(getApplicationContext(), R.string.ad_msg_rnf, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {}
    }
}
