/*
 * Reads the current screen density with the method chosen in the activity. It then reports the
 * density as the status, puts it in the input field on the UI thread and closes the working
 * dialog.
 */
package com.pridalio.sta.root;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

class DensityLoaderRunnable implements Runnable {

    final DensitySpinnerListener owner;

    DensityLoaderRunnable(DensitySpinnerListener owner) {
        this.owner = owner;
    }
    public void run() {
        String density = null;
        switch (owner.activity.selectedMethod) {
            case 0:
                try {
                    // A line break is put before "Override" so the override density gets its own
                    // line even when the output runs it into the physical one.
                    BufferedReader reader = new BufferedReader(new StringReader(owner.activity.shell.readCommandOutputFile("wm density").replaceFirst("Override", "\nOverride")));

                    String line;
                    String physicalDensity = null;

                    while((line = reader.readLine()) != null) {
                        if(line.contains("Physical density: ")) {
                            physicalDensity = line.replaceFirst("Physical density: ", "");
                            // The physical density is shown as a result as soon as its line is
                            // seen, whether or not an override follows.
                            owner.activity.showResult(physicalDensity);
                        }
                        else if(line.contains("Override density: ")) density = line.replaceFirst("Override density: ", "");
                    }

                    reader.close();

                    // Without an override line the physical density is used, so output with only
                    // "Physical density: 320" gives 320.
                    if(density == null) density = physicalDensity;
                } catch (IOException e) {}

                break;

            case 1:
                // Method 1 reads the density property instead of asking the window manager.
                density = owner.activity.shell.readCommandOutputFile("getprop ro.sf.lcd_density");
                // Fall back to the default density when the property is missing or empty
                if (density == null || density.equals("")) density = owner.defaultDensity;
                break;
        }
        // density stays null if neither line is found, if reading fails, or if selectedMethod is
        // neither 0 nor 1.
        owner.activity.showStatus(density);
        // The field is set through runOnUiThread because views must be changed on the UI thread.
        owner.activity.runOnUiThread(new SetDensityTextRunnable(this, density));
        owner.activity.dialogs.workingDialog.dismiss();
    }
}
