/*
 * Checks the font manager activity over /system/fonts: listing, filtering through the search view,
 * renaming through an item dialog and deleting. keep() copies every font file to a temporary
 * folder before each test. restore() empties /system/fonts and moves the copies back, so renames
 * and deletions do not carry over. title() reads the title text of a list row, which shows the
 * file name without its extension.
 */
package com.pridalio.sta.root.font_manager;

import static com.pridalio.sta.root.LaterSteps.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.Device;
import com.pridalio.sta.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/** The font manager (later version) lists, searches, renames and deletes the fonts of /system/fonts. */
@RunWith(RobolectricTestRunner.class)
public class LaterFontManagerTest {

    static final File FONTS = new File("/system/fonts");
    File kept;

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    @Before
    public void keep() throws Exception {
        kept = Files.createTempDirectory("fonts").toFile();
        // Files.copy fails if the target exists, which cannot happen since kept is a new empty
        // temporary folder.
        for (File f : FONTS.listFiles())
            Files.copy(f.toPath(), new File(kept, f.getName()).toPath());
    }

    @After
    public void restore() throws Exception {
        for (File f : FONTS.listFiles())
            f.delete();
        for (File f : kept.listFiles())
            Files.move(f.toPath(), new File(FONTS, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        kept.delete();
    }

    static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void searchRenameAndDeleteFonts() throws Exception {
        FontManagerActivity a = Robolectric.buildActivity(FontManagerActivity.class).setup().get();
        RecyclerView list = a.getBinding().list;
        assertTrue(await(() -> list.getAdapter() != null));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("DroidSansMono", title(list, 0));
        // The query "roboto" matches two of the three fonts, ignoring case.
        a.getSearchView().setQuery("roboto", false);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Roboto-Regular", title(list, 1));

        // Rename Roboto-Regular; a name with a slash is refused
        row(list, 1).performClick();
        // Item 0 of a row's dialog is rename; item 1, used further down, is delete.
        item(dialog(), 0);
        fields(dialog()).get(0).setText("sub/Roboto.ttf");
        // The name has a slash, so the rename is refused: no file is moved and no "sub" folder is
        // made.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        row(list, 1).performClick();
        item(dialog(), 0);
        fields(dialog()).get(0).setText("Roboto-Medium.ttf");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The rename happens off the main thread, so the test waits until the file exists and the
        // filtered list shows the new name.
        assertTrue(await(() -> new File(FONTS, "Roboto-Medium.ttf").exists() && list.getAdapter().getItemCount() == 2
                && title(list, 1).equals("Roboto-Medium")));
        assertFalse(new File(FONTS, "Roboto-Regular.ttf").exists());
        assertFalse(new File(FONTS, "sub").exists());

        // Clearing the query brings back the full list, so row 0 is the first of all fonts again.
        a.getSearchView().setQuery("", false);
        row(list, 0).performClick();
        item(dialog(), 1);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // 3 fonts − 1 deleted = 2 rows.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("Roboto-Bold.ttf", "Roboto-Medium.ttf"), Arrays.asList(sorted(FONTS.list())));
    }

    /**
     * File.list gives no fixed order, so the names are sorted in place before comparison; the same
     * array is returned.
     */
    static String[] sorted(String[] names) {
        Arrays.sort(names);
        return names;
    }
}
