/*
 * Starts the install or uninstall chosen in CustomBinaryFragment when the execute button is
 * pressed, handing the work to a runnable shown with the fragment's working dialog. The runnables
 * read this listener's file and both buttons to do the copy and then switch which option is
 * enabled.
 */
package com.pridalio.sta.root;

import android.view.View;
import android.widget.RadioButton;

import com.pridalio.sta.R;

import java.io.File;

class ExecClickListener implements View.OnClickListener {
    final CustomBinaryFragment fragment;
    final RadioButton uninstallButton;
    final RadioButton installButton;
    final File file;

    /**
     * The first button is the install option and the second is the uninstall option, in the order
     * CustomBinaryFragment passes them.
     */
    ExecClickListener(CustomBinaryFragment customBinaryFragment, File file, RadioButton radioButton, RadioButton radioButton2) {
        this.fragment = customBinaryFragment;
        this.file = file;
        this.installButton = radioButton;
        this.uninstallButton = radioButton2;
    }

    @Override
    public void onClick(View view) {
        // Mode 1 installs and mode 2 uninstalls. The initial 0, or any other value, does nothing.
        if (this.fragment.mode == 1) {
            this.fragment.progressRunner.showWorkingDialog(this.fragment.getActivity(), this.fragment.getString(R.string.installing), new InstallRunnable(this));
        } else if (this.fragment.mode == 2) {
            this.fragment.progressRunner.showWorkingDialog(this.fragment.getActivity(), this.fragment.getString(R.string.uninstalling), new UninstallRunnable(this));
        }
    }
}
