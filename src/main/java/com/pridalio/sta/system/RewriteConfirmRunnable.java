/*
 * Fills and shows a CopyProgressDialog's rewrite confirmation. It holds a message with the old and
 * new names and a don't-ask-again checkbox that writes to the dialog's rememberChoice.
 */
package com.pridalio.sta.system;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.pridalio.sta.R;

class RewriteConfirmRunnable implements Runnable {
	
	final CopyProgressDialog outer;
		final String newName;
		final String oldName;
	
	RewriteConfirmRunnable(final CopyProgressDialog outer, final String oldName, final String newName) {
		this.outer = outer;
		this.oldName = oldName;
		this.newName = newName;
	}
	
	@Override
	public void run() {
		final LinearLayout alertContainer = (LinearLayout) outer.getLayoutInflater().inflate(R.layout.ad_custom_view, null, false);
		final TextView message = new AppCompatTextView(outer.getActivity());
		message.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Each name is wrapped in pathRules.doubleQuote on both sides, then both are passed to the
		// string resource in old, new order.
		message.setText(outer.getString(R.string.SU_FMA_comd_rewriteFileMessage, outer.pathRules.doubleQuote + oldName + outer.pathRules.doubleQuote, outer.pathRules.doubleQuote + newName + outer.pathRules.doubleQuote));
		message.setTextSize(15f);
		alertContainer.addView(message);
		final CheckBox checkBox = new AppCompatCheckBox(outer.getActivity());
		checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		checkBox.setText(R.string.dontAskAgain);
		checkBox.setOnCheckedChangeListener(new DontAskAgainListener(this));
		alertContainer.addView(checkBox);
		// The dialog's shared builder gets a freshly built view on every run, so each prompt
		// starts with the checkbox unticked.
		outer.builder.setView(alertContainer);
		outer.builder.show();
	}
}
