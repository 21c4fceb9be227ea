package com.pridalio.sta.root.partitions_manager;

import android.text.Editable;
import android.text.TextWatcher;


import com.pridalio.sta.R;

import java.io.File;

import m8.PathInputDialog;

/**
 * Passes chooseAnotherPath to the dialog with a flag that is false only while the typed path is an
 * existing regular file ending in "img".
 */
public final class ImagePathWatcher implements TextWatcher {
    private final PathInputDialog dialogFragment;

    public ImagePathWatcher(PathInputDialog dialogFragment) {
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
        // The extension is what follows the file name's last dot, compared exactly with "img" (a
        // URL-based lookup would reject names with spaces).
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1);
        this.dialogFragment.setError(R.string.chooseAnotherPath, (!file.exists() || !file.isFile() || !"img".equals(extension)));
    }
}
