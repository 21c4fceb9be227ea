/*
 * Opens BuildPropEditorActivity when its view is clicked, starting it through the OptionsAdapter's
 * fragment with that fragment's activity as context.
 */
package com.pridalio.sta;

import android.content.Intent;
import android.view.View;

import com.pridalio.sta.root.BuildPropEditorActivity;

class BuildPropEditorLauncher implements View.OnClickListener {

    final OptionsAdapter host;

    BuildPropEditorLauncher(OptionsAdapter host) {
        this.host = host;
    }

    public void onClick(View v) {
        host.fragment.startActivity(new Intent(host.fragment.getActivity(), BuildPropEditorActivity.class));
    }
}
