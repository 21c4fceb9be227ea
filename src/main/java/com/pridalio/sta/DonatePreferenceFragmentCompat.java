/*
 * Lists donation options from a preference resource and tints their icons with the app's icon
 * colour. A click on any preference queries the three donation products. The result goes, with the
 * clicked preference, to PurchaseResultHandler, which decides what to buy.
 */
package com.pridalio.sta;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import billing.BillingManager;

import common.AppGlobals;

public final class DonatePreferenceFragmentCompat extends PreferenceFragmentCompat {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.setPreferencesFromResource(R.xml.donate, rootKey);
        PreferenceScreen screen = this.getPreferenceScreen();
        this.tintPreferenceIcons(screen);
    }

    public final void tintPreferenceIcons(Preference preference) {
        // Groups are walked recursively. Only non-group preferences are tinted, so a group's own
        // icon keeps its colour.
        if (preference instanceof PreferenceGroup) {
            int length = ((PreferenceGroup) preference).getPreferenceCount();

            for (int index = 0; index < length; ++index) {
                Preference child = ((PreferenceGroup) preference).getPreference(index);
                this.tintPreferenceIcons(child);
            }
        } else if (preference.getIcon() != null) {
            Drawable icon = preference.getIcon();
            if (icon != null) {
                int tint = AppGlobals.Companion.getInstance().iconTint;
                // SRC_IN keeps the icon's shape from its alpha but paints it entirely in the tint
                // colour.
                icon.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        String[] productIds = {"donate_1", "donate_2", "donate_3"};
        // The query runs for every click, whatever preference was clicked. The handler uses the
        // preference key to pick the product, if any.
        BillingManager.queryProducts(productIds, new PurchaseResultHandler(preference, this));
        return super.onPreferenceTreeClick(preference);
    }
}
