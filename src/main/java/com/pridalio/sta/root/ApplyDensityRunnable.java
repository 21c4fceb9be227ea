package com.pridalio.sta.root;

import com.pridalio.sta.MainActivity;

class ApplyDensityRunnable implements Runnable {

    final DensityApplyClickListener owner;

    ApplyDensityRunnable(DensityApplyClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        String value = owner.input.getText().toString();
        switch(owner.activity.selectedMethod) {
            case 0:
                // Only all-digit input reaches the shell command; other text is ignored.
                if (value.matches("\\d+")) owner.activity.shell.runRootCommands("wm density " + value);
                break;
            case 1:
                // Method 1 stores the value as a property, saves it, then shows it as the status.
                // build.prop is read first when the build.prop editor has not read it yet.
                MainActivity.worker.isSupported();
                MainActivity.worker.setProperty("ro.sf.lcd_density", value);
                MainActivity.worker.save();
                owner.activity.showStatus(value);
                break;
        }
        owner.activity.dialogs.workingDialog.dismiss();
    }
}
