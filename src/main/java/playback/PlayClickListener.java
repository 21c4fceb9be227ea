/*
 * Plays an unpacked boot animation in the player screen, one frame per timer tick. onClick builds
 * the ordered frame list and starts a Timer that it stores on the activity. Each tick posts this
 * object's run onto the UI thread, which draws the next frame. After the last frame, run cancels
 * the timer and brings the button back. The activity's playing flag is state shared by both
 * methods and blocks a second playback while one is running.
 */
package playback;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pridalio.sta.R;
import com.pridalio.sta.root.boot_animations_manager.BootAnimationsManagerPlayActivity;
import com.pridalio.sta.tools.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Case 1: the player's play button. A click reads desc.txt of the unpacked animation (the last
 * number of its first line is the frame rate; each further line names a frame folder as its last
 * word), hides the button and draws every frame in order on the UI thread; after the last one the
 * button comes back.
 */
public final class PlayClickListener implements View.OnClickListener, Runnable {
    public final BootAnimationsManagerPlayActivity activity;
    public final int id;
    public final ImageButton button;

    final List<File> frames = new ArrayList<>();
    int frameIndex;

    public PlayClickListener(BootAnimationsManagerPlayActivity activity, int id, ImageButton button) {
        this.activity = activity;
        this.id = id;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Only the listener built with id 1 acts. A click during playback is ignored, so two
        // timers never step through the same frame list.
        if (id != 1 || activity.playing) return;
        String desc = new FileUtils().readFileContent(new File(activity.animationFile, "desc.txt"), false, false);
        if (desc == null) return;
        String[] lines = desc.split("\n");
        // Example: the first line "480 800 30" splits on whitespace into three words, so fps is
        // the last one, 30.
        String[] first = lines[0].trim().split("\\s+");
        int fps = Integer.parseInt(first[first.length - 1]);
        // Drops the frames of an earlier playback before the list is built again.
        frames.clear();
        for (int i = 1; i < lines.length; i++) {
            String[] words = lines[i].trim().split("\\s+");
            // Lines with fewer than four words, such as blank lines, add no frames. A line like "p
            // 1 0 part0" passes and names the folder part0.
            if (words.length < 4) continue;
            File[] folder = new File(activity.animationFile, words[words.length - 1]).listFiles();
            if (folder != null) {
                // listFiles gives no order, so the frames are sorted by path, which plays 000.png
                // before 001.png. A missing folder gives null and is skipped.
                Arrays.sort(folder);
                frames.addAll(Arrays.asList(folder));
            }
        }
        // Reset before the timer starts, because run reads frameIndex from the very first tick.
        frameIndex = 0;
        activity.playing = true;
        button.setVisibility(View.GONE);
        activity.timer = new Timer();
        // The first tick comes at once, then one every 1000 / fps milliseconds. For example, 30
        // fps gives 33 ms. An fps of zero or below counts as 1, which gives one frame per second.
        activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the timer's own thread, so the drawing is handed to the UI
                // thread, where views may be changed.
                activity.runOnUiThread(PlayClickListener.this);
            }
        }, 0, 1000 / Math.max(fps, 1));
    }

    /**
     * One timer tick on the UI thread: the next frame, or the end of playback.
     */
    @Override
    public void run() {
        if (frameIndex < frames.size()) {
            ((ImageView) activity.findViewById(R.id.RM_BAMA_BAMPA_iv_player))
                    .setImageDrawable(Drawable.createFromPath(frames.get(frameIndex++).getPath()));
        } else if (activity.playing) {
            // Ticks posted before cancel still arrive. Once playing is false they skip both
            // branches and do nothing.
            activity.timer.cancel();
            activity.playing = false;
            button.setVisibility(View.VISIBLE);
        }
    }
}
