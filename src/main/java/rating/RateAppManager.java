/*
 * Keeps the rate prompt's counters in SharedPreferences under keys prefixed by prefsId and updates
 * them when the user answers. The constructor loads the launch count and writes msgCount only
 * once. keepAlive, remindMeLater, rate and never each save their change with apply, which writes
 * in the background.
 */
package rating;

import android.app.Activity;
import android.content.SharedPreferences;

import com.pridalio.sta.tools.UrlOpener;

import java.util.Random;

/**
 * Rate-this-app prompt of the later main screen. Its counters are kept in the preferences under
 * prefsId; "a10" is the program's flag that the user rated (or declined), after which nobody asks.
 */
public final class RateAppManager {
    // Number of times the prompt may still appear; written on first use
    public static final int initialMsgCount = 3;
    public final SharedPreferences prefs;
    public final String prefsId = "rateAppManager_";
    public final int bootThreshold = 5;
    public final Random random = new Random();
    public int bootCount;
    public boolean answered;
    public int MsgCount;

    public RateAppManager(SharedPreferences prefs) {
        this.prefs = prefs;
        bootCount = prefs.getInt(prefsId + "appBootCount", 0);
        // contains keeps a count that was already saved from being reset at every start.
        if (!prefs.contains(prefsId + "msgCount")) {
            prefs.edit().putInt(prefsId + "msgCount", initialMsgCount).apply();
        }
    }

    /** Gives the prompt its full count again. */
    public void keepAlive() {
        MsgCount = initialMsgCount;
        prefs.edit().putInt(prefsId + "msgCount", MsgCount).apply();
    }

    /** Counts the launches again from zero and notes one more delay. */
    public void remindMeLater() {
        // Only the launch count goes back to 0. remindDelayCount grows by one on each call,
        // starting from 0 when it is absent.
        bootCount = 0;
        prefs.edit().putInt(prefsId + "appBootCount", 0)
                .putInt(prefsId + "remindDelayCount", prefs.getInt(prefsId + "remindDelayCount", 0) + 1).apply();
    }

    /** Marks the app as rated and opens its store page, as the program's rate item does. */
    public void rate(Activity activity) {
        // The answer is recorded before the store page opens.
        never();
        new UrlOpener().openUrl(activity, "https://play.google.com/store/apps/details?id=com.pridalio.sta");
    }

    public void never() {
        // Set in memory as well as in the preferences, so this instance knows at once.
        answered = true;
        prefs.edit().putBoolean("a10", true).apply();
    }
}
