/*
 * Uninstalls one or more apps, either with root on a background thread that reports progress
 * through the AppAction base class, or by sending a system uninstall request for each app. Each
 * public entry point returns at once on null or empty input, then shows a confirmation dialog
 * while mShowConfirmDialog is true. The dialog's Yes button clears that flag and calls uninstall
 * again, which then chooses the root or the intent path. The root path calls the inherited hooks
 * in a fixed order: startProgress, onBeforeAction, onUpdateProgress for each app, onAfterAction,
 * then onFinished with a message chosen from the per-app results.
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

public class AppUninstaller extends AppAction {

    /** Preference key for showing confirmation dialog */
    private static final String PREF_CONFIRM_UNINSTALL = "confirm_app_action_uninstall";

    public AppUninstaller(Context context) {
        this(context, EasyDialog.THEME_DEFAULT);
    }

    public AppUninstaller(Context context, int themeId) {
        super(context, themeId);
        mAction = Action.Uninstall;
        // The stored choice is read only here, so ticking the dialog checkbox affects only
        // instances created later; this instance stops asking only after Yes is pressed.
        mShowConfirmDialog = mSharedPrefs.getBoolean(PREF_CONFIRM_UNINSTALL, true);
    }

    private void startProgress(final AppInfo... appInfos) {
        startProgress(R.string.prg_uninstalling, R.drawable.ic_action_delete, appInfos);
    }

    private void showConfirmationDialog(final AppInfo... appInfos) {
        new EasyDialog.Builder(mContext, mThemeId)
            .setTitle(R.string.dt_confirm)
            .setIcon(R.drawable.warning)
            .setMessage(getString(R.string.dm_confirm_ac_uninstall, getConfirmMessageStringArg(appInfos)))
            .setCheckBox(R.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    SharedPreferences.Editor editor = mSharedPrefs.edit();
                    // The preference stores the inverse of the checkbox: ticking "never show
                    // again" writes false, which later constructors read into mShowConfirmDialog.
                    editor.putBoolean(PREF_CONFIRM_UNINSTALL, !isChecked);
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
                    // The flag must be cleared before calling uninstall again, or the dialog would
                    // reopen; it also stays cleared for later calls on this instance.
                    mShowConfirmDialog = false;
                    uninstall(appInfos);
                    dia.dismiss();
                }
            })
            .show();
    }

    /**
     * Uninstall the given apps, asking for confirmation first if enabled
     * @param appInfos the apps to uninstall
     */
    public void uninstall(final AppInfo... appInfos) {
    	if (appInfos == null || appInfos.length == 0) return;
        if (mShowConfirmDialog) {
            showConfirmationDialog(appInfos);
        } else {
            // Confirmation is already settled here, so root access alone decides the path.
            if (isRooted()) {
                uninstallWithRoot(appInfos);
            } else {
                uninstallWithIntent(appInfos);
            }
        }
    }

    /**
     * Show progress dialog and uninstall given apps with root access.
     * Falls back to uninstalling by intent without root access.
     * @param appInfos the apps to uninstall
     */
    public void uninstallWithRoot(final AppInfo... appInfos) {
    	if (appInfos == null || appInfos.length == 0) return;
        if (!isRooted()) {
            uninstallWithIntent(appInfos);
            return;
        }
        // When this method is called directly with confirmation on, Yes goes through uninstall,
        // which checks root again before taking the root path.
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
                    // The system partition is remounted read-write once for the whole batch,
                    // before any app is removed.
                    Remounter.mountSystemRw();
                    for (int i = 0; i < length; i++) {
                        AppInfo app = appInfos[i];
                        String appName = app.getAppName(getPackageManager());
                        // Cancellation is checked before each app, so an app already started still
                        // finishes; entries from the canceled app onward stay false in success and
                        // count as failures.
                        if (mCanceled) {
                            Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)", mAction.toString(), i + 1, length, app.packageName));
                            break;
                        }
                        boolean uninstalled = AppUtils.uninstallAppWithRoot(app.applicationInfo).success();
                        success[i] = uninstalled;
                        if (!uninstalled) {
                            Log.i("AppAction", String.format("Failed to %s %s", mAction.toString(), app.packageName));
                            // With a single app no toast is shown; its failure appears only in the
                            // finished message.
                            if (length > 1) {
                                Util.showShortToast(mHandler, mContext, getString(R.string.nt_failed_uninstalling, appName));
                            }
                        }
                        // The count is one-based, so it equals length after the last app.
                        onUpdateProgress(R.string.prg_uninstalling, appName, i + 1, appInfos);
                    }
                    onAfterAction(success, appInfos);
                    onFinished(getFinishedMessageStringId(success), appInfos);
                }
            }.start();
        }
    }

    /**
     * Counts successes up and failures down, then returns the finished string only when the sum is
     * positive. With 3 successes and 1 failure the sum is 3 + (-1) = 2, so it returns finished;
     * with 2 and 2 the sum is 0, so it returns failed, as it does for a batch where every app
     * failed.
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
        return (positives + negatives > 0) ? R.string.nt_finished_uninstalling
                : R.string.nt_failed_uninstalling;
    }

    /**
     * Request to uninstall the given apps with open intents
     * @param appInfos uninstall the given apps
     */
    public void uninstallWithIntent(final AppInfo... appInfos) {
    	if (appInfos == null || appInfos.length == 0) return;
        if (mShowConfirmDialog) {
            showConfirmationDialog(appInfos);
        } else {
            for (AppInfo app : appInfos) {
                // System apps are skipped on this path without any message, so in this class only
                // the root path handles them.
                if (!app.isSystemApp()) {
                    AppUtils.uninstallAppByIntent(mContext, app.packageName);
                }
            }
        }
    }
}
