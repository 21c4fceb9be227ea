/*
 * Opens StartFSTrimActivity when the bound button is tapped, using the owning adapter's fragment
 * both to build the intent and to start it.
 */
package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.root.StartFSTrimActivity;

class FsTrimClickListener implements View.OnClickListener {

    final OptionsAdapter adapter;

    FsTrimClickListener(OptionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View buttonView) {
        Intent intent = new Intent(adapter.fragment.getActivity(), StartFSTrimActivity.class);
        adapter.fragment.startActivity(intent);
    }
}
