/*
 * Opens the permissions editor for a file-manager entry when clicked. It closes the dialog it was
 * given, inflates the rights layout and stores its check boxes and numeric field on the tab's
 * fragment, where the other chmod listeners read them. It then lists the entry with ls through the
 * fragment's shell and turns the permission column of that output into a four-digit octal mode.
 * Next it wires the check, reset, apply and text listeners and shows a dialog seeded with that
 * mode. If the listing is three characters or shorter, an error message is shown and no dialog
 * opens.
 */
package com.pridalio.sta.system;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.pridalio.sta.MainActivity;
import com.pridalio.sta.R;
import com.pridalio.sta.tools.RootShell;

import java.io.File;

class PermissionsClickListener
  implements View.OnClickListener
{
  /**
   * Gives access to the tab's fragment, whose shell, scanner, theme, currentDir and widget fields
   * this class reads and writes. It also holds selectedItem, which is used for long-format
   * listings.
   */
  final FileLongClickListener holder;
  final AlertDialog dialog;
  /**
   * Listed directly only when the scanner is not in long format; otherwise selectedItem supplies
   * the path.
   */
  final File file;

  PermissionsClickListener(FileLongClickListener paramFileLongClickListener, AlertDialog paramDialog, File paramFile)
  {
    holder = paramFileLongClickListener;
    dialog = paramDialog;
    file = paramFile;
  }

  /**
   * Wraps value in single quotes and turns each embedded quote into '\'' (close, escaped quote,
   * reopen), so the shell receives the path as one word; for example, it's becomes 'it'\''s'.
   */
  private static String shellQuote(String value)
  {
    return "'" + value.replace("'", "'\\''") + "'";
  }
  
  @Override
  public void onClick(View paramView)
  {
    dialog.dismiss();
    View rightsView = holder.tab.fragment.getLayoutInflater().inflate(R.layout.file_manager_rights, null, false);
    
    // These fragment fields are shared with ChmodTextWatcher and the other chmod listeners, so
    // they must be assigned before any listener is attached below. Each opening overwrites them
    // with the new layout's widgets.
    holder.tab.fragment.stickyBit = ((CheckBox)rightsView.findViewById(R.id.SU_FMA_rights_ch_stickybit));
    holder.tab.fragment.setUid = ((CheckBox)rightsView.findViewById(R.id.SU_FMA_rights_ch_setuid));
    holder.tab.fragment.setGid = ((CheckBox)rightsView.findViewById(R.id.SU_FMA_rights_ch_setgid));
    
    holder.tab.fragment.ownerRead = ((CheckBox)rightsView.findViewById(R.id.SU_FMA_rights_ch_owner_read));
    holder.tab.fragment.ownerWrite = ((CheckBox)rightsView.findViewById(R.id.SU_FMA_rights_ch_owner_write));
    holder.tab.fragment.ownerExecute = ((CheckBox)rightsView.findViewById(R.id.SU_FMA_rights_ch_owner_execute));
    
    holder.tab.fragment.groupRead = ((CheckBox)rightsView.findViewById(R.id.SU_FMA_rights_ch_group_read));
    holder.tab.fragment.groupWrite = ((CheckBox)rightsView.findViewById(R.id.SU_FMA_rights_ch_group_write));
    holder.tab.fragment.groupExecute = ((CheckBox)rightsView.findViewById(R.id.SU_FMA_rights_ch_group_execute));
    
    holder.tab.fragment.otherRead = ((CheckBox)rightsView.findViewById(R.id.SU_FMA_rights_ch_other_read));
    holder.tab.fragment.otherWrite = ((CheckBox)rightsView.findViewById(R.id.SU_FMA_rights_ch_other_write));
    holder.tab.fragment.otherExecute = ((CheckBox)rightsView.findViewById(R.id.SU_FMA_rights_ch_other_execute));
    
    holder.tab.fragment.numericalInput = ((EditText)rightsView.findViewById(R.id.SU_FMA_rights_et_numerical));
    
    AppCompatTextView superuserLabel = (AppCompatTextView)rightsView.findViewById(R.id.SU_FMA_rights_tv_superuser);
    AppCompatTextView setUidLabel = (AppCompatTextView)rightsView.findViewById(R.id.SU_FMA_rights_tv_setuid);
    AppCompatTextView ownerLabel = (AppCompatTextView)rightsView.findViewById(R.id.SU_FMA_rights_tv_owner);
    AppCompatTextView setGidLabel = (AppCompatTextView)rightsView.findViewById(R.id.SU_FMA_rights_tv_setgid);
    AppCompatTextView groupLabel = (AppCompatTextView)rightsView.findViewById(R.id.SU_FMA_rights_tv_group);
    AppCompatTextView stickyBitLabel = (AppCompatTextView)rightsView.findViewById(R.id.SU_FMA_rights_tv_stickybit);
    AppCompatTextView otherLabel = (AppCompatTextView)rightsView.findViewById(R.id.SU_FMA_rights_tv_other);
    AppCompatTextView readLabel = (AppCompatTextView)rightsView.findViewById(R.id.SU_FMA_rights_tv_read);
    AppCompatTextView writeLabel = (AppCompatTextView)rightsView.findViewById(R.id.SU_FMA_rights_tv_write);
    AppCompatTextView executeLabel = (AppCompatTextView)rightsView.findViewById(R.id.SU_FMA_rights_tv_execute);
    holder.tab.fragment.theme.styleTextViews(superuserLabel, setUidLabel, ownerLabel, setGidLabel, groupLabel, stickyBitLabel, otherLabel, readLabel, writeLabel, executeLabel);
    
    Button resetButton = (Button)rightsView.findViewById(R.id.SU_FMA_rights_b_reset);
    
    String listing = "";
    // Outside a root (long format) listing, the File path is listed directly. In one, the selected
    // item's path is built from currentDir instead. An entry that is neither a directory nor a regular file
    // leaves listing empty.
    if (!holder.tab.fragment.scanner.isLongFormat())
    {
      if (file.isDirectory())
      {
        // -d lists the directory entry itself rather than its contents, so the output starts with
        // the directory's own permission column.
        listing = holder.tab.fragment.shell.readCommandOutputFile(MainActivity.shell.getCommandPrefix() + " ls -ld " + shellQuote(file.toString()));
      }
      else if (file.isFile())
      {
        listing = holder.tab.fragment.shell.readCommandOutputFile(MainActivity.shell.getCommandPrefix() + " ls -l " + shellQuote(file.toString()));
      }
    }
    else
    {
      // selectedItem's path is built against the current directory only for these calls; the base
      // path is cleared again at the end of this branch.
      holder.selectedItem.setBasePath(holder.tab.fragment.currentDir.toString());
      RootShell localShell;
      StringBuilder localBuilder;
      if (holder.selectedItem.isDirectory())
      {
        localShell = holder.tab.fragment.shell;
        localBuilder = new StringBuilder();
        localBuilder.append(MainActivity.shell.getCommandPrefix());
        localBuilder.append(" ls -ld ");
        localBuilder.append(shellQuote(String.valueOf(holder.selectedItem.getPath())));
        listing = localShell.readCommandOutputFile(localBuilder.toString());
      }
      else if (holder.selectedItem.isFile())
      {
        localShell = holder.tab.fragment.shell;
        localBuilder = new StringBuilder();
        localBuilder.append(MainActivity.shell.getCommandPrefix());
        localBuilder.append(" ls -l ");
        localBuilder.append(shellQuote(String.valueOf(holder.selectedItem.getPath())));
        listing = localShell.readCommandOutputFile(localBuilder.toString());
      }
      holder.selectedItem.setBasePath("");
    }
    // Output of three characters or fewer, including the empty case, shows the error notice
    // instead of the dialog.
    if (listing.length() > 3)
    {
      // the nine permission characters of the listing, without the file type
      String permissions = listing.substring(0, 10).substring(1, 10);
      
      // The first character of an ls -l line is the file type, so the nine after it are the owner,
      // group and other triplets. For "-rwxr-xr--" the owner slice "rwx" gives i = 4 + 2 + 1 = 7.
      int i = 0;
      if (permissions.substring(0, 3).contains("r")) {
        i = 4;
      }
      if (permissions.substring(0, 3).contains("w")) {
        i += 2;
      }
      // A lower-case s or t in an execute slot also means execute; an upper-case one means not.
      if (permissions.substring(0, 3).contains("x") || permissions.substring(0, 3).contains("s")) {
        i++;
      }
      // The group slice "r-x" gives j = 4 + 1 = 5.
      int j = 0;
      if (permissions.substring(3, 6).contains("r")) {
        j = 4;
      }
      if (permissions.substring(3, 6).contains("w")) {
        j += 2;
      }
      if (permissions.substring(3, 6).contains("x") || permissions.substring(3, 6).contains("s")) {
        j++;
      }
      // The other slice "r--" gives k = 4.
      int k = 0;
      if (permissions.substring(6, 9).contains("r")) {
        k = 4;
      }
      if (permissions.substring(6, 9).contains("w")) {
        k += 2;
      }
      if (permissions.substring(6, 9).contains("x") || permissions.substring(6, 9).contains("t")) {
        k++;
      }
      // The special digit: s or S in the owner or group execute slot is setuid 4 or setgid 2, t or T
      // in the other one is sticky 1. With the example above, the mode is "0754".
      int l = 0;
      // toLowerCase lets S and T count here even though they add nothing to the execute digits.
      // For "rwsr-sr-t", i, j and k are 7, 5 and 5, and l is 4 + 2 + 1 = 7, giving the mode
      // "7755".
      if (permissions.substring(0, 3).toLowerCase().contains("s")) {
        l = 4;
      }
      if (permissions.substring(3, 6).toLowerCase().contains("s")) {
        l += 2;
      }
      if (permissions.substring(6, 9).toLowerCase().contains("t")) {
        l++;
      }
      // Always four characters, because each of l, i, j and k lies between 0 and 7.
      String mode = String.valueOf(l) + i + j + k;
      
      // One listener instance serves all twelve check boxes.
      ChmodCheckListener localObject6 = new ChmodCheckListener(this);
      
      holder.tab.fragment.setUid.setOnClickListener(localObject6);
      holder.tab.fragment.setGid.setOnClickListener(localObject6);
      holder.tab.fragment.stickyBit.setOnClickListener(localObject6);
      holder.tab.fragment.ownerRead.setOnClickListener(localObject6);
      holder.tab.fragment.ownerWrite.setOnClickListener(localObject6);
      holder.tab.fragment.ownerExecute.setOnClickListener(localObject6);
      holder.tab.fragment.groupRead.setOnClickListener(localObject6);
      holder.tab.fragment.groupWrite.setOnClickListener(localObject6);
      holder.tab.fragment.groupExecute.setOnClickListener(localObject6);
      holder.tab.fragment.otherRead.setOnClickListener(localObject6);
      holder.tab.fragment.otherWrite.setOnClickListener(localObject6);
      holder.tab.fragment.otherExecute.setOnClickListener(localObject6);
      
      holder.tab.fragment.theme.styleCheckBoxes(new CheckBox[]{holder.tab.fragment.setUid, holder.tab.fragment.setGid, holder.tab.fragment.stickyBit, holder.tab.fragment.ownerRead, holder.tab.fragment.ownerWrite, holder.tab.fragment.ownerExecute, holder.tab.fragment.groupRead, holder.tab.fragment.groupWrite, holder.tab.fragment.groupExecute, holder.tab.fragment.otherRead, holder.tab.fragment.otherWrite, holder.tab.fragment.otherExecute });
      
      resetButton.setOnClickListener(new ChmodResetClickListener(this));
      holder.tab.fragment.theme.styleButtons(new Button[]{resetButton });
      
      Object localObject15 = holder.tab.fragment.getActivity();
      // getClass() throws NullPointerException if the fragment has no activity, so the builder
      // never receives null.
      localObject15.getClass();
      AlertDialog.Builder localDialogBuilder = new AlertDialog.Builder((Context)localObject15);
      localDialogBuilder.setTitle(R.string.ad_t_permissions);
      localDialogBuilder.setView(rightsView);
      localDialogBuilder.setNegativeButton(android.R.string.cancel, null);
      // The listener is null here and the real one is set after show(), so tapping OK does not
      // close the dialog by itself; ChmodApplyClickListener receives the dialog instead.
      localDialogBuilder.setPositiveButton(android.R.string.ok, null);
      AlertDialog permissionsDialog = localDialogBuilder.create();
      permissionsDialog.show();
      
      // getButton needs the dialog to have been shown, so this must come after show().
      Button applyButton = permissionsDialog.getButton(AlertDialog.BUTTON_POSITIVE);
      applyButton.setOnClickListener(new ChmodApplyClickListener(this, permissionsDialog));
      // The watcher is added before setText so that the seeded mode fires it once. That enables
      // the apply button and checks the boxes: for example, "0754" checks all owner boxes, group
      // read and execute, and other read.
      holder.tab.fragment.numericalInput.addTextChangedListener(new ChmodTextWatcher(this, applyButton));
      if (!mode.isEmpty()) {
        holder.tab.fragment.numericalInput.setText(mode);
      }
    }
    else
    {
      holder.tab.fragment.utilHelper.showErrorMessage(holder.tab.fragment.getActivity());
    }
  }
}
