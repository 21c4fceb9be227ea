/*
 * Opens PartitionsManagerActivity when clicked, building the intent from the OptionsAdapter
 * fragment's activity and starting it from that fragment.
 */
package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.root.PartitionsManagerActivity;

class PartitionsManagerLauncher implements View.OnClickListener {

    final OptionsAdapter host;

    PartitionsManagerLauncher(OptionsAdapter host) {
        this.host = host;
    }

    public void onClick(View v) {
        host.fragment.startActivity(new Intent(host.fragment.getActivity(), PartitionsManagerActivity.class));
    }
}
