/*
 * Asks for confirmation before wiping the Dalvik cache. Each tap builds a yes/no dialog holding an
 * extra check box, ticked at first, and passes that box to EraseDalvikConfirmListener. That
 * listener reads the box only when yes is pressed.
 */
package com.pridalio.sta;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

class EraseDalvikClickListener implements View.OnClickListener {

    final OptionsAdapter adapter;

    EraseDalvikClickListener(OptionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View buttonView) {
        // programmatically adds check box to dialog
        CheckBox keepCache = new CheckBox(adapter.fragment.getActivity());
        keepCache.setText(R.string.RM_ch_rae);
        keepCache.setChecked(true);
        // style checkboxes
        adapter.fragment.theme.styleCheckBoxes(new CheckBox[]{keepCache});
        // builds dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.getActivity());
        builder.setView(keepCache);
        builder.setTitle(R.string.ad_t_attention);
        builder.setMessage(R.string.ad_msg_erase_dalvik);
        builder.setNegativeButton(R.string.no, null);
        builder.setPositiveButton(R.string.yes, new EraseDalvikConfirmListener(this, keepCache));
        builder.show();
    }
}
