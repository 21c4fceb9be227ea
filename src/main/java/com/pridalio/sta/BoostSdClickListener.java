package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.root.BoostSDActivity;

class BoostSdClickListener implements View.OnClickListener {

	final OptionsAdapter fragment;// fragment that have spawned this object

	BoostSdClickListener(OptionsAdapter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View buttonView) {
		// Opens BoostSDActivity from the hosting fragment's activity; the intent carries no
		// extras.
		Intent intent = new Intent(fragment.fragment.getActivity(), BoostSDActivity.class);
		fragment.fragment.startActivity(intent);
	}
}
