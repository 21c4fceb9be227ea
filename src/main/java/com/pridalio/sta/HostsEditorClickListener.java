/*
 * Opens HostsEditorActivity when the bound button is tapped, using the owning adapter's fragment
 * both to build the intent and to start it.
 */
package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.root.HostsEditorActivity;

class HostsEditorClickListener implements View.OnClickListener {

    final OptionsAdapter adapter;

    HostsEditorClickListener(OptionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View buttonView) {
        Intent intent = new Intent(adapter.fragment.getActivity(), HostsEditorActivity.class);
        adapter.fragment.startActivity(intent);
    }
}
