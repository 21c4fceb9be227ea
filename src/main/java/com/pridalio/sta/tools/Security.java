/*
 * Holds the app's global flags as statics, along with the instance helpers that set them.
 * securityCheck records whether the folders exist, starts the licence check on its own thread,
 * reads the root flag from preferences and, where billing is supported, asks billing whether pro
 * was bought. The licence text embeds getStatusValue, so isPro must be settled before
 * createLicenseFile runs, which is why resetLicense clears it first. setupFiles builds the folder
 * tree and default settings files, and writeLog writes only once that tree exists. Static fields
 * are shared by every Security instance.
 */
package com.pridalio.sta.tools;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pridalio.sta.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import unnamed.AppStatusHelper;
import unnamed.sp;

/**
 * The app's licence file, pro state, root flag, error log, ads and permissions. The licence file
 * (basePath + "lic.bin", encoded) holds "true", Build.BRAND, DEVICE and MODEL, the SDK level and
 * "Status: SBC - " with getStatusValue(); DeviceCheckTask checks it against the device.
 */
public class Security {
	/** Set before risky I/O; a logged exception carries it. */
	public static String errorIdentification = "0";
	/** True once the app's folders are set up (basePath + settings exists). */
	public static boolean appDataInstalled = false;
	/** Root was found (pref "c0"): file tools may fall back to the root shell. */
	public static boolean storedFlag = false;
	/** True only when billing reports the pro product as purchased. */
	public static boolean isPro = false;
	/**
	 * The product id that securityCheck asks billing about.
	 */
	public static String proProductId = "com.pridalio.sta.pro";
	/** Licence key and merchant id of the billing helper: none is kept in the app. */
	public static String publicKey = "";
	/**
	 * Passed, with publicKey, to the AppStatusHelper constructor.
	 */
	public static String salt = "";

	/** Name of the default shared preferences file, which MainActivity.prefs uses. */
	public String prefsName = "com.pridalio.sta_preferences";

	sp decoder = new sp();
	FileUtils fileUtil = new FileUtils();
	/**
	 * Supplies the dot between the licence file's name and its "bin" extension.
	 */
	Symbols pathSettings = new Symbols();
	LicenseFileName stringConstants = new LicenseFileName();

	/** Parts of the licence file name. */
	static class LicenseFileName {
		/**
		 * getLicenseFileName joins these three in prefix, body, suffix order.
		 */
		String fileNamePrefix = "l";
		String fileNameBody = "i";
		String fileNameSuffix = "c";
	}

	/**
	 * Notes whether the app's folders exist and checks the licence file on a background thread.
	 */
	public void startBackgroundTask() {
		// Set on the calling thread before the check thread starts.
		appDataInstalled = new File(FileUtils.basePath + FileUtils.settingsDir).exists();
		// The licence check runs off the calling thread, so the caller goes on before it ends.
		new Thread(new DeviceCheckTask(this)).start();
	}

	/**
	 * Start check: the licence file, the root flag and the pro state as billing reports it.
	 */
	public void securityCheck(Activity activity) {
		startBackgroundTask();
		// MainActivity.prefs must already be set when this runs, or the read fails.
		loadStoredFlag();
		if (AppStatusHelper.isBillingSupported(activity)) {
			// SecurityCallback is given this object, so billing events can reach its methods.
			AppStatusHelper billing = new AppStatusHelper(activity, publicKey, salt, new SecurityCallback(this));
			billing.connect();
			// When billing is unsupported, isPro keeps whatever value it already had, which starts
			// as false.
			isPro = billing.isPurchased(proProductId);
		}
	}

	public void loadStoredFlag() {
		storedFlag = MainActivity.prefs.getBoolean("c0", false);
	}

	public String getStatusValue() {
		// With isPro true this gives "0x1", and with isPro false it gives "0x0". The value becomes
		// the end of the licence's last line.
		return isPro ? "0x1" : "0x0";
	}

	private String getLicenseFileName() {
		// Built from the three LicenseFileName parts, pathSettings.dot and "bin".
		return stringConstants.fileNamePrefix + stringConstants.fileNameBody + stringConstants.fileNameSuffix + pathSettings.dot + "bin";
	}

	/**
	 * Writes the licence file for this device with the current status.
	 */
	public void createLicenseFile() {
		// The lines, in order, are "true", brand, device, model, SDK level and status. For
		// example, on SDK level 33 without pro, the last two lines are "33" and "Status: SBC -
		// 0x0".
		String license = "true\n" + Build.BRAND + "\n" + Build.DEVICE + "\n" + Build.MODEL + "\n"
				+ Build.VERSION.SDK_INT + "\n" + "Status: SBC - " + getStatusValue();
		fileUtil.writeFileContent(new File(getLicenseFileName()), license, true, true);
	}

	public void writeLicenseStatus() {
		createLicenseFile();
	}

	/**
	 * The licence file belongs to another device or is damaged: the pro state is dropped and the
	 * file is written again for this device.
	 */
	public void resetLicense() {
		// Cleared before writing, so the new file records "0x0".
		isPro = false;
		writeLicenseStatus();
	}

	/**
	 * Makes the app's folders and the files its screens read. With overwrite the settings files
	 * get their defaults again; the counters are only made when missing.
	 */
	public void setupFiles(AppCompatActivity activity, boolean overwrite) {
		// Each path is relative to FileUtils.basePath. mkdirs also makes missing parent folders
		// and leaves existing folders as they are.
		String[] folders = {FileUtils.settingsDir, FileUtils.suCommand + "/pg", FileUtils.ROOT + "/hosts_editor",
				FileUtils.ROOT + "/sm", FileUtils.ROOT + "/bam", FileUtils.additionalDir + "/notes", FileUtils.logsDir + "/logTool"};
		for (String folder : folders) {
			new File(FileUtils.basePath + folder).mkdirs();
		}
		// The two ers files get false for overwrite, so a reset never replaces an existing one.
		writeDefault(FileUtils.settingsDir + "/ers_e.bin", "0", false);
		writeDefault(FileUtils.settingsDir + "/ers_s.bin", "0", false);
		writeDefault(FileUtils.suCommand + "/pg/usenum.bin", "true", overwrite);
		writeDefault(FileUtils.suCommand + "/pg/useenglet.bin", "true", overwrite);
		writeDefault(FileUtils.suCommand + "/pg/usesym.bin", "true", overwrite);
		writeDefault(FileUtils.suCommand + "/pg/usediffreg.bin", "true", overwrite);
		writeDefault(FileUtils.suCommand + "/pg/length.bin", "8", overwrite);
		// The custom boot animation binary that the boot animations manager installs
		try {
			// The asset is copied on every setup, replacing any earlier copy at that path.
			org.apache.commons.io.FileUtils.copyInputStreamToFile(activity.getAssets().open("bootanimation"), new File(FileUtils.basePath + "bootanimation"));
		}
		catch(IOException e) {
			// A failed copy is logged, and setup still goes on to mark the app data as installed.
			logIOException(e);
		}
		appDataInstalled = true;
	}

	private void writeDefault(String path, String value, boolean overwrite) {
		// Either overwrite forces the write, or the default is written only when the file is
		// absent. For example, length.bin keeps a value such as "12" unless overwrite is true.
		if (overwrite || !new File(FileUtils.basePath + path).exists()) {
			fileUtil.writeFileContent(new File(path), value, true, true);
		}
	}

	public void requestPermissions(Activity activity) {
		// Uses request code 0. The user's answer reaches the activity's
		// onRequestPermissionsResult.
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
	}

	/**
	 * Shows a banner at the bottom of the screen; a failed load hides it again (AdLoadListener).
	 * The pro version shows no ads.
	 */
	public void loadAd(Activity activity, String adUnitId) {
		// Pro returns before any view is created, so no empty container is left on screen.
		if (isPro)
			return;
		// The LinearLayout wraps the AdView, so AdLoadListener can hide the whole container on a
		// failed load.
		LinearLayout adContainer = new LinearLayout(activity);
		AdView adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(adUnitId);
		adView.setAdListener(new AdLoadListener(this, adContainer));
		adContainer.addView(adView);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(adContainer, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// Loading starts only after the container is attached to the content view, pinned to the
		// bottom at full width.
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Ends the app's process.
	 */
	public void exitApp() {
		// Kills this process at once, so no further lifecycle callbacks run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void logIOException(IOException e) {
		// Both public log methods funnel into writeLog.
		writeLog(e);
	}

	public static void logFileNotFoundException(FileNotFoundException e) {
		writeLog(e);
	}

	/**
	 * One file per error in basePath + "logs/logTool": the error identification and the stack
	 * trace. Nothing is written before the app's folders exist.
	 */
	private static void writeLog(Exception e) {
		File logFolder = new File(FileUtils.basePath + FileUtils.logsDir + "/logTool");
		// Returns silently while the folder is missing, for example before setupFiles has run.
		if (!logFolder.exists())
			return;
		try {
			// Each file is named by the millisecond time, so two errors logged in the same
			// millisecond share a name, and the second replaces the first.
			PrintWriter writer = new PrintWriter(new FileWriter(new File(logFolder, "log_" + System.currentTimeMillis() + ".txt")));
			writer.println("Error identification: " + errorIdentification);
			e.printStackTrace(writer);
			writer.close();
		} catch (IOException ignored) {
		}
	}
}
