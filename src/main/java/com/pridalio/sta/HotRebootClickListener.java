/*
 * Handles the hot reboot button of the power menu. With skipConfirm set, it runs the system_server
 * kill command at once. Otherwise it shows a Yes/No dialog, and Yes runs the same command through
 * HotRebootConfirmListener.
 */
package com.pridalio.sta;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class HotRebootClickListener implements View.OnClickListener {

    final PowerMenuClickListener panel;

    /**
     * When true, the tap acts immediately and no dialog is built.
     */
    final boolean skipConfirm;

    HotRebootClickListener(PowerMenuClickListener powerMenuClickListener, boolean skipConfirm) {
        this.panel = powerMenuClickListener;
        this.skipConfirm = skipConfirm;
    }

    @Override
    public void onClick(View view) {
        // The early return keeps the dialog path from also running.
        if (this.skipConfirm) {
            this.panel.runPowerCommand("#C2185B", R.string.RM_powerManager_hotRebooting, "busybox killall system_server");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.panel.adapter.fragment.getActivity());
        builder.setTitle(R.string.ad_t_attention);
        builder.setMessage(R.string.ad_msg_rihm);
        builder.setNegativeButton(R.string.no, null);
        builder.setPositiveButton(R.string.yes, new HotRebootConfirmListener(this));
        builder.show();

    }
}
