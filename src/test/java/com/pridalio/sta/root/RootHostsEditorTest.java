package com.pridalio.sta.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.RootRows;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

/** P17: the hosts editor loads /system/etc/hosts, saves the edited text over it, and cancels without saving. */
@RunWith(RobolectricTestRunner.class)
public class RootHostsEditorTest {

    static final File HOSTS = new File("/system/etc/hosts");

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    static String hosts() throws Exception {
        return new String(Files.readAllBytes(HOSTS.toPath()));
    }

    @Test
    public void loadsEditsSavesAndCancels() throws Exception {
        String original = hosts();
        Intent intent = RootRows.open(R.string.RM_opt_b_hosts_editor);
        assertEquals(HostsEditorActivity.class.getName(), intent.getComponent().getClassName());
        HostsEditorActivity a = Robolectric.buildActivity(HostsEditorActivity.class, intent).setup().get();
        EditText text = a.findViewById(R.id.RM_HEA_et_hostsfile);
        assertTrue(RootRows.await(() -> text.getText().toString().equals(original.trim())));

        // The toggle hides and shows Save and Cancel
        ToggleButton toggle = a.findViewById(R.id.RM_HEA_tb_shower);
        toggle.setChecked(true);
        assertEquals(View.GONE, a.findViewById(R.id.RM_HEA_b_save).getVisibility());
        toggle.setChecked(false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.RM_HEA_b_save).getVisibility());

        String edited = original.trim() + "\n0.0.0.0 ads.example.com\n0.0.0.0 tracker.example.net";
        text.setText(edited);
        a.findViewById(R.id.RM_HEA_b_save).performClick();
        assertTrue(RootRows.await(() -> hosts().equals(edited)));
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(HOSTS.toPath())));

        // Reopened, it shows the saved text; Cancel leaves the file as it is
        HostsEditorActivity b = Robolectric.buildActivity(HostsEditorActivity.class, intent).setup().get();
        EditText text2 = b.findViewById(R.id.RM_HEA_et_hostsfile);
        assertTrue(RootRows.await(() -> text2.getText().toString().equals(edited)));
        text2.setText("");
        b.findViewById(R.id.RM_HEA_b_cancel).performClick();
        assertTrue(b.isFinishing());
        assertEquals(edited, hosts());

        Files.write(HOSTS.toPath(), original.getBytes());
    }
}
