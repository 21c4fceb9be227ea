/*
 * Tests the hosts editor against /system/etc/hosts. The file is loaded into the text field, the
 * toggle hides and shows the action buttons, edited text is saved, and a reopened screen is
 * cancelled. File checks go through await because loading and saving finish asynchronously. The
 * original text is written back at the end.
 */
package com.pridalio.sta.root;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.pridalio.sta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

/** The hosts editor loads /system/etc/hosts, saves the edited text over it, and cancels without saving. */
@RunWith(RobolectricTestRunner.class)
public class RootHostsEditorTest extends RootScreens {

    @Test
    public void loadsEditsSavesAndCancels() throws Exception {
        File hosts = new File("/system/etc/hosts");
        String original = read(hosts);
        Intent intent = open(R.string.RM_opt_b_hosts_editor);
        assertEquals(HostsEditorActivity.class.getName(), intent.getComponent().getClassName());
        HostsEditorActivity a = Robolectric.buildActivity(HostsEditorActivity.class, intent).setup().get();
        EditText text = a.findViewById(R.id.RM_HEA_et_hostsfile);
        // The field holds the file trimmed, so trailing newlines in the file do not show.
        assertTrue(await(() -> text.getText().toString().equals(original.trim())));

        // The toggle hides and shows Save and Cancel
        ToggleButton toggle = a.findViewById(R.id.RM_HEA_tb_shower);
        // Checked hides Save, and unchecked shows it again.
        toggle.setChecked(true);
        assertEquals(View.GONE, a.findViewById(R.id.RM_HEA_b_save).getVisibility());
        toggle.setChecked(false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.RM_HEA_b_save).getVisibility());

        // Two lines are appended with no trailing newline, and the save must write this text byte
        // for byte.
        String edited = original.trim() + "\n0.0.0.0 ads.example.com\n0.0.0.0 tracker.example.net";
        text.setText(edited);
        a.findViewById(R.id.RM_HEA_b_save).performClick();
        assertTrue(await(() -> read(hosts).equals(edited)));
        // After saving, the owner can read and write the file, and group and others can only read
        // it.
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(hosts.toPath())));

        // Reopened, it shows the saved text; Cancel leaves the file as it is
        HostsEditorActivity b = Robolectric.buildActivity(HostsEditorActivity.class, intent).setup().get();
        EditText text2 = b.findViewById(R.id.RM_HEA_et_hostsfile);
        assertTrue(await(() -> text2.getText().toString().equals(edited)));
        text2.setText("");
        b.findViewById(R.id.RM_HEA_b_cancel).performClick();
        // Cancel finishes the activity and does not write the emptied text.
        assertTrue(b.isFinishing());
        assertEquals(edited, read(hosts));

        // Restores the original hosts text for later tests.
        Files.write(hosts.toPath(), original.getBytes());
    }
}
