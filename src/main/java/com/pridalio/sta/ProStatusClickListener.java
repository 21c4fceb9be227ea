/*
 * Asks the About screen's billing helper to check for an existing purchase, and does nothing when
 * iabNotSupported is set.
 */
package com.pridalio.sta;

import android.view.View;

class ProStatusClickListener implements View.OnClickListener {

    final AboutActivity aboutActivity;

    ProStatusClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    public void onClick(View v) {
        if (!aboutActivity.iabNotSupported) {
            aboutActivity.billing.checkPurchase();
        }
    }
}
