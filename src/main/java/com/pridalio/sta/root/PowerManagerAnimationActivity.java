package com.pridalio.sta.root;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.RootShell;

/**
 * Shows a command label on a colored screen and runs CommandRunner 2000 ms later.
 */
public class PowerManagerAnimationActivity extends AppCompatActivity
{
	
	RootShell util = new RootShell();

	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        // Set before super.onCreate so the theme takes effect.
        setTheme(R.style.AppTheme_PowerManagerAnimation);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.power_manager_anim);
		LinearLayout ll_main = (LinearLayout)findViewById(R.id.RF_PM_PMAA_ll_main);
		// "bgColor", when passed, must be a color string Color.parseColor accepts, such as
		// "#FF0000". Callers that pass none keep the layout's own background.
		if (getIntent().hasExtra("bgColor")) ll_main.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bgColor")));
		TextView tv_command = (TextView)findViewById(R.id.RF_PM_PMAA_tv_command);
		tv_command.setText(getIntent().getIntExtra("commandStringId", R.string.unknown));
		new Handler().postDelayed(new CommandRunner(this), 2000L);
	}
	
	/**
	 * Not calling super keeps Back from closing this screen.
	 */
	@Override
    public void onBackPressed()
	{
        // Back press is ignored
    }
	
}
