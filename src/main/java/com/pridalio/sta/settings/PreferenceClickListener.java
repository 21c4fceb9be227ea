/*
 * Saves the clicked view's tag as text under the preference key joined by "_" to the current theme
 * name, so each theme keeps its own value: key k with theme t is stored as "k_t". The view's tag
 * must not be null.
 */
package com.pridalio.sta.settings;

import android.view.View;

import androidx.preference.Preference;

import com.pridalio.sta.MainActivity;
import com.pridalio.sta.tools.ThemeHelper;

class PreferenceClickListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final Preference preference;

    PreferenceClickListener(SettingsFragment settingsFragment, Preference preference) {

        fragment = settingsFragment;
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {

        MainActivity.prefs.edit().putString(preference.getKey() + "_" + ThemeHelper.themeName, v.getTag().toString()).apply();
    }
}
