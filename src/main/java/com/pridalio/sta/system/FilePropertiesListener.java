/*
 * Shows a properties dialog for one file or folder, after dismissing the long-press command dialog
 * it was opened from. It fills a layout with the icon, name, type, containing folder, read, write,
 * execute and hidden flags, and the modification time. A background StatsTask is then given the
 * size and content rows. Its thread is created before the dialog so the dismiss listener can
 * receive it, and started only after the dialog is shown. The copy-path buttons get listeners that
 * reach the file and fragment back through this object.
 */
package com.pridalio.sta.system;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.R;

import java.io.File;
import java.util.Date;

class FilePropertiesListener implements View.OnClickListener {

  /**
   * The entry whose properties are shown; the nested listeners read it through this object.
   */
  final File targetFile;

  /**
   * Long-press listener that opened the command dialog; its tab link reaches the fragment's theme,
   * path strings and storage helpers.
   */
  final FileLongClickListener owner;
  final AlertDialog dialog;

  FilePropertiesListener(FileLongClickListener owner, AlertDialog dialog, File targetFile) {
    this.owner = owner;
    this.dialog = dialog;
    this.targetFile = targetFile;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    // The permission and hidden flags are read once, before any views are built.
    boolean canRead = targetFile.canRead();
    boolean canWrite = targetFile.canWrite();
    boolean canExec = targetFile.canExecute();
    boolean isHidden = targetFile.isHidden();
    // The fragment decides file versus folder, so this dialog follows the same rule as the list
    // rows.
    boolean file = owner.tab.fragment.isFileEntry(targetFile);

    LayoutInflater inflater = owner.tab.fragment.getLayoutInflater();

    View infoView = inflater.inflate(R.layout.file_manager_properties, null);

    ImageView icon = infoView.findViewById(R.id.SU_FMA_properties_iv_fileicon);
    // Files get an icon chosen by their extension; anything else gets the folder icon.
    if (file) {
      icon.setImageDrawable(
          owner.tab.fragment.getIconForExtension(
              owner.tab.fragment.storage.getFileExtension(targetFile.toString())));
    } else {
      icon.setImageResource(R.drawable.filemanager_dir);
    }

    TextView filename = infoView.findViewById(R.id.SU_FMA_properties_tv_filename);
    filename.setText(targetFile.getName());

    TextView type = infoView.findViewById(R.id.SU_FMA_properties_tv_type);
    // The text is the type label, then a colon and a space, then the word for file or folder.
    if (file) {
      type.setText(
          owner.tab.fragment.getString(R.string.SU_FMA_properties_tv_type)
              .concat(owner.tab.fragment.paths.colon + owner.tab.fragment.paths.space)
              .concat(owner.tab.fragment.getString(R.string.SU_FMA_b_file)));
    } else {
      type.setText(
          owner.tab.fragment.getString(R.string.SU_FMA_properties_tv_type)
              .concat(owner.tab.fragment.paths.colon + owner.tab.fragment.paths.space)
              .concat(owner.tab.fragment.getString(R.string.SU_FMA_b_dir)));
    }

    TextView absolutePath = infoView.findViewById(R.id.SU_FMA_properties_tv_absolutepath);
    // Shows the fragment's current folder with a trailing slash, not the entry's own path. When
    // the current folder equals the slash string itself, that string is shown alone so the
    // separator is not doubled.
    if (!owner.tab.fragment.currentDir.toString().equals(owner.tab.fragment.paths.slash))
      absolutePath.setText(
          owner.tab.fragment.currentDir.toString().concat(owner.tab.fragment.paths.slash));
    else absolutePath.setText(owner.tab.fragment.paths.slash);

    Button copyPath = infoView.findViewById(R.id.SU_FMA_properties_b_copyPath);
    copyPath.setOnClickListener(new PathCopyListener(this));

    Button fullPath = infoView.findViewById(R.id.SU_FMA_properties_b_fullpath);
    fullPath.setOnClickListener(new FullPathCopyListener(this));

    TextView content = infoView.findViewById(R.id.SU_FMA_properties_tv_content);
    // The content row is hidden for files; for folders it stays visible and is passed to StatsTask
    // along with the size row.
    if (file) content.setVisibility(View.GONE);

    TextView size = infoView.findViewById(R.id.SU_FMA_properties_tv_size);

    TextView readable = infoView.findViewById(R.id.SU_FMA_properties_tv_readable);

    TextView executable = infoView.findViewById(R.id.SU_FMA_properties_tv_executable);
    // The yes/no text is appended to the row's existing layout text, joined by a colon and a space.
    if (canExec)
      executable.append(
          owner.tab.fragment.paths.colon + owner.tab.fragment.paths.space + owner.tab.fragment.getString(R.string.yes));
    else
      executable.append(
          owner.tab.fragment.paths.colon + owner.tab.fragment.paths.space + owner.tab.fragment.getString(R.string.no));

    if (canRead)
      readable.append(
          owner.tab.fragment.paths.colon + owner.tab.fragment.paths.space + owner.tab.fragment.getString(R.string.yes));
    else
      readable.append(
          owner.tab.fragment.paths.colon + owner.tab.fragment.paths.space + owner.tab.fragment.getString(R.string.no));

    TextView writable = infoView.findViewById(R.id.SU_FMA_properties_tv_writable);
    if (canWrite)
      writable.append(
          owner.tab.fragment.paths.colon + owner.tab.fragment.paths.space + owner.tab.fragment.getString(R.string.yes));
    else
      writable.append(
          owner.tab.fragment.paths.colon + owner.tab.fragment.paths.space + owner.tab.fragment.getString(R.string.no));

    TextView hidden = infoView.findViewById(R.id.SU_FMA_properties_tv_hidden);
    if (isHidden)
      hidden.append(
          owner.tab.fragment.paths.colon + owner.tab.fragment.paths.space + owner.tab.fragment.getString(R.string.yes));
    else
      hidden.append(
          owner.tab.fragment.paths.colon + owner.tab.fragment.paths.space + owner.tab.fragment.getString(R.string.no));

    // File.lastModified returns 0 when the time can't be read, and Date then shows the epoch.
    long lastModified = targetFile.lastModified();
    Date date = new Date(lastModified);

    TextView modified = infoView.findViewById(R.id.SU_FMA_properties_tv_modified);
    modified.append(owner.tab.fragment.paths.colon + owner.tab.fragment.paths.space + date.toString());

    // This row gets no text here, only the theme's text colour below.
    TextView path = infoView.findViewById(R.id.SU_FMA_properties_tv_path);

    owner.tab.fragment.theme.styleButtons(new Button[] {copyPath, fullPath});

    owner.tab.fragment.theme.applyTextViewColors(
        filename,
        type,
        absolutePath,
        content,
        size,
        readable,
        writable,
        hidden,
        modified,
        path);

    // The stats work runs on its own thread so it stays off the UI thread; the task receives the
    // size and content rows to update.
    final StatsTask statsTask = new StatsTask(this, size, content);
    final Thread statsThread = new Thread(statsTask);

    Context context = owner.tab.fragment.getActivity();
    assert context != null;
    AlertDialog.Builder v = new AlertDialog.Builder(context);
    v.setTitle(R.string.ad_t_properties);
    v.setPositiveButton(android.R.string.ok, null);
    // The dismiss listener is given the thread, so closing the dialog can act on stats work that
    // is still running.
    v.setOnDismissListener(new StatsDismissListener(this, statsThread));
    v.setView(infoView);
    v.show();
    // Started after show(), so the rows it updates already belong to a visible dialog.
    statsThread.start();
  }
}
