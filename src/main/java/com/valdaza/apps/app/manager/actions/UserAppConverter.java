/*
 * Converts apps back to user apps on a background thread, using the same gate chain as the
 * system-app conversion minus the premium check: non-empty input, root, then an optional
 * confirmation dialog whose Yes button clears the flag and calls convertToUserApp again. The
 * worker converts each app in turn with root, toasts per-app failures for batches, reports
 * progress and finishes with a message picked from the results.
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
import com.valdaza.apps.util.main.Util;
import com.jrummyapps.appmanager.details.R;

public class UserAppConverter extends AppAction {

	public UserAppConverter(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}
	
	public UserAppConverter(Context context, int theme) {
		super(context, theme);
		this.mAction = Action.Convert_To_User_App;
		// Defaults to true: confirm unless a ticked "never show again" box stored false under this
		// key.
		this.mShowConfirmDialog = mSharedPrefs.getBoolean(PREF_CONFIRM_CONVERT_TO_USER_APP, true);
	}
	
	private void startProgress(final AppInfo... apps) {
		startProgress(R.string.prg_converting_to_data_app, R.drawable.ic_action_gear, apps);
	}
	
	private static final String PREF_CONFIRM_CONVERT_TO_USER_APP = "confirm_app_action_convert_to_user_app";
	private void showConfirmationDialog(final AppInfo... apps) {
		new EasyDialog.Builder(mContext, mThemeId)
				.setTitle(R.string.dt_confirm)
				.setIcon(R.drawable.warning)
				.setMessage(getString(R.string.dm_confirm_ac_convert, getConfirmMessageStringArg(apps)))
				.setCheckBox(R.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						SharedPreferences.Editor editor = mSharedPrefs.edit();
						// Inverted because the preference means "show confirmation"; ticking the
						// box turns it off for instances built later.
						editor.putBoolean(PREF_CONFIRM_CONVERT_TO_USER_APP, !isChecked);
						editor.commit();
					}
				})
				.setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Must be cleared before re-entry, otherwise convertToUserApp would open
						// this dialog again.
						mShowConfirmDialog = false;
						convertToUserApp(apps);
						dialog.dismiss();
					}
				})
				.show();
	}
	
	public void convertToUserApp(final AppInfo... appArray) {
		if (appArray == null || appArray.length == 0) {
			return;
		}
		
		if (isRootAccessNeeded(mAction) && !isRooted()) {
			showNeedRootAccessDialog();
			return;
		}
		
		if (mShowConfirmDialog) {
			showConfirmationDialog(appArray);
			return;
		}
		
		startProgress(appArray);
		
		new Thread() {

			@Override
			public void run() {
				// Gives the worker thread a Looper, which Android requires before a Handler or
				// Toast is created on that thread.
				Looper.prepare();
				
				onBeforeAction(appArray);
				
				int length = appArray.length;
				boolean[] results = new boolean[length];
				
				for (int i = 0 ; i < length ; i++) {
					AppInfo app = appArray[i];
					String currentAppName = app.getAppName(getPackageManager());
					
					// A cancel takes effect only between apps; skipped slots stay false and count
					// against the finished message.
					if (mCanceled) {
						Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
								mAction.toString(), i + 1, length, app.packageName));
						break;
					}

					results[i] = AppUtils.convertToUserAppWithRoot(mContext, app);
					
					if (!results[i]) {
						Log.i("AppAction", String.format("Failed to %s %s", mAction.toString(), app.packageName));
						
						// Toasts only for batches, since a single failure is already reported by
						// the failed finished message.
						if (length > 1) {
							Util.showShortToast(mHandler, mContext, 
									getString(R.string.nt_failed_converting, currentAppName));
						}
					}
					
					onUpdateProgress(R.string.prg_converting_to_data_app, 
							currentAppName, i + 1, appArray);
				}
				
				onAfterAction(results, appArray);
				
				onFinished(getFinishedMessageStringId(results), appArray);
			}
			
		}.start();
	}
	
	private int getFinishedMessageStringId(final boolean[] results) {
		int successCount = 0;

		for (int i = 0 ; i < results.length ; i++) {
			// Successes minus failures: [true, false] nets 0 and picks the failed message, while
			// [true, true, false] nets 1 and picks the finished one.
			successCount += results[i] ? 1 : -1;
		}
		
		boolean containsSuccessOnly = successCount > 0;
		
		return containsSuccessOnly ? R.string.nt_finished_converting : R.string.nt_failed_converting;
	}

}
