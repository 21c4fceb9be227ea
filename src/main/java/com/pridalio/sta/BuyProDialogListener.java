/*
 * Shows the buy-pro dialog from the About screen, but only when iabNotSupported is false;
 * otherwise a click does nothing. The dialog's view is inflated from about_buy_pro, with its
 * description colored by the activity theme, and Purchase hands off to PurchaseClickListener.
 */
package com.pridalio.sta;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

class BuyProDialogListener implements View.OnClickListener {

    final AboutActivity aboutActivity;

    BuyProDialogListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    public void onClick(View v) {
        if (!aboutActivity.iabNotSupported) {
            View view = aboutActivity.getLayoutInflater().inflate(R.layout.about_buy_pro, null, false);
            TextView description = (TextView) view.findViewById(R.id.AB_BP_tv_buyingPro);
            aboutActivity.theme.applyTextViewColors(description);
            AlertDialog.Builder dialog = new AlertDialog.Builder(aboutActivity);
            dialog.setView(view);
            dialog.setPositiveButton(R.string.purchase, new PurchaseClickListener(this));
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.show();
        }
    }
}
