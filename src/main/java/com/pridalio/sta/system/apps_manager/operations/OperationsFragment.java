/*
 * Builds a read-only preference screen from the operations list held by the hosting
 * OperationsManager activity, with one plain row per entry.
 */
package com.pridalio.sta.system.apps_manager.operations;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import model.OperationItem;

/**
 * The app-ops read by OperationsManager, one row each: the op's name over its `appops get` line.
 */
public final class OperationsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
        // The cast means this fragment must be hosted by OperationsManager, and its operations
        // list must be filled before the screen is created. Rows are built once here and not
        // updated later.
        for (OperationItem operation : ((OperationsManager) requireActivity()).operations) {
            Preference row = new Preference(requireContext());
            row.setTitle(operation.operationName);
            row.setSummary(operation.rawLine);
            // No space is reserved for an icon, so titles sit flush left, as no row has one.
            row.setIconSpaceReserved(false);
            screen.addPreference(row);
        }
        setPreferenceScreen(screen);
    }
}
