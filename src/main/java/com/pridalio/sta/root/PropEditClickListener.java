/*
 * Builds the edit dialog for one property row when the row is clicked. Two themed input layouts
 * are pre-filled from the row's key and value views and stacked in a vertical LinearLayout. The
 * Delete and OK buttons hand off to RemovePropertyClickListener and SetPropertyClickListener,
 * which receive this listener together with the row's text views and the new edit fields. Cancel
 * has no listener, so it only closes the dialog.
 */
package com.pridalio.sta.root;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

/**
 * Row click: a dialog with the property's name and value to edit. OK sets them, Delete removes
 * the property.
 */
class PropEditClickListener implements View.OnClickListener {
    final BuildPropAdapter adapter;
    /**
     * Used only to read the row's adapter position when the dialog opens.
     */
    final RecyclerView.ViewHolder holder;
    final AppCompatTextView keyView;
    final AppCompatTextView valueView;

    PropEditClickListener(BuildPropAdapter adapter, RecyclerView.ViewHolder holder, AppCompatTextView keyView, AppCompatTextView valueView) {
        this.adapter = adapter;
        this.holder = holder;
        this.keyView = keyView;
        this.valueView = valueView;
    }

    @Override
    public void onClick(View row) {
        BuildPropEditorActivity activity = adapter.activity;
        LinearLayout ll = new LinearLayout(activity);
        ll.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.VERTICAL);

        // Each field gets its own inflated layout with the same ids, so findViewById on that
        // layout finds this field and not the other.
        View view1 = activity.theme.createEditTextLayout(activity);
        ((TextInputLayout) view1.findViewById(R.id.til_with_et_ll_main)).setHint(activity.getString(R.string.name));
        EditText keyEdit = view1.findViewById(R.id.til_with_et_et);
        // The text comes from what the row currently shows, not from the adapter's data.
        keyEdit.setText(keyView.getText());
        ll.addView(view1);

        View view2 = activity.theme.createEditTextLayout(activity);
        ((TextInputLayout) view2.findViewById(R.id.til_with_et_ll_main)).setHint(activity.getString(R.string.value));
        EditText valueEdit = view2.findViewById(R.id.til_with_et_et);
        valueEdit.setText(valueView.getText());
        ll.addView(view2);

        // The position is read once, when the dialog opens, and can be RecyclerView.NO_POSITION
        // (-1) if the row is no longer bound.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ad_t_editing)
                .setView(ll)
                .setNegativeButton(android.R.string.cancel, null)
                .setNeutralButton(R.string.delete, new RemovePropertyClickListener(this, holder.getAdapterPosition()))
                .setPositiveButton(android.R.string.ok, new SetPropertyClickListener(this, keyView, keyEdit, valueView, valueEdit))
                .show();
    }
}
