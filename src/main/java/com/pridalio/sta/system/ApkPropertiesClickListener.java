/*
 * Handles a click on an APK entry in the file list by showing a properties dialog for the archive
 * whose path is the clicked view's tag. PackageManager parses the archive, and the dialog's labels
 * are filled either from that parsed info or with "unknown" placeholders. The install and store
 * buttons get their own listeners. The icon is loaded by LoadAppIconRunnable on a worker thread,
 * which posts it back to the UI thread through SetIconRunnable.
 */
package com.pridalio.sta.system;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pridalio.sta.R;

import java.io.File;

/**
 * The host adapter supplies the fragment whose activity, inflater, theme and storage helper are
 * used throughout the dialog.
 */
class ApkPropertiesClickListener implements View.OnClickListener {
	final FileListAdapter host;
	ApkPropertiesClickListener(FileListAdapter host) {
		this.host=host;
	}
	
	@Override
	public void onClick(View view) {
		@SuppressWarnings("ConstantConditions") PackageManager pm=host.fragment.getActivity().getPackageManager();
		// Flags 0 ask for no extra data; the result is null when the file cannot be parsed as a
		// package, and every later branch depends on that.
		PackageInfo info=pm.getPackageArchiveInfo(view.getTag().toString(), 0);//First - get APK info
		boolean infoFound=!(info==null);//Does PackageManager have any info about APK?
		if(infoFound) {//If found - set paths to APK
			// getApplicationLabel and loadIcon read resources from these paths, so for an archive
			// that is not installed they must point at the file itself.
			info.applicationInfo.publicSourceDir=view.getTag().toString();
			info.applicationInfo.sourceDir=view.getTag().toString();
		}
		// No parent is given because the dialog's setView supplies the container.
		@SuppressLint("InflateParams") View dialogLayout=host.fragment.getLayoutInflater().inflate(R.layout.filemanager_apk_properties, null, false);
		ImageView icon=(ImageView)dialogLayout.findViewById(R.id.SU_FMA_apkProperties_iv_appIcon);
		TextView name=(TextView) dialogLayout.findViewById(R.id.SU_FMA_apkProperties_tv_fileName);
		TextView instVer=(TextView) dialogLayout.findViewById(R.id.SU_FMA_apkProperties_tv_installedAppVer);
		TextView appName=(TextView)dialogLayout.findViewById(R.id.SU_FMA_apkProperties_tv_appName);
		TextView appVer=(TextView) dialogLayout.findViewById(R.id.SU_FMA_apkProperties_tv_appVer);
		TextView appSize=(TextView)dialogLayout.findViewById(R.id.SU_FMA_apkProperties_tv_appSize);
		TextView appPackageName=(TextView)dialogLayout.findViewById(R.id.SU_FMA_apkProperties_tv_appPackageName);
		host.fragment.theme.styleTextViews(name, appName, appName, instVer, appVer, appSize, appPackageName);

		AlertDialog.Builder builder=new AlertDialog.Builder(host.fragment.getActivity());//Create AlertDialog
		builder.setTitle(R.string.ad_t_properties);//Set title of dialog
		builder.setView(dialogLayout);//Set new view
		builder.setPositiveButton(R.string.install, new InstallApkListener(this, view));//Set listener
		// OpenStoreListener receives info even when it is null; in that case the button is
		// disabled after the dialog is shown.
		builder.setNeutralButton(R.string.openInGooglePlay, new OpenStoreListener(this, info));//Set another listener but it will be disabled if infoFound==false
		builder.setNegativeButton(R.string.cancel, null);//Nothing happens if user clicks cancel
		AlertDialog dialog=builder.create();//Also create dialog
		// Labels are filled after show(), and getButton returns null before the dialog is shown,
		// so the neutral button can only be disabled from here on.
		dialog.show();//Show dialog
		if(infoFound) {
			//Set all labels in dialog
			name.setText(host.fragment.getString(R.string.fileName, new File(view.getTag().toString()).getName()));
			// The label comes from the archive, using the source paths set above.
			appName.setText(host.fragment.getString(R.string.appName, pm.getApplicationLabel(info.applicationInfo)));
			appVer.setText(host.fragment.getString(R.string.appVer, info.versionName+"("+info.versionCode+")"));
			String instVersion;
			try {
				// Looks up an installed package with the archive's package name, so the dialog can
				// show, e.g., archive "2.0(20)" next to installed "1.5(15)".
				PackageInfo pi=pm.getPackageInfo(info.packageName, 0);
				instVersion=pi.versionName+"("+pi.versionCode+")";
			}
			catch(PackageManager.NameNotFoundException nnfe) {
				instVersion=host.fragment.getString(R.string.unknown);
			}
			instVer.setText(host.fragment.getString(R.string.installed, instVersion));
			appSize.setText(host.fragment.getString(R.string.appSize, host.fragment.storage.getFormattedSize(new File(view.getTag().toString()))));
			appPackageName.setText(host.fragment.getString(R.string.appPackageName, info.packageName));
			// The ImageView stays empty until the worker thread has loaded the icon and posted it
			// back.
			LoadAppIconRunnable run=new LoadAppIconRunnable(this, info, pm, icon);
			new Thread(run).start();//Load icon in other thread
		}
		else {
			dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(false);//PackageManager has no info about APK, so we disable this button
			name.setText(host.fragment.getString(R.string.fileName, new File(view.getTag().toString()).getName()));
			appName.setText(host.fragment.getString(R.string.appName, host.fragment.getString(R.string.unknown)));
			appVer.setText(host.fragment.getString(R.string.appVer, host.fragment.getString(R.string.unknown)));
			instVer.setText(host.fragment.getString(R.string.installed, host.fragment.getString(R.string.unknown)));//Sadly we can't get info
			appSize.setText(host.fragment.getString(R.string.appSize, host.fragment.storage.getFormattedSize(new File(view.getTag().toString()))));//But we can get size correctly
			appPackageName.setText(host.fragment.getString(R.string.appPackageName, host.fragment.getString(R.string.unknown)));
			
		}
	}
}
