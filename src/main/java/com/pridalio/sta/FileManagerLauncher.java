/*
 * Opens FileManagerActivity on click, using the OptionsAdapter's fragment to build and start the
 * intent.
 */
package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.system.FileManagerActivity;

class FileManagerLauncher implements View.OnClickListener {

    final OptionsAdapter host;

    FileManagerLauncher(OptionsAdapter host) {
        this.host = host;
    }

    public void onClick(View v) {
        host.fragment.startActivity(new Intent(host.fragment.getActivity(), FileManagerActivity.class));
    }
}
