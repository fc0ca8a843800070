/*
 * Links apps to, or unlinks them from, the Play Store database through VendingDbHelper, and can
 * turn auto-updates on. Each runs as a batch on a worker thread with the progress hooks from
 * AppAction. Every public entry point returns early on empty input and checks root access. Linking
 * and unlinking may first show a confirmation dialog, and its Yes button calls the same entry
 * point again. The shared mAction field is read later by the worker's log lines and by
 * getFinishedMessageStringId, which combines it with the result tally to pick the summary string.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.CompoundButton;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.VendingDbHelper;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.main.Util;
import com.jrummyapps.appmanager.details.R;

public class GooglePlayLinker extends AppAction {

	/**
	 * Separate keys let the link and unlink confirmations be silenced independently. Each holds
	 * true, the default when unset, to ask first.
	 */
	private static final String PREF_CONFIRM_BREAK_LINK_TO_PLAY_STORE =
			"confirm_app_action_break_link_to_google_play";
	private static final String PREF_CONFIRM_LINK_TO_PLAY_STORE =
			"confirm_app_action_link_to_google_play";
	
	private VendingDbHelper mGooglePlayDatabaseHelper;
	
	/**
	 * Tri-state flag. Null means read the matching preference on the next call, true means ask,
	 * and false means the user just confirmed, so the next call proceeds without asking.
	 */
	private Boolean mShowConfirmationDialog;
	
	public GooglePlayLinker(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}
	
	public GooglePlayLinker(Context context, int themeId) {
		super(context, themeId);
		// Default action until an entry point replaces it.
		mAction = Action.Link_To_Google_Play;
		mGooglePlayDatabaseHelper = new VendingDbHelper(context);
	}
	
	private void startProgress(AppInfo... appInfos) {
	    startProgress(R.string.prg_linking_to_google_play, R.drawable.ic_action_gear, appInfos);
	}
	
	private void showConfirmationDialog(final int messageResId,
			final String showAgainKey, final AppInfo... appInfos) {
		new EasyDialog.Builder(mContext, mThemeId).setTitle(R.string.dt_confirm)
		.setIcon(R.drawable.warning)
		.setMessage(getString(messageResId, getConfirmMessageStringArg(appInfos)))
		.setCheckBox(R.string.cb_never_show_again, false, 
				new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton button, boolean isChecked) {
						SharedPreferences.Editor editor = mSharedPrefs.edit();
						// Stored inverted, under whichever key this dialog was opened for, so
						// ticking "never show again" writes false.
						editor.putBoolean(showAgainKey, !isChecked);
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
				// False rather than null keeps the repeated call from reading the preference
				// again, so that call skips the dialog and starts the work.
				mShowConfirmationDialog = false;
				// The key passed in decides which operation the confirmation resumes. Any other
				// key just dismisses the dialog.
				if (showAgainKey.equals(PREF_CONFIRM_LINK_TO_PLAY_STORE)) {
					linkToGooglePlayStore(appInfos);
				} else if (showAgainKey.equals(PREF_CONFIRM_BREAK_LINK_TO_PLAY_STORE)) {
					breakGooglePlayLink(appInfos);
				}
				dialog.dismiss();
			}
		}).show();
	}
	
	public void forceAutoUpdates(final AppInfo... appInfos) {
        if (appInfos == null || appInfos.length == 0) {
            return;
        }
        if (isRootAccessNeeded(mAction) && !isRooted()) {
            showNeedRootAccessDialog();
            return;
        }
        // Set after the root check. This operation has no confirmation step.
        mAction = Action.Force_Auto_Update;
        startProgress(appInfos);
        new Thread() {
            public void run() {
                Looper.prepare();
                onBeforeAction(appInfos);
                int n = appInfos.length;
                boolean[] success = new boolean[n];
                for (int i = 0; i < n; i++) {
                    AppInfo appInfo = appInfos[i];
                    String appName = appInfo.getAppName(getPackageManager());
                    if (mCanceled) {
                        Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
                                mAction.toString(), i + 1, n, appInfo.packageName));
                        break;
                    }
                    // Turns the auto-update value on for the package. A false return marks the app
                    // as failed.
                    success[i] = mGooglePlayDatabaseHelper.setAutoUpdateValue(appInfo.packageName, true);
                    if (!success[i]) {
                        Log.i("AppAction", 
                                String.format("Failed to %s %s", mAction.toString(), appInfo.packageName));
                        // Toasts for individual apps appear only in batches. A single failure is
                        // shown through the finished message.
                        if (n > 1) {
                            Util.showShortToast(mHandler, mContext, getString(R.string.nt_failes_force_auto_updates, appName));
                        }
                    }
                    onUpdateProgress(R.string.prg_force_auto_updates, appName, i + 1, appInfos);
                }
                onAfterAction(success, appInfos);
                onFinished(getFinishedMessageStringId(success), appInfos);
            }
        }.start();
    }
	
	public void linkToGooglePlayStore(final AppInfo... appInfos) {
		if (appInfos == null || appInfos.length == 0) {
			return;
		}
		if (isRootAccessNeeded(mAction) && !isRooted()) {
			showNeedRootAccessDialog();
			return;
		}
		mAction = Action.Link_To_Google_Play;
		// Only null or true triggers a fresh read. A false left by a just-confirmed dialog is
		// kept, so the dialog is skipped once.
		if (mShowConfirmationDialog == null || mShowConfirmationDialog) {
			mShowConfirmationDialog = 
					mSharedPrefs.getBoolean(PREF_CONFIRM_LINK_TO_PLAY_STORE, true);
		}
		// Both this class's flag and the inherited mShowConfirmDialog must be true for the link
		// dialog to appear.
		if (mShowConfirmationDialog && mShowConfirmDialog) {
			showConfirmationDialog(R.string.dm_confirm_ac_link_to_play, 
					PREF_CONFIRM_LINK_TO_PLAY_STORE, appInfos);
			return;
		}
		// Reset to null so the next call reads the preference again.
		mShowConfirmationDialog = null;
		startProgress(appInfos);
		new Thread() {
			public void run() {
			    Looper.prepare();
			    onBeforeAction(appInfos);
				int n = appInfos.length;
				boolean[] success = new boolean[n];
				for (int i = 0; i < n; i++) {
					AppInfo appInfo = appInfos[i];
					String appName = appInfo.getAppName(getPackageManager());
					// Checked before each app. Breaking out leaves the later success entries
					// false, and they count as failures.
					if (mCanceled) {
						Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
		                        mAction.toString(), i + 1, n, appInfo.packageName));
		                break;
					}
					// A false return from the database helper marks this app as failed.
					success[i] = mGooglePlayDatabaseHelper.addPackageToVendingDb(appInfo);
					if (!success[i]) {
					    Log.i("AppAction", 
	                            String.format("Failed to %s %s", mAction.toString(), appInfo.packageName));
					    if (n > 1) {
	                        Util.showShortToast(mHandler, mContext, getString(R.string.nt_failed_linking_to_google_play, appName));
	                    }
					}
					onUpdateProgress(R.string.prg_linking_to_google_play, appName, i + 1, appInfos);
				}
				onAfterAction(success, appInfos);
				onFinished(getFinishedMessageStringId(success), appInfos);
			}
		}.start();
	}
	
	/**
	 * Each success adds 1 and each failure subtracts 1, and "finished" is chosen only when
	 * successes outnumber failures. For example, 3 of 5 gives 1, so finished; 2 of 4 gives 0, so
	 * failed. The string pair follows the current mAction, and any other action yields -1.
	 */
	private int getFinishedMessageStringId(boolean[] success) {
	    int numSuccess = 0;
        for (int i = 0; i < success.length; i++) {
            numSuccess += success[i] ? 1 : -1;
        }
        boolean atLeastOneSuccess = numSuccess > 0;
        switch (mAction) {
            case Force_Auto_Update:
                return atLeastOneSuccess ? 
                        R.string.nt_finished_force_auto_updates : R.string.nt_failes_force_auto_updates;
            case Link_To_Google_Play:
                return atLeastOneSuccess ? 
                        R.string.nt_finished_linking_to_google_play : R.string.nt_failed_linking_to_google_play;
            case Break_Google_Play_Link:
                return atLeastOneSuccess ? 
                        R.string.nt_finished_breaking_google_play_links : R.string.nt_failed_breaking_google_play_links;
        }
        return -1;
	}
	
	public void breakGooglePlayLink(final AppInfo... appInfos) {
		if (appInfos == null || appInfos.length == 0) {
			return;
		}
		// Here mAction is set before the root check, so the check sees the unlink action.
		mAction = Action.Break_Google_Play_Link;
		if (isRootAccessNeeded(mAction) && !isRooted()) {
			showNeedRootAccessDialog();
			return;
		}
		if (mShowConfirmationDialog == null || mShowConfirmationDialog) {
			mShowConfirmationDialog = 
					mSharedPrefs.getBoolean(PREF_CONFIRM_BREAK_LINK_TO_PLAY_STORE, true);
		}
		// Only this class's flag decides whether the unlink dialog appears; the inherited
		// mShowConfirmDialog is not consulted.
		if (mShowConfirmationDialog) {
			showConfirmationDialog(R.string.dm_confirm_ac_break_play_link, 
					PREF_CONFIRM_BREAK_LINK_TO_PLAY_STORE, appInfos);
			return;
		}
		// Reset to null so the next call reads the unlink preference again.
		mShowConfirmationDialog = null;
		startProgress(appInfos);
		new Thread() {
			public void run() {
			    Looper.prepare();
			    onBeforeAction(appInfos);
			    int n = appInfos.length;
				boolean[] success = new boolean[n];
				for (int i = 0; i < n; i++) {
					AppInfo appInfo = appInfos[i];
					String appName = appInfo.getAppName(getPackageManager());
					if (mCanceled) {
						Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
		                        mAction.toString(), i + 1, n, appInfo.packageName));
		                break;
					}
					// Removes the package from the database; a false return marks this app as
					// failed.
					success[i] = mGooglePlayDatabaseHelper.removePackageFromVendingDb(appInfo.packageName);
					if (!success[i]) {
					    Log.i("AppAction", 
	                            String.format("Failed to %s %s", mAction.toString(), appInfo.packageName));
	                    if (n > 1) {
	                        Util.showShortToast(mHandler, mContext, getString(R.string.nt_failed_breaking_google_play_links, appName));
	                    }
					}
					onUpdateProgress(R.string.prg_breaking_google_play_link, appName, i + 1, appInfos);
				}
				// Applies the same +1/-1 rule as getFinishedMessageStringId, but done here
				// directly with the unlink strings. For example, 1 success out of 2 sums to 0 and
				// gives the failure string.
				int numSuccess = 0;
				for (int i = 0; i < success.length; i++) {
					numSuccess += success[i] ? 1 : -1;
				}
				boolean atLeastOneSuccess = numSuccess > 0;
				int finishedMessageResId = atLeastOneSuccess ? R.string.nt_finished_breaking_google_play_links :
						R.string.nt_failed_breaking_google_play_links;
				onAfterAction(success, appInfos);
				onFinished(finishedMessageResId, appInfos);
			}
		}.start();
	}
	
}
