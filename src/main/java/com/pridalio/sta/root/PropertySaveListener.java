/*
 * Saves a property from a dialog. When clicked, it passes the name and value typed into the two
 * fields to MainActivity.worker.setProperty. It then tells the property list's adapter that one
 * row was inserted at the end.
 */
package com.pridalio.sta.root;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.sta.MainActivity;

class PropertySaveListener implements DialogInterface.OnClickListener
{

	final AddPropertyClickListener parent;
	final EditText nameField;
	final EditText valueField;
	
	PropertySaveListener(final AddPropertyClickListener parent, final EditText nameField, final EditText valueField)
	{
		this.parent = parent;
		this.nameField = nameField;
		this.valueField = valueField;
	}

	@Override
	public void onClick(DialogInterface p1, int p2)
	{
		// Both texts are passed as typed, with no trimming or empty check.
		MainActivity.worker.setProperty(this.nameField.getText().toString(), this.valueField.getText().toString());
		RecyclerView.Adapter adapter = this.parent.activity.propList.getAdapter();
		// The new property is the last row, one below the count read after setProperty.
		adapter
			.notifyItemInserted((MainActivity.worker.getProperties().size() - 1));
	}

}
