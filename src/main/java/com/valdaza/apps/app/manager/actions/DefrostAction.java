/*
 * Defrosts the selected apps without asking for confirmation. When root is required and missing it
 * shows the root dialog. Otherwise it shows a progress dialog, calls AppUtils.defrost for each
 * package on a worker thread and ends with a summary chosen by majority.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.util.helper.CommonUtils;
import com.jrummyapps.resources2.ResourceIds.DrawableIds;
import com.jrummyapps.resources2.ResourceIds.StringIds;

public class DefrostAction extends AppActionBase {
	
	public DefrostAction(Context context) {
		this(context, Dialog2.THEME);
	}
	
	public DefrostAction(Context context, int theme) {
		super(context, theme);
		actionType = ActionType.Defrost;
	}

	/**
	 * Successes minus failures must be positive: 3 of 5 defrosted gives 1 and the finished text, 2
	 * of 4 gives 0 and the failed text.
	 */
	private int summarizeResults(boolean[] results) {
		int score = 0;
		for (int i = 0; i < results.length; i++)
			score += results[i] ? 1 : -1;
		return score > 0 ? StringIds.nt_finished_defrosting
				: StringIds.nt_failed_defrosting;
	}

	private void showProgress(AppInfo... apps) {
		showDialogWithIcon(StringIds.prg_defrosting, DrawableIds.ic_action_freeze, apps);
	}

	public void defrost(final AppInfo... apps) {
		if (apps == null || apps.length == 0) return;
		boolean rooted = hasRoot();
		if (requiresRoot(actionType) && !rooted) {
			showRootRequiredDialog();
		} else {
			showProgress(apps);
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					recordActionStart(apps);
					final int total = apps.length;
					boolean[] results = new boolean[total];
					for (int index = 0; index < total; index++) {
						AppInfo app = apps[index];
						String appName = app.getLabel(getPackageManager());
						int n = index + 1;
						// Canceling stops the loop; the app here and those after it keep false
						// results.
						if (canceled) {
							Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)", actionType.toString(), n, total, app.packageName));
							break;
						}
						results[index] = AppUtils.defrost(app.packageName).execute();
						if (!results[index]) {
							Log.i("AppAction", String.format("Failed to %s %s", actionType.toString(), app.packageName));
							// Per-app failure toasts appear only when more than one app is
							// processed.
							if (total > 1)
								CommonUtils.showShortToast(handler, context, getFormattedString(StringIds.nt_failed_defrosting, appName));
						}
						showProgressWithTitle(StringIds.prg_defrosting, appName, n, apps);
					}
					onActionFinished(results, apps);
					showFinishedMessage(summarizeResults(results), apps);
				};
			}.start();
		}
	}

}
