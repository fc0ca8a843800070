/*
 * Runs zipalign on one or more apps on a background thread, optionally after a confirmation
 * dialog. zipalign first checks that zipalign is available, then checks root, then either shows
 * confirmZipalign or starts the worker. Confirming clears confirmBeforeAction and calls zipalign
 * again, so the checks rerun before the work starts. The worker calls AppUtils.zipalign per app,
 * collects one flag each, and reports the majority outcome.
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

public class ZipalignAction extends AppActionBase {

    public ZipalignAction(Context context) {
        this(context, Dialog2.DEFAULT_THEME);
    }

    public ZipalignAction(Context context, int theme) {
        super(context, theme);
        actionType = ActionType.Zipalign;
        // Read once per instance; the "never show again" checkbox takes effect for instances
        // created later.
        confirmBeforeAction = preferences
                .getBoolean("confirm_app_action_zipalign", true);
    }

    // Success message when more apps succeeded than failed
    private int getResultMessage(boolean[] results) {
        boolean result = true;
        int success = 0;
        // {true, true, false, false} sums to 0 and picks the failed message; only more successes
        // than failures pick the finished one.
        for (int i = 0; i < results.length; i++) {
            success += results[i] ? 1 : -1;
        }
        result = success > 0;
        return result ? StringIds.nt_finished_zipalign : StringIds.nt_failed_zipalign;
    }

    private void showZipalignProgress(final AppInfo... infos) {
        showDialogWithIcon(StringIds.prg_zipaligning, DrawableIds.ic_action_gear, infos);
    }

    /**
     * The negative button only closes the dialog; nothing is changed and no work starts.
     */
    private void confirmZipalign(final AppInfo... infos) {
        new Dialog2.DialogBuilder(context, theme)
                .setTitle(StringIds.dt_confirm)
                .setIcon(DrawableIds.warning)
                .setMessage(getFormattedString(StringIds.dm_confirm_ac_zipalign, getAppName(infos)))
                .setCheckBox(StringIds.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("confirm_app_action_zipalign", !isChecked);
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
                        // Cleared so the re-entered zipalign call passes straight to the worker;
                        // it stays false for later calls on this instance.
                        confirmBeforeAction = false;
                        zipalign(infos);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void zipalign(final AppInfo... infos) {
        if (infos == null || infos.length == 0) {
            return;
        }
        // This check comes before root and confirmation, so the user is not asked to confirm work
        // that cannot run.
        if (!AppUtils.isZipalignAvailable(context)) {
            AppUtils.showZipalignUnavailable(context);
            return;
        }
        if (requiresRoot(actionType) && !hasRoot()) {
            showRootRequiredDialog();
            return;
        }
        if (confirmBeforeAction) {
            confirmZipalign(infos);
        } else {
            showZipalignProgress(infos);
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    recordActionStart(infos);
                    final int total = infos.length;
                    final boolean[] results = new boolean[total];
                    // Called once on the worker thread before any app is processed.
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
                        // Each app's flag is the boolean returned by AppUtils.zipalign for it; a
                        // cancel leaves the remaining entries false.
                        results[i] = AppUtils.zipalign(context, info);
                        if (!results[i]) {
                            Log.i("AppAction",
                                    String.format("Failed to %s %s", actionType.toString(),
                                            info.packageName));
                            // The failure toast appears only in multi-app runs, because a single
                            // app's result is shown by the finished message.
                            if (total > 1)
                                CommonUtils.showShortToast(handler, context,
                                        getFormattedString(StringIds.nt_failed_zipalign, appName));
                        }

                        showProgressWithTitle(StringIds.prg_zipaligning, appName, count, infos);
                    }
                    // Reached after a cancel as well, so the summary reflects the partial run with
                    // skipped apps counted as failures.
                    onActionFinished(results, infos);
                    showFinishedMessage(getResultMessage(results), infos);
                }
            }.start();
        }
    }
}
