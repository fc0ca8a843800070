/*
 * Deletes the stored APK and data backups of selected apps. deleteBackups first checks root. It
 * then either shows a confirmation dialog or, once confirmed, shows progress and hands the apps to
 * DeleteBackupThread. That thread reads the two flags below and reports back through
 * getResultMessageId.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

public class DeleteBackupAction extends AppAction {
	
	/**
	 * Both flags default to true; DeleteBackupThread skips any kind of backup whose flag is false
	 * and counts that kind as removed.
	 */
	boolean deleteDataBackup = true;
	boolean deleteApkBackup = true;

	public DeleteBackupAction(Context context) {
		this(context, CustomDialog.defaultTheme);
	}

	public DeleteBackupAction(Context context, int theme) {
		super(context, theme);
		type = ActionType.Delete_Backup;
		// quiet holds the confirm preference, where true means ask first; the confirm listener
		// clears it before calling deleteBackups again.
		quiet = prefs.getBoolean("confirm_delete_app_backups", true);
	}

	// Finished when successes outnumber failures
	int getResultMessageId(boolean[] results) {
		// Example: results {true, true, false} sum to 1 and give the finished message; a tie such
		// as {true, false}, or an empty array, sums to 0 and gives the failed one.
		int successCount = 0;
		for (int i = 0; i < results.length; i++)
			successCount += (results[i] ? 1 : -1);
		boolean passed = successCount > 0;
		return passed ? ResourceIds.nt_finished_deleting : ResourceIds.nt_failed_deleting;
	}

	private void showDeleteConfirm(AppInfo... apps) {
		new DialogBuilder(context, theme)
		.setTitle(ResourceIds.dt_confirm)
		.setIconFromResource(DrawableResources.warning)
		.setBody(formatString(ResourceIds.dm_confirm_ac_delete, getTargetName(apps)))
		.setCheckBox(ResourceIds.cb_never_show_again, false, new DeleteBackupCheckListener(this))
		.setPositiveButton(ResourceIds.db_no, new DeleteBackupDismissListener(this))
		.setNegativeButton(ResourceIds.db_yes, new DeleteBackupConfirmListener(this, apps))
		.show();
	}

	private void showDeleteProgress(AppInfo... apps) {
		showProgressResult(ResourceIds.prg_deleting, DrawableResources.ic_action_delete, apps);
	}

	public void deleteBackups(AppInfo... apps) {
		if (apps == null || apps.length == 0) return;
		if (isCancelable(type) && !hasRoot()) {
			showRootRequired();
		} else {
			if (quiet)
				showDeleteConfirm(apps);
			else {
				showDeleteProgress(apps);
				new DeleteBackupThread(this, apps).start();
			}
		}
	}

}
