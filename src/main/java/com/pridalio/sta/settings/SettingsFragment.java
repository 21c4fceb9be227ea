/*
 * Shows a preference screen whose XML resource arrives as the "xml" fragment argument, and turns
 * taps on keyed preferences into actions. Most keys open SettingsActivity again with a title and
 * another XML resource through openSettingsPage. Other keys start activities, show confirm dialogs
 * whose listeners receive this fragment, show a colour palette, show the bundled privacy policy in
 * a WebView, or delete log files. Every tap, handled or not, is then passed on to the superclass.
 */
package com.pridalio.sta.settings;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.Alphabet;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SettingsFragment extends PreferenceFragmentCompat {

    private ThemeHelper theme = new ThemeHelper();
    private Alphabet alphabet = new Alphabet();
    DialogHelper toolsHelper = new DialogHelper();
    Security security = new Security();
    FileUtils fileHelper = new FileUtils();
    private Symbols symbols = new Symbols();

    /**
     * Both extras are int resource ids: a string id under "title" and a preference XML id under
     * "xml", the same key onCreatePreferences reads from its arguments.
     */
    private void openSettingsPage(int title, int xml) {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("xml", xml);
        startActivity(intent);
    }

    @Override
    public boolean onPreferenceTreeClick(final Preference preference) {
        // Switching on a String calls hashCode on it, so a preference with no key throws
        // NullPointerException here. Keys that match no case do nothing before the superclass
        // call.
        switch (preference.getKey()) {
            case "d2":
                openSettingsPage(R.string.MA_b_su, R.xml.settings_categories_su);
                break;
            case "d4":
                openSettingsPage(R.string.SU_opt_appsManager, R.xml.settings_categories_su_appsmanager);
                break;
            case "d5":
                openSettingsPage(R.string.RM_opt_b_power_manager, R.xml.settings_categories_rm_powermanager);
                break;
            case "d6":
                openSettingsPage(R.string.RM_opt_b_partition_manager, R.xml.settings_categories_rm_partitionmanager);
                break;
            case "d7":
                openSettingsPage(R.string.MA_b_rm, R.xml.settings_categories_rm);
                break;
            case "a0":
                openSettingsPage(R.string.Sett_cat, R.xml.settings_interface_custom_theme);
                break;
            case "a1":
            case "a2":
            case "a3":
            case "a4":
                // The four keys share one palette dialog, and the listener is handed the clicked
                // preference along with this fragment.
                toolsHelper.showColorPalette(getActivity(), new PreferenceClickListener(this, preference));
                break;
            case "a5":
                openSettingsPage(R.string.Sett_other_bm, R.xml.settings_other_blkmenu);
                break;
            case "a6": {
                FragmentActivity activity = getActivity();
                Intent intent = new Intent(activity, BackUpToolsActivity.class);
                startActivity(intent);
                break;
            }
            case "a8": {
                final FragmentActivity activity2 = getActivity();
                assert activity2 != null;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity2);
                builder.setTitle(R.string.ad_t_attention);
                builder.setMessage(R.string.ad_msg_ays);
                builder.setNegativeButton(android.R.string.cancel, null);
                // Only the erase button runs ResetConfirmListener with this fragment. Cancel has a
                // null listener, so it only closes the dialog.
                builder.setPositiveButton(R.string.ad_b_erase, new ResetConfirmListener(this));
                builder.show();
                break;
            }
            case "a9": {
                // Increment the counter stored in ers_s.bin before asking for confirmation
                String fileName = FileUtils.settingsDir + "/ers_s.bin";
                // The file content must parse as a decimal integer; the decoded text ends with a
                // line break, which is trimmed. For example, "4" is written back as "5". The
                // write is asynchronous and happens before the user confirms or
                // cancels, so a cancel still counts.
                int rs = Integer.valueOf(fileHelper.readFileContent(new File(fileName), true, true).trim()) + 1;
                fileHelper.writeFileAsync(FileUtils.settingsDir + "/ers_s.bin", true, String.valueOf(rs), true);
                final FragmentActivity activity3 = getActivity();
                assert activity3 != null;
                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity3);
                builder2.setTitle(R.string.ad_t_attention);
                builder2.setMessage(R.string.ad_msg_ays);
                builder2.setNegativeButton(android.R.string.cancel, null);
                // Only the erase button runs ClearDataListener; cancel just closes the dialog.
                builder2.setPositiveButton(R.string.ad_b_erase, new ClearDataListener(this));
                builder2.show();
                break;
            }
            case "b0":
                openSettingsPage(R.string.Add_opt_notes, R.xml.settings_categories_additionally_notes);
                break;
            case "b1":
                openSettingsPage(R.string.MA_b_additionally, R.xml.settings_categories_additionally);
                break;
            case "b4": {
                Security.errorIdentification = "27";
                try {
                    final FragmentActivity activity4 = getActivity();
                    // The policy page is read from the app's assets one line at a time.
                    InputStream is = activity4.getAssets().open("privacy_policy.html");
                    InputStreamReader isReader = new InputStreamReader(is);
                    BufferedReader bufReader = new BufferedReader(isReader);

                    FragmentActivity activity = getActivity();
                    StringBuilder content = new StringBuilder();
                    String buffer;

                    // readLine drops line terminators and nothing is appended between lines. A
                    // word at the end of one asset line therefore touches the first word of the
                    // next.
                    while ((buffer = bufReader.readLine()) != null) {
                        content.append(buffer);
                    }
                    bufReader.close();

                    assert activity != null;
                    WebView view = new WebView(activity);

                    final FragmentActivity activity5 = getActivity();

                    AlertDialog.Builder builder4 = new AlertDialog.Builder(activity5);
                    builder4.setTitle(R.string.Sett_privacyPolicy);
                    // The WebView becomes the dialog's content before loadData runs, so the page
                    // fills in after the dialog is already showing.
                    builder4.setView(view);
                    builder4.setPositiveButton(android.R.string.ok, null);
                    builder4.show();

                    view.loadData(content.toString(), "text/html", "utf-8");
                } catch (IOException e) {
                    // An IOException while opening or reading the asset happens before show, so no
                    // dialog appears and the error is only logged.
                    Security.logIOException(e);
                }
                break;
            }
            case "c6": {
                // Only files directly inside logTool are deleted; a missing folder has none. Delete
                // results are ignored, so the toast appears even if some deletions fail.
                String logToolPath = FileUtils.basePath + FileUtils.logsDir + "/logTool";
                File dir = new File(logToolPath);
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                // The toast appears even when the logTool folder does not exist.
                theme.showToast(getActivity(), getString(R.string.toast_logsCleared));
                break;
            }
            case "c7": {
                FragmentActivity activity = getActivity();
                Intent intent2 = new Intent(activity, LogsActivity.class);
                startActivity(intent2);
                break;
            }
            case "c8":
                // This key shows a notice only and changes no settings here.
                toolsHelper.showApplySettingsNotice(getActivity());
                break;
            case "c9":
                openSettingsPage(R.string.Sett_other_logs, R.xml.settings_other_logs);
                break;
        }
        // The superclass result is returned for every key, including the ones handled above.
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {

        // Needs non-null arguments. Without an "xml" entry the id defaults to 0, which names no
        // resource; s is the root key passed through unchanged.
        setPreferencesFromResource(getArguments().getInt("xml", 0), s);

    }
}
