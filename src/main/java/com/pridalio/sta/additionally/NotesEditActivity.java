/*
 * Edits a note saved by NotesCreateActivity. The folder name arrives in the currentDir extra from
 * EditNoteListener, onCreate loads the accent colour, title, description and text from that folder
 * into the screen, and save writes all four files back. Clicks in the palette dialog go to
 * EditColorClickListener. These writes are synchronous, unlike the async writes used on create,
 * and NoteSavedDialog is shown once they return.
 */
package com.pridalio.sta.additionally;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;

import unnamed.NoteSavedDialog;

public class NotesEditActivity extends AppCompatActivity {

    /**
     * Folder name under notes, set from the intent in onCreate; every read and write here builds
     * its path from it.
     */
    private String currentDir;
    private ThemeHelper theme = new ThemeHelper();
    private Security security = new Security();
    private DialogHelper colorPicker = new DialogHelper();
    private FileUtils fileHelper = new FileUtils();
    /**
     * onCreate loads the stored colour into this field, so saving without picking a colour keeps
     * it.
     */
    String accentColor = "#00BCD4";

    public void onAddF_NA_NEA_b_cancel(View view){
        finish();
    }
    public void onAddF_NA_NEA_b_choose_color(View view){
        colorPicker.showColorPalette(NotesEditActivity.this, new EditColorClickListener(NotesEditActivity.this));
    }

    public void onAddF_NA_NEA_b_save(View view){
        EditText noteName = (EditText) findViewById(R.id.AddF_NA_NEA_et_note_name);
        EditText noteDesc = (EditText) findViewById(R.id.AddF_NA_NEA_et_note_description);
        EditText note = (EditText) findViewById(R.id.AddF_NA_NEA_et_your_note);

        // Each write uses the same flags as the matching read in onCreate: true for the three text
        // files and false for accent.data. That way a later edit reads them back the same way.
        fileHelper.writeFileContent(new File(fileHelper.additionalDir + "/notes/" + currentDir + "/name.data"), noteName.getText().toString(), true, true);
        fileHelper.writeFileContent(new File(fileHelper.additionalDir + "/notes/" + currentDir + "/th.data"), noteDesc.getText().toString(), true, true);

        fileHelper.writeFileContent(new File(fileHelper.additionalDir + "/notes/" + currentDir + "/accent.data"), accentColor, false, true);
        fileHelper.writeFileContent(new File(fileHelper.additionalDir + "/notes/" + currentDir + "/data.bin"), note.getText().toString(), true, true);
        NoteSavedDialog crossBtn = new NoteSavedDialog();
        crossBtn.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_edit);

        theme.styleToolbarWithResTitle(this,R.string.Add_NA_NEA_tb_title, true, false);

        EditText noteName = (EditText) findViewById(R.id.AddF_NA_NEA_et_note_name);
        EditText noteDesc = (EditText) findViewById(R.id.AddF_NA_NEA_et_note_description);
        EditText note = (EditText) findViewById(R.id.AddF_NA_NEA_et_your_note);
        theme.styleEditTexts(new EditText[]{noteName, noteDesc, note});

        Button choose_color = (Button) findViewById(R.id.AddF_NA_NEA_b_choose_color);
        Button save = (Button) findViewById(R.id.AddF_NA_NEA_b_save);
        Button cancel = (Button) findViewById(R.id.AddF_NA_NEA_b_cancel);
        theme.styleButtons(new Button[]{save, cancel});

        security.startBackgroundTask();

        Intent intent = getIntent();
        // This must be set before the reads below, which all build their paths from it.
        currentDir = intent.getStringExtra("currentDir");
        // The colour is read without the text flag and is not trimmed, the same way create and
        // save write it. Color.parseColor throws IllegalArgumentException if the stored value is
        // not a colour string such as #00BCD4.
        accentColor = fileHelper.readFileContent(new File(fileHelper.additionalDir + "/notes/" + currentDir + "/accent.data"), false, true);
        choose_color.setTextColor(Color.parseColor(accentColor));
        // Decoded text comes back with a line break added at its end; trimmed, so that a save
        // writes back what was read.
        noteName.setText(fileHelper.readFileContent(new File(fileHelper.additionalDir + "/notes/" + currentDir + "/name.data"), true, true).trim());
        noteDesc.setText(fileHelper.readFileContent(new File(fileHelper.additionalDir + "/notes/" + currentDir + "/th.data"), true, true).trim());
        note.setText(fileHelper.readFileContent(new File(fileHelper.additionalDir + "/notes/" + currentDir + "/data.bin"), true, true).trim());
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
