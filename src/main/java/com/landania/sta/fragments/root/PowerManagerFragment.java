/*
 * Sets up the power menu screen. Six text views each get a click listener, and runCommands decides
 * how a chosen command list is carried out, based on two settings read when the view is created.
 * With both settings on, the commands run at once as one newline-joined shell script. With only
 * confirmation skipped, they go to the animation activity instead. Otherwise a bottom-sheet dialog
 * is shown first. The view model is held in the activity's store.
 */
package com.landania.sta.fragments.root;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pridalio.sta.MainActivity;
import com.pridalio.sta.root.PowerManagerAnimationActivity;

import dialogs.DialogViewBuilder;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.jvm.internal.Reflection;

import shell.ShellUtils;

import viewmodel.MainViewModel;

public final class PowerManagerFragment extends Fragment {
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreSupplier(this), new ViewModelFactorySupplier(this), new CreationExtrasSupplier(this));
    /**
     * Both flags come from preferences "c10" and "c12", default false, and are read in
     * onViewCreated. A runCommands call made before that sees both flags as false.
     */
    public boolean skipConfirmation;
    public boolean skipAnimation;

    public PowerManagerFragment() {
        super(com.pridalio.sta.R.layout.fragment_power_manager);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Creates the shared view model before the settings are read.
        this.viewModel.getValue();
        this.skipConfirmation = MainActivity.prefs.getBoolean("c10", false);
        // The second lookup returns the instance created by the first one.
        this.viewModel.getValue();
        this.skipAnimation = MainActivity.prefs.getBoolean("c12", false);

        // Same lookup pattern as other screens: i tracks the current id, so the exception names
        // the first absent view.
        int i = com.pridalio.sta.R.id.bootloaderReboot;

        TextView bootloaderReboot = ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.bootloaderReboot);

        if (bootloaderReboot != null) {
            i = com.pridalio.sta.R.id.hotReboot;

            TextView hotReboot = ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.hotReboot);
            if (hotReboot != null) {
                i = com.pridalio.sta.R.id.reboot;

                TextView reboot = ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.reboot);
                if (reboot != null) {
                    i = com.pridalio.sta.R.id.recoveryReboot;

                    TextView recoveryReboot = ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.recoveryReboot);
                    if (recoveryReboot != null) {
                        i = com.pridalio.sta.R.id.safeReboot;

                        TextView safeReboot = ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.safeReboot);
                        if (safeReboot != null) {
                            i = com.pridalio.sta.R.id.shutdown;

                            TextView shutdown = ViewBindings.findChildViewById(view, com.pridalio.sta.R.id.shutdown);
                            if (shutdown != null) {
                                // Listeners are attached only after all six views exist, so a
                                // partial layout throws and leaves every view without a listener.
                                shutdown.setOnClickListener(new z5.ShutdownClickListener(1, this));
                                reboot.setOnClickListener(new z5.RebootClickListener(1, this));
                                hotReboot.setOnClickListener(new f8.HotRebootClickListener(0, this));
                                recoveryReboot.setOnClickListener(new y7.RecoveryRebootClickListener(2, this));
                                bootloaderReboot.setOnClickListener(new r5.BootloaderRebootClickListener(2, this));
                                safeReboot.setOnClickListener(new z5.SafeModeRebootClickListener(1, this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ";
        throw new NullPointerException(message.concat(view.getResources().getResourceName(i)));
    }

    /**
     * titleId titles the confirmation dialog; commandStringId is passed to the confirm listener or
     * to the animation activity. The shell path ignores both ids.
     */
    public final void runCommands(String[] commands, int titleId, int commandStringId) {
        if (this.skipConfirmation) {
            if (this.skipAnimation) {
                // Commands are joined with newlines into one script, so {"a", "b"} runs as "a\nb".
                // The copy has the same length, so nothing is dropped.
                ShellUtils.exec(String.join("\n", Arrays.copyOf(commands, commands.length)), null);
                return;
            }
            launchAnimation(commands, commandStringId);
            return;
        }
        // The same dialog instance is given to both button listeners.
        final BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        final DialogViewBuilder builder = new DialogViewBuilder((AppCompatActivity) requireActivity());
        builder.setTitle(titleId);
        builder.setPositiveButton(android.R.string.ok, new f8.PowerConfirmClickListener(dialog, this, commands, commandStringId));
        builder.setNegativeButton(new f8.SheetCancelClickListener(dialog, 0));
        // The built view becomes the sheet's content before it is shown.
        dialog.setContentView(builder.build());
        dialog.show();
    }

    /**
     * The extras use the keys "commandStringId" (int) and "commands" (String array), so the
     * receiving activity must read those exact keys.
     */
    public final void launchAnimation(String[] commands, int commandStringId) {
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair<>("commandStringId", commandStringId);
        pairs[1] = new Pair<>("commands", commands);
        Bundle bundle = BundleKt.bundleOf(pairs);
        Intent intent = new Intent(requireContext(), PowerManagerAnimationActivity.class);
        // putExtras copies every bundle entry into the intent's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
