/*
 * Restores backed-up apps, covering the apk, the data or both, and re-registers each app through
 * the installer database helper. execute returns on a null or empty array. Without root it hands
 * each app's backed-up apk to the system installer; with root it shows a confirm dialog or starts
 * the progress display and a RestoreThread. The constructor loads preferences for confirmation,
 * installer package, install-location flag and process killing. The chainable setters choose which
 * steps the thread runs, and showRestoreOptions builds a fresh action for each choice.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AppCommands;
import com.valdaza.apps.app.manager.filter.BackupType;
import com.valdaza.apps.app.manager.filter.VendingDbHelper;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

public class RestoreAction extends AppAction {

	String installerPackage, restoreLocationFlag;
	/**
	 * All three step flags start true, so a plain RestoreAction restores the apk and the data and
	 * updates the installer record. The setters and the option listeners turn steps off.
	 */
	boolean restoreData = true, verifyInstaller = true, restoreApk = true,
			killAppOnRestore = true;
	VendingDbHelper installer;

	public RestoreAction(Context context) {
		this(context, CustomDialog.defaultTheme);
	}
	
	public RestoreAction(Context context, int theme) {
		super(context, theme);
		type = ActionType.Restore;
		confirmBeforeAction = prefs.getBoolean("confirm_app_action_restore", true);
		installer = new VendingDbHelper(context);
		installerPackage = prefs.getString("installer_package_name", "com.android.vending");
		String restoreLocation = prefs.getString("app_restore_location_flag", "");
		killAppOnRestore = prefs.getBoolean("kill_app_on_restore", true);
		// An empty preference gives no flag, PHONE gives -f and SDCARD gives -s, and the result is
		// passed to the apk install. Any other stored value leaves restoreLocationFlag null.
		if (restoreLocation.equals("")) {
			restoreLocationFlag = "";
		} else if (restoreLocation.equals("PHONE")) {
			restoreLocationFlag = "-f";
		} else if (restoreLocation.equals("SDCARD")) {
			restoreLocationFlag = "-s";
		}
	}

	// more successes than failures counts as finished
	int getResultMessage(boolean[] actionResults) {
		// Successes add one and failures subtract one, so a tie counts as failed: two apps with
		// one restored give 0 and the failed message.
		int result = 0;
		for (int i = 0; i < actionResults.length; i++) {
			result += (actionResults[i]) ? 1 : -1;
		}
		if (result > 0)
			result = 1;
		else
			result = 0;
		return result == 1 ? ResourceIds.nt_finished_restoring : ResourceIds.nt_failed_restoring;
	}

	public static void showRestoreOptions(Context context, final AppInfo info) {
		// Nothing is offered when no backup exists. An apk-only backup gets a yes/no dialog, and
		// an apk with data gets a choice of data only, app only, or both.
		if (info.getInstallState(context) == BackupType.None)
			return;
		if (info.getInstallState(context) == BackupType.Apk) {
			final String name = info.getLabelOrLoad(context.getPackageManager());
			new DialogBuilder(context)
					.setIconFromResource(DrawableResources.ic_action_install_apk)
					.setTitle(ResourceIds.btn_restore)
					.setBody(context.getString(ResourceIds.dm_confirm_ac_restore, name))
					.setPositiveButton(ResourceIds.db_no, new DismissListener())
					.setNegativeButton(ResourceIds.db_yes, new RestoreApkListener(context, info))
					.show();
		} else if (info.getInstallState(context) == BackupType.Apk_and_Data) {
			final String name = info.getLabelOrLoad(context.getPackageManager());
			new DialogBuilder(context)
					.setTitle(name)
					.setIconFromResource(DrawableResources.ic_action_install_apk)
					.setBodyRes(ResourceIds.dm_app_restore)
					.setPositiveButton(ResourceIds.db_data_only, new RestoreDataListener(context, info))
					.setNeutralButton(ResourceIds.db_app_only, new RestoreAppOnlyListener(context, info))
					.setNegativeButton(ResourceIds.db_app_and_data, new RestoreAllListener(context, info))
				.show();
		}
	}

	private void runWithProgress(final AppInfo... apps) {
		showProgressResult(ResourceIds.prg_restoring, DrawableResources.ic_action_install_apk, apps);
	}

	private void showConfirmDialog(final AppInfo... apps) {
		new DialogBuilder(context, theme)
				.setTitle(ResourceIds.dt_confirm)
				.setIconFromResource(DrawableResources.warning)
				.setBody(formatString(ResourceIds.dm_confirm_ac_restore, new Object[]{getTargetName(apps)}))
				.setCheckBox(ResourceIds.cb_never_show_again, false, new RestoreCheckListener(this))
				.setPositiveButton(ResourceIds.db_no, new RestoreDismissListener(this))
				.setNegativeButton(ResourceIds.db_yes, new RestoreConfirmListener(this, apps))
				.show();
	}

	@Override
	public void execute(final AppInfo... apps) {
		if (apps == null || apps.length == 0)
			return;
		// Without root there is no confirm dialog, no progress and no data restore; only each apk
		// path is passed to the installer.
		if (!hasRoot()) {
			// without root each backed up apk is handed to the installer
			for (AppInfo app : apps) {
				AppCommands.openInstaller(context, app.getApkFile(prefs).getAbsolutePath());
			}
		} else if (confirmBeforeAction) {
			showConfirmDialog(apps);
		} else {
			runWithProgress(apps);
			new RestoreThread(this, apps).start();
		}
	}
	
	/**
	 * Each setter returns this so options can be chained before execute, as the restore option
	 * listeners do.
	 */
	public RestoreAction setRestoreData(boolean restoreData) {
		this.restoreData = restoreData;
		return this;
	}
	
	public RestoreAction setRestoreApk(boolean restoreApk) {
		this.restoreApk = restoreApk;
		return this;
	}
	
	public RestoreAction setVerifyInstaller(boolean verifyInstaller) {
		this.verifyInstaller = verifyInstaller;
		return this;
	}
}
