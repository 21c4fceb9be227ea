/*
 * Purchase button of the buy-pro dialog: it starts the billing purchase for Security.proProductId,
 * with the About activity as the launching activity.
 */
package com.pridalio.sta;

import android.content.DialogInterface;

import com.pridalio.sta.tools.Security;

class PurchaseClickListener implements DialogInterface.OnClickListener {

    final BuyProDialogListener host;

    PurchaseClickListener(BuyProDialogListener host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which) {
        host.aboutActivity.billing.purchase(host.aboutActivity, Security.proProductId);
    }
}
