/*
 * Uninstalls apps in one of two ways. With root it works in the background through
 * UninstallThread; otherwise it calls AccessChecker.requestUninstall for each non-system app. All
 * three entry points share the quiet flag: while it is true they show a confirmation dialog
 * instead. The yes listener clears quiet and calls uninstall again.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

public class UninstallAction extends AppAction {

	public UninstallAction(Context context) {
		this(context, CustomDialog.defaultTheme);
	}

	public UninstallAction(Context context, int theme) {
		super(context, theme);
		type = ActionType.Uninstall;
		// True by default, meaning the dialog is shown first.
		quiet = prefs.getBoolean("confirm_app_action_uninstall", true);
	}

	// Finished when successes outnumber failures
	int getResultMessageId(boolean[] results) {
		int successCount = 0;
		// Example: {false, false, true} sums to -1, so the failed message is chosen.
		for (int i = 0; i < results.length; i++)
			successCount += (results[i] ? 1 : -1);
		boolean passed = successCount > 0;
		return passed ? ResourceIds.nt_finished_uninstalling : ResourceIds.nt_failed_uninstalling;
	}

	private void showUninstallProgress(AppInfo... apps) {
		showProgressResult(ResourceIds.prg_uninstalling, DrawableResources.ic_action_delete, apps);
	}

	private void showUninstallConfirm(AppInfo... apps) {
		new DialogBuilder(context, theme)
		.setTitle(ResourceIds.dt_confirm)
		.setIconFromResource(DrawableResources.warning)
		.setBody(formatString(ResourceIds.dm_confirm_ac_uninstall, getTargetName(apps)))
		.setCheckBox(ResourceIds.cb_never_show_again, false, new UninstallCheckListener(this))
		.setPositiveButton(ResourceIds.db_no, new UninstallDismissListener(this))
		.setNegativeButton(ResourceIds.db_yes, new UninstallConfirmListener(this, apps))
		.show();
	}

	public void uninstall(AppInfo... apps) {
		if (apps == null || apps.length == 0) return;
		// Confirmation comes first; after it, root chooses between the thread and the per-app
		// requests.
		if (quiet)
			showUninstallConfirm(apps);
		else if (hasRoot())
			uninstallInBackground(apps);
		else
			removeAppsDirectly(apps);
	}

	public void uninstallInBackground(AppInfo... apps) {
		if (apps == null || apps.length == 0) return;
		// Without root this falls back to removeAppsDirectly, which does its own quiet check.
		if (!hasRoot())
			removeAppsDirectly(apps);
		else if (quiet)
			showUninstallConfirm(apps);
		else {
			showUninstallProgress(apps);
			new UninstallThread(this, apps).start();
		}
	}

	public void removeAppsDirectly(AppInfo... apps) {
		if (apps == null || apps.length == 0) return;
		if (quiet)
			showUninstallConfirm(apps);
		else {
			// System apps are skipped without any result or message.
			for (AppInfo app : apps)
				if (!app.isSystemApp())
					AccessChecker.requestUninstall(context, app.packageName);
		}
	}

}
