/*
 * Keeps the preview title in step with the name field and validates the name on every change. The
 * outcome goes into the activity's canSave flag, and the toolbar menu is refreshed.
 */
package com.pridalio.sta.additionally;

import android.text.Editable;
import android.text.TextWatcher;

import com.pridalio.sta.R;

import com.pridalio.sta.databinding.NotesUniversalBinding;

import kotlin.text.StringsKt;

public final class NoteNameWatcher implements TextWatcher {
    public final NotesUniversalBinding binding;
    public final NotesUniversalActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        this.binding.testNoteItem.title.setText(text);
        // An empty name, or one starting with a space, marks the field with an error and blocks
        // saving.
        boolean isInvalid = text.length() == 0 || StringsKt.startsWith(text, " ", false);
        if (isInvalid) {
            this.binding.noteName.setError(this.activity.getString(R.string.thisFieldCannotBeEmpty));
            this.binding.noteName.setErrorEnabled(true);
            // updateMenu reads this flag and hides and disables the save item while it is false.
            this.activity.canSave = false;
        } else {
            this.binding.noteName.setError(null);
            this.binding.noteName.setErrorEnabled(false);
            this.activity.canSave = true;
        }
        // Must run after canSave is set so that the save item reflects this edit. For example,
        // "Note" shows save, while " Note" hides it.
        this.activity.updateMenu();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    public NoteNameWatcher(NotesUniversalBinding binding, NotesUniversalActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
}
