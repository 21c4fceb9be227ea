/*
 * Runs one tick of a button countdown: the button stays disabled while counting, and its tag holds
 * the seconds left. Each tick decrements the tag and rewrites the parenthesised suffix. At zero it
 * strips the suffix, enables the button and cancels the timer.
 */
package com.pridalio.sta;

class CountdownTickRunnable implements Runnable {

    final CountdownTask host;

    CountdownTickRunnable(CountdownTask host) {
        this.host = host;
    }

    public void run() {
        // A tick posted before the timer was cancelled finds the countdown over.
        if (host.countdownButton.isEnabled()) return;
        // The tag is read back through toString, so it may hold a String or the Integer stored
        // below; for example, a tag of 5 gives 4.
        int seconds = Integer.valueOf(host.countdownButton.getTag().toString()) - 1;
        String time;
        if (seconds != 0) {
            time = host.countdownButton.getText().toString();
            // Strip the previous counter (one or two digits) before appending the new one
            if (time.contains(host.mainActivity.constants.openParen) & time.contains(host.mainActivity.constants.closeParen))
                time = time.substring(0, time.contains(host.mainActivity.constants.openParen + host.mainActivity.constants.digitOne) ? time.length() - 4 : time.length() - 3);
            // The new count is stored both in the text and in the tag, which the next tick reads.
            time += host.mainActivity.constants.openParen + seconds + host.mainActivity.constants.closeParen;
            host.countdownButton.setText(time);
            host.countdownButton.setTag(seconds);
        } else {
            time = host.countdownButton.getText().toString();
            // Cuts three characters, the length of a one-digit suffix, which is what remains on
            // the tick before zero.
            time = time.substring(0, time.length() - 3);
            host.countdownButton.setText(time);
            host.countdownButton.setEnabled(true);
            host.countdownTimer.cancel();
        }
    }
}
