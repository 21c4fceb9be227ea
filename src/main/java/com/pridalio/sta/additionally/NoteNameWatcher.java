package com.pridalio.sta.additionally;

import android.text.Editable;
import android.text.TextWatcher;

import com.pridalio.sta.R;

import databinding.NotesUniversalBinding;

import ia.h_2;

/**
 * Validates the note name as it is typed and mirrors it into the preview card's title.
 */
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
        // An empty name marks the field with an error and blocks saving.
        boolean isInvalid = text.length() == 0 || h_2.d0(text, " ");
        if (isInvalid) {
            this.binding.noteName.setError(this.activity.getString(R.string.thisFieldCannotBeEmpty));
            this.binding.noteName.setErrorEnabled(true);
            this.activity.canSave = false;
        } else {
            this.binding.noteName.setError((CharSequence) null);
            this.binding.noteName.setErrorEnabled(false);
            this.activity.canSave = true;
        }
        // Refreshes the menu right away so the save item follows canSave.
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
