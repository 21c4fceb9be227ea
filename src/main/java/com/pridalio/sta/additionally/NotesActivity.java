/*
 * Shows each entry under the notes directory as a row of a RecyclerView and keeps that list in
 * step with the disk. loadNotes refills the shared notes list, which RefreshRunnable and
 * DeleteNoteListener also reach through this activity, so the adapter must be notified after every
 * change. The list is loaded on create, on every resume and on pull-to-refresh, and the floating
 * button opens NotesCreateActivity.
 */
package com.pridalio.sta.additionally;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotesActivity extends AppCompatActivity {

    FileUtils fileHelper = new FileUtils();
    ThemeHelper theme = new ThemeHelper();
    RecyclerView recyclerView;
    boolean prefFlag;
    private Security security = new Security();

    /**
     * Holds one entry per item in the notes directory, in listFiles order. RefreshRunnable and
     * DeleteNoteListener change it and then notify the adapter.
     */
    List<File> notes = new ArrayList<>();

    /**
     * Clears the list first so repeated calls don't add duplicates. The notes directory is made
     * when missing (first run), so listFiles finds it and NotesCreateActivity can add a folder.
     */
    final void loadNotes(){
        notes.clear();

        File dir = new File(fileHelper.basePath + fileHelper.additionalDir + "/notes");
        dir.mkdirs();
        File[] noteList = dir.listFiles();
        notes.addAll(Arrays.asList(noteList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list is filled before the adapter is attached below, so it is ready for the first
        // layout.
        loadNotes();
        theme.setActivityTheme(this);
        security.startBackgroundTask();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes);

        final SwipeRefreshLayout layout = findViewById(R.id.Add_NA_srl_refresh);
        layout.setColorSchemeColors(Color.parseColor("#3949AB"));
        layout.setOnRefreshListener(new RefreshListener(NotesActivity.this, layout));

        theme.styleToolbarWithResTitle(this,R.string.Add_opt_notes, true, false);
        // Preference b7, which is true when unset.
        prefFlag = MainActivity.prefs.getBoolean("b7", true);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.Add_NA_fab_create);
        fab.setOnClickListener(new CreateClickListener(NotesActivity.this));

        // Plain files in the notes directory are deleted from disk. They stay in notes until
        // onResume, which always follows onCreate, calls loadNotes again.
        for (File note: notes) {
            if(note.isFile()){
                fileHelper.deleteFile(note);
            }
        }
        // The ad call runs only when preference b6 is true, and true is its default.
        if(MainActivity.prefs.getBoolean("b6", true))
            security.loadAd(NotesActivity.this, "0000000000000000/0000000000");
        recyclerView = findViewById(R.id.Add_NA_rv_notes_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(NotesActivity.this));
        recyclerView.setAdapter(new NotesAdapter(NotesActivity.this));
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

    @Override
    protected void onResume() {
        super.onResume();
        loadNotes();
        // A full refresh is used because loadNotes may have added or dropped any number of
        // entries, for example a note just saved in NotesCreateActivity.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
