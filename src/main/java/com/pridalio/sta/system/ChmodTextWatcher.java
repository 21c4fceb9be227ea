/*
 * Keeps the permissions dialog's check boxes in step with its four-character numeric field. On
 * each text change it checks the new text: it must hold exactly four characters, contain neither
 * of the strings held in paths as dash and dot, and the change must have inserted characters. If
 * so, the save button is enabled and each character is parsed as a digit that sets one group of
 * three check boxes on the fragment. Any other change disables the button. The boxes and the field
 * are fragment fields that PermissionsClickListener assigns before attaching this watcher, so they
 * must exist before the first text change arrives.
 */
package com.pridalio.sta.system;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class ChmodTextWatcher
  implements TextWatcher
{
  /**
   * Reached through holder.tab.fragment for numericalInput and the twelve check boxes; nothing is
   * cached here, so each call acts on whichever widgets the fragment holds at that moment.
   */
  final PermissionsClickListener owner;
  /**
   * The permissions dialog's positive button, passed in by PermissionsClickListener after the
   * dialog is shown; toggling its enabled state is the watcher's only effect outside the check
   * boxes.
   */
  final Button saveButton;

  ChmodTextWatcher(PermissionsClickListener paramPermissionsClickListener, Button paramButton)
  {
    owner = paramPermissionsClickListener;
    saveButton = paramButton;
  }
  
  /**
   * Left empty; all work happens in onTextChanged, where both the new text and the count of
   * inserted characters are available.
   */
  @Override
  public void afterTextChanged(Editable paramEditable) {}
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // paramInt3 is the number of characters just inserted, so a pure deletion disables the button
    // even when four characters remain: deleting the last digit of "07555" leaves "0755" with a
    // count of 0. The setText call that seeds the dialog inserts four characters and so passes
    // this test.
    if ((paramInt3 != 0) & !paramCharSequence.toString().contains(owner.holder.tab.fragment.paths.dash) & !paramCharSequence.toString().contains(owner.holder.tab.fragment.paths.dot) && (paramCharSequence.length() == 4))
    {
      saveButton.setEnabled(true);
      // The watcher is attached only to numericalInput, so this is the same text as
      // paramCharSequence. Integer.valueOf throws NumberFormatException if a slot is not a digit.
      // Digits 8 and 9 parse but match no branch below, so that group's boxes keep their earlier
      // state.
      String mode = owner.holder.tab.fragment.numericalInput.getText().toString();
      // each octal digit of the mode drives its three check boxes
      int specialBits = Integer.valueOf(mode.substring(0, 1)).intValue();
      int ownerBits = Integer.valueOf(mode.substring(1, 2)).intValue();
      int groupBits = Integer.valueOf(mode.substring(2, 3)).intValue();
      int otherBits = Integer.valueOf(mode.substring(3, 4)).intValue();
      // The special digit weighs setuid 4, setgid 2 and sticky 1; for example, 6 checks setuid and
      // setgid, and 0 clears all three.
      if (specialBits == 0)
      {
        owner.holder.tab.fragment.setUid.setChecked(false);
        owner.holder.tab.fragment.setGid.setChecked(false);
        owner.holder.tab.fragment.stickyBit.setChecked(false);
      }
      if (specialBits == 1)
      {
        owner.holder.tab.fragment.setUid.setChecked(false);
        owner.holder.tab.fragment.setGid.setChecked(false);
        owner.holder.tab.fragment.stickyBit.setChecked(true);
      }
      if (specialBits == 2)
      {
        owner.holder.tab.fragment.setGid.setChecked(true);
        owner.holder.tab.fragment.setUid.setChecked(false);
        owner.holder.tab.fragment.stickyBit.setChecked(false);
      }
      // 3 is setgid 2 plus sticky 1.
      if (specialBits == 3)
      {
        owner.holder.tab.fragment.setGid.setChecked(true);
        owner.holder.tab.fragment.stickyBit.setChecked(true);
        owner.holder.tab.fragment.setUid.setChecked(false);
      }
      if (specialBits == 4)
      {
        owner.holder.tab.fragment.setGid.setChecked(false);
        owner.holder.tab.fragment.stickyBit.setChecked(false);
        owner.holder.tab.fragment.setUid.setChecked(true);
      }
      // 5 is setuid 4 plus sticky 1.
      if (specialBits == 5)
      {
        owner.holder.tab.fragment.setUid.setChecked(true);
        owner.holder.tab.fragment.stickyBit.setChecked(true);
        owner.holder.tab.fragment.setGid.setChecked(false);
      }
      if (specialBits == 6)
      {
        owner.holder.tab.fragment.setUid.setChecked(true);
        owner.holder.tab.fragment.stickyBit.setChecked(false);
        owner.holder.tab.fragment.setGid.setChecked(true);
      }
      if (specialBits == 7)
      {
        owner.holder.tab.fragment.setUid.setChecked(true);
        owner.holder.tab.fragment.setGid.setChecked(true);
        owner.holder.tab.fragment.stickyBit.setChecked(true);
      }
      // The owner digit weighs read 4, write 2 and execute 1. Every branch here and below sets all
      // three boxes of its group, so a digit replaces that group's earlier state rather than
      // adding to it. For the mode "0754" this digit is 7, which checks all three owner boxes.
      if (ownerBits == 0)
      {
        owner.holder.tab.fragment.ownerRead.setChecked(false);
        owner.holder.tab.fragment.ownerWrite.setChecked(false);
        owner.holder.tab.fragment.ownerExecute.setChecked(false);
      }
      if (ownerBits == 1)
      {
        owner.holder.tab.fragment.ownerExecute.setChecked(true);
        owner.holder.tab.fragment.ownerRead.setChecked(false);
        owner.holder.tab.fragment.ownerWrite.setChecked(false);
      }
      if (ownerBits == 2)
      {
        owner.holder.tab.fragment.ownerWrite.setChecked(true);
        owner.holder.tab.fragment.ownerExecute.setChecked(false);
        owner.holder.tab.fragment.ownerRead.setChecked(false);
      }
      if (ownerBits == 3)
      {
        owner.holder.tab.fragment.ownerWrite.setChecked(true);
        owner.holder.tab.fragment.ownerExecute.setChecked(true);
        owner.holder.tab.fragment.ownerRead.setChecked(false);
      }
      if (ownerBits == 4)
      {
        owner.holder.tab.fragment.ownerRead.setChecked(true);
        owner.holder.tab.fragment.ownerWrite.setChecked(false);
        owner.holder.tab.fragment.ownerExecute.setChecked(false);
      }
      // 5 is read 4 plus execute 1, so write is cleared.
      if (ownerBits == 5)
      {
        owner.holder.tab.fragment.ownerRead.setChecked(true);
        owner.holder.tab.fragment.ownerWrite.setChecked(false);
        owner.holder.tab.fragment.ownerExecute.setChecked(true);
      }
      if (ownerBits == 6)
      {
        owner.holder.tab.fragment.ownerRead.setChecked(true);
        owner.holder.tab.fragment.ownerWrite.setChecked(true);
        owner.holder.tab.fragment.ownerExecute.setChecked(false);
      }
      if (ownerBits == 7)
      {
        owner.holder.tab.fragment.ownerRead.setChecked(true);
        owner.holder.tab.fragment.ownerWrite.setChecked(true);
        owner.holder.tab.fragment.ownerExecute.setChecked(true);
      }
      // Same weights for the group digit.
      if (groupBits == 0)
      {
        owner.holder.tab.fragment.groupRead.setChecked(false);
        owner.holder.tab.fragment.groupWrite.setChecked(false);
        owner.holder.tab.fragment.groupExecute.setChecked(false);
      }
      if (groupBits == 1)
      {
        owner.holder.tab.fragment.groupExecute.setChecked(true);
        owner.holder.tab.fragment.groupRead.setChecked(false);
        owner.holder.tab.fragment.groupWrite.setChecked(false);
      }
      if (groupBits == 2)
      {
        owner.holder.tab.fragment.groupWrite.setChecked(true);
        owner.holder.tab.fragment.groupExecute.setChecked(false);
        owner.holder.tab.fragment.groupRead.setChecked(false);
      }
      if (groupBits == 3)
      {
        owner.holder.tab.fragment.groupWrite.setChecked(true);
        owner.holder.tab.fragment.groupExecute.setChecked(true);
        owner.holder.tab.fragment.groupRead.setChecked(false);
      }
      if (groupBits == 4)
      {
        owner.holder.tab.fragment.groupRead.setChecked(true);
        owner.holder.tab.fragment.groupWrite.setChecked(false);
        owner.holder.tab.fragment.groupExecute.setChecked(false);
      }
      if (groupBits == 5)
      {
        // For "0754" the group digit is 5, so this branch runs: read and execute are checked and
        // write is cleared.
        owner.holder.tab.fragment.groupRead.setChecked(true);
        owner.holder.tab.fragment.groupWrite.setChecked(false);
        owner.holder.tab.fragment.groupExecute.setChecked(true);
      }
      if (groupBits == 6)
      {
        owner.holder.tab.fragment.groupRead.setChecked(true);
        owner.holder.tab.fragment.groupWrite.setChecked(true);
        owner.holder.tab.fragment.groupExecute.setChecked(false);
      }
      if (groupBits == 7)
      {
        owner.holder.tab.fragment.groupRead.setChecked(true);
        owner.holder.tab.fragment.groupWrite.setChecked(true);
        owner.holder.tab.fragment.groupExecute.setChecked(true);
      }
      // Same weights for the other digit.
      if (otherBits == 0)
      {
        owner.holder.tab.fragment.otherRead.setChecked(false);
        owner.holder.tab.fragment.otherWrite.setChecked(false);
        owner.holder.tab.fragment.otherExecute.setChecked(false);
      }
      if (otherBits == 1)
      {
        owner.holder.tab.fragment.otherRead.setChecked(false);
        owner.holder.tab.fragment.otherWrite.setChecked(false);
        owner.holder.tab.fragment.otherExecute.setChecked(true);
      }
      if (otherBits == 2)
      {
        owner.holder.tab.fragment.otherRead.setChecked(false);
        owner.holder.tab.fragment.otherExecute.setChecked(false);
        owner.holder.tab.fragment.otherWrite.setChecked(true);
      }
      if (otherBits == 3)
      {
        owner.holder.tab.fragment.otherRead.setChecked(false);
        owner.holder.tab.fragment.otherWrite.setChecked(true);
        owner.holder.tab.fragment.otherExecute.setChecked(true);
      }
      if (otherBits == 4)
      {
        // For "0754" the other digit is 4, so only read is checked.
        owner.holder.tab.fragment.otherRead.setChecked(true);
        owner.holder.tab.fragment.otherWrite.setChecked(false);
        owner.holder.tab.fragment.otherExecute.setChecked(false);
      }
      if (otherBits == 5)
      {
        owner.holder.tab.fragment.otherRead.setChecked(true);
        owner.holder.tab.fragment.otherWrite.setChecked(false);
        owner.holder.tab.fragment.otherExecute.setChecked(true);
      }
      if (otherBits == 6)
      {
        owner.holder.tab.fragment.otherRead.setChecked(true);
        owner.holder.tab.fragment.otherWrite.setChecked(true);
        owner.holder.tab.fragment.otherExecute.setChecked(false);
      }
      if (otherBits == 7)
      {
        owner.holder.tab.fragment.otherRead.setChecked(true);
        owner.holder.tab.fragment.otherWrite.setChecked(true);
        owner.holder.tab.fragment.otherExecute.setChecked(true);
      }
    }
    else
    {
      // Reached for any length other than four, for text containing either of those strings, and
      // for every deletion. The check boxes are not touched here and keep their last synced state.
      saveButton.setEnabled(false);
    }
  }
}
