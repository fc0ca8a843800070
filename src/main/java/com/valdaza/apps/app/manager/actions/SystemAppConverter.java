/*
 * Converts installed apps to system apps on a background thread after a chain of gates: non-empty
 * input, a premium check, a root check and an optional confirmation dialog. The dialog's Yes
 * button clears the confirm flag and calls convertToSystemApp again, so the second pass goes
 * straight to the work. The worker converts apps one at a time, reports progress for each, stops
 * early on cancel, and picks a finished or failed message from the collected results.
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

public class SystemAppConverter extends AppAction {

	public SystemAppConverter(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}
	
	public SystemAppConverter(Context context, int theme) {
		super(context, theme);
		this.mAction = Action.Convert_To_System_App;
		// Shows the confirmation unless a ticked "never show again" box stored false under this
		// key; a missing key defaults to showing it.
		this.mShowConfirmDialog = mSharedPrefs.getBoolean(PREF_CONFIRM_CONVERT_TO_SYSTEM_APP, true);
	}
	
	private void startProgress(final AppInfo... apps) {
		startProgress(R.string.prg_converting_to_system_app, R.drawable.ic_action_gear, apps);
	}
	
	private static final String PREF_CONFIRM_CONVERT_TO_SYSTEM_APP = "confirm_app_action_convert_to_system_app";
	private void showConfirmationDialog(final AppInfo... apps) {
		new EasyDialog.Builder(mContext, mThemeId)
				.setTitle(R.string.dt_confirm)
				.setIcon(R.drawable.warning)
				.setMessage(getString(R.string.dm_confirm_ac_convert, getConfirmMessageStringArg(apps)))
				.setCheckBox(R.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						SharedPreferences.Editor editor = mSharedPrefs.edit();
						// Stored inverted, because the preference means "show confirmation":
						// ticking the box saves false, so instances built later skip the dialog.
						editor.putBoolean(PREF_CONFIRM_CONVERT_TO_SYSTEM_APP, !isChecked);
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
						// Cleared before the re-call so convertToSystemApp passes its confirm
						// check instead of opening this dialog again.
						mShowConfirmDialog = false;
						convertToSystemApp(apps);
						dialog.dismiss();
					}
				})
				.show();
	}
	
	public void convertToSystemApp(final AppInfo... apps) {
		if (apps == null || apps.length == 0) {
			return;
		}
		
		// The premium and root gates come before the dialog, so the user is never asked to confirm
		// an action that cannot run.
		if (!AppUtils.isPremiumVersion(mContext)) {
			AppUtils.showPremiumVersionDialog(mContext);
			return;
		}
		
		if (isRootAccessNeeded(mAction) && !isRooted()) {
			showNeedRootAccessDialog();
			return;
		}
		
		if (mShowConfirmDialog) {
			showConfirmationDialog(apps);
			return;
		}
		
		startProgress(apps);
		
		new Thread() {

			@Override
			public void run() {
				// Gives the worker thread a Looper, which Android requires before a Handler or
				// Toast is created on that thread.
				Looper.prepare();
				
				onBeforeAction(apps);
				
				int length = apps.length;
				boolean[] results = new boolean[length];
				
				for (int i = 0 ; i < length ; i++) {
					AppInfo app = apps[i];
					String currentAppName = app.getAppName(getPackageManager());
					
					// Checked before each app, so a cancel lets the current conversion finish; the
					// remaining slots of results stay false and count as failures below.
					if (mCanceled) {
						Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
								mAction.toString(), i + 1, length, app.packageName));
						break;
					}

					results[i] = AppUtils.convertToSystemAppWithRoot(mContext, app);
					
					if (!results[i]) {
						Log.i("AppAction", String.format("Failed to %s %s", mAction.toString(), app.packageName));
						
						// A single app's failure is reported only by the finished message, so the
						// toast is skipped.
						if (length > 1) {
							Util.showShortToast(mHandler, mContext, 
									getString(R.string.nt_failed_converting, currentAppName));
						}
					}
					
					onUpdateProgress(R.string.prg_converting_to_system_app, 
							currentAppName, i + 1, apps);
				}
				
				onAfterAction(results, apps);
				
				onFinished(getFinishedMessageStringId(results), apps);
			}
			
		}.start();
	}
	
	private int getFinishedMessageStringId(final boolean[] results) {
		int successCount = 0;

		for (int i = 0 ; i < results.length ; i++) {
			// Net score: +1 per success and -1 per failure or skipped app; e.g. 3 of 5 converted
			// nets 1 and picks the finished message, while 2 of 4 nets 0 and picks the failed one.
			successCount += results[i] ? 1 : -1;
		}
		
		boolean containsSuccessOnly = successCount > 0;
		
		return containsSuccessOnly ? R.string.nt_finished_converting : R.string.nt_failed_converting;
	}
	
}
