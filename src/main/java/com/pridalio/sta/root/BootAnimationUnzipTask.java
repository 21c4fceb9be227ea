package com.pridalio.sta.root;

import com.pridalio.sta.tools.Security;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * Unpacks the animation zip with busybox off the UI thread.
 */
final class BootAnimationUnzipTask implements Runnable
{
    final BootAnimationsManagerPlayActivity owner;
    final String zipPath;
    final File outputDir;
    Process unzip;

    BootAnimationUnzipTask(BootAnimationsManagerPlayActivity owner, String zipPath, File outputDir)
    {
        this.owner      = owner;
        this.zipPath    = zipPath;
        this.outputDir  = outputDir;
    }

    @Override
    @SuppressWarnings("all")
    public void run()
    {
        try
        {
            Security.errorIdentification = "28";
            // exec does not wait for unzip to end, so UnzipWaitTask polls every 500 ms from the
            // start. Busybox must be on the PATH; an IOException is logged and no polling starts.
            unzip = Runtime.getRuntime().exec(new String[]{"busybox", "unzip", "-q", zipPath, "-d", outputDir.toString()});
            new Timer().schedule(new UnzipWaitTask(this), 0, 500);
        }
        catch (IOException e)
        {
            Security.logIOException(e);
        }
    }
}
