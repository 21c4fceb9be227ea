/*
 * Starts the console activity with a script in the "script" extra and checks the text shown after
 * setup. clear removes "gone", the double space inside a printText argument is kept, and each
 * printed line ends with a newline. "reboot now" and a bare "sleep" add no output.
 */
package com.pridalio.sta.tools;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.pridalio.sta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The console, started with its script: printText, sleep and clear run in order, unknown commands and a sleep with no number are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConsoleTest {

    @Test
    public void consoleRunsItsScript() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CentralConsoleActivity.class)
                .putExtra("script", "printText gone\nclear\nprintText hello  world\nreboot now\nsleep 20\nsleep 20 \nsleep\nprintText done");
        CentralConsoleActivity c = Robolectric.buildActivity(CentralConsoleActivity.class, intent).setup().get();
        assertEquals("hello  world\ndone\n", ((TextView) c.findViewById(R.id.CCA_tv_consoleText)).getText().toString());
    }
}
