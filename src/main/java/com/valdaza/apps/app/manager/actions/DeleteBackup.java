/*
 * Deletes the APK and/or data backup files of one or more apps on a background thread, using the
 * progress and completion hooks inherited from AppAction. A call to delete first checks for empty
 * input, then for root access, then may show a confirmation dialog. Confirming in that dialog
 * calls delete again with the dialog turned off. For each app the worker thread removes the
 * selected files, broadcasts the outcome for each file through the shared handler and reports
 * progress. It then picks a summary message from the tallied results.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.CompoundButton;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.main.Util;
import com.jrummyapps.appmanager.details.R;

import java.io.File;

public class DeleteBackup extends AppAction {

	/**
	 * Read once in the constructor and written by the "never show again" checkbox. True, which is
	 * the default when unset, means the user is asked before deleting.
	 */
	private static final String PREF_CONFIRM_DELETE = "confirm_delete_app_backups";
	/**
	 * One broadcast with this action is sent for each processed app. Its extras carry the AppInfo
	 * and, for each backup kind, whether it was both requested and gone afterwards.
	 */
	public static final String ACTION_DELETE_BACKUP = "com.valdaza.apps.app.manager.actions.DELETE_BACKUP";
	public static final String KEY_APP_INFO = "app_info";
	public static final String KEY_DELETED_DATA_BACKUP = "deleted_data_backup";
	public static final String KEY_DELETED_APK_BACKUP = "deleted_apk_backup";
	
	private boolean mDeleteDataBackup = true;
	private boolean mDeleteApkBackup = true;
	
	public DeleteBackup(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}
	
	public DeleteBackup(Context context, int themeId) {
		super(context, themeId);
		mAction = Action.Delete_Backup;
		mShowConfirmDialog = mSharedPrefs.getBoolean(PREF_CONFIRM_DELETE, true);
	}
	
	/**
	 * Set whether to delete the data backup of an app.
	 * 
	 * Defaults to true.
	 * 
	 * @param deleteBackup true to delete data backups, false to keep them.
	 */
	public DeleteBackup setDeleteDataBackup(final boolean deleteBackup) {
		mDeleteDataBackup = deleteBackup;
		return this;
	}
	
	/**
	 * Set whether to delete the apk backup of an app.
	 * 
	 * Defaults to true.
	 * 
	 * @param deleteApkBackup true to delete apk backups, false to keep them.
	 */
	public DeleteBackup setDeleteApkBackup(final boolean deleteApkBackup) {
		mDeleteApkBackup = deleteApkBackup;
		return this;
	}
	
	private void showConfirmationDialog(final AppInfo... appInfos) {
		new EasyDialog.Builder(mContext, mThemeId).setTitle(R.string.dt_confirm)
		.setIcon(R.drawable.warning)
		.setMessage(getString(R.string.dm_confirm_ac_delete, getConfirmMessageStringArg(appInfos)))
		.setCheckBox(R.string.cb_never_show_again, false, 
				new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					    SharedPreferences.Editor editor = mSharedPrefs.edit();
						// Stored inverted: ticking "never show again" writes false, so later
						// instances skip the dialog.
						editor.putBoolean(PREF_CONFIRM_DELETE, !isChecked);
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
			    // Clearing the flag before calling delete again makes that call go straight to the
			    // worker thread instead of reopening this dialog. The flag stays false for any
			    // later call on this instance.
			    mShowConfirmDialog = false;
				delete(appInfos);
				dialog.dismiss();
			}
		}).show();
	}
	
	private void startProgress(AppInfo... appInfos) {
	    startProgress(R.string.prg_deleting, R.drawable.ic_action_delete, appInfos);
	}
	
	/**
	 * Deletes backups of given apps
	 * 
	 * @param appInfos Array of AppInfo objects whose backups are to be
	 * deleted
	 */
	public void delete(final AppInfo... appInfos) {
		if (appInfos == null || appInfos.length == 0) {
			return;
		}
		if (isRootAccessNeeded(mAction) && !isRooted()) {
		    showNeedRootAccessDialog();
		    return;
		}
		if (mShowConfirmDialog) {
		    showConfirmationDialog(appInfos);
		    return;
		}
		startProgress(appInfos);
		new Thread() {
			public void run() {
			    // Prepares a Looper on this worker thread before the inherited callbacks run on
			    // it.
			    Looper.prepare();
			    onBeforeAction(appInfos);
			    int n = appInfos.length;
			    boolean[] success = new boolean[n];
			    for (int i = 0; i < n; i++) {
			        final AppInfo appInfo = appInfos[i];
			        String appName = appInfo.getAppName(getPackageManager());
			        // Cancellation is checked before each app, so the app already being processed
			        // finishes first. Breaking out leaves the remaining success entries false, and
			        // they count as failures in the final tally.
			        if (mCanceled) {
			            Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
			                    mAction.toString(), i + 1, n, appInfo.packageName));
			            break;
			        }
			        // A kind that was not requested starts as true, so skipping it does not mark
			        // the app as failed.
			        boolean deletedApkBackup = true;
			        if (mDeleteApkBackup) {
			            File apkBackupFile = appInfo.getApkBackupFile(mSharedPrefs);
			            // The return value of delete is ignored. Success is judged by whether the
			            // file still exists, so a backup that was already absent counts as
			            // deleted.
			            apkBackupFile.delete();
			            deletedApkBackup = !apkBackupFile.exists();
			        }
			        boolean deletedDataBackup = true;
			        if (mDeleteDataBackup) {
			            File dataBackupFile = appInfo.getDataBackupFile(mSharedPrefs);
			            dataBackupFile.delete();
			            deletedDataBackup = !dataBackupFile.exists();
			        }
			        // The broadcast reports only what was both requested and removed. For example,
			        // with APK deletion off and the data file gone, it carries apk=false and
			        // data=true, while success[i] is true.
			        final boolean deletedApk = deletedApkBackup && mDeleteApkBackup;
			        final boolean deletedData = deletedDataBackup && mDeleteDataBackup;
			        mHandler.post(new Runnable() {
			            public void run() {
			                Intent intent = new Intent(ACTION_DELETE_BACKUP);
			                intent.putExtra(KEY_APP_INFO, appInfo);
			                intent.putExtra(KEY_DELETED_APK_BACKUP, deletedApk);
			                intent.putExtra(KEY_DELETED_DATA_BACKUP, deletedData);
			                mContext.sendBroadcast(intent);
			            }
			        });
                    success[i] = deletedApkBackup && deletedDataBackup;
			        if (!success[i]) {
			            Log.i("AppAction", 
			                    String.format("Failed to %s %s", mAction.toString(), appInfo.packageName));
			            // A toast for each failed app is shown only in batches. A single app's
			            // failure is reported through the finished message alone.
			            if (n > 1) {
			                Util.showShortToast(mHandler, mContext, getString(R.string.nt_failed_deleting, appName));
			            }
			        }
			        onUpdateProgress(R.string.prg_deleting, appName, i + 1, appInfos);
			    }
			    onAfterAction(success, appInfos);
			    onFinished(getFinishedMessageStringId(success), appInfos);
			}
		}.start();
	}
	
	/**
	 * Each success adds 1 and each failure subtracts 1, so the finished string is chosen only when
	 * successes strictly outnumber failures. For 4 apps with 2 successes the sum is 0, so the
	 * failure string is used. For 3 apps cancelled after one success the sum is -1, also a
	 * failure.
	 */
	private int getFinishedMessageStringId(boolean[] success) {
	    int numSuccess = 0;
	    for (int i = 0; i < success.length; i++) {
	        numSuccess += success[i] ? 1 : -1;
	    }
	    return (numSuccess > 0) ? R.string.nt_finished_deleting : R.string.nt_failed_deleting;
	}
	
}
