/*
 * Closes a bottom sheet when its button is clicked; the id picks the action, and only 0 does
 * anything.
 */
package f8;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Merged sheet-button listeners. Case 0: the power menu sheet's cancel button closes the sheet.
 */
public final class SheetCancelClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    /**
     * Any id but 0 makes the click do nothing.
     */
    public final int id;

    public SheetCancelClickListener(BottomSheetDialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
