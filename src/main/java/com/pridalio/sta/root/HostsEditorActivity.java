/*
 * Screen whose EditText is filled by LoadHostsRunnable under a working dialog once onCreate has
 * styled the views. The Save button hands the same EditText to SaveHostsRunnable under another
 * working dialog. Cancel and the toolbar home button both just finish the activity.
 */
package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.RootShell;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.ThemeHelper;

public class HostsEditorActivity extends AppCompatActivity {

	/**
	 * Package-visible and not final, so other classes in this package can read or reassign it.
	 */
	String hostsFilePath = "/system/etc/hosts";
	FileUtils pathConfig = new FileUtils();
	
	private ThemeHelper theme = new ThemeHelper();
	DialogHelper taskRunner = new DialogHelper();
	RootShell fileOps = new RootShell();
	private Security security = new Security();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so it is in effect when the activity's views
		// are created.
		theme.setActivityTheme(this);
		super.onCreate(savedInstanceState);
		
		// Started before any view is set up.
		security.startBackgroundTask();
		
		//Set content view.
		setContentView(R.layout.hosts_editor);
		
		//Setup toolbar.
		theme.styleToolbarWithResTitle(this, R.string.RM_opt_b_hosts_editor, true, false);
		
		//Add tutorial cards.
		theme.addTutorialCard(this, (LinearLayout) findViewById(R.id.tutorial_container_ll), (
				FileUtils.basePath + FileUtils.ROOT + "/hosts_editor/t1.xml"), R.string.whatsThis, R.string.RM_HEA_tutorial_whatsThis_summary);
		theme.addTutorialCard(this, (LinearLayout) findViewById(R.id.tutorial_container_ll), (
				FileUtils.basePath + FileUtils.ROOT + "/hosts_editor/t2.xml"), R.string.whatIsItFor, R.string.RM_HEA_tutorial_whatsItIsFor_summary);
		
		//Setup edittext.
		EditText editText = (EditText) findViewById(R.id.RM_HEA_et_hostsfile);
		theme.styleEditTexts(new EditText[] {editText});
		
		//Setup buttons.
		theme.styleButtons(new Button[] {(Button) findViewById(R.id.RM_HEA_b_save), (Button) findViewById(R.id.RM_HEA_b_cancel)});

		//Setup toggle button
		ToggleButton tb = (ToggleButton) findViewById(R.id.RM_HEA_tb_shower);
		tb.setOnCheckedChangeListener(new EditorToggleListener(this));
		
		//Launch task to load hosts file.
		taskRunner.showWorkingDialog(this, getString(R.string.reading), new LoadHostsRunnable(this, editText));

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		 // The superclass result is ignored.
		 super.onOptionsItemSelected(menuItem);

		 switch (menuItem.getItemId()) {
		 
		 case android.R.id.home:
			 {
				 finish();
			 }
		 
		 }
		 
		 // Always returns false, even after finishing on the home button.
		 return false;
    }
	
	//Cancel button on-click listener method.
	public void onRF_HEA_cancel(View view) {
		
		finish();
		
	}
	
	//Save button on-click listener method.
	public void onRF_HEA_save(View view) {
		
		// The EditText is looked up again here because the activity keeps no field for it.
		EditText editText = (EditText) findViewById(R.id.RM_HEA_et_hostsfile);

		//Launch task to save hosts file.
		taskRunner.showWorkingDialog(this, getString(R.string.preservation), new SaveHostsRunnable(this, editText));
		
	}
	
}
