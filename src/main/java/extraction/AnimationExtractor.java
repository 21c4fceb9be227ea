/*
 * One runnable class with two jobs chosen by id. Case 2 runs busybox unzip on the calling thread,
 * waits for it, then posts case 3 to the UI thread. Case 3 makes the play button visible; it
 * touches views, so it must run on the UI thread.
 */
package extraction;

import android.app.Activity;
import android.view.View;

import com.pridalio.sta.R;

import java.io.File;
import java.io.IOException;

/**
 * Merged runnables of the boot animation player: case 2 unpacks the zip into outputDir with
 * busybox (on its own thread) and then posts case 3, which shows the play button.
 */
public final class AnimationExtractor implements Runnable {
    public final String zipPath;
    public final File outputDir;
    public final Activity activity;
    public final int id;

    public AnimationExtractor(String zipPath, File outputDir, Activity activity, int id) {
        this.zipPath = zipPath;
        this.outputDir = outputDir;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 2:
                // busybox unzip -d needs the folder to exist.
                outputDir.mkdirs();
                try {
                    // waitFor blocks until unzip exits; the exit status is not read, so any
                    // finished run posts case 3.
                    Runtime.getRuntime().exec(new String[]{"busybox", "unzip", "-q", zipPath, "-d", outputDir.toString()})
                            .waitFor();
                } catch (IOException | InterruptedException e) {
                    // If the process cannot start or the wait is interrupted, the button stays
                    // hidden.
                    return;
                }
                // A new instance carries the same paths with id 3.
                activity.runOnUiThread(new AnimationExtractor(zipPath, outputDir, activity, 3));
                break;
            case 3:
                activity.findViewById(R.id.RM_BAMA_BAMPA_ib_st).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
