/*
 * Freezes the selected apps after an optional confirmation. freeze() checks the root requirement,
 * then either shows the confirmation dialog or starts a worker thread. The thread calls
 * AppUtils.freeze per package, updates progress, records results and ends with a majority-based
 * summary. Pressing Yes sets confirmBeforeAction false on this instance and calls freeze again,
 * which repeats the root check and then runs the thread.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.CompoundButton;

import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.util.helper.CommonUtils;
import com.jrummyapps.resources2.ResourceIds.DrawableIds;
import com.jrummyapps.resources2.ResourceIds.StringIds;

public class FreezeAction extends AppActionBase {
	
	public FreezeAction(Context context) {
		this(context, Dialog2.THEME);
	}
	
	public FreezeAction(Context context, int theme) {
		super(context, theme);
		actionType = ActionType.Freeze;
		confirmBeforeAction = preferences.getBoolean("confirm_app_action_freeze", true);
	}

	/**
	 * Needs more successes than failures: 2 of 3 frozen gives score 1 and the finished text, 1 of
	 * 2 gives 0 and the failed text.
	 */
	private int summarizeResults(boolean[] results) {
		int score = 0;
		for (int i = 0; i < results.length; i++)
			score += results[i] ? 1 : -1;
		return score > 0 ? StringIds.nt_finished_freezing
				: StringIds.nt_failed_freezing;
	}

	private void showProgress(AppInfo... apps) {
		showDialogWithIcon(StringIds.prg_freezing, DrawableIds.ic_action_freeze, apps);
	}
	
	private void confirmFreeze(final AppInfo... apps) {
		new Dialog2.DialogBuilder(context, theme)
				.setTitle(StringIds.dt_confirm)
				.setIcon(DrawableIds.warning)
				.setMessage(getFormattedString(StringIds.dm_confirm_ac_freeze, getAppName(apps)))
				.setCheckBox(StringIds.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Saves the inverse of the checkbox, so a ticked box turns confirmation
						// off for later instances only.
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("confirm_app_action_freeze", !isChecked);
						editor.commit();
					}
				})
				.setNegativeButton(StringIds.db_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(StringIds.db_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cleared before re-entering freeze so the second call skips the dialog.
						confirmBeforeAction = false;
						freeze(apps);
						dialog.dismiss();
					}
				})
				.show();
	}
	
	public void freeze(final AppInfo... apps) {
		if (apps == null || apps.length == 0) return;
		// Root is checked before confirmation, so a device lacking required root sees only the
		// root dialog.
		if (requiresRoot(actionType) && !hasRoot()) {
			showRootRequiredDialog();
		} else {
			if (confirmBeforeAction)
				confirmFreeze(apps);
			else {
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
							// On cancel, this and later apps keep false results and count as
							// failures.
							if (canceled) {
								Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)", actionType.toString(), n, total, app.packageName));
								break;
							}
							results[index] = AppUtils.freeze(app.packageName).execute();
							if (!results[index]) {
								Log.i("AppAction", String.format("Failed to %s %s", actionType.toString(), app.packageName));
								// Batches get a toast per failed app; a single app gets only the
								// final message.
								if (total > 1)
									CommonUtils.showShortToast(handler, context, getFormattedString(StringIds.nt_failed_freezing, appName));
							}
							showProgressWithTitle(StringIds.prg_freezing, appName, n, apps);
						}
						onActionFinished(results, apps);
						showFinishedMessage(summarizeResults(results), apps);
					};
				}.start();
			}
		}
	}

}
