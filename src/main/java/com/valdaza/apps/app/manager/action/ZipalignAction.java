/*
 * Zipaligns the packages of apps. zipalign requires the zipalign tool and root, then honors the
 * quiet confirm flag before showing progress and starting ZipalignThread. The dialog's yes
 * listener clears quiet and calls zipalign again.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

public class ZipalignAction extends AppAction {

	public ZipalignAction(Context context) {
		this(context, CustomDialog.defaultTheme);
	}

	public ZipalignAction(Context context, int theme) {
		super(context, theme);
		type = ActionType.Zipalign;
		// True unless the user turned confirmation off.
		quiet = prefs.getBoolean("confirm_app_action_zipalign", true);
	}

	// Finished when successes outnumber failures
	int getResultMessageId(boolean[] results) {
		int successCount = 0;
		// Example: {true, true} sums to 2 and passes; {true, false} sums to 0 and fails.
		for (int i = 0; i < results.length; i++)
			successCount += (results[i] ? 1 : -1);
		boolean passed = successCount > 0;
		return passed ? ResourceIds.nt_finished_zipalign : ResourceIds.nt_failed_zipalign;
	}

	private void showZipalignProgress(AppInfo... apps) {
		showProgressResult(ResourceIds.prg_zipaligning, DrawableResources.ic_action_gear, apps);
	}

	private void showZipalignConfirm(AppInfo... apps) {
		new DialogBuilder(context, theme)
		.setTitle(ResourceIds.dt_confirm)
		.setIconFromResource(DrawableResources.warning)
		.setBody(formatString(ResourceIds.dm_confirm_ac_zipalign, getTargetName(apps)))
		.setCheckBox(ResourceIds.cb_never_show_again, false, new ZipalignCheckListener(this))
		.setPositiveButton(ResourceIds.db_no, new ZipalignDismissListener(this))
		.setNegativeButton(ResourceIds.db_yes, new ZipalignConfirmListener(this, apps))
		.show();
	}

	public void zipalign(AppInfo... apps) {
		if (apps == null || apps.length == 0) return;

		// When the tool is missing, installation is started and nothing else happens; zipalign has
		// to be called again afterwards.
		if (!AccessChecker.hasZipalign(context)) {
			AccessChecker.installZipalign(context);
			return;
		} else if (!hasRoot()) {
			showRootRequired();
		} else {
			// The checks run in order: tool, then root, then confirmation, so the dialog only
			// appears when the work could run.
			if (quiet)
				showZipalignConfirm(apps);
			else {
				showZipalignProgress(apps);
				new ZipalignThread(this, apps).start();
			}
		}
	}

}
