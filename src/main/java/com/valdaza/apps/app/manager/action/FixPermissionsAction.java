/*
 * Runs the permission fix on one or more apps in the background, behind an optional confirm
 * dialog. execute returns at once on a null or empty array. If isCancelable(type) holds and
 * hasRoot fails, it shows the root-required notice and stops. Otherwise it either shows the
 * confirm dialog or starts the progress display and a FixPermissionsThread. The dialog's yes
 * button clears confirmBeforeAction and calls execute again, so the second pass goes straight to
 * the thread.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

public class FixPermissionsAction extends AppAction {
	
	public FixPermissionsAction(Context context) {
		this(context, CustomDialog.defaultTheme);
	}

	public FixPermissionsAction(Context context, int theme) {
		super(context, theme);
		type = ActionType.Fix_Permissions;
		confirmBeforeAction = prefs.getBoolean("confirm_app_action_fix_permissions", true);
	}
	
	// more successes than failures counts as finished
	int getResultMessage(boolean[] actionResults) {
		// Each success adds one and each failure subtracts one. Two successes out of three give 1
		// and the finished message. One success and one failure give 0 and the failed message, as
		// does an empty array.
		int result = 0;
		for (int i = 0; i < actionResults.length; i++) {
			result += (actionResults[i]) ? 1 : -1;
		}
		if (result > 0)
			result = 1;
		else
			result = 0;
		return result == 1 ? ResourceIds.nt_finished_fixing_permissions : ResourceIds.nt_failed_fixing_permissions;
	}

	private void runWithProgress(final AppInfo... apps) {
		showProgressResult(ResourceIds.prg_fixing_permissions, DrawableResources.ic_action_gear, apps);
	}
	
	private void showConfirmDialog(final AppInfo... apps) {
		new DialogBuilder(context, theme)
			.setTitle(ResourceIds.dt_confirm)
			.setIconFromResource(DrawableResources.warning)
			.setBody(formatString(ResourceIds.dm_confirm_ac_fix_perms, new Object[]{getTargetName(apps)}))
			.setCheckBox(ResourceIds.cb_never_show_again, false, new FixPermissionsCheckListener(this))
			.setPositiveButton(ResourceIds.db_no, new FixPermissionsDismissListener(this))
			.setNegativeButton(ResourceIds.db_yes, new FixPermissionsConfirmListener(this, apps))
			.show();
	}
	
	@Override
	public void execute(final AppInfo... apps) {
		if (apps == null || apps.length == 0)
			return;
		if (isCancelable(type) && !hasRoot()) {
			showRootRequired();
			return;
		}
		if (confirmBeforeAction) {
			showConfirmDialog(apps);
		} else {
			runWithProgress(apps);
			new FixPermissionsThread(this, apps).start();
		}
	}
}
