package com.pridalio.sta.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.Device;
import com.pridalio.sta.R;
import com.pridalio.sta.RootRows;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** P16: the font manager lists /system/fonts, renames one font and deletes another. */
@RunWith(RobolectricTestRunner.class)
public class RootFontManagerTest {

    @BeforeClass
    public static void device() throws Exception {
        Device.setup();
    }

    static TextView row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            TextView v = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            if (v.getText().toString().equals(name))
                return v;
        }
        return null;
    }

    static AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsRenamesAndDeletesFonts() throws Exception {
        File bold = new File("/system/fonts/Roboto-Bold.ttf");
        File mono = new File("/system/fonts/DroidSansMono.ttf");
        byte[] boldBytes = Files.readAllBytes(bold.toPath());
        byte[] monoBytes = Files.readAllBytes(mono.toPath());
        Intent intent = RootRows.open(R.string.RM_opt_b_font_manager);
        assertEquals(FontManagerActivity.class.getName(), intent.getComponent().getClassName());
        FontManagerActivity a = Robolectric.buildActivity(FontManagerActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.RM_FMA_rv_list);
        assertEquals(3, list.getAdapter().getItemCount());

        // Rename Roboto-Bold: an emptied name shows the error, a new name moves the file
        row(list, "Roboto-Bold").performClick();
        assertEquals("Roboto-Bold.ttf", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog rename = dialog();
        EditText name = RootRows.edits(rename.getWindow().getDecorView()).get(0);
        TextInputLayout til = rename.findViewById(R.id.til_with_et_ll_main);
        assertEquals("Roboto-Bold.ttf", name.getText().toString());
        name.setText("");
        assertEquals(a.getString(R.string.thisFieldCannotBeEmpty), til.getError().toString());
        name.setText("Roboto-Black.ttf");
        assertNull(til.getError());
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(bold.exists());
        assertTrue(new File("/system/fonts/Roboto-Black.ttf").exists());
        assertEquals(null, row(list, "Roboto-Bold"));
        assertEquals("Roboto-Black.ttf", row(list, "Roboto-Black").getTag());

        // Delete DroidSansMono after the "are you sure"
        row(list, "DroidSansMono").performClick();
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(mono.exists());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(null, row(list, "DroidSansMono"));

        new File("/system/fonts/Roboto-Black.ttf").delete();
        Files.write(bold.toPath(), boldBytes);
        Files.write(mono.toPath(), monoBytes);
    }
}
