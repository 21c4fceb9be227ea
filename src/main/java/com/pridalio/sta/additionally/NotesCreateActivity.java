/*
 * Lets the user write a new note and saves it as a folder holding four files: the title, the
 * description, the text and the accent colour. Clicks in the palette dialog go to
 * CreateColorClickListener, and NameValidationWatcher checks the title field and is given the save
 * button. Saving first creates the folder named by noteDir. The files are written and
 * NoteSavedDialog is shown only when that succeeds. A Timer started in onCreate runs
 * NotesCreateTimerTask with this activity and that timer.
 */
package com.pridalio.sta.additionally;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;
import java.util.Timer;

import unnamed.NoteSavedDialog;

public class NotesCreateActivity extends AppCompatActivity {

    private FileUtils fileHelper = new FileUtils();
    /**
     * noteDir names the folder that save creates. accentColor stays "#" until a colour is set, and
     * save reads that as no colour chosen.
     */
    String noteDir = "note", accentColor = "#";
    int index = 1;
    private DialogHelper colorPicker = new DialogHelper();
    private Security security = new Security();
    private ThemeHelper theme = new ThemeHelper();

    private void startTimer(){
        Timer timer = new Timer();
        NotesCreateTimerTask notesCreateTimerTask = new NotesCreateTimerTask(NotesCreateActivity.this, timer);
        // The task runs once with no delay and then every 1 ms until the timer is cancelled.
        timer.schedule(notesCreateTimerTask , 0, 1);
    }

    public void onAdd_NA_NCA_b_cancel(View view){
        finish();
    }
    public void onAdd_NA_NCA_b_choose_color(View view){
        colorPicker.showColorPalette(NotesCreateActivity.this, new CreateColorClickListener(NotesCreateActivity.this));
    }

    public void onAdd_NA_NCA_b_save(View view){
        EditText noteTitle = (EditText) findViewById(R.id.Add_NA_NCA_et_note_name);
        EditText noteDesc = (EditText) findViewById(R.id.Add_NA_NCA_et_note_description);
        EditText note = (EditText) findViewById(R.id.Add_NA_NCA_et_your_note);
        File dir = new File(fileHelper.basePath + fileHelper.additionalDir + "/notes/" + noteDir);
        // mkdir returns false when the folder already exists or cannot be made. In that case
        // nothing is written and no dialog appears.
        boolean suc = dir.mkdir();
        if(suc){
            // Title, description and note text are written with the second argument true, while
            // accent.data gets false. This matches how NotesEditActivity reads and rewrites the
            // same files.
            fileHelper.writeFileAsync(fileHelper.additionalDir + "/notes/" + noteDir + "/name.data", true,
                    noteTitle.getText().toString(), true);
            fileHelper.writeFileAsync(fileHelper.additionalDir + "/notes/" + noteDir + "/th.data", true,
                    noteDesc.getText().toString(), true);
            fileHelper.writeFileAsync(fileHelper.additionalDir + "/notes/" + noteDir + "/data.bin", true,
                    note.getText().toString(), true);
            // matches takes a regex that must cover the whole string, so only an untouched "#" is
            // replaced; for example "#FF5722" is kept as is.
            if(accentColor.matches("#")){
                accentColor = "#00BCD4";
            }
            fileHelper.writeFileAsync(fileHelper.additionalDir + "/notes/" + noteDir + "/accent.data", false,
                    accentColor, true);
            NoteSavedDialog crossBtn = new NoteSavedDialog();
            crossBtn.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);

        startTimer();
        setContentView(R.layout.notes_create);

        theme.styleToolbarWithResTitle(this,R.string.Add_NA_NCA_tb_title, true, false);

        TextInputLayout noteTitleLayout = (TextInputLayout) findViewById(R.id.Add_NA_NCA_til_note_name);
        Button choose_color = (Button) findViewById(R.id.Add_NA_NCA_b_choose_color);
        Button save = (Button) findViewById(R.id.Add_NA_NCA_b_save);
        EditText noteTitle = (EditText) findViewById(R.id.Add_NA_NCA_et_note_name);
        // The watcher is added before setText, so the default name set below already goes through
        // validation.
        noteTitle.addTextChangedListener(new NameValidationWatcher(this, noteTitleLayout, save));
        noteTitle.setText("Note 1");
        EditText noteDesc = (EditText) findViewById(R.id.Add_NA_NCA_et_note_description);
        EditText note = (EditText) findViewById(R.id.Add_NA_NCA_et_your_note);
        theme.styleEditTexts(new EditText[]{noteTitle, noteDesc, note});

        security.startBackgroundTask();
        // Shows the same default colour that save writes when none is chosen.
        choose_color.setTextColor(Color.parseColor("#00BCD4"));
        Button cancel = (Button) findViewById(R.id.Add_NA_NCA_b_cancel);
        theme.styleButtons(new Button[]{save, cancel});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch ( item.getItemId() ) {
            case android.R.id.home:
                finish();
                break;
        }
        return false;
    }
}
