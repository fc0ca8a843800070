/*
 * Runs the Fix Permissions action on one or more apps. Like the other actions, fixPermissions
 * checks the input and root access, may first show a confirmation dialog that re-enters it with
 * mShowConfirmDialog cleared, and then processes the apps on a worker thread. That thread remounts
 * system read-write once, calls AppUtils.fixPermissionsWithRoot for each app with the context and
 * full AppInfo, records each success, and reports progress and the final message through the
 * AppAction hooks.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.CompoundButton;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.util.main.Util;
import com.jrummyapps.appmanager.details.R;

public class AppPermissionFixer extends AppAction {

	/**
	 * Preference key for the confirmation prompt; a missing key defaults to true, so users are
	 * asked until they tick "never show again".
	 */
	private static final String PREF_CONFIRM_FIX_PERMISSIONS = "confirm_app_action_fix_permissions";

	public AppPermissionFixer(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}

	public AppPermissionFixer(Context context, int themeId) {
		super(context, themeId);
		mAction = Action.Fix_Permissions;
		// Sampled only in the constructor; the dialog's checkbox updates the stored preference but
		// not this field.
		mShowConfirmDialog = mSharedPrefs.getBoolean(PREF_CONFIRM_FIX_PERMISSIONS, true);
	}

	private void startProgress(final AppInfo... appInfos) {
		startProgress(R.string.prg_fixing_permissions, R.drawable.ic_action_gear, appInfos);
	}

	private void showConfirmationDialog(final AppInfo... appInfos) {
		new EasyDialog.Builder(mContext, mThemeId)
		.setTitle(R.string.dt_confirm)
		.setIcon(R.drawable.warning)
		.setMessage(getString(R.string.dm_confirm_ac_fix_perms, getConfirmMessageStringArg(appInfos)))
		.setCheckBox(R.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
				SharedPreferences.Editor editor = mSharedPrefs.edit();
				// Stores the opposite of the checkbox, so a ticked box disables future prompts for
				// newly created fixers.
				editor.putBoolean(PREF_CONFIRM_FIX_PERMISSIONS, !isChecked);
				editor.commit();
			}
		})
		.setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The flag must be cleared before the recursive call, otherwise fixPermissions
				// would just show this dialog again.
				mShowConfirmDialog = false;
				fixPermissions(appInfos);
				dialog.dismiss();
			}
		})
		.show();
	}

	/**
	 * Fix permissions for user data and the package code of the supplied application(s).
	 */
	public void fixPermissions(final AppInfo... appInfos) {
		if (appInfos == null || appInfos.length == 0) return;
		if (isRootAccessNeeded(mAction) && !isRooted()) {
			showNeedRootAccessDialog();
			return;
		}
		if (mShowConfirmDialog) {
			showConfirmationDialog(appInfos);
		} else {
			startProgress(appInfos);
			new Thread() {
				public void run() {
					// A Looper is prepared so that code needing one on this non-UI thread does not
					// fail.
					Looper.prepare();
					onBeforeAction(appInfos);
					final int size = appInfos.length;
					final boolean[] results = new boolean[size];
					// Called once before the loop and before the first cancel check, so it runs
					// even if the batch is canceled immediately; its result is not checked.
					Remounter.mountSystemRw();
					for (int i = 0; i < size; i++) {
						final int j = i;
						final AppInfo app = appInfos[j];
						final String appName = app.getAppName(getPackageManager());
						// Once canceled, no further apps are processed and their result slots stay
						// false.
						if (mCanceled) {
							Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)", mAction.toString(), j + 1, size, app.packageName));
							break;
						} else {
							// Unlike freeze and defrost, this passes the context and the whole
							// AppInfo rather than just the package name.
							results[j] = AppUtils.fixPermissionsWithRoot(mContext, app).success();
						}
						if (!results[j]) {
							Log.i("AppAction", String.format("Failed to %s %s", mAction.toString(), app.packageName));
							// In a single-app run this toast is skipped, and the failure shows
							// only in the finished message.
							if (size > 1) Util.showShortToast(mHandler, mContext, getString(R.string.nt_failed_fixing_permissions, appName));
						}
						onUpdateProgress(R.string.prg_fixing_permissions, appName, j + 1, appInfos);
					}
					onAfterAction(results, appInfos);
					onFinished(getFinishedMessageStringId(results), appInfos);
				}
			}.start();
		}
	}

	// Reports success only when more apps succeeded than failed
	private int getFinishedMessageStringId(boolean[] results) {
		boolean finished = false;
		// Sums +1 per success and -1 per failure and reports success only if the final sum is
		// positive: three apps with one failure give n = 1 and the finished text, while an empty
		// array leaves finished false.
		for (int i = 0, n = 0; i < results.length; i++) {
			n += results[i] ? 1 : -1;
			finished = n > 0;
		}
		return finished ? R.string.nt_finished_fixing_permissions : R.string.nt_failed_fixing_permissions;
	}

}
