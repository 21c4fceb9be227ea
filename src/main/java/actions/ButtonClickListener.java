/*
 * Handles button clicks, choosing what to do by the id given at construction. With id 6 it opens
 * the colour picker for the owning note screen; every other id ignores the click.
 */
package actions;

import android.view.View;

import com.pridalio.sta.additionally.ColorSelectionListener;
import com.pridalio.sta.additionally.NotesUniversalActivity;

import colorpicker.ColorPicker;

/**
 * Merged button listeners; case 6: the note screen's colour button opens the colour picker.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;

    public ButtonClickListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 6: {
                // When id is 6, owner must be a NotesUniversalActivity, or this cast throws
                // ClassCastException on the first click.
                NotesUniversalActivity activity = (NotesUniversalActivity) owner;
                ColorPicker.show(activity, new ColorSelectionListener(activity));
                break;
            }
            default:
                break;
        }
    }
}
