/*
 * Carries out a choice from a ROM backup's option list. It looks up the action string id for the
 * clicked row in BackupList.backupActions. Restore runs with all five partition flags set to true.
 * Rename, delete, advanced restore and properties hand off to BackupList dialogs. Extract depends
 * on the user's plan.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.upgrade.PlanType;
import com.valdaza.apps.rom.installer.upgrade.PlanView;

class BackupOptionClickListener implements DialogInterface.OnClickListener {
	private final BackupList.RomBackup backup;
	final BackupList backupList;

	BackupOptionClickListener(BackupList list, BackupList.RomBackup backup) {
		this.backupList = list;
		this.backup = backup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The clicked row index must line up with the rows of backupActions. Column 0 of each row
		// holds the string id that the branches below compare against.
		int option = BackupList.backupActions[which][0];
		if (option == StringIds.restore) {
			this.backupList.restoreBackup(this.backup, true, true, true, true,
					true);
		} else if (option == StringIds.rename) {
			this.backupList.showRenameDialog(this.backup);
		} else if (option == StringIds.delete) {
			this.backupList.showDeleteConfirm(this.backup);
		} else if (option == StringIds.advanced_restore) {
			this.backupList.showAdvancedRestoreDialog(this.backup);
		} else if (option == StringIds.properties) {
			this.backupList.showFileInfo(this.backup.file,
					this.backupList.getDrawable(this.backup.getIconRes()));
		} else if (option == StringIds.extract) {
			// Extract shows the backup options only on the Gold or Developer plan, in developer
			// mode, or under one specific package name. Otherwise an upgrade dialog is shown when
			// the host is RomInstallerActivity, and any other host gets no response.
			PlanType currentPlan = PlanView.determinePlan(this.backupList
					.getContext());
			if (currentPlan == PlanType.Gold
					|| (PlanView.developerMode || currentPlan == PlanType.Developer)
					|| this.backupList.context.getPackageName().equals(
							"com.valdaza.liberty.toolboxpro")) { 

				this.backupList.showBackupOptions(this.backup);
			} else if (this.backupList.context instanceof RomInstallerActivity) {
				RomInstallerActivity activity = (RomInstallerActivity) this.backupList.context;
				PlanView.showUpgradeDialog(activity,
						activity.getBillingHelper());
			}
		}

		// The dialog is dismissed after the action, so it also closes when no branch matched.
		dialog.dismiss();
	}
}
