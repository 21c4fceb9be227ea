/*
 * Dialog button listener that opens the store page for the package named in the given PackageInfo.
 * It passes the activity of the owner's host fragment to openInPlayStore.
 */
package com.pridalio.sta.system;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;

class OpenStoreListener implements DialogInterface.OnClickListener {

	final ApkPropertiesClickListener owner;
	final PackageInfo packageInfo;

	OpenStoreListener(ApkPropertiesClickListener owner, PackageInfo packageInfo) {
		this.owner = owner;
		this.packageInfo = packageInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppsManagerActivity appsManagerActivity = new AppsManagerActivity();
		// getActivity returns a FragmentActivity, so the FragmentActivity overload of
		// openInPlayStore is chosen.
		appsManagerActivity.openInPlayStore(owner.host.fragment.getActivity(), packageInfo.packageName);
	}
}
