/*
 * Opens NotesCreateActivity from the notes list's floating button; the new note shows up once
 * NotesActivity reloads in onResume.
 */
package com.pridalio.sta.additionally;

import android.content.Intent;
import android.view.View;

class CreateClickListener implements View.OnClickListener {
    final NotesActivity activity;

    CreateClickListener(NotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, NotesCreateActivity.class));
    }
}
