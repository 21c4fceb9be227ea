/*
 * Looks for the first notes folder name that does not exist on disk, checking one index per timer
 * run. The index it steps is shared with the activity. Once a free name is found it stores that
 * name in the activity's noteDir and stops the timer.
 */
package com.pridalio.sta.additionally;

import com.pridalio.sta.tools.FileUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Finds the folder name for a new note: "note" plus the first index whose folder does not exist
 * yet. Each run checks one index; the timer is cancelled once noteDir is set.
 */
class NotesCreateTimerTask extends TimerTask {

    final NotesCreateActivity activity;
    final Timer timer;

    NotesCreateTimerTask(NotesCreateActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        // The path is basePath + additionalDir + "/notes/note" + index. For example, if note0 and
        // note1 exist and index starts at 0, the first two runs raise index to 2 and the third run
        // sets noteDir to "note2".
        if (new File(FileUtils.basePath + FileUtils.additionalDir + "/notes/note" + activity.index).exists()) {
            activity.index++;
        } else {
            activity.noteDir = "note" + activity.index;
            // Cancelling from inside run lets this run finish and schedules no further runs.
            timer.cancel();
        }
    }
}
