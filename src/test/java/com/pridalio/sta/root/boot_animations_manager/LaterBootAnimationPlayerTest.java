/*
 * Drives the boot-animation player activity under Robolectric. play() sets the shared preferences
 * and the base path the activity reads, then launches it with the zip path as an intent extra.
 * Each test waits through the LaterSteps await helper until the start button is visible, which
 * marks the end of unpacking. Then it clicks the button and checks the playing flag, the unpacked
 * frame files and the button's visibility. Device.setup() runs once before any test, so every
 * activity sees the same prepared files.
 */
package com.pridalio.sta.root.boot_animations_manager;

import static com.pridalio.sta.root.LaterSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;

import com.pridalio.sta.Device;
import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;

/** The boot-animation player (later version) unpacks a zipped animation once and plays its frames. */
@RunWith(RobolectricTestRunner.class)
public class LaterBootAnimationPlayerTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    /**
     * Both fields are static and the activity reads them while it is created, so they are assigned
     * before buildActivity; a second call re-assigns the same values and opens a fresh activity on
     * the same folder.
     */
    static BootAnimationsManagerPlayActivity play(String zip) {
        // The app's preferences and paths, as the program sets them at start (MainActivity.loadAppPaths)
        MainActivity.prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        FileUtils.basePath = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "/";
        Intent intent = new Intent().putExtra("pathToZipAnim", zip);
        // setup() takes the activity through create, start and resume, so its views and the
        // unpacking work have been started when get() returns it.
        return Robolectric.buildActivity(BootAnimationsManagerPlayActivity.class, intent).setup().get();
    }

    @Test
    public void unpacksOnceAndPlaysEveryFrame() throws Exception {
        BootAnimationsManagerPlayActivity a = play("/system/media/bootanimation.zip");
        // The target folder is basePath + "root/bam" + the zip path with its dot removed:
        // "/system/media/bootanimation.zip" becomes ".../root/bam/system/media/bootanimationzip".
        assertEquals(new File(FileUtils.basePath + "root/bam/system/media/bootanimationzip"), a.animationFile);
        // The "anims" folder the activity obtains must not grant write access to other users.
        assertFalse(Files.getPosixFilePermissions(a.getDir("anims", 0).toPath()).contains(PosixFilePermission.OTHERS_WRITE));
        View button = a.findViewById(R.id.RM_BAMA_BAMPA_ib_st);
        // Shown once the zip is unpacked (on the player's thread)
        assertTrue(await(() -> button.getVisibility() == View.VISIBLE));
        // The frame files sit under the unpacked folder by part, so part0's third frame proves the
        // archive's contents were extracted.
        assertTrue(new File(a.animationFile, "part0/00002.png").isFile());

        // Play: the three frames of part0 at 10 per second, then the button again
        ImageView player = a.findViewById(R.id.RM_BAMA_BAMPA_iv_player);
        // Distinct drawables seen while playing; one is added only when it differs from every one
        // collected so far.
        List<Drawable> shown = new ArrayList<>();
        button.performClick();
        // The flag is set within the click itself, before any frame has been drawn.
        assertTrue(a.playing);
        assertEquals(View.GONE, button.getVisibility());
        // The condition is re-evaluated until playback ends, and each evaluation records the frame
        // on screen at that moment.
        assertTrue(await(() -> {
            if (player.getDrawable() != null && !shown.contains(player.getDrawable()))
                shown.add(player.getDrawable());
            return !a.playing;
        }));
        assertEquals(View.VISIBLE, button.getVisibility());
        // At least two rather than all three frames are required, because a frame is only caught
        // when await happens to evaluate the condition while it is shown.
        assertTrue(shown.size() >= 2);

        // Opened again: already unpacked, the button is there at once
        assertEquals(View.VISIBLE, play("/system/media/bootanimation.zip").findViewById(R.id.RM_BAMA_BAMPA_ib_st).getVisibility());
    }

    @Test
    public void aZipWithoutDescriptionDoesNotPlay() throws Exception {
        // A fresh temporary folder keeps the file apart from the device paths; its text content is
        // not a zip archive, so nothing can be unpacked from it.
        File zip = new File(Files.createTempDirectory("anim").toFile(), "broken.zip");
        Files.write(zip.toPath(), "not a zip".getBytes());
        BootAnimationsManagerPlayActivity a = play(zip.getPath());
        View button = a.findViewById(R.id.RM_BAMA_BAMPA_ib_st);
        // Even when unpacking fails, the button still appears.
        assertTrue(await(() -> button.getVisibility() == View.VISIBLE));
        button.performClick();
        // Without a readable animation description, the click does not start playback, and the
        // button stays visible.
        assertFalse(a.playing);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The target folder is derived from the zip path before unpacking, so it is set even
        // though the archive could not be read.
        assertNotNull(a.animationFile);
    }
}
