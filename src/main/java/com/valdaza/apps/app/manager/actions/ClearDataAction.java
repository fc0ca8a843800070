/*
 * Clears the stored data of selected apps, guarded by a confirmation dialog that can be turned off
 * through its checkbox. With root, clearData() sends the apps to performClearData(), which handles
 * them one by one on a worker thread. That path shows progress, records a result per app and ends
 * with a summary message. Without root it sends them to clearDataQuietly(), which calls
 * AppUtils.clearQuietly per package. Pressing Yes sets confirmBeforeAction false on this instance
 * and calls clearData again, so the dialog is not shown twice.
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

public class ClearDataAction extends AppActionBase {
	
	public ClearDataAction(Context context) {
		this(context, Dialog2.THEME);
	}
	
	public ClearDataAction(Context context, int theme) {
		super(context, theme);
		actionType = ActionType.Clear_Data;
		confirmBeforeAction = preferences.getBoolean("confirm_app_action_clear_data", true);
	}

	/**
	 * A strict majority is needed for the finished text: 2 successes and 1 failure give score 1,
	 * while 1 and 1 give 0 and the failed text.
	 */
	private int summarizeResults(boolean[] results) {
		int score = 0;
		for (int i = 0; i < results.length; i++)
			score += results[i] ? 1 : -1;
		return score > 0 ? StringIds.nt_finished_clearing_data
				: StringIds.nt_failed_clearing_data;
	}

	private void showProgress(AppInfo... apps) {
		showDialogWithIcon(StringIds.prg_clearing_data, DrawableIds.ic_action_delete, apps);
	}
	
	private void confirmClearData(final AppInfo... apps) {
		new Dialog2.DialogBuilder(context, theme)
				.setTitle(StringIds.dt_confirm)
				.setIcon(DrawableIds.warning)
				.setMessage(getFormattedString(StringIds.dm_confirm_ac_clear_data, getAppName(apps)))
				.setCheckBox(StringIds.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						SharedPreferences.Editor editor = preferences.edit();
						// Stores the inverse of the checkbox, so ticking it saves false and later
						// instances skip confirmation; this instance still waits for Yes.
						editor.putBoolean("confirm_app_action_clear_data", !isChecked);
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
						// Reset first so the re-entered clearData goes straight to the root or
						// quiet path.
						confirmBeforeAction = false;
						clearData(apps);
						dialog.dismiss();
					}
				})
				.show();
	}

	public void clearData(AppInfo... apps) {
		if (apps == null || apps.length == 0) return;
		if (confirmBeforeAction)
			confirmClearData(apps);
		else {
			if (hasRoot()) performClearData(apps);
			else clearDataQuietly(apps);
		}
	}
	
	public void performClearData(final AppInfo... apps) {
		if (apps == null || apps.length == 0) return;
		// The root check comes before confirmation, so without root the quiet path handles both
		// the dialog and the clearing.
		if (!hasRoot())
			clearDataQuietly(apps);
		else {
			if (confirmBeforeAction)
				confirmClearData(apps);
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
							// After a cancel the loop stops, and untouched entries stay false and
							// weigh against success.
							if (canceled) {
								Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)", actionType.toString(), n, total, app.packageName));
								break;
							}
							results[index] = AppUtils.clearData(app.packageName).execute();
							if (!results[index]) {
								Log.i("AppAction", String.format("Failed to %s %s", actionType.toString(), app.packageName));
								// A single app gets only the final message, not a per-app toast.
								if (total > 1)
									CommonUtils.showShortToast(handler, context, getFormattedString(StringIds.nt_failed_clearing_data, appName));
							}
							showProgressWithTitle(StringIds.prg_clearing_data, appName, n, apps);
						}
						onActionFinished(results, apps);
						showFinishedMessage(summarizeResults(results), apps);
					};
				}.start();
			}
		}
	}
	
	/**
	 * Works on the calling thread; it reports no progress and keeps no per-app results.
	 */
	public void clearDataQuietly(AppInfo... apps) {
		if (apps == null || apps.length == 0) return;
		if (confirmBeforeAction)
			confirmClearData(apps);
		else {
			for (AppInfo app : apps)
				AppUtils.clearQuietly(context, app.packageName);
		}
	}
	
}
