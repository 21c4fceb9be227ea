/*
 * Opens DPIChangerActivity on click, started from the OptionsAdapter's fragment with its activity
 * as the intent context.
 */
package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.root.DPIChangerActivity;

class DpiChangerLauncher implements View.OnClickListener {

    final OptionsAdapter host;

    DpiChangerLauncher(OptionsAdapter host) {
        this.host = host;
    }

    public void onClick(View v) {
        host.fragment.startActivity(new Intent(host.fragment.getActivity(), DPIChangerActivity.class));
    }
}
