/*
 * Zipaligns the APKs of one or more apps with root on a background thread, reporting progress
 * through the AppAction base class. zipalign passes through gates in order: null or empty input
 * returns, a non-premium install gets the premium dialog, missing root that the action needs gets
 * the root dialog, and an enabled confirmation gets the confirm dialog. Only then does the batch
 * run. Confirming clears mShowConfirmDialog and calls zipalign again, so the premium and root
 * checks run a second time before any work starts.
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

public class AppZipalign extends AppAction {

    /** Preference key for showing confirmation dialog */
    private static final String PREF_CONFIRM_ZIPALIGN = "confirm_app_action_zipalign";

    public AppZipalign(Context context) {
        this(context, EasyDialog.THEME_DEFAULT);
    }

    public AppZipalign(Context context, int themeId) {
        super(context, themeId);
        mAction = Action.Zipalign;
        // The stored choice is read once per instance, so a later checkbox change applies only to
        // new instances.
        mShowConfirmDialog = mSharedPrefs.getBoolean(PREF_CONFIRM_ZIPALIGN, true);
    }

    private void startProgress(final AppInfo... appInfos) {
        startProgress(R.string.prg_zipaligning, R.drawable.ic_action_gear, appInfos);
    }

    private void showConfirmationDialog(final AppInfo... appInfos) {
        new EasyDialog.Builder(mContext, mThemeId)
            .setTitle(R.string.dt_confirm)
            .setIcon(R.drawable.warning)
            .setMessage(getString(R.string.dm_confirm_ac_zipalign, getConfirmMessageStringArg(appInfos)))
            .setCheckBox(R.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    SharedPreferences.Editor editor = mSharedPrefs.edit();
                    // Stores the inverse of the checkbox: ticking "never show again" writes false,
                    // turning confirmation off for future instances.
                    editor.putBoolean(PREF_CONFIRM_ZIPALIGN, !isChecked);
                    editor.commit();
                }
            })
            .setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dia, int which) {
                    dia.dismiss();
                }
            })
            .setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dia, int which) {
                    // Clearing the flag before calling zipalign again keeps the dialog from
                    // reopening.
                    mShowConfirmDialog = false;
                    zipalign(appInfos);
                    dia.dismiss();
                }
            })
            .show();
    }

    /**
     * Show progress dialog and zipalign given apps.
     * <p>
     * <b>Requires the premium version, and root access where the action needs it</b>
     * @param appInfos the apps to zipalign
     */
    public void zipalign(final AppInfo... appInfos) {
    	if (appInfos == null || appInfos.length == 0) return;
    	if (!AppUtils.isPremiumVersion(mContext)) {
    	    AppUtils.showPremiumVersionDialog(mContext);
    	    return;
    	}
        // Root is required only when isRootAccessNeeded reports it for the Zipalign action.
        if (isRootAccessNeeded(mAction) && !isRooted()) {
            showNeedRootAccessDialog();
            return;
        }
        if (mShowConfirmDialog) {
            showConfirmationDialog(appInfos);
        } else {
            startProgress(appInfos);
            new Thread() {
                @Override
                public void run() {
                    // Gives the worker thread a Looper before the AppAction hooks run on it.
                    Looper.prepare();
                    onBeforeAction(appInfos);
                    final int length = appInfos.length;
                    final boolean[] success = new boolean[length];
                    // The system partition is remounted read-write once before the loop, not once
                    // per app.
                    Remounter.mountSystemRw();
                    for (int i = 0; i < length; i++) {
                        AppInfo app = appInfos[i];
                        String appName = app.getAppName(getPackageManager());
                        // Cancellation is checked before each app, so apps from the canceled one
                        // onward keep false in success and count as failures.
                        if (mCanceled) {
                            Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)", mAction.toString(), i + 1, length, app.packageName));
                            break;
                        }
                        boolean zipaligned = AppUtils.zipalignApkWithRoot(mContext, app);
                        success[i] = zipaligned;
                        if (!zipaligned) {
                            Log.i("AppAction", String.format("Failed to %s %s", mAction.toString(), app.packageName));
                            // A per-app toast is shown only for batches; a single failure is
                            // reported by the finished message alone.
                            if (length > 1) {
                                Util.showShortToast(mHandler, mContext, getString(R.string.nt_failed_zipalign, appName));
                            }
                        }
                        onUpdateProgress(R.string.prg_zipaligning, appName, i + 1, appInfos);
                    }
                    onAfterAction(success, appInfos);
                    onFinished(getFinishedMessageStringId(success), appInfos);
                }
            }.start();
        }
    }

    /**
     * Successes add one and failures subtract one, so the finished string is returned only when
     * successes outnumber failures. For example, 2 aligned and 3 failed gives 2 + (-3) = -1, so it
     * returns failed, and an even split gives 0, which also returns failed.
     */
    private int getFinishedMessageStringId(final boolean[] values) {
        int positives = 0;
        int negatives = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i]) {
                positives++;
            } else {
                negatives--;
            }
        }
        // finished only if more apps succeeded than failed
        return (positives + negatives > 0) ? R.string.nt_finished_zipalign
                : R.string.nt_failed_zipalign;
    }
}
