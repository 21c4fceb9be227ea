/*
 * Screen for choosing between writing and restoring a backup, and for picking the backup file's
 * path. The radio group sets the mode field, which PathWatcher and BackupRunnable read. The path
 * field starts with a default name or takes a path returned by the file manager screen.
 * PathWatcher checks the path on each edit and enables the further button only when the path suits
 * the mode. That button's listener runs the work behind the working dialog held in progress.
 */
package com.pridalio.sta.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;
import com.pridalio.sta.system.FileManagerActivity;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.ThemeHelper;

import java.text.DateFormat;
import java.util.Date;

public class BackUpToolsActivity extends AppCompatActivity {

    private ThemeHelper theme = new ThemeHelper();
    int mode = 0;// 1=create 2=restore
    FileUtils fileUtils = new FileUtils();
    Security security = new Security();
    EditText pathField;
    /**
     * Shared with BackupRunnable, which dismisses this helper's working dialog once the work ends.
     */
    DialogHelper progress = new DialogHelper();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 fills the path; setting the text runs PathWatcher, which checks
        // the chosen path under the current mode.
        if (resultCode == 1) {
            pathField.setText(data.getStringExtra("fm_cm_file"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_tools);

        theme.styleToolbarWithResTitle(this, R.string.Sett_backup, true, false);

        AppCompatTextView question = findViewById(R.id.Sett_other_backup_question);
        AppCompatTextView questionPath = findViewById(R.id.Sett_other_backup_question_pathToFile);
        theme.applyTextViewColors(questionPath, question);
        RadioGroup modeGroup = findViewById(R.id.Sett_other_backup_function);
        pathField = findViewById(R.id.Sett_other_backup_et_pathToFile);
        // pathField is found first because the listener sets its text again. Create is checked
        // after the listener is attached, so mode becomes 1 before the default path is checked.
        modeGroup.setOnCheckedChangeListener(new RadioModeListener(this));
        RadioButton createBackup = findViewById(R.id.Sett_other_backup_function_create);
        createBackup.setChecked(true);
        Button choosePath = findViewById(R.id.Sett_other_backup_b_chooseFile);
        Button further = findViewById(R.id.Sett_other_backup_further);
        theme.styleButtons(new Button[]{choosePath, further});
        // Stays disabled until PathWatcher accepts a path; setting the default path below runs the
        // watcher and may enable it.
        further.setEnabled(false);
        TextInputLayout pathLayout = findViewById(R.id.Sett_other_backup_til_pathToFile);

        pathField.addTextChangedListener(new PathWatcher(this, pathLayout, further));
        // The default target for creating is a dated .sback file under /sdcard. The short date
        // may hold "/" (e.g. 1/2/24), which would name folders, so it becomes "-".
        pathField.setText("/sdcard/sta_1.1.6_" + DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()).replace("/", "-") + ".sback");
        further.setOnClickListener(new StartBackupClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {

            finish();
        }
        // The activity finishes on home, yet false is still returned, so the event is never
        // reported as consumed.
        return false;
    }

    /**
     * Starts the file manager with request code 0; the picked path comes back through
     * onActivityResult in the fm_cm_file extra.
     */
    public void onSett_other_backup_b_choosePath(View v) {

        Intent folderIntent = new Intent(BackUpToolsActivity.this, FileManagerActivity.class);
        folderIntent.putExtra("fm_cm_stat", true);
        folderIntent.putExtra("fm_cm_file", true);
        startActivityForResult(folderIntent, 0);
    }
}
