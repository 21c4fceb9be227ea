package com.pridalio.sta.root.partitions_manager;

import android.text.Editable;
import android.text.TextWatcher;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.n0_2;

import com.pridalio.sta.R;

import java.io.File;

/**
 * Passes chooseAnotherPath to the dialog with a flag that is false only while the typed path is an
 * existing regular file ending in "img".
 */
public final class ImagePathWatcher implements TextWatcher {
    private final n0_2 dialogFragment;

    public ImagePathWatcher(n0_2 dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        File file = new File(charSequence.toString());
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.toString());
        // The extension is taken from the path string and compared exactly with "img".
        this.dialogFragment.k(R.string.chooseAnotherPath, (!file.exists() || !file.isFile() || !"img".equals(extension)));
    }
}
