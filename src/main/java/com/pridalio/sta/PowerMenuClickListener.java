/*
 * Shows a dialog of six power commands when tapped and runs the one chosen. Each tap rereads two
 * prefs. c12 picks whether commands run directly through the fragment's shell or through
 * PowerManagerAnimationActivity. c10 is passed to every command button listener as skipConfirm.
 * The listeners call back into runPowerCommand with a colour, a message resource and the shell
 * commands, so the run mode read here applies to them.
 */
package com.pridalio.sta;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.root.PowerManagerAnimationActivity;

class PowerMenuClickListener implements View.OnClickListener {

    final OptionsAdapter adapter;// adapter that has spawned this
    // object
    private boolean useRootShell; // if true runs commands directly
    // through the shell,
    // otherwise uses PowerManagerAnimationActivity

    PowerMenuClickListener(OptionsAdapter adapter) {
        this.adapter = adapter; // relate instance of this class with
        // class that spawned that instance
        useRootShell = false;
    }

    /**
     * In shell mode the colour and message id are ignored. Otherwise all three travel as the
     * intent extras bgColor, commandStringId and commands. For example, the safe-mode listener
     * passes #455A64, its message id and two commands, which arrive as a two-element string array.
     */
    final void runPowerCommand(String color, int resId, String... cmds) {
        if (useRootShell) {
            adapter.fragment.shell.runCommands(cmds);
        } else {
            Intent intent =
                    new Intent(adapter.fragment.getActivity(), PowerManagerAnimationActivity.class);
            intent.putExtra("bgColor", color);
            intent.putExtra("commandStringId", resId);
            intent.putExtra("commands", cmds);
            adapter.fragment.startActivity(intent);
        }
    }

    @Override
    public void onClick(View buttonView) {
        // Read on each tap, so a changed preference takes effect the next time the menu opens
        // without rebuilding this listener.
        this.useRootShell = MainActivity.prefs.getBoolean("c12", false);
        boolean skipConfirm = MainActivity.prefs.getBoolean("c10", false);
        // inflater to programmatically inflate layout with another
        // buttons and add menu to dialog
        LayoutInflater powerManagerInflater =
                adapter.fragment.getActivity().getLayoutInflater();
        // Inflated with no parent because setView on the dialog gives it one.
        View powerMenuLayout = powerManagerInflater.inflate(R.layout.power_manager, null);
        Button shutdownButton =
                (Button) powerMenuLayout.findViewById(R.id.RF_power_manager_b_shutdown);
        shutdownButton.setOnClickListener(new ShutdownClickListener(this, skipConfirm));
        Button rebootButton =
                (Button) powerMenuLayout.findViewById(R.id.RF_power_manager_b_restart);
        rebootButton.setOnClickListener(new RebootClickListener(this, skipConfirm));
        Button softrebootButton =
                (Button) powerMenuLayout
                        .findViewById(R.id.RF_power_manager_b_softrestart);
        softrebootButton.setOnClickListener(new HotRebootClickListener(this, skipConfirm));
        Button rebootRecoveryButton =
                (Button) powerMenuLayout.findViewById(R.id.RF_power_manager_b_recovery);
        rebootRecoveryButton.setOnClickListener(new RecoveryClickListener(this, skipConfirm));
        Button rebootBootloaderButton =
                (Button) powerMenuLayout
                        .findViewById(R.id.RF_power_manager_b_bootloader);
        rebootBootloaderButton.setOnClickListener(new RebootBootloaderListener(this, skipConfirm));
        Button rebootSafeModeButton =
                (Button) powerMenuLayout.findViewById(R.id.RF_power_manager_b_safemode);
        rebootSafeModeButton.setOnClickListener(new SafeModeClickListener(this, skipConfirm));
        adapter.fragment.theme.styleButtons(new Button[]{shutdownButton, rebootButton,
                softrebootButton, rebootRecoveryButton, rebootBootloaderButton,
                rebootSafeModeButton});
        // prepare choose command dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getActivity());
        builder.setTitle(R.string.ad_t_choose_command);
        builder.setView(powerMenuLayout);
        // The dialog gets no dialog buttons of its own; the only choices it offers are the six
        // inflated ones.
        builder.show();
    }
}
