/*
 * Tests the init.d script manager. The main screen shows one tab for the directory and lists its
 * files, the add button starts a create screen, and a row's menu starts an edit screen or deletes
 * the file. The started intents are taken from the main activity's shadow and used to build the
 * create and edit activities by hand, because Robolectric does not launch them. The list is
 * refreshed by pausing and resuming the controller, and the edited script is deleted at the end.
 */
package com.pridalio.sta.root;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The script manager lists /system/etc/init.d, creates two scripts, edits one and deletes the other. */
@RunWith(RobolectricTestRunner.class)
public class RootScriptManagerTest extends RootScreens {

    static final String DIR = "/system/etc/init.d";

    /**
     * Builds a create screen from the given intent, types a name and content, and saves. It then
     * waits until a file of that name holds exactly that content and checks the success message.
     */
    static void create(Intent intent, String name, String data) throws Exception {
        ScriptManagerCreateActivity c = Robolectric.buildActivity(ScriptManagerCreateActivity.class, intent).setup().get();
        EditText nameEdit = c.findViewById(R.id.RF_SMCA_et_script_name);
        Button save = c.findViewById(R.id.RF_SMCA_b_save);
        // The name field starts with the default "New script".
        assertEquals("New script", nameEdit.getText().toString());
        nameEdit.setText(" " + name);
        // A leading space in the name disables Save.
        assertFalse(save.isEnabled());
        nameEdit.setText(name);
        ((EditText) c.findViewById(R.id.RF_SMCA_et_script_data)).setText(data);
        save.performClick();
        // The file is created in DIR under the typed name.
        assertTrue(await(() -> data.equals(read(new File(DIR, name)))));
        assertEquals(c.getString(R.string.ad_msg_scriptCreated), message());
    }

    @Test
    public void createsEditsAndDeletesScripts() throws Exception {
        Intent intent = open(R.string.RM_opt_b_script_manager);
        assertEquals(ScriptManagerActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so that the activity can later be paused and resumed to reload
        // the list.
        ActivityController<ScriptManagerActivity> controller = Robolectric.buildActivity(ScriptManagerActivity.class, intent).setup();
        ScriptManagerActivity a = controller.get();
        // Idled so that the listing posted during setup is done.
        ShadowLooper.idleMainLooper();
        TabLayout tabs = a.findViewById(R.id.RF_SMA_tablay_tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals(DIR, tabs.getTabAt(0).getText().toString());
        RecyclerView list = a.findViewById(R.id.RF_SMA_rv_list);
        // The folder already holds one file before the test adds any.
        assertEquals(1, list.getAdapter().getItemCount());

        // Two new scripts from the add button (a name with a leading space is refused)
        a.findViewById(R.id.RF_SMA_fab_add).performClick();
        // Reads the intent that the add button started; both create screens are built from it.
        Intent create = shadowOf(a).getNextStartedActivity();
        assertEquals(DIR, create.getStringExtra("pathToDirectory"));
        create(create, "10tweaks", "#!/system/bin/sh\necho tweak");
        create(create, "20second", "echo second");
        // Pausing and resuming make the main screen list the folder again; three rows mean both
        // new scripts appeared.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getItemCount());

        // Edit 10tweaks (an empty name is refused)
        row(list, 0, "10tweaks").performClick();
        // Index 0 of the row's menu starts the edit screen; index 1 below deletes the file.
        item(0);
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The edit intent carries the full file path.
        assertEquals(DIR + "/10tweaks", edit.getStringExtra("pathToFileForEdit"));
        ScriptManagerEditActivity e = Robolectric.buildActivity(ScriptManagerEditActivity.class, edit).setup().get();
        EditText name = e.findViewById(R.id.RF_SMEA_et_script_name);
        EditText data = e.findViewById(R.id.RF_SMEA_et_script_data);
        assertEquals("10tweaks", name.getText().toString());
        assertEquals("#!/system/bin/sh\necho tweak", data.getText().toString());
        name.setText("");
        // An empty name disables Save and shows the error on the name's layout.
        assertFalse(e.findViewById(R.id.RF_SMEA_b_save).isEnabled());
        assertEquals(e.getString(R.string.thisFieldCannotBeEmpty),
                ((TextInputLayout) e.findViewById(R.id.RF_SMEA_til_script_name)).getError().toString());
        name.setText("10tweaks");
        data.setText("#!/system/bin/sh\necho edited");
        e.findViewById(R.id.RF_SMEA_b_save).performClick();
        // Saving writes the new content under the same file name.
        assertTrue(await(() -> "#!/system/bin/sh\necho edited".equals(read(new File(DIR, "10tweaks")))));

        // Delete 20second
        row(list, 0, "20second").performClick();
        item(1);
        // The delete finishes asynchronously, after which the list shrinks to two rows.
        assertTrue(await(() -> !new File(DIR, "20second").exists()));
        assertEquals(2, list.getAdapter().getItemCount());
        // Only 10tweaks needs removing, since 20second was already deleted by the test.
        new File(DIR, "10tweaks").delete();
    }
}
