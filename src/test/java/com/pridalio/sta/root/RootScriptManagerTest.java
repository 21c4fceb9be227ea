package com.pridalio.sta.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.RootRows;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** P19: the script manager lists /system/etc/init.d, creates two scripts, edits one and deletes the other. */
@RunWith(RobolectricTestRunner.class)
public class RootScriptManagerTest {

    static final String DIR = "/system/etc/init.d";

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    static String read(String name) throws Exception {
        File f = new File(DIR, name);
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : null;
    }

    static void create(Intent intent, String name, String data) throws Exception {
        ScriptManagerCreateActivity c = Robolectric.buildActivity(ScriptManagerCreateActivity.class, intent).setup().get();
        EditText nameEdit = c.findViewById(R.id.RF_SMCA_et_script_name);
        Button save = c.findViewById(R.id.RF_SMCA_b_save);
        assertEquals("New script", nameEdit.getText().toString());
        nameEdit.setText(" " + name);
        assertFalse(save.isEnabled());
        nameEdit.setText(name);
        ((EditText) c.findViewById(R.id.RF_SMCA_et_script_data)).setText(data);
        save.performClick();
        assertTrue(RootRows.await(() -> data.equals(read(name))));
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(c.getString(R.string.ad_msg_scriptCreated),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
    }

    static TextView row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView v = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            if (v.getText().toString().equals(name))
                return v;
        }
        return null;
    }

    @Test
    public void createsEditsAndDeletesScripts() throws Exception {
        Intent intent = RootRows.open(R.string.RM_opt_b_script_manager);
        assertEquals(ScriptManagerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ScriptManagerActivity> controller = Robolectric.buildActivity(ScriptManagerActivity.class, intent).setup();
        ScriptManagerActivity a = controller.get();
        ShadowLooper.idleMainLooper();
        TabLayout tabs = a.findViewById(R.id.RF_SMA_tablay_tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals(DIR, tabs.getTabAt(0).getText().toString());
        RecyclerView list = a.findViewById(R.id.RF_SMA_rv_list);
        assertEquals(1, list.getAdapter().getItemCount());

        // Two new scripts from the add button (a name with a leading space is refused)
        a.findViewById(R.id.RF_SMA_fab_add).performClick();
        Intent create = shadowOf(a).getNextStartedActivity();
        assertEquals(DIR, create.getStringExtra("pathToDirectory"));
        create(create, "10tweaks", "#!/system/bin/sh\necho tweak");
        create(create, "20second", "echo second");
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getItemCount());

        // Edit 10tweaks (an empty name is refused)
        row(list, "10tweaks").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(DIR + "/10tweaks", edit.getStringExtra("pathToFileForEdit"));
        ScriptManagerEditActivity e = Robolectric.buildActivity(ScriptManagerEditActivity.class, edit).setup().get();
        EditText name = e.findViewById(R.id.RF_SMEA_et_script_name);
        EditText data = e.findViewById(R.id.RF_SMEA_et_script_data);
        assertEquals("10tweaks", name.getText().toString());
        assertEquals("#!/system/bin/sh\necho tweak", data.getText().toString());
        name.setText("");
        assertFalse(e.findViewById(R.id.RF_SMEA_b_save).isEnabled());
        assertEquals(e.getString(R.string.thisFieldCannotBeEmpty),
                ((TextInputLayout) e.findViewById(R.id.RF_SMEA_til_script_name)).getError().toString());
        name.setText("10tweaks");
        data.setText("#!/system/bin/sh\necho edited");
        e.findViewById(R.id.RF_SMEA_b_save).performClick();
        assertTrue(RootRows.await(() -> "#!/system/bin/sh\necho edited".equals(read("10tweaks"))));

        // Delete 20second
        row(list, "20second").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        assertTrue(RootRows.await(() -> read("20second") == null));
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());
        new File(DIR, "10tweaks").delete();
    }
}
