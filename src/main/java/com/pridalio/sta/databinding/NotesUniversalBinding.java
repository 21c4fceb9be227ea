package com.pridalio.sta.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding of layout/notes_uni. */
public final class NotesUniversalBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final BannerBinding banner;
    public final FloatingActionButton fab;
    public final TextInputEditText noteDescriptionText;
    public final TextInputLayout noteName;
    public final TextInputEditText noteNameText;
    public final TextInputEditText noteText2;
    public final MaterialButton selectColorButton;
    public final TestNoteItemBinding testNoteItem;
    public final MaterialToolbar toolbar;

    public NotesUniversalBinding(CoordinatorLayout rootView, BannerBinding banner, FloatingActionButton fab,
                                 TextInputEditText noteDescriptionText, TextInputLayout noteName,
                                 TextInputEditText noteNameText, TextInputEditText noteText2,
                                 MaterialButton selectColorButton, TestNoteItemBinding testNoteItem,
                                 MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.banner = banner;
        this.fab = fab;
        this.noteDescriptionText = noteDescriptionText;
        this.noteName = noteName;
        this.noteNameText = noteNameText;
        this.noteText2 = noteText2;
        this.selectColorButton = selectColorButton;
        this.testNoteItem = testNoteItem;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
