/*
 * Device information screen with three tabs (Android, system files and battery) backed by a
 * ViewPager. The pager gets a DeviceInfoFragmentPagerAdapter, and the TabLayout is then linked to
 * it. Titles are set per tab only after setupWithViewPager, because that call creates the tabs
 * that getTabAt returns.
 */
package com.pridalio.sta.system;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.ThemeHelper;

public class DeviceInfoActivity extends AppCompatActivity {
	private ThemeHelper theme=new ThemeHelper();
	private Security security=new Security();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		security.startBackgroundTask();
		// The theme is applied before super.onCreate so it affects the window being created.
		theme.setActivityTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deviceinfo);
		ViewPager viewPager=(ViewPager)findViewById(R.id.SU_DIA_vp_viewpager);	
		new DeviceInfoViewPagerAdapter(DeviceInfoActivity.this);
		DeviceInfoFragmentPagerAdapter adapter=new DeviceInfoFragmentPagerAdapter(DeviceInfoActivity.this, getSupportFragmentManager(), 0);
		viewPager.setAdapter(adapter);
		TabLayout tabs=(TabLayout)findViewById(R.id.SU_DIA_tablay_tabs);
		theme.styleTabLayout(tabs);
		tabs.setupWithViewPager(viewPager);
		// tabNum runs 0, 1, 2, so the default branch is never reached.
		for(int tabNum=0;tabNum!=3;tabNum++) {
			String title;
			switch(tabNum) {
				case (0):
					title=getString(R.string.SU_DIA_group_android);
					break;
				case (1):
					title=getString(R.string.SU_DIA_group_systemFiles);
					break;
				case (2):
					title=getString(R.string.SU_DIA_group_battery);
					break;
				default:
					title="";
					break;
			}
			tabs.getTabAt(tabNum).setText(title);
		}
		theme.styleToolbarWithResTitle(this, R.string.SU_opt_di, true, false);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if(item.getItemId()==android.R.id.home) finish();
		return false;
	}
}
