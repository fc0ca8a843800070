/*
 * Deletes the stored APK backup and data backup files of one or more apps on a background thread,
 * optionally after a confirmation dialog. deleteBackup is the entry point. It returns at once on
 * an empty selection, and it shows a dialog and stops when root is required but missing. Otherwise
 * it either opens confirmDelete or starts the worker. Confirming sets confirmBeforeAction to false
 * and calls deleteBackup again, so the second pass goes straight to the worker. The worker deletes
 * the selected files per app, broadcasts which parts were removed, keeps one success flag per app,
 * and reports the majority outcome through getResultMessage.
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
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.util.helper.CommonUtils;
import com.jrummyapps.resources2.ResourceIds.Res.DrawableIds;
import com.jrummyapps.resources2.ResourceIds.Res.StringIds;

import java.io.File;

public class DeleteBackupAction extends AppActionBase {

    /**
     * Select which backup parts the worker deletes; both start true, and a part that is not
     * selected counts as succeeded for that app.
     */
    private boolean deleteDataBackup = true;
    private boolean deleteApkBackup = true;

    public DeleteBackupAction(Context context) {
        this(context, Dialog2.DEFAULT_THEME);
    }

    public DeleteBackupAction(Context context, int theme) {
        super(context, theme);
        actionType = ActionType.Delete_Backup;
        // Read once per instance, so a "never show again" choice saved by the dialog takes effect
        // only for instances created afterwards.
        confirmBeforeAction = preferences
                .getBoolean("confirm_delete_app_backups", true);
    }

    // Success message when more apps succeeded than failed
    private int getResultMessage(boolean[] results) {
        boolean result = true;
        int success = 0;
        // Each success adds one and each failure subtracts one, so {true, false, true} gives 1 and
        // the finished message, while {true, false} gives 0 and the failed message. An empty array
        // also gives 0, and entries left false by a cancel count as failures.
        for (int i = 0; i < results.length; i++) {
            success += results[i] ? 1 : -1;
        }
        result = success > 0;
        return result ? StringIds.nt_finished_deleting : StringIds.nt_failed_deleting;
    }

    /**
     * Shows a yes/no dialog naming the selected apps; only the positive button continues the
     * deletion, and the negative button just closes the dialog.
     */
    private void confirmDelete(final AppInfo... infos) {
        new Dialog2.DialogBuilder(context, theme)
                .setTitle(StringIds.dt_confirm)
                .setIcon(DrawableIds.warning)
                .setMessage(getFormattedString(StringIds.dm_confirm_ac_delete, getAppName(infos)))
                .setCheckBox(StringIds.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SharedPreferences.Editor editor = preferences.edit();
                        // The stored value is the inverse of the box, so ticking "never show
                        // again" writes false, and the constructor then turns confirmation off.
                        editor.putBoolean("confirm_delete_app_backups", !isChecked);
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
                        // Cleared before re-entering deleteBackup so the call skips this dialog
                        // and starts the worker; it stays false for later calls on this instance.
                        confirmBeforeAction = false;
                        deleteBackup(infos);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showDeleteProgress(final AppInfo... infos) {
        showDialogWithIcon(StringIds.prg_deleting, DrawableIds.ic_action_delete, infos);
    }

    public void deleteBackup(final AppInfo... infos) {
        if (infos == null || infos.length == 0) {
            return;
        }
        // The root check runs before the confirmation dialog, so the user is not asked to confirm
        // a deletion that cannot run.
        if (requiresRoot(actionType) && !hasRoot()) {
            showRootRequiredDialog();
            return;
        }
        if (confirmBeforeAction) {
            confirmDelete(infos);
        } else {
            showDeleteProgress(infos);
            new Thread() {
                @Override
                public void run() {
                    // Looper.prepare gives this worker thread a message queue, which Android
                    // requires before anything created on the thread makes a Handler.
                    Looper.prepare();
                    recordActionStart(infos);
                    final int total = infos.length;
                    final boolean[] results = new boolean[total];
                    for (int i = 0; i < total; i++) {
                        final AppInfo info = infos[i];
                        String appName = info.getLabel(getPackageManager());
                        final int count = i + 1;
                        // A cancel stops the loop before the current app, leaving it and every
                        // later entry false in results.
                        if (canceled) {
                            Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
                                    actionType.toString(), count, total, info.packageName));
                            break;
                        }

                        // 1 means the part is gone or was not selected; 0 means the file still
                        // exists after the delete attempt.
                        int resultApk = 1;
                        int resultData = 1;

                        if (deleteApkBackup) {
                            File file = info.getApkFile(preferences);
                            file.delete();
                            // Success is judged by exists() rather than by the return value of
                            // delete(), so a backup file that was already missing counts as
                            // deleted.
                            resultApk = file.exists() ? 0 : 1;
                        }

                        if (deleteDataBackup) {
                            File file = info.getDataFile(preferences);
                            file.delete();
                            resultData = file.exists() ? 0 : 1;
                        }

                        // Unlike resultApk, these flags are false for a part that was not
                        // selected, so listeners learn only about files actually removed.
                        final boolean deletedApk = resultApk == 1 && deleteApkBackup;
                        final boolean deletedData = resultData == 1 && deleteDataBackup;

                        // Tell listeners which parts of the backup were removed
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent("com.valdaza.apps.app.manager.actions.DELETE_BACKUP");
                                intent.putExtra("app_info", info);
                                intent.putExtra("deleted_apk_backup", deletedApk);
                                intent.putExtra("deleted_data_backup", deletedData);
                                context.sendBroadcast(intent);
                            }
                        });

                        // Both parts must be gone: an APK deleted but a data file that still
                        // exists gives resultApk 1, resultData 0, a false entry and a broadcast
                        // with deleted_apk_backup true and deleted_data_backup false.
                        results[i] = resultApk == 1 && resultData == 1;
                        if (!results[i]) {
                            Log.i("AppAction",
                                    String.format("Failed to %s %s", actionType.toString(),
                                            info.packageName));
                            // Per-app failure toasts appear only for multi-app runs; a single
                            // app's outcome is shown by the finished message alone.
                            if (total > 1) {
                                CommonUtils.showShortToast(handler, context,
                                        getFormattedString(StringIds.nt_failed_deleting, appName));
                            }
                        }

                        showProgressWithTitle(StringIds.prg_deleting, appName, count, infos);
                    }
                    // Runs after the loop even when it was cancelled, so the summary covers the
                    // partial run.
                    onActionFinished(results, infos);
                    showFinishedMessage(getResultMessage(results), infos);
                }
            }.start();
        }
    }
}
