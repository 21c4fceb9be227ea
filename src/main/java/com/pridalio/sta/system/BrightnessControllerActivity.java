/*
 * Screen that changes display brightness and, when present, flash and movie LED brightness through
 * sysfs nodes, offering several methods in a spinner handled by BrightnessModeSelectListener.
 * setMode applies a method: it decides whether the shared RootShell runs as root and which node
 * the brightness bar writes to. Modes 0 and 2 leave brightnessPath null and show the system
 * setting instead. The seek bar listeners are all handed this activity, so its fields are the
 * state they share. onCreate calls setMode(0) only after every view and listener is set up.
 */
package com.pridalio.sta.system;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.PermissionGranter;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;
import java.util.ArrayList;

public class BrightnessControllerActivity extends AppCompatActivity {
	SeekBar flashBar;
	SeekBar movieBar;
	TextView flashValueText;
	TextView movieValueText;
    SeekBar brightnessBar;
    /**
     * The last value passed to setMode, stored even for values outside 0 to 3, which setMode
     * otherwise ignores.
     */
    int mode;
	/**
	 * One shell is shared by setMode, the LED reads and the permission granter; its root flag
	 * changes with the mode.
	 */
	RootShell shell=new RootShell();
	private ThemeHelper theme=new ThemeHelper();
	private Security security=new Security();
	/**
	 * Initial value only; setMode(0) at the end of onCreate sets it to null.
	 */
	String brightnessPath="/sys/class/backlight/panel/brightness";
	File flashFile=new File("/sys/class/leds/flash/brightness");
	File movieFile=new File("/sys/class/leds/movie/brightness");
	Symbols separators=new Symbols();
	private PermissionGranter permissionGranter;
	private LinearLayout flashPanel;
	private LinearLayout moviePanel;
	
	private void hidePanels() {
		flashPanel.setVisibility(LinearLayout.GONE);
		moviePanel.setVisibility(LinearLayout.GONE);
	}
	
	/**
	 * For each LED node that exists, takes the bar's range and position from max_brightness and
	 * brightness, read through the shell. A missing max_brightness falls back to a max of 31, and
	 * a missing brightness to a position of 5. The panel is then shown; panels of absent LEDs keep
	 * their current visibility.
	 */
	private void showAvailableLeds() {
		File brightness;
		File maxBrightness;
		if(flashFile.exists()) {
			brightness=new File("/sys/class/leds/flash/brightness");
			maxBrightness=new File("/sys/class/leds/flash/max_brightness");
			if(maxBrightness.exists()) flashBar.setMax(Integer.valueOf(shell.execAndRead("cat "+maxBrightness.toString())));
			else flashBar.setMax(31);
			if(brightness.exists()) flashBar.setProgress(Integer.valueOf(shell.execAndRead("cat "+brightness.toString())));
			else flashBar.setProgress(5);
			flashPanel.setVisibility(LinearLayout.VISIBLE);
		}
		if(movieFile.exists()) {
			brightness=new File("/sys/class/leds/movie/brightness");
			maxBrightness=new File("/sys/class/leds/movie/max_brightness");
			if(maxBrightness.exists()) movieBar.setMax(Integer.valueOf(shell.execAndRead("cat "+maxBrightness.toString())));
			else movieBar.setMax(31);
			if(brightness.exists()) movieBar.setProgress(Integer.valueOf(shell.execAndRead("cat "+brightness.toString())));
			else movieBar.setProgress(5);
			moviePanel.setVisibility(LinearLayout.VISIBLE);
		}
	}
	
	
	
	/**
	 * Mode 0 turns root off and hides the LED panels. Mode 1 uses the panel backlight node and
	 * reads its current value. Mode 2 grants the settings permissions through root. Mode 3 uses
	 * the leds backlight node and leaves the bar where it is. Modes 0 and 2 fall through to read
	 * the system brightness, with 100 as the default when it is unset.
	 */
	final void setMode(int modeInt) {
		mode=modeInt;
		switch(modeInt) {
			case 0:
				shell.setUseRoot(false);
				hidePanels();
				brightnessPath=null;
				break;
			case 1:
				shell.setUseRoot(true);
				showAvailableLeds();
				brightnessPath="/sys/class/backlight/panel/brightness";
				// A missing node is not read: cat would print nothing.
				String valueFromFile=new File(brightnessPath).exists() ? shell.execAndRead("cat /sys/class/backlight/panel/brightness") : "";
			    // matches("") is true only for the empty string, so the bar is untouched when
			    // nothing was read; a read of "120" sets progress 120.
			    if(!valueFromFile.matches("")) brightnessBar.setProgress(Integer.valueOf(valueFromFile));
			    return;
			case 2:
				shell.setUseRoot(true);
				showAvailableLeds();
				brightnessPath=null;
				// The no-echo flag is set only around the two grant calls and cleared right after
				// them.
				shell.setNoEcho(true);
				// Both grants go through permissionGranter, which uses this activity's shell, now
				// in root mode.
				permissionGranter.grantPermission(getPackageName(), "android.permission.WRITE_SETTINGS");
				permissionGranter.grantPermission(getPackageName(), "android.permission.WRITE_SECURE_SETTINGS");
				shell.setNoEcho(false);
				break;
			case 3:
				shell.setUseRoot(true);
				showAvailableLeds();
				brightnessPath="/sys/class/leds/backlight/panel/brightness";
				return;
			default:
				return;
		}
		//Modes 0 and 2 show the system brightness setting
		brightnessBar.setProgress(Settings.System.getInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,100));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so it is in place when the window is created.
		theme.setActivityTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brightness_controller);
		// The granter shares this activity's shell, so the root flag set by setMode applies to its
		// grants.
		permissionGranter=new PermissionGranter(shell);
		theme.styleToolbarWithResTitle(this, R.string.SU_opt_brightnessController, true, false);
		TextView label_brightness=(TextView)findViewById(R.id.SU_BCA_tv_brightnessValue);
		TextView label_display=(TextView)findViewById(R.id.SU_BCA_tv_dispBright);
		flashValueText=(TextView)findViewById(R.id.SU_BCA_ll_flashPanel_tv_flashBrighValue);
		movieValueText=(TextView)findViewById(R.id.SU_BCA_ll_moviePanel_tv_movieBrighValue);
		flashPanel=(LinearLayout)findViewById(R.id.SU_BCA_ll_flashPanel);
		moviePanel=(LinearLayout)findViewById(R.id.SU_BCA_ll_moviePanel);
		theme.styleTextViews(label_brightness, flashValueText, movieValueText);
		theme.applyTextViewColors(label_display);
		brightnessBar=(SeekBar)findViewById(R.id.SU_BCA_sb_brightness);
		// Checked at creation; the save listener checks again for grants made later in mode 2.
		// WRITE_SETTINGS is an app-op permission from Android 6 (canWrite tells it); before, it is
		// granted at install.
		boolean grantedPermission=Build.VERSION.SDK_INT<23 || Settings.System.canWrite(this);
		flashBar=(SeekBar)findViewById(R.id.SU_BCA_ll_flashPanel_sb_flashBrigh);
		flashBar.setOnSeekBarChangeListener(new BrightnessTextSeekListener(this));
		movieBar=(SeekBar)findViewById(R.id.SU_BCA_ll_moviePanel_sb_movieBrigh);
		movieBar.setOnSeekBarChangeListener(new BrightnessLabelSeekListener(this));
		Spinner SU_BCA_methodsList=(Spinner)findViewById(R.id.SU_BCA_sp_methods);
		ArrayList<String> methodsList=new ArrayList<String>();
		methodsList.add(getString(R.string.methodNum, 1));
		// When Security.storedFlag is false, the spinner holds only the first entry.
		if(Security.storedFlag) {
			methodsList.add(getString(R.string.methodNum, 2));
			methodsList.add(getString(R.string.methodNum, 3));
			methodsList.add(getString(R.string.methodNum, 4));
		}
		ArrayAdapter<String> listAdapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, methodsList);
		SU_BCA_methodsList.setAdapter(listAdapter);
		SU_BCA_methodsList.setOnItemSelectedListener(new BrightnessModeSelectListener(this));
		// The save listener gets the permission result computed once above.
		brightnessBar.setOnSeekBarChangeListener(new BrightnessSaveSeekListener(this, label_brightness, grantedPermission));
		// Runs last because it hides the panels and sets the brightness bar, both found above.
		setMode(0);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if(item.getItemId()==android.R.id.home) finish();
		// Home finishes the activity; false is returned for every item.
		return false;
	}
}
