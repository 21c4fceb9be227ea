/*
 * On every text change, onTextChanged turns the current text into a File, takes the extension
 * MimeTypeMap finds at the end of that path, and asks the file system about the file. The result
 * goes straight to the TextInputLayout's error and to the dialog's positive button, so after any
 * change the button matches the check of the latest text. beforeTextChanged and afterTextChanged
 * do nothing.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

import java.io.File;

/**
 * Checks the image to flash as it is typed: it must be an existing regular file with the
 * extension "img". The dialog's Flash button follows the result.
 */
final class ImagePathWatcher implements TextWatcher
{
    final FlashPartitionClickListener owner;

    final TextInputLayout layout;
    final AlertDialog dialog;

    ImagePathWatcher(FlashPartitionClickListener owner, TextInputLayout til, AlertDialog dialog)
    {
        this.owner  = owner;
        layout      = til;
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        final File imageFile    = new File(text.toString());
        // The extension is compared case-sensitively below, so "/sdcard/boot.img" passes the name
        // check but "boot.IMG" does not, and a name containing a space gives an empty extension.
        final String extension  = MimeTypeMap.getFileExtensionFromUrl(imageFile.toString());

        final boolean hasErrors = !extension.equals("img") | !imageFile.isFile();

        if (hasErrors)
        {
            layout.setErrorEnabled(true);
            // The text is fetched through the owner's own owner, which provides getString.
            layout.setError(owner.owner.getString(R.string.chooseAnotherPath));
            // The positive button is Flash. The dialog is already shown, so it exists.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
        else
        {
            layout.setErrorEnabled(false);
            layout.setError(null);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
}
