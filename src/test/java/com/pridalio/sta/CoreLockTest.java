/*
 * Robolectric tests of the password lock that the splash screen leads to. lockOn writes d9, d12
 * and d11 before each test with commit(), so the values are stored before any activity reads them.
 * lockFromSplash builds the splash, idles two seconds, checks that the next activity is
 * BlockActivity and builds it from that intent. enter() types a password and presses OK, and the
 * tests follow the attempts count it shows.
 */
package com.pridalio.sta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

/**
 * With the lock on (d9), the splash opens BlockActivity: the hint (d10, d11), the password (d12) and three
 * attempts.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreLockTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    private SharedPreferences prefs;

    @Before
    public void lockOn() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // d10 is not written here, so the first test runs with its default, which leaves the hint
        // button usable; the second test sets it to false.
        prefs.edit().putBoolean("d9", true).putString("d12", "2468").putString("d11", "even digits").commit();
    }

    private static BlockActivity lockFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's next activity is read only after two seconds of looper time have passed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BlockActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BlockActivity.class, next).setup().get();
    }

    private static void enter(BlockActivity lock, String password) {
        ((EditText) lock.findViewById(R.id.BA_et_password)).setText(password);
        lock.findViewById(R.id.BA_b_ok).performClick();
        // Idling lets any dialog or activity start caused by the click happen before the caller
        // checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hintThenWrongThenRightPassword() {
        BlockActivity lock = lockFromSplash();
        TextView attempts = lock.findViewById(R.id.BA_tv_attempts);
        assertEquals("Attempts left: 3", attempts.getText().toString());
        lock.findViewById(R.id.BA_b_hint).performClick();
        assertEquals("even digits", CoreScreen.message(CoreScreen.dialog()));

        enter(lock, "1111");
        assertEquals(lock.getString(R.string.ad_t_error), CoreScreen.message(CoreScreen.dialog()));
        assertEquals("Attempts left: 2", attempts.getText().toString());
        // A wrong password starts no activity.
        assertNull(shadowOf(lock).getNextStartedActivity());

        enter(lock, "2468");
        assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noHintAndThreeWrongAttemptsExit() {
        prefs.edit().putBoolean("d10", false).commit();
        BlockActivity lock = lockFromSplash();
        assertFalse(lock.findViewById(R.id.BA_b_hint).isEnabled());
        enter(lock, "");
        // An empty entry and a password with one extra digit both count as wrong, yet after two
        // attempts the process still lives.
        enter(lock, "24680");
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        enter(lock, "1111");
        assertEquals("Attempts left: 0", ((TextView) lock.findViewById(R.id.BA_tv_attempts)).getText().toString());
        // The third wrong entry brings the count to 0 and kills the process, which ShadowProcess
        // records instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
