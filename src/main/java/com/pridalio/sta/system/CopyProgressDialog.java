/*
 * Shows a non-cancelable progress dialog for a copy or move and starts the supplied task once, on
 * its own thread. Worker-side methods spin until the static ready flag is set, then read fields or
 * post view updates to the UI thread through runnables that hold this dialog. View texts, progress
 * and any pending overwrite prompt are saved in onSaveInstanceState and restored in
 * onCreateDialog. onActivityCreated then reopens that prompt. Overwrite decisions go through
 * startRewrite, and the task reads the outcome with isReplaceDialogClosed and getOverwrite.
 */
package com.pridalio.sta.system;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pridalio.sta.R;
import com.pridalio.sta.tools.Symbols;
import com.pridalio.sta.tools.ThemeHelper;

/**
 * A DialogFragment showing the progress of copying or moving objects.
 */
public class CopyProgressDialog extends DialogFragment {
    ProgressBar progressBar;
    TextView errorsView;
    TextView totalProgressView;
    private TextView filesCountView, filesSizeView;
    /**
     * Started at most once, on a new thread, from onActivityCreated; taskStarted guards against a
     * second start after recreation.
     */
    public Runnable task = null;
    private boolean taskStarted = false;
    // The flags below are set on the UI thread and polled by the paste task in busy loops, so
    // they are volatile: a loop would otherwise never see the change.
    private volatile boolean stopped = false;
    Symbols pathRules = new Symbols();
    int errorCount = -1, position = 0;
    private ThemeHelper theme = new ThemeHelper();
    volatile boolean replaceDialogClosed = false, overwrite = false;
    /**
     * Only 1 and 0 are acted on: with rememberChoice set, 1 gives overwrite true, 0 gives false,
     * and any other value leaves overwrite as it was.
     */
    int choice = -1;
    boolean rememberChoice = false;
    String destPath = null, srcPath = null;
    /**
     * Static, so it is shared by every instance and stays true once any dialog has been created.
     * Until then, each accessor below blocks its calling thread in a spin loop.
     */
    public static volatile boolean ready = false;
    AlertDialog.Builder builder;
    /**
     * Posts one error increment; when no activity is attached, it is dropped rather than queued.
     */
    public void addError() {
        while (!ready) {}
        // View changes are posted to the UI thread because the caller may be a worker thread;
        // while the activity is gone the update is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new IncrementErrorRunnable(this));
        }
    }

    public void refreshUi() {
        while (!ready) {}
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ProgressUpdateRunnable(this));
        }
    }
    /**
     * Meaningful only once isReplaceDialogClosed returns true, since startRewrite sets the flag
     * before the answer is known.
     */
    public boolean getOverwrite(){
        while (!ready) {}
        return overwrite;
    }

    public TextView getFilesCountView(){
        while (!ready) {}
        return filesCountView;
    }

    public TextView getFilesSizeView(){
        while (!ready) {}
        return filesSizeView;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // A recreated dialog starts out not stopped. The error count is started (-1 becomes 0) only
        // once; a recreated dialog keeps the count it restored.
        stopped = false;
        if (!taskStarted) addError();
            // Rebuilt on every activity creation, so the overwrite prompt uses the current
            // activity as its context.
            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.SU_FMA_comd_rewriteFile);
            builder.setOnDismissListener(new ClearStateOnDismissListener(this));
            builder.setNegativeButton(R.string.no, new CancelChoiceListener(this));
            builder.setPositiveButton(R.string.yes, new ConfirmChoiceListener(this));
        // Saved paths together with a false replaceDialogClosed mean a prompt was open at save
        // time, so it is shown again.
        if (!replaceDialogClosed && srcPath != null && destPath != null) {
                startRewrite(destPath, srcPath);
        }
        if (task != null && !taskStarted){
            new Thread(task).start();
            taskStarted = true;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.filemanager_copy_or_move_dialog, null, false);
        filesCountView = (TextView) layout.findViewById(R.id.SU_FMA_comd_tv_filesAndDirsCount);
        filesSizeView = (TextView) layout.findViewById(R.id.SU_FMA_comd_tv_filesAndDirsSize);
        progressBar = (ProgressBar) layout.findViewById(R.id.SU_FMA_comd_pb_totalProgress);
        errorsView = (TextView) layout.findViewById(R.id.SU_FMA_comd_tv_errors);
        totalProgressView = (TextView) layout.findViewById(R.id.SU_FMA_comd_tv_totalProgress);
        if (savedInstanceState != null) {
            filesCountView.setText(savedInstanceState.getString("fd_count"));
            filesSizeView.setText(savedInstanceState.getString("fd_size"));
            errorsView.setText(savedInstanceState.getString("errors"));
            totalProgressView.setText(savedInstanceState.getString("totalProgress"));
            progressBar.setMax(savedInstanceState.getInt("maxProgress"));
            progressBar.setIndeterminate(false);
            progressBar.setProgress(savedInstanceState.getInt("currentProgress"));
            // A missing key counts as already started, so a restored dialog never launches the
            // task a second time.
            taskStarted = savedInstanceState.getBoolean("taskStarted", true);
            destPath = savedInstanceState.getString("runRewriteDialogDest");
            srcPath = savedInstanceState.getString("runRewriteDialogSrc");
            // A missing key counts as closed, which keeps onActivityCreated from reopening a
            // prompt.
            replaceDialogClosed = savedInstanceState.getBoolean("replaceDialogHasBeenClosed", true);
            ready = true;
        }
        theme.applyTextViewColors(filesCountView, filesSizeView, errorsView, totalProgressView);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setView(layout);
            dialogBuilder.setTitle(R.string.SU_FMA_comd_title);
            dialogBuilder.setNegativeButton(R.string.cancel, new StopOnClickListener(this));
            // Back presses and outside touches cannot dismiss it. Retaining the instance keeps
            // task, flags and paths across configuration changes.
            setCancelable(false);
            setRetainInstance(true);
            ready = true;
            return dialogBuilder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys here must match the ones read back in onCreateDialog.
        outState.putString("fd_count", filesCountView.getText().toString());
        outState.putString("fd_size", filesSizeView.getText().toString());
        outState.putString("errors", errorsView.getText().toString());
        outState.putString("totalProgress", totalProgressView.getText().toString());
        outState.putInt("maxProgress", progressBar.getMax());
        outState.putInt("currentProgress", progressBar.getProgress());
        outState.putBoolean("taskStarted", taskStarted);
        outState.putBoolean("replaceDialogHasBeenClosed", replaceDialogClosed);
        outState.putString("runRewriteDialogDest", destPath);
        outState.putString("runRewriteDialogSrc", srcPath);
        super.onSaveInstanceState(outState);
    }

    public ProgressBar getProgressBar() {
        while (!ready) {}
        return progressBar;
    }
    public boolean isStopped(){
        while (!ready) {}
        return stopped;
    }

    public boolean isReplaceDialogClosed(){
        while (!ready) {}
        return replaceDialogClosed;
    }

    /**
     * Only raises the flag that the task reads through isStopped; the thread itself is not
     * interrupted.
     */
    public void stop(){
        while (!ready) {}
        stopped = true;
    }
    public void addErrors(int count){
        while (!ready) {}
        if (getActivity() != null) {
            getActivity().runOnUiThread(new AddErrorCountRunnable(this, count));
        }
    }
    /**
     * Paths are stored first, so that a save during the prompt can restore it. replaceDialogClosed
     * stays false until the prompt's outcome is recorded.
     */
    public void startRewrite(String destPath, String srcPath){
        while (!ready) {}
        this.destPath = destPath;
        this.srcPath = srcPath;
        replaceDialogClosed = false;
        if (!rememberChoice) {
        getActivity().runOnUiThread(new RewriteConfirmRunnable(this, destPath, srcPath));
        } else {
            // Example: the first prompt was answered yes with rememberChoice and choice 1. Later
            // calls then set overwrite true and replaceDialogClosed true at once, without showing
            // a prompt.
            switch (choice) {
                case 1:
                    overwrite = true;
                    break;
                case 0:
                    overwrite = false;
                    break;
            }
            replaceDialogClosed = true;
        }
    }
}
