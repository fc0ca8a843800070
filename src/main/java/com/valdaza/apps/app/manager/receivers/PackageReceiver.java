/*
 * Keeps backups in step with two preferences by reacting to package install, update and removal
 * broadcasts. An added or replaced package is queued for backup through AppActionService. A fully
 * removed package has its APK and data backup files deleted, and the result is broadcast. Static
 * helpers turn the receiver component on only when either preference is on. onReceive stores the
 * preferences in a field that deleteBackup then reads, so it must run first.
 */
package com.valdaza.apps.app.manager.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.app.manager.service.AppActionService;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.util.InvalidApkException;
import com.valdaza.apps.util.main.Util;

import java.io.File;
import java.util.ArrayList;

public class PackageReceiver extends BroadcastReceiver {

	private static final String TAG = "PackageReceiver";

	private SharedPreferences mSharedPrefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action;
		String packageName;

		try {
			action = intent.getAction();
			// The data string has the form "package:name", so "package:com.example.app" gives
			// "com.example.app"; a missing data string or one with no colon ends the call quietly.
			packageName = intent.getDataString().split(":")[1];
		} catch (Exception e) {
			return;
		}

		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean backupOnInstall = mSharedPrefs.getBoolean("backup_on_install", false);
		boolean deleteOnUninstall = mSharedPrefs.getBoolean("delete_on_uninstall", false);

		// With no SD card nothing happens, whichever action arrived.
		if (!Util.isSdPresent()) {
			Log.i(TAG, "SDcard isn't present on the device.");
			return;
		}
		
		// An update sends a removal with EXTRA_REPLACING set before the re-add, so that removal is
		// skipped and only real uninstalls delete backups, while additions and updates both
		// trigger a backup.
		if (backupOnInstall && (action.equals(Intent.ACTION_PACKAGE_ADDED)
				|| action.equals(Intent.ACTION_PACKAGE_REPLACED))) {
			backupPackage(context, packageName);
		} else if (deleteOnUninstall && action.equals(Intent.ACTION_PACKAGE_REMOVED)
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			deleteBackup(context, packageName);
		}
	}

	private void deleteBackup(Context context, String packageName) {
		// The APK backup is first looked up with the false flag and, if that file is missing, with
		// the true flag; the data archive path has one form only.
		File apkFile = AppUtils.getApkBackupFile(mSharedPrefs, false, packageName);
		File dataFile = AppUtils.getTarGzBackupFile(mSharedPrefs, packageName);
		if (!apkFile.exists()) {
			apkFile = AppUtils.getApkBackupFile(mSharedPrefs, true, packageName);
		}

		try {
			// The archive info is read before anything is deleted because it comes from the APK
			// file itself; if the APK is invalid, nothing is deleted and no broadcast goes out.
			AppInfo info = AppLoader.getAppArchiveInfo(context.getPackageManager(), apkFile);
			if (!apkFile.exists()) {
				return;
			}
			boolean apkDeleted = apkFile.delete();
			boolean dataDeleted = false;
			apkFile.delete();
			if (dataFile.exists()) {
				dataDeleted = dataFile.delete();
			}
			
			// Receivers of this broadcast get the app's info and whether each of the two files was
			// removed; the data flag stays false when no archive existed.
			Intent intent = new Intent("com.valdaza.apps.app.manager.actions.DELETE_BACKUP");
			intent.putExtra("app_info", info);
			intent.putExtra("deleted_apk_backup", apkDeleted);
			intent.putExtra("deleted_data_backup", dataDeleted);
			context.sendBroadcast(intent);
		} catch (InvalidApkException ignored) {}
	}

	private void backupPackage(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();

		try {
			PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
			AppInfo app = new AppInfo(pInfo);
			// The service takes a list, so the single app is wrapped in a one-item list, and its
			// progress is kept out of the status bar.
			ArrayList<AppInfo> list = new ArrayList<AppInfo>();
			list.add(app);

			Intent serviceIntent = new Intent(context, AppActionService.class);
			serviceIntent.setAction("com.valdaza.apps.app.manager.service.ACTION_BACKUP_APPS");
			serviceIntent.putExtra("app_list", list);
			serviceIntent.putExtra("hide_statusbar_progress", true);
			context.startService(serviceIntent);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, packageName + " was added but not found by package manager o.O");
		}
	}

	/**
	 * Uses the same keys and false defaults as onReceive, so the receiver is enabled whenever
	 * either option could apply.
	 */
	public static boolean shouldEnablePackageReceiver(SharedPreferences sharedPrefs) {
		boolean backupOnInstall = sharedPrefs.getBoolean("backup_on_install", false);
		if (backupOnInstall) {
			return true;
		}
		boolean deleteOnUninstall = sharedPrefs.getBoolean("delete_on_uninstall", false);
		if (deleteOnUninstall) {
			return true;
		}

		return false;
	}

	public static void setPackageReceiverState(Context context) {
		boolean shouldEnable =
				shouldEnablePackageReceiver(PreferenceManager.getDefaultSharedPreferences(context));
		setPackageReceiverEnabledState(context, shouldEnable);
	}
	
	public static void setPackageReceiverEnabledState(Context context, boolean b) {
		PackageManager pm = context.getPackageManager();
		ComponentName packageReceiver = new ComponentName(context, PackageReceiver.class);
		// Any state other than explicitly enabled, including the default one, counts as not
		// enabled here; the setting is written only when it must change, and DONT_KILL_APP keeps
		// the app's process running across the change.
		boolean enabled = pm.getComponentEnabledSetting(packageReceiver) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		if (!enabled && b) {
			pm.setComponentEnabledSetting(packageReceiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} else if (enabled && !b) {
			pm.setComponentEnabledSetting(packageReceiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
	}

}
