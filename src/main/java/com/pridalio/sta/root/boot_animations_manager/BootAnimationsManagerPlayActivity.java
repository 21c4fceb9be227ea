/*
 * Opens a full-screen player for one boot animation zip, whose path arrives in the "pathToZipAnim"
 * intent extra. The zip maps to a folder under root/bam. If that folder is missing, its parent
 * directories are created and an AnimationExtractor unpacks the zip on a new thread. If the folder
 * already exists, the play button is shown at once. A PlayClickListener on the button drives
 * playback, and onDestroy cancels timer once playback has set it.
 */
package com.pridalio.sta.root.boot_animations_manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;

import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.ThemeHelper;

import extraction.AnimationExtractor;

import java.io.File;
import java.util.Timer;

import playback.PlayClickListener;

public final class BootAnimationsManagerPlayActivity extends AppCompatActivity {

    public static final int
            DEFAULT_FLAG = 0
    ;

    /**
     * Variables 'n' Stuff
     */
    public File animationFile;
    public Timer timer;
    public Timer playbackTimer;
    public boolean playing;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        new ThemeHelper().setActivityTheme(this);
        getTheme().applyStyle(R.style.AppTheme_FullScreen, true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bootanim_manager_play);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_play);
        // SRC_IN keeps the icon's shape and replaces its colour with the given tint.
        drawable.setColorFilter(Color.parseColor("#3949AB"), PorterDuff.Mode.SRC_IN);
        ImageButton imageButton = findViewById(R.id.RM_BAMA_BAMPA_ib_st);
        // The button starts hidden. Only the branch where the folder already exists makes it
        // visible here; the extraction branch leaves it hidden.
        imageButton.setVisibility(View.GONE);

        String pathToZipAnim = getIntent().getStringExtra("pathToZipAnim");
        // The zip's parent directory path is mirrored under root/bam, with its file name passed
        // through replace(".zip", "zip").
        String path = FileUtils.basePath + "root/bam"
                + new File(pathToZipAnim).getParentFile()
                + "/"
                + new File(pathToZipAnim).getName().replace(".zip", "zip")
        ;
        animationFile = new File(path);

        // getDir creates the private "anims" directory if needed. Passing true for ownerOnly
        // grants read, write and execute to the app's user only.
        File animsDir = getDir("anims", Context.MODE_APPEND);
        animsDir.setReadable(true, true);
        animsDir.setWritable(true, true);
        animsDir.setExecutable(true, true);
        
        boolean needSetup = false;
        if (!animationFile.exists()) {
            // Removes "/" plus the file name from the full path to get the parent folder, and
            // mkdirs creates the whole chain. animationFile itself is not created here, so the
            // extractor unpacks into a folder that does not yet exist.
            new File(String.valueOf(animationFile).replace(
                            "/" + animationFile.getName()
                            , ""
                    )
            ).mkdirs();
            needSetup = true;
        }

        // The zip is unpacked into animationFile, the folder checked above and played from.
        if (needSetup) {
            AnimationExtractor animationExtractionRunnable = new AnimationExtractor(
                    pathToZipAnim, animationFile, this, 2
            );
            Thread animationExtractionThread = new Thread(animationExtractionRunnable);
            animationExtractionThread.start();
        } else {
            ImageButton imageButton2 = findViewById(R.id.RM_BAMA_BAMPA_ib_st);
            imageButton2.setVisibility(View.VISIBLE);
        }
        imageButton.setImageDrawable(drawable);
        imageButton.setOnClickListener(new PlayClickListener(
                this, 1, imageButton
        ));
    }

    @Override
    public final void onDestroy() {
        // timer is null until PlayClickListener has started playback. Cancelling it stops
        // scheduled tasks from running after destruction.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
