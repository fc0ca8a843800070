/*
 * Installs one or more apks. With root it either asks for confirmation first or starts an
 * InstallThread behind a progress display, and the dialog's buttons and checkbox hand control to
 * listener classes given this action. Without root it passes each non-system app's apk to
 * AccessChecker.installApk one by one.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

/**
 * Class to handle apk installation
 * 
 */
public class InstallAction extends AppAction {

	String unf = "com.android.vending";
	boolean useUninstaller = true;
	String extraLabel;

	public InstallAction(Context context) {
		this(context, CustomDialog.defaultTheme);
	}

	public InstallAction(Context context, int theme) {
		super(context, theme);
		type = ActionType.Install_Apk;
		// The preference defaults to true, and when true install shows the confirmation dialog
		// before any work starts.
		quiet = prefs.getBoolean("confirm_app_action_apk_install", true);
	}

	// Counts as finished when successes outnumber failures
	int resultMessage(boolean[] results) {
		// Same scoring as backups: successes minus failures must be above zero, so two apps with
		// one failure report failure.
		int score = 0;
		for (int i = 0; i < results.length; i++) {
			score += results[i] ? 1 : -1;
		}
		return score > 0 ? ResourceIds.nt_finished_installing : ResourceIds.nt_failed_installing;
	}

	private void installApps(AppInfo... appInfos) {
		showProgressResult(ResourceIds.prg_installing, DrawableResources.ic_action_install_apk, appInfos);
	}

	private void confirmInstall(final AppInfo... appInfos) {
		new DialogBuilder(context, theme)
				.setTitle(ResourceIds.dt_confirm)
				.setIcon(DrawableResources.warning)
				.setMessage(formatString(ResourceIds.dm_confirm_ac_install, getTargetName(appInfos)))
				.setCheckBox(ResourceIds.cb_never_show_again, false, new ApkInstallCheckListener(this))
				.setNegativeButton(ResourceIds.db_no, new ActionDismissListener(this))
				.setPositiveButton(ResourceIds.db_yes, new ConfirmActionListener(this, appInfos)).show();
	}

	public void install(final AppInfo... appInfos) {
		if (appInfos == null || appInfos.length == 0) {
			return;
		}
		if (hasRoot()) {
			if (quiet) {
				confirmInstall(appInfos);
			} else {
				installApps(appInfos);
				new InstallThread(this, appInfos).start();
			}
		} else {
			// System apps are skipped here, so a list of only system apps does nothing without
			// root.
			for (AppInfo app : appInfos) {
				if (!app.isSystemApp()) {
					AccessChecker.installApk(context, app.applicationInfo.sourceDir);
				}
			}
		}
	}
}
