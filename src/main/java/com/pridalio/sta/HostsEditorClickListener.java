package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.root.HostsEditorActivity;

class HostsEditorClickListener implements View.OnClickListener {

    final OptionsAdapter fragment;

    HostsEditorClickListener(OptionsAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View buttonView) {
        // Opens HostsEditorActivity from the hosting fragment's activity; nothing is passed with
        // the intent.
        Intent intent = new Intent(fragment.fragment.getActivity(), HostsEditorActivity.class);
        fragment.fragment.startActivity(intent);
    }
}
