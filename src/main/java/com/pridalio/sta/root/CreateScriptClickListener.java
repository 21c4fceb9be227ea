package com.pridalio.sta.root;

import android.content.Intent;
import android.view.View;

/**
 * The add button opens the create screen for this fragment's directory.
 */
class CreateScriptClickListener implements View.OnClickListener {
    final ScriptManagerFragment fragment;

    CreateScriptClickListener(ScriptManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ScriptManagerCreateActivity.class);
        intent.putExtra("pathToDirectory", fragment.directoryPath);
        fragment.startActivity(intent);
    }
}
