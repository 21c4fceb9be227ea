/*
 * Opens a dialog for adding a build property: a vertical layout holds two themed text fields, one
 * for the name and one for the value. The OK button starts disabled, and a ValueTextWatcher on the
 * name field turns it on only for valid input. When OK is pressed, PropertySaveListener gets both
 * fields and does the saving.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.pridalio.sta.R;

class AddPropertyClickListener implements View.OnClickListener {
    final BuildPropEditorActivity activity;

    AddPropertyClickListener(BuildPropEditorActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View addPropButton) {
        // Создание диалогового окна
        LinearLayout ll = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,         // Ширина
                LinearLayout.LayoutParams.WRAP_CONTENT);       // Высота
        ll.setLayoutParams(layoutParams);
        ll.setOrientation(LinearLayout.VERTICAL);

        // Each call to createEditTextLayout inflates its own copy, so both fields share the same
        // ids but are looked up inside their own view.
        View view1 = activity.theme.createEditTextLayout(activity);
        TextInputLayout textInputLayout = view1.findViewById(R.id.til_with_et_ll_main);
        textInputLayout.setHint(activity.getString(R.string.name));
        EditText propertyNameEdit = view1.findViewById(R.id.til_with_et_et);
        ll.addView(view1);

        View view = activity.theme.createEditTextLayout(activity);
        TextInputLayout textInputLayout1 = view.findViewById(R.id.til_with_et_ll_main);
        textInputLayout1.setHint(activity.getString(R.string.value));
        EditText propertyValueEdit = view.findViewById(R.id.til_with_et_et);
        ll.addView(view);

        // Cancel has no listener, so it only closes the dialog and nothing is saved.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.ad_t_add_new_value)
                .setView(ll)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new PropertySaveListener(this, propertyNameEdit, propertyValueEdit));
        AlertDialog dialog1 = dialog.create();
        dialog1.show();

        // Отключение кнопки Ок
        Button okButton = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setEnabled(false);

        // Only the name field is watched, so an empty value can still be saved as long as the name
        // is valid.
        propertyNameEdit.addTextChangedListener(new ValueTextWatcher(this, dialog1));
    }
}
