/*
 * Moves the given apps to external storage one at a time on a worker thread, after checking root
 * access and optionally asking for confirmation. Progress goes through the base class's dialog or
 * notification. Each result goes into a successes array, and at the end the outcome is recorded
 * and broadcast before the finish message is shown.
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

public class MoveToExternalStorageAction extends AppActionBase {

	public MoveToExternalStorageAction(Context context) {
		this(context, Dialog2.DEFAULT_THEME);
	}

	public MoveToExternalStorageAction(Context context, int theme) {
		super(context, theme);
		actionType = ActionType.Move_To_External_Storage;
		// Defaults to true, so the confirmation appears until the user ticks "never show again".
		confirmBeforeAction = preferences.getBoolean(
				"confirm_app_action_move_2_sd", true);
	}

	/**
	 * Example: [true, false, true] sums to 1, giving finished; [true, false] sums to 0, giving
	 * failed.
	 */
	private int getResultMessage(boolean[] successes) {
		// More successes than failures counts as finished
		int s = 0;
		for (int i = 0; i < successes.length; i++)
			s = s + (successes[i] ? 1 : -1);
		return s > 0 ? StringIds.nt_finished_moving : StringIds.nt_failed_moving;
	}

	private void showMovingProgress(final AppInfo... apps) {
		showDialogWithIcon(StringIds.prg_moving_to_external_storage,
				DrawableIds.ic_action_gear, apps);
	}

	private void confirmMove(final AppInfo... apps) {
		new Dialog2.Builder(context, theme)
			.setTitle(StringIds.dt_confirm)
			.setIcon(DrawableIds.warning)
			.setText(getFormattedString(
					StringIds.dm_confirm_ac_move,
					getAppName(apps)))
			.setCheckBox(StringIds.cb_never_show_again, false,
					new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							SharedPreferences.Editor edit = preferences.edit();
							// Stored inverted: ticking the box writes false, so later instances
							// skip the confirmation.
							edit.putBoolean("confirm_app_action_move_2_sd",
									!isChecked);
							edit.commit();
						}
					})
			.setNegativeButton(StringIds.db_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setPositiveButton(StringIds.db_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clearing the flag before calling moveApps again keeps that call from
					// reopening this dialog.
					confirmBeforeAction = false;
					moveApps(apps);
					dialog.dismiss();
				}
			}).show();
	}

	/**
	 * The guards run in order: empty input returns silently, missing root shows the root dialog,
	 * and a pending confirmation hands off to confirmMove. Only after all three does the dialog
	 * appear and the worker start.
	 */
	public void moveApps(final AppInfo... apps) {
		if (apps == null || apps.length == 0)
			return;
		if (needsRoot(actionType) && !hasRoot()) {
			showRootRequiredDialog();
			return;
		}
		if (confirmBeforeAction) {
			confirmMove(apps);
			return;
		}
		showMovingProgress(apps);
		new Thread() {
			public void run() {
				Looper.prepare();
				recordActionStart(apps);
				boolean[] successes = new boolean[apps.length];
				for (int i = 0; i < apps.length; i++) {
					AppInfo app = apps[i];
					final String appName = app.getLabel(getPackageManager());
					int appNumber = i + 1;
					// Checked before each app, so a move already underway completes. Entries after
					// the break stay false: three apps canceled after the first leave [result,
					// false, false].
					if (canceled) {
						Log.i("AppAction", String.format(
								"Canceled %s action on app #%d of %d (%s)",
								actionType.toString(), appNumber, apps.length,
								app.packageName));
						break;
					}
					successes[i] = AppUtils.moveToExternalStorage(context, app);
					if (!successes[i]) {
						Log.i("AppAction", String.format("Failed to %s %s",
								actionType.toString(), app.packageName));
						// With a single app the finish message already reports the failure, so
						// this per-app toast appears only in batches.
						if (apps.length > 1)
							CommonUtils.showShortToast(handler, context,
									getFormattedString(StringIds.nt_failed_moving,
											appName));
					}
					showProgressWithTitle(
							StringIds.prg_moving_to_external_storage,
							appName,
							appNumber, apps);
				}
				// onActionFinished records the outcome and closes the dialog and notification
				// before showFinishedMessage chooses between a toast and a notification.
				onActionFinished(successes, apps);
				showFinishedMessage(getResultMessage(successes), apps);
			};
		}.start();
	}

}
