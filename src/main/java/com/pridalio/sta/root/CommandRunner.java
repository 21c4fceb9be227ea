/*
 * Runs, as root, the string array passed to the activity under the "commands" intent extra.
 */
package com.pridalio.sta.root;

import java.util.Objects;

class CommandRunner implements Runnable {
    final PowerManagerAnimationActivity activity;

    CommandRunner(PowerManagerAnimationActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        // requireNonNull throws a NullPointerException when the extra is missing, before any
        // command runs.
        activity.util.runRootCommands(Objects.requireNonNull(activity.getIntent().getStringArrayExtra("commands")));
    }
}
