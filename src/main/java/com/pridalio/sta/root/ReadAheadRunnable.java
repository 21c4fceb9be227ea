/*
 * Writes the typed read-ahead size to the sysfs read_ahead_kb file of the storage chosen by
 * storageIndex, then closes the working dialog.
 */
package com.pridalio.sta.root;

class ReadAheadRunnable implements Runnable {

    final BoostSDActivity activity;

    ReadAheadRunnable(BoostSDActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String value = activity.valueInput.getText().toString();
        // Non-digit text writes nothing, and an index other than 0 or 1 selects no file; the
        // dialog is dismissed in every case.
        if (value.matches("\\d+")) {
            if (activity.storageIndex == 0) activity.shell.writeToFile(value, "/sys/devices/virtual/bdi/179:0/read_ahead_kb", true);
            else if (activity.storageIndex == 1) activity.shell.writeToFile(value, "/sys/devices/virtual/bdi/179:128/read_ahead_kb", true);
        }
        activity.dialogs.workingDialog.dismiss();
    }
}
