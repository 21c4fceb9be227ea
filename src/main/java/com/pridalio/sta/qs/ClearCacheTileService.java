package com.pridalio.sta.qs;

import android.service.quicksettings.TileService;
import android.widget.Toast;

import com.pridalio.sta.R;

import shell.ShellUtils;

public final class ClearCacheTileService extends TileService {
    @Override
    public final void onClick() {
        super.onClick();
        try {
            // Asking for 100 GB free exceeds any real cache size, so every app cache gets trimmed.
            // Needs root.
            if (ShellUtils.isRooted()) ShellUtils.exec("pm trim-caches 100g", null);
            else Toast.makeText(getApplicationContext(), R.string.ad_msg_rnf, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {}
    }
}
