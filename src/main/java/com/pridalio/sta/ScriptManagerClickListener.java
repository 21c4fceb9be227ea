package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.root.ScriptManagerActivity;

class ScriptManagerClickListener implements View.OnClickListener {

    final OptionsAdapter fragment;

    ScriptManagerClickListener(OptionsAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View buttonView) {
        // Opens ScriptManagerActivity from the hosting fragment's activity; nothing is passed with
        // the intent.
        Intent intent = new Intent(fragment.fragment.getActivity(), ScriptManagerActivity.class);
        fragment.fragment.startActivity(intent);
    }
}
