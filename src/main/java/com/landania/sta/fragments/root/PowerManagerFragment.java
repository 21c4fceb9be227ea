package com.landania.sta.fragments.root;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BundleKt;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.x0_2;
import androidx.lifecycle.o0_2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pridalio.sta.root.PowerManagerAnimationActivity;

import dialogs.DialogViewBuilder;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.jvm.internal.Reflection;

import main.MainViewModel;

import prefs.Prefs;

import shell.ShellUtils;

/**
 * Root power menu whose rows reach shell commands through runCommands, with an optional
 * confirmation sheet and animation screen.
 */
public final class PowerManagerFragment extends Fragment {
    public final o0_2 viewModel = x0_2.d(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreSupplier(this), new ActivityStateSupplier(this), new ViewModelFactorySupplier(this));
    public boolean skipConfirmation;
    public boolean skipAnimation;

    public PowerManagerFragment() {
        super(com.pridalio.sta.R.layout.fragment_power_manager);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Creates the shared view model before the settings are read.
        this.viewModel.getValue();
        // Both settings are read once per view creation, so a change applies the next time the
        // view is created.
        this.skipConfirmation = Prefs.get().getBoolean("settings_categories_rm_powermanager_skipConfirmationDialog", false);
        this.viewModel.getValue();
        this.skipAnimation = Prefs.get().getBoolean("settings_categories_rm_powermanager_skipAnimation", false);

        // i tracks the id being looked up, so the exception names the first missing view.
        int i = com.pridalio.sta.R.id.bootloaderReboot;

        TextView bootloaderReboot = androidx.activity.o_2.q(view, com.pridalio.sta.R.id.bootloaderReboot);

        if (bootloaderReboot != null) {
            i = com.pridalio.sta.R.id.hotReboot;

            TextView hotReboot = androidx.activity.o_2.q(view, com.pridalio.sta.R.id.hotReboot);
            if (hotReboot != null) {
                i = com.pridalio.sta.R.id.reboot;

                TextView reboot = androidx.activity.o_2.q(view, com.pridalio.sta.R.id.reboot);
                if (reboot != null) {
                    i = com.pridalio.sta.R.id.recoveryReboot;

                    TextView recoveryReboot = androidx.activity.o_2.q(view, com.pridalio.sta.R.id.recoveryReboot);
                    if (recoveryReboot != null) {
                        i = com.pridalio.sta.R.id.safeReboot;

                        TextView safeReboot = androidx.activity.o_2.q(view, com.pridalio.sta.R.id.safeReboot);
                        if (safeReboot != null) {
                            i = com.pridalio.sta.R.id.shutdown;

                            TextView shutdown = androidx.activity.o_2.q(view, com.pridalio.sta.R.id.shutdown);
                            if (shutdown != null) {
                                final NestedScrollView nestedScrollView = (NestedScrollView) view;
                                shutdown.setOnClickListener(new z5.j_2(1, this));
                                reboot.setOnClickListener(new z5.w_2(1, this));
                                hotReboot.setOnClickListener(new f8.d_2(0, this));
                                recoveryReboot.setOnClickListener(new y7.a_2(2, this));
                                bootloaderReboot.setOnClickListener(new r5.a_2(2, this));
                                safeReboot.setOnClickListener(new z5.c_2(1, this));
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
     * Skipping both runs the commands at once; skipping only the confirmation opens the animation
     * screen; otherwise the OK handler receives the dialog, this fragment, the commands and
     * commandStringId. skipAnimation is checked here only when confirmation is skipped.
     */
    public final void runCommands(String[] commands, int titleId, int commandStringId) {
        if (this.skipConfirmation) {
            if (this.skipAnimation) {
                // Passes a copy, so the shell call never shares the caller's array.
                ShellUtils.execute((String[]) Arrays.copyOf(commands, commands.length));
                return;
            }
            launchAnimation(commands, commandStringId);
            return;
        }
        // The dialog exists before the buttons so both handlers can be given it.
        final BottomSheetDialog dialog = new BottomSheetDialog(T());
        final DialogViewBuilder builder = new DialogViewBuilder((AppCompatActivity) requireActivity());
        builder.setTitle(titleId);
        builder.setPositiveButton(android.R.string.ok, new f8.e_2(dialog, this, commands, commandStringId));
        builder.setNegativeButton(new f8.f_2(dialog, 0));
        dialog.setContentView(builder.build());
        dialog.show();
    }

    public final void launchAnimation(String[] commands, int commandStringId) {
        Pair[] pairs = new Pair[2];
        // The extras go under the keys "commandStringId" and "commands"; the receiving activity
        // has to read the same keys.
        pairs[0] = new Pair<>("commandStringId", commandStringId);
        pairs[1] = new Pair<>("commands", commands);
        Bundle bundle = BundleKt.bundleOf(pairs);
        Intent intent = new Intent(T(), PowerManagerAnimationActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
