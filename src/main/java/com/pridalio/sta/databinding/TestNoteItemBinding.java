package com.pridalio.sta.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.pridalio.sta.R;

/** Binding of layout/test_note_item (the note preview card of layout/notes_uni). */
public final class TestNoteItemBinding implements ViewBinding {
    public final MaterialCardView root;
    public final TextView title;
    public final TextView description;

    public TestNoteItemBinding(MaterialCardView root, TextView title, TextView description) {
        this.root = root;
        this.title = title;
        this.description = description;
    }

    public static TestNoteItemBinding bind(View view) {
        return new TestNoteItemBinding((MaterialCardView) view, view.findViewById(R.id.title), view.findViewById(R.id.description));
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
