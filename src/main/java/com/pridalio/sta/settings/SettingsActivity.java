/*
 * Hosts a SettingsFragment in the fl container. The xml extra from the launching intent is passed
 * on as the fragment's xml argument, and the title extra becomes the toolbar title. Both default
 * to 0 when absent.
 */
package com.pridalio.sta.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.ThemeHelper;

public class SettingsActivity extends AppCompatActivity {

    private ThemeHelper theme = new ThemeHelper();
    private SettingsFragment settingsFragment = new SettingsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        int xml = intent.getIntExtra("xml", 0);

        // The theme is set before super.onCreate so that the inflated layout uses it.
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        Bundle passToFragment = new Bundle();
        passToFragment.putInt("xml", xml);
        // Arguments have to be set before the transaction below adds the fragment.
        settingsFragment.setArguments(passToFragment);
        theme.styleToolbarWithResTitle(this, intent.getIntExtra("title", 0), true, false);
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl, settingsFragment);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return false;
    }
}
