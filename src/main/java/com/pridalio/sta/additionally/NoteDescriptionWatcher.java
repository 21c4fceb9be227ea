/*
 * Copies the description field into the preview card's description on every change. The other two
 * TextWatcher callbacks do nothing.
 */
package com.pridalio.sta.additionally;

import android.text.Editable;
import android.text.TextWatcher;

import com.pridalio.sta.databinding.NotesUniversalBinding;

public final class NoteDescriptionWatcher implements TextWatcher {
    public final NotesUniversalBinding binding;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.binding.testNoteItem.description.setText(s);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    public NoteDescriptionWatcher(NotesUniversalBinding binding) {
        this.binding = binding;
    }
}
