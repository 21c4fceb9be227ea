/*
 * Click handler held by OptionsAdapter that opens BootAnimationsManagerActivity. It uses the
 * adapter's fragment both to build the intent from its activity and to start it.
 */
package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.root.boot_animations_manager.BootAnimationsManagerActivity;

class BootAnimationsLauncher implements View.OnClickListener {

    final OptionsAdapter host;

    BootAnimationsLauncher(OptionsAdapter host) {
        this.host = host;
    }

    public void onClick(View v) {
        host.fragment.startActivity(new Intent(host.fragment.getActivity(), BootAnimationsManagerActivity.class));
    }
}
