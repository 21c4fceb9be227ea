/*
 * Screen for editing build properties. If the worker reports support, it wires a list backed by
 * BuildPropAdapter and a floating add button that FabScrollListener reacts to on scroll; otherwise
 * it shows a not-supported dialog. The menu saves through a working dialog running
 * BuildPropSaveTask. Creating or restoring a backup each goes through a confirmation dialog whose
 * OK button runs the matching listener. Restore is disabled when the worker has no backup.
 */
package com.pridalio.sta.root;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.DialogHelper;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

@SuppressWarnings("HardCodedStringLiteral")
public class BuildPropEditorActivity extends AppCompatActivity
{
    final ThemeHelper theme = new ThemeHelper();
    final DialogHelper dialogs = new DialogHelper();
    final Symbols utils = new Symbols();

    /**
     * Assigned only on the supported path in onCreate; it stays null when the worker is not
     * supported.
     */
    RecyclerView propList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        theme.setActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.build_prop_editor);

        theme.styleToolbarWithResTitle(this, R.string.RM_opt_b_build_editor, true,
                true);

        if (MainActivity.worker.isSupported())
        {
            final FloatingActionButton addProp = findViewById(R.id.RM_BPEA_fab);
            addProp.setOnClickListener(new AddPropertyClickListener(this));

            propList = findViewById(R.id.RM_BPEA_rv_list);
            propList.addOnScrollListener(new FabScrollListener(this, addProp));
            propList.setLayoutManager(new LinearLayoutManager(this));
            propList.setAdapter(new BuildPropAdapter(this));
        }
        else
        {
            dialogs.showNotSupportedError(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.build_prop_editor_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.RF_BPEA_dots_restore_bkp);

        // Checked only when the menu is built, so a backup made afterwards leaves restore disabled
        // until the menu is created again.
        if (!MainActivity.worker.hasBuildPropBackup())
            menuItem.setEnabled(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        super.onOptionsItemSelected(item);
        final int itemTakenId = item.getItemId();
        final AlertDialog.Builder rmDialog;

        // Save and home return at once. The two backup cases leave the switch with rmDialog set
        // and share the show call below. Every path returns false.
        switch(itemTakenId)
        {
            case R.id.RF_BPEA_dots_save:
                final String working = getString(R.string.preservation);
                dialogs.showWorkingDialog(this, working, new BuildPropSaveTask(this));
                return false;

            case android.R.id.home:
                finish();
                return false;

            case R.id.RF_BPEA_dots_create_bkp:
                rmDialog = new AlertDialog.Builder(this);
                rmDialog.setTitle(R.string.ad_t_attention);
                rmDialog.setMessage(R.string.ad_msg_build_save);
                rmDialog.setPositiveButton(android.R.string.ok, new BuildPropBackupListener(this));
                rmDialog.setNegativeButton(android.R.string.cancel, null);
                break;

            case R.id.RF_BPEA_dots_restore_bkp:
                rmDialog = new AlertDialog.Builder(this);
                rmDialog.setTitle(R.string.ad_t_attention);
                rmDialog.setMessage(R.string.ad_msg_build_restore);
                rmDialog.setNegativeButton(android.R.string.cancel, null);
                rmDialog.setPositiveButton(android.R.string.ok, new BuildPropRestoreListener(this));
                break;

            default:
                return false;
        }

        // rmDialog is definitely assigned here, because only the two backup cases break out of the
        // switch.
        rmDialog.show();
        return false;
    }
}
