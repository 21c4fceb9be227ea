/*
 * Opens StopwatchActivity on click, starting it through the OptionsAdapter's fragment with that
 * fragment's activity as context.
 */
package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.additionally.StopwatchActivity;

class StopwatchLauncher implements View.OnClickListener {

    final OptionsAdapter host;

    StopwatchLauncher(OptionsAdapter host) {
        this.host = host;
    }

    public void onClick(View v) {
        host.fragment.startActivity(new Intent(host.fragment.getActivity(), StopwatchActivity.class));
    }
}
