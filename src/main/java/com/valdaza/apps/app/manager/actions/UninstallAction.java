/*
 * Uninstalls one or more apps, either through a root uninstaller on a background thread or,
 * without root, by requesting a normal uninstall for each non-system app. uninstall is the usual
 * entry point: after any confirmation it routes to runUninstall when root is present and to
 * uninstallUnrooted otherwise. runUninstall and uninstallUnrooted can also be called directly, and
 * each re-checks confirmation itself. The confirmation dialog's "yes" clears confirmBeforeAction
 * and calls uninstall again, which then routes by root.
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
import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.util.helper.CommonUtils;
import com.jrummyapps.resources2.ResourceIds.Res.DrawableIds;
import com.jrummyapps.resources2.ResourceIds.Res.StringIds;

public class UninstallAction extends AppActionBase {

    public UninstallAction(Context context) {
        this(context, Dialog2.DEFAULT_THEME);
    }

    public UninstallAction(Context context, int theme) {
        super(context, theme);
        actionType = ActionType.Uninstall;
        // Read once at construction; the dialog's checkbox changes only what later instances read.
        confirmBeforeAction = preferences
                .getBoolean("confirm_app_action_uninstall", true);
    }

    // Success message when more apps succeeded than failed
    private int getResultMessage(boolean[] results) {
        boolean result = true;
        int success = 0;
        // {true, false, false} sums to -1, so the failed message is chosen; a tie, an empty array
        // or a run cancelled early also yields it.
        for (int i = 0; i < results.length; i++) {
            success += results[i] ? 1 : -1;
        }
        result = success > 0;
        return result ? StringIds.nt_finished_uninstalling : StringIds.nt_failed_uninstalling;
    }

    private void showUninstallProgress(final AppInfo... infos) {
        showDialogWithIcon(StringIds.prg_uninstalling, DrawableIds.ic_action_delete, infos);
    }

    /**
     * On "yes" it always returns through uninstall, so the root check decides afterwards which
     * path actually runs.
     */
    private void confirmUninstall(final AppInfo... infos) {
        new Dialog2.DialogBuilder(context, theme)
                .setTitle(StringIds.dt_confirm)
                .setIcon(DrawableIds.warning)
                .setMessage(getFormattedString(StringIds.dm_confirm_ac_uninstall, getAppName(infos)))
                .setCheckBox(StringIds.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("confirm_app_action_uninstall", !isChecked);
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
                        // Clearing the flag lets the re-entered call skip the dialog; it also
                        // stays cleared for later calls on this instance.
                        confirmBeforeAction = false;
                        uninstall(infos);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void uninstall(final AppInfo... infos) {
        if (infos == null || infos.length == 0) {
            return;
        }
        if (confirmBeforeAction) {
            confirmUninstall(infos);
        } else {
            // hasRoot is checked only after confirmation, so the same dialog serves both the
            // rooted and the unrooted path.
            if (hasRoot())
                runUninstall(infos);
            else
                uninstallUnrooted(infos);
        }
    }

    /**
     * Root path; it falls back to the unrooted path when root is missing, so callers may use it
     * without checking root first.
     */
    public void runUninstall(final AppInfo... infos) {
        if (infos == null || infos.length == 0) {
            return;
        }
        if (!hasRoot()) {
            uninstallUnrooted(infos);
            return;
        }
        // Direct callers still get the dialog unless confirmation was already cleared.
        if (confirmBeforeAction) {
            confirmUninstall(infos);
        } else {
            showUninstallProgress(infos);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    recordActionStart(infos);
                    final int total = infos.length;
                    final boolean[] results = new boolean[total];
                    // Called once on the worker thread before the loop, ahead of any uninstaller
                    // being executed.
                    RootSession.prepare();
                    for (int i = 0; i < total; i++) {
                        final AppInfo info = infos[i];
                        String appName = info.getLabel(getPackageManager());
                        final int count = i + 1;
                        if (canceled) {
                            Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
                                    actionType.toString(), count, total, info.packageName));
                            break;
                        }
                        // A fresh uninstaller is built from each app's ApplicationInfo; its
                        // execute() result becomes that app's entry.
                        results[i] = AppUtils.createUninstaller(info.applicationInfo).execute();
                        if (!results[i]) {
                            Log.i("AppAction",
                                    String.format("Failed to %s %s", actionType.toString(),
                                            info.packageName));
                            // Per-app failure toasts are shown only for batches; a single app
                            // relies on the finished message.
                            if (total > 1)
                                CommonUtils.showShortToast(handler, context,
                                        getFormattedString(StringIds.nt_failed_uninstalling,
                                                appName));
                        }
                        showProgressWithTitle(StringIds.prg_uninstalling, appName, count, infos);
                    }
                    onActionFinished(results, infos);
                    showFinishedMessage(getResultMessage(results), infos);
                }
            }.start();
        }
    }

    /**
     * Non-root path; no progress dialog or worker thread is used, and no results are collected or
     * reported.
     */
    public void uninstallUnrooted(final AppInfo... infos) {
        if (infos == null || infos.length == 0) {
            return;
        }
        if (confirmBeforeAction) {
            confirmUninstall(infos);
        } else {
            // System apps are skipped silently, and each other app gets its own requestUninstall
            // call in order.
            for (AppInfo info : infos)
                if (!info.isSystemApp()) {
                    AppUtils.requestUninstall(context, info.packageName);
                }
        }
    }
}
