/*
 * Opens ScriptManagerActivity when the bound button is tapped, using the owning adapter's fragment
 * both to build the intent and to start it.
 */
package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.root.ScriptManagerActivity;

class ScriptManagerClickListener implements View.OnClickListener {

    final OptionsAdapter adapter;

    ScriptManagerClickListener(OptionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View buttonView) {
        Intent intent = new Intent(adapter.fragment.getActivity(), ScriptManagerActivity.class);
        adapter.fragment.startActivity(intent);
    }
}
