package com.pridalio.sta.tools;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;

/**
 * Console screen that runs the script passed in the launching intent's "script" extra through
 * ScriptRunner, with a text view for output. appendText adds one line per call and clear empties
 * it. Before the script starts, onCreate loads app paths if they are missing, applies the theme,
 * starts the Security background task and builds the layout with its toolbar.
 */
public class CentralConsoleActivity extends AppCompatActivity {

   private boolean running = false;
   private ThemeHelper theme = new ThemeHelper();
   private Security security = new Security();
   private TextView consoleText;

   public void clear() {
      this.consoleText.setText(null);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Started by its own intent, the console may be the first screen of the app's process.
      if (MainActivity.prefs == null) MainActivity.loadAppPaths(this);
      // The theme is applied before super.onCreate so it is in effect when the activity's views
      // are created.
      this.theme.setActivityTheme(this);
      this.security.startBackgroundTask();
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.central_console);
      this.consoleText = this.findViewById(R.id.CCA_tv_consoleText);
      this.theme.styleToolbarWithResTitle(this, R.string.Sett_devmenu, true, false);
      this.theme.applyTextViewColors(this.consoleText);
      // getStringExtra gives null when the intent carries no "script" extra, and that null is
      // passed to ScriptRunner unchanged.
      String script = this.getIntent().getStringExtra("script");
      (new ScriptRunner(this, script)).runScript();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      super.onOptionsItemSelected(item);
      // The home (up) button closes the console; for every item, including home, the method then
      // returns false.
      if (item.getItemId() == android.R.id.home) {
         this.finish();
      }

      return false;
   }

   public void appendText(String text) {
      this.consoleText.append(text + "\n");
   }

   /**
    * Blocks the calling thread for the given time; an interrupt ends the wait early and is only
    * printed, so the caller cannot tell.
    */
   public void sleepMillis(int millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException ex) {
         ex.printStackTrace();
      }
   }
}
