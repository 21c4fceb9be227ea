/*
 * Flags a typed copy target path as invalid: the error is set when a file already exists at that
 * path, when the path has no parent part, or when its parent directory does not exist.
 */
package com.pridalio.sta.root.partitions_manager;

import android.text.Editable;
import android.text.TextWatcher;


import com.pridalio.sta.R;

import java.io.File;

import m8.PathInputDialog;

public final class TargetPathWatcher implements TextWatcher {
    private final PathInputDialog dialogFragment;

    public TargetPathWatcher(PathInputDialog dialogFragment) {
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
        File target = new File(charSequence.toString());
        // getParent returns null for a bare name such as "backup.img", so a path without a
        // directory part is rejected.
        String parent = target.getParent();
        this.dialogFragment.setError(R.string.chooseAnotherPath, (target.exists() || parent == null || !new File(parent).exists()));
    }
}
