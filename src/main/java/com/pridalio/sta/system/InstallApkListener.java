package com.pridalio.sta.system;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class InstallApkListener implements DialogInterface.OnClickListener {

	final ApkPropertiesClickListener owner;
	final View view;

	InstallApkListener(ApkPropertiesClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The view's tag holds the APK file path. It is turned into a file URI for the install
		// intent.
		Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE, Uri.fromFile(new File(view.getTag().toString())));
		owner.host.fragment.startActivity(installIntent);
	}
}
