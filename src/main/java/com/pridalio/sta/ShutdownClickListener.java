/*
 * Handles the shutdown button of the power menu. With skipConfirm set, it runs "reboot -p" at
 * once. Otherwise it shows a Yes/No dialog, and Yes runs the same command through
 * ShutdownConfirmListener.
 */
package com.pridalio.sta;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class ShutdownClickListener implements View.OnClickListener {

    final PowerMenuClickListener panel;

    /**
     * When true, the tap acts immediately and no dialog is built.
     */
    final boolean skipConfirm;

    ShutdownClickListener(PowerMenuClickListener powerMenuClickListener, boolean skipConfirm) {
        this.panel = powerMenuClickListener;
        this.skipConfirm = skipConfirm;
    }

    @Override
    public void onClick(View view) {
        // The early return keeps the dialog path from also running.
        if (this.skipConfirm) {
            this.panel.runPowerCommand("#D32F2F", R.string.RM_powerManager_shuttingDown, "reboot -p");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.panel.adapter.fragment.getActivity());
        builder.setTitle(R.string.ad_t_attention);
        builder.setMessage(R.string.ad_msg_shutdown);
        builder.setNegativeButton(R.string.no, null);
        builder.setPositiveButton(R.string.yes, new ShutdownConfirmListener(this));
        builder.show();
    }
}
