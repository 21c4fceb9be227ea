package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.root.StartFSTrimActivity;

class FsTrimClickListener implements View.OnClickListener {

    final OptionsAdapter fragment;

    FsTrimClickListener(OptionsAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View buttonView) {
        // Opens StartFSTrimActivity from the hosting fragment's activity; the intent carries no
        // extras.
        Intent intent = new Intent(fragment.fragment.getActivity(), StartFSTrimActivity.class);
        fragment.fragment.startActivity(intent);
    }
}
