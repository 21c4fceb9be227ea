/*
 * Stores the colour chosen in the edit screen's palette on the activity and shows it as the colour
 * button's text colour.
 */
package com.pridalio.sta.additionally;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.pridalio.sta.R;

/**
 * Colour chosen in the palette of the edit screen. The palette passes the colour as the view's
 * tag, for example "#FFF44336"; the colour button shows it as its text colour.
 */
class EditColorClickListener implements View.OnClickListener {
    final NotesEditActivity activity;

    EditColorClickListener(NotesEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Kept as a string on the activity after the palette closes. A null tag throws
        // NullPointerException.
        activity.accentColor = v.getTag().toString();
        ((Button) activity.findViewById(R.id.AddF_NA_NEA_b_choose_color)).setTextColor(Color.parseColor(activity.accentColor));
    }
}
