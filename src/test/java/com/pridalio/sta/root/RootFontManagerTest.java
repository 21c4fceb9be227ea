/*
 * Exercises the font manager against the files in /system/fonts. It opens the screen from its Root
 * manager row, renames one font through a chain of two dialogs and deletes another after a
 * confirmation. Both the files on disk and the list rows are checked. The font bytes are read
 * first so that the end of the test can rewrite the originals, and the rename target is deleted
 * there.
 */
package com.pridalio.sta.root;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The font manager lists /system/fonts, renames one font and deletes another. */
@RunWith(RobolectricTestRunner.class)
public class RootFontManagerTest extends RootScreens {

    @Test
    public void listsRenamesAndDeletesFonts() throws Exception {
        File bold = new File("/system/fonts/Roboto-Bold.ttf");
        File black = new File("/system/fonts/Roboto-Black.ttf");
        File mono = new File("/system/fonts/DroidSansMono.ttf");
        // Only Bold and Mono are saved: Black exists only after the rename and is deleted at the
        // end.
        byte[] boldBytes = Files.readAllBytes(bold.toPath());
        byte[] monoBytes = Files.readAllBytes(mono.toPath());
        Intent intent = open(R.string.RM_opt_b_font_manager);
        assertEquals(FontManagerActivity.class.getName(), intent.getComponent().getClassName());
        FontManagerActivity a = Robolectric.buildActivity(FontManagerActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.RM_FMA_rv_list);
        // Three rows are expected, one per font file in the folder.
        assertEquals(3, list.getAdapter().getItemCount());

        // Rename Roboto-Bold: an emptied name shows the error, a new name moves the file
        row(list, 0, "Roboto-Bold").performClick();
        // Tapping a row opens a dialog whose message is the full file name with its extension,
        // while the row text has none.
        assertEquals("Roboto-Bold.ttf", message());
        // The positive button of this first dialog leads to the rename dialog, which is then
        // fetched as the latest dialog.
        click(dialog(), BUTTON_POSITIVE);
        AlertDialog rename = dialog();
        // The name field is the first EditText found in the rename dialog's view tree.
        EditText name = field(rename, 0);
        TextInputLayout til = rename.findViewById(R.id.til_with_et_ll_main);
        assertEquals("Roboto-Bold.ttf", name.getText().toString());
        name.setText("");
        // Clearing the name sets the error on the surrounding TextInputLayout as soon as the text
        // changes.
        assertEquals(a.getString(R.string.thisFieldCannotBeEmpty), til.getError().toString());
        name.setText("Roboto-Black.ttf");
        assertNull(til.getError());
        click(rename, BUTTON_POSITIVE);
        // The move finishes asynchronously, so the check polls until Black exists and Bold is
        // gone.
        assertTrue(await(() -> black.exists() && !bold.exists()));
        assertNull(row(list, 0, "Roboto-Bold"));
        // The row's tag holds the full new file name, extension included.
        assertEquals("Roboto-Black.ttf", row(list, 0, "Roboto-Black").getTag());

        // Delete DroidSansMono after the "are you sure"
        row(list, 0, "DroidSansMono").performClick();
        // The neutral button of the row dialog starts the delete, and the positive button of the
        // next dialog confirms it.
        click(dialog(), BUTTON_NEUTRAL);
        click(dialog(), BUTTON_POSITIVE);
        // No await is used here, so the delete must be finished by the time the click and the
        // looper idle return.
        assertFalse(mono.exists());
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(row(list, 0, "DroidSansMono"));

        // Removes the renamed file and rewrites both originals from the saved bytes.
        black.delete();
        Files.write(bold.toPath(), boldBytes);
        Files.write(mono.toPath(), monoBytes);
    }
}
