/*
 * Runs a stopwatch that shows elapsed days, hours, minutes and seconds and keeps a list of lap
 * times. The start button toggles between two states: running, where a fresh Timer drives
 * StopwatchTimerTask once a second, and paused, where the timer is cancelled but the counts stay.
 * Stop cancels the timer and zeroes the counts. The counts and the running flag survive recreation
 * through the saved-state bundle, and the timer is started again on restore because a Timer is not
 * saved. onDestroy stops the timer so it doesn't keep ticking after the screen is gone.
 */
package com.pridalio.sta.additionally;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

import java.util.Timer;

public class StopwatchActivity extends AppCompatActivity {

    private TextView timeView, favoritesView;
    /**
     * Elapsed time shown by updateTimeView. Stop sets it back to zero and restore replaces it.
     */
    int days=0, hours=0, minutes=0, seconds=0;
    /**
     * True while a timer is scheduled. It decides whether the start button pauses or starts and
     * whether lap presses are recorded.
     */
    private boolean running=false;
    private Timer timer;
    private Symbols timeFormat = new Symbols();
    private Security security = new Security();
    private Button starterButton;
    private ThemeHelper theme = new ThemeHelper();

    /**
     * Each field under 10 is prefixed with timeFormat.digitZero. For example, 0 days 1 h 5 min 42 s
     * gives 00:01:05:42 when digitZero is "0" and colon is ":". Days of 100 or more show three digits.
     */
    final void updateTimeView(){
        String dayPad, minutePad, secondPad, hourPad;
        if(days<10) dayPad = timeFormat.digitZero; else dayPad = "";
        if(hours<10) hourPad = timeFormat.digitZero; else hourPad = "";
        if(minutes<10) minutePad = timeFormat.digitZero; else minutePad = "";
        if(seconds<10) secondPad = timeFormat.digitZero; else secondPad = "";
        String time = (dayPad + days +timeFormat.colon +hourPad + hours +timeFormat.colon +minutePad + minutes +timeFormat.colon +secondPad + seconds);
        timeView.setText(time);
    }

    private void startTimer(){
        timer = new Timer();
        // A new Timer is needed on every start because a cancelled Timer throws
        // IllegalStateException on schedule. Each tick counts one second, so the first one comes
        // after 1000 ms, not at once.
        timer.schedule(new StopwatchTimerTask(StopwatchActivity.this), 1000, 1000);
    }

    public void onAddF_SF_b_addvalue(View view){
        // Appends the shown time on a new line of the lap list. Presses while paused or stopped
        // are ignored.
        if(running) favoritesView.append("\n" + timeView.getText().toString());
    }

    public void onAddF_SF_b_starter(View view){
        if(!running){
            starterButton.setText(R.string.Add_SF_b_pause);
            startTimer();
            running = true;
        }else{
            // Pausing keeps the counts, so the next start goes on from them with a new Timer.
            timer.cancel();
            starterButton.setText(R.string.Add_SF_b_start);
            running = false;
        }
    }

    public void onAddF_SF_b_stop(View view){
        // timer is null before the first start, so stop does nothing then. Cancelling a Timer that
        // is already cancelled has no effect, so stop after pause is fine.
        if(timer != null){
            timer.cancel();
            days=0;
            hours=0;
            minutes=0;
            seconds=0;
            updateTimeView();
            starterButton.setText(R.string.Add_SF_b_start);
            running = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        security.startBackgroundTask();
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stopwatch);

        theme.styleToolbarWithResTitle(this,R.string.Add_opt_stopwatch, true, false);
        timeView = findViewById(R.id.AddF_SF_tv_time);
        starterButton = findViewById(R.id.AddF_SF_b_starter);
        Button stopButton = findViewById(R.id.AddF_SF_b_stop);
        Button addValueButton = findViewById(R.id.AddF_SF_b_addvalue);
        favoritesView = findViewById(R.id.AddF_SF_tv_favorites);
        if (running) starterButton.setText(R.string.Add_SF_b_pause);

        theme.applyTextViewColors(timeView, (TextView) findViewById(R.id.AddF_SF_tv_favorites));
        theme.styleButtons(new Button[]{starterButton, stopButton, addValueButton});
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keys match onSaveInstanceState. getInt gives 0 for a missing key, and running defaults
        // to false.
        days = savedInstanceState.getInt("d");
        hours = savedInstanceState.getInt("h");
        minutes = savedInstanceState.getInt("m");
        seconds = savedInstanceState.getInt("s");
        running = savedInstanceState.getBoolean("swte", false);
        updateTimeView();
        // The Timer itself was not saved, so a stopwatch that was running before recreation is
        // started again here, with the button showing pause.
        if (running) {
            starterButton.setText(R.string.Add_SF_b_pause);
            startTimer();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("d", days);
        savedInstanceState.putInt("h", hours);
        savedInstanceState.putInt("m", minutes);
        savedInstanceState.putInt("s", seconds);
        savedInstanceState.putBoolean("swte", running);
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch ( item.getItemId() ) {
            case android.R.id.home:
                finish();
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onSaveInstanceState runs before onDestroy, so the zeroing here leaves the values already
        // saved for recreation untouched. The stop handler does not read the View argument.
        onAddF_SF_b_stop(new View(this));
    }
}
