package com.pridalio.sta.root;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.FileUtils;
import com.pridalio.sta.tools.Security;
import com.pridalio.sta.tools.ThemeHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * Plays an unpacked boot animation frame by frame in an ImageView, using the zip path passed in
 * the "pathToZipAnim" extra.
 */
@SuppressWarnings("HardCodedStringLiteral")
public class BootAnimationsManagerPlayActivity extends AppCompatActivity
{
    File animDir;

    final private FileUtils fileUtils = new FileUtils();
    final private ThemeHelper theme = new ThemeHelper();

    boolean playing = false;

    /**
     * The extra must hold a path that has a parent folder. For "/sdcard/a/boot.zip" the dir ends
     * in "/bam/sdcard/a/bootzip".
     */
    @SuppressWarnings("ConstantConditions")
    private void prepareAnimDir()
    {
        //Take path to anim
        final String pathToZipAnim = getIntent().getStringExtra("pathToZipAnim");

        //Build anim dir path from it
        animDir = new File(FileUtils.basePath +
                FileUtils.ROOT +
                "/bam" +
                new File(pathToZipAnim).getParentFile().toString() + "/" +
                new File(pathToZipAnim).getName().replace(".zip", "zip"));

        // The cache dir gets read, write and execute for the owner only.
        final File cacheDir = getDir("anims", MODE_APPEND);
        cacheDir.setReadable(true, true);
        cacheDir.setWritable(true, true);
        cacheDir.setExecutable(true, true);

        //Check if anim already unzipped
        boolean anim_is_done = true;
        if(!animDir.exists())
        {
            anim_is_done = false;
            // animDir is made with its parents here, since busybox unzip -d needs it to exist.
            animDir.mkdirs();
        }

        // Frames already on disk need no unzip, so the play button can show at once. The zip is
        // unpacked into animDir, where collectFrameFiles reads desc.txt and the frame folders.
        if(!anim_is_done)
            new Thread(new BootAnimationUnzipTask(this, pathToZipAnim, animDir)).start();
        else
            ((ImageButton)findViewById(R.id.RM_BAMA_BAMPA_ib_st)).setVisibility(View.VISIBLE);
    }

    Timer delayTimer;
    /**
     * Runs BootAnimationTask after 100 ms; each call replaces delayTimer with a new Timer.
     */
    void showButtonLater(ImageButton button, boolean show)
    {
        delayTimer = new Timer();
        delayTimer.schedule(new BootAnimationTask(this, show, button), 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme must be set before super.onCreate to reach the window; the full screen style
        // then overrides it.
        theme.setActivityTheme(this);
        getTheme().applyStyle(R.style.AppTheme_FullScreen, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bootanim_manager_play);

        Drawable startStop = getResources().getDrawable(R.drawable.ic_play);
        startStop.setColorFilter(Color.parseColor("#3949AB"), PorterDuff.Mode.SRC_IN);
        ImageButton playStop = findViewById(R.id.RM_BAMA_BAMPA_ib_st);

        // Must stay before prepareAnimDir, which shows the button again when the anim is already
        // unpacked.
        playStop.setVisibility(View.GONE); // Hide anim button until unzipping done
        prepareAnimDir();

        playStop.setImageDrawable(startStop);
        playStop.setOnClickListener(new BootAnimationToggleListener(this, playStop));


    }

    @Override
    protected void onDestroy()
    {
        // playTimer is null until playback has started once.
        if(playTimer != null)
            playTimer.cancel();

        super.onDestroy();
    }

    /**
     * The first line of desc.txt must end in two digits, read as the frame rate: "480 800 30"
     * gives 30. Every line naming a subfolder adds all its files, so a folder named on two lines
     * plays twice.
     */
    final void collectFrameFiles()
    {
        //Collect file names for all frames from desc file
        final String descContent = fileUtils.readFileContent(new File(animDir.toString() + "/desc.txt"),
                false, false);
        //Collect all folder names
        final File[] animFolders = animDir.listFiles(new AnimationFolderFilter(this));

        //Collect all the files that we need to play
        final List<File> placeToPlay = new ArrayList<>();

        int delay = 0;

        try
        {
            Security.errorIdentification = "30";
            final BufferedReader reader = new BufferedReader(new StringReader(descContent));
            boolean firstRun = true;
            String stringLine;

            //Iterate line by line
            while((stringLine = reader.readLine()) != null)
            {
                //Get delay from desc FILE
                if(firstRun)
                {
                    //Get substring from last 2 chars of first line
                    delay = Integer.valueOf(stringLine.substring(stringLine.length() - 2));
                    firstRun = false;
                }

                //Iterate animation folders
                for(File folder : animFolders)
                {
                    //Match file if name matches folder
                    if(stringLine.contains(folder.getName()))
                    {
                        //Add files to place to play
                        placeToPlay.addAll(Arrays.asList(folder.listFiles()));
                    }
                }

            }
        }
        catch(IOException e)
        {
            Security.logIOException(e);
        }
        startPlayback(placeToPlay, delay);
    }

    private Timer playTimer;
    /**
     * delay must be nonzero; period is 1000 / delay + 60 ms in integer math, so 30 gives 33 + 60 =
     * 93 ms per frame.
     */
    private void startPlayback(List<File> placeToPlay, int delay)
    {
        playTimer = new Timer();
        final ImageView imageView = findViewById(R.id.RM_BAMA_BAMPA_iv_player);

        final ImageButton button = findViewById(R.id.RM_BAMA_BAMPA_ib_st);

        AnimationPlayerTask task = new AnimationPlayerTask(this, button, placeToPlay, imageView);
        playTimer.schedule(task, 0, 1000 / delay + 60);
    }
}
