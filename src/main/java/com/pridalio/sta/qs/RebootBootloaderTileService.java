package com.pridalio.sta.qs;

import android.service.quicksettings.TileService;
import android.widget.Toast;

import com.pridalio.sta.R;

import shell.ShellUtils;

public final class RebootBootloaderTileService extends TileService {
    @Override
    public final void onClick() {
        super.onClick();
        try {
            // Needs root. Any exception is swallowed, so a failed command shows nothing unless
            // root was missing.
            if (ShellUtils.isRooted()) ShellUtils.exec("reboot bootloader", null);
            else Toast.makeText(getApplicationContext(), R.string.ad_msg_rnf, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {}
    }
}
