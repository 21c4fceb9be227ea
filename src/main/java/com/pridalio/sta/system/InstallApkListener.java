package com.pridalio.sta.system;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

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
		// The view's tag holds the APK file path. From Android 7 a file URI may not leave the app,
		// so the installer gets a content URI of the app's FileProvider and leave to read it.
		File apk = new File(view.getTag().toString());
		Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE, Build.VERSION.SDK_INT >= 24
				? FileProvider.getUriForFile(view.getContext(), "com.pridalio.sta.fileprovider", apk) : Uri.fromFile(apk));
		installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		owner.host.fragment.startActivity(installIntent);
	}
}
