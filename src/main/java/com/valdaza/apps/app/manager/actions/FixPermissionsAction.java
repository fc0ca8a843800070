/*
 * Fixes the permissions of one or more installed apps, checking for root and an optional
 * confirmation before it does any work on a background thread. fixPermissions is the entry point.
 * When confirmBeforeAction is true it goes through confirmFixPermissions, whose Yes button clears
 * the flag and calls fixPermissions again, so the second pass skips the prompt. The worker thread
 * starts a root session, runs AppUtils.fixPermissions on each app in order, and stops early once
 * the shared canceled flag is set. Progress, per-app failures and the final result are reported
 * through the base class helpers.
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
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.util.helper.CommonUtils;
import com.jrummyapps.resources2.ResourceIds.DrawableIds;
import com.jrummyapps.resources2.ResourceIds.StringIds;

/**
 * FixPermissionsAction is an AppAction that is used to fix permissions on
 * installed applications.
 */
public class FixPermissionsAction extends AppActionBase {

  public FixPermissionsAction(Context context) {
    this(context, Dialog2.DEFAULT_THEME);
  }

  public FixPermissionsAction(Context context, int theme) {
    super(context, theme);
    actionType = ActionType.Fix_Permissions;
    // The prompt is on by default; the "never show again" checkbox stores the inverse of its
    // checked state under this same key.
    confirmBeforeAction = preferences.getBoolean("confirm_app_action_fix_permissions", true);
  }

  /**
   * Counts +1 for each success and -1 for each failure and reports success only if the total is
   * above zero. For example, {true, false, true} gives 1, which is finished, while {true, false}
   * gives 0, which is failed, and so does an empty array. Entries left unprocessed after a cancel
   * stay false and count as failures.
   */
  private int getResultMessage(boolean[] results) {
    int successfulActions = 0;
    for (int i = 0; i < results.length; i++) {
      successfulActions += (results[i] ? 1 : -1);
    }
    boolean success = successfulActions > 0;
    return success ? StringIds.nt_finished_fixing_permissions : StringIds.nt_failed_fixing_permissions;
  }

  private void showFixingProgress(AppInfo... apps) {
    showDialogWithIcon(StringIds.prg_fixing_permissions, DrawableIds.ic_action_gear, apps);
  }

  private void confirmFixPermissions(final AppInfo... apps) {
    new DialogBuilder(context, theme)
            .setTitle(StringIds.dt_confirm)
            .setIcon(DrawableIds.warning)
            .setMessage(getFormattedString(StringIds.dm_confirm_ac_fix_perms, getAppName(apps)))
            .setCheckBox(StringIds.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor edit = preferences.edit();
                // Checking the box stores false, so RestoreAction-style later instances built
                // after this skip the prompt; commit writes the change synchronously.
                edit.putBoolean("confirm_app_action_fix_permissions", !isChecked);
                edit.commit();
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
                // The flag is cleared on this instance only, not in preferences, so the recursive
                // call goes past the confirmation step instead of reopening the dialog.
                confirmBeforeAction = false;
                fixPermissions(apps);
                dialog.dismiss();
              }
            })
            .create()
            .show();
  }

  /**
   * Fix permissions of specified AppInfo(s).
   */
  public void fixPermissions(final AppInfo... apps) {
    // A null or empty selection returns before any dialog or thread is started.
    if (apps == null || apps.length == 0) {
      return;
    }
    // The root check comes before the confirmation, so a device without root never sees the
    // prompt.
    if (requiresRoot(actionType) && !hasRoot()) {
      showRootRequiredDialog();
      return;
    }
    if (confirmBeforeAction) {
      confirmFixPermissions(apps);
      return;
    }

    showFixingProgress(apps);

    new Thread() {
      @Override
      public void run() {
        Looper.prepare();
        recordActionStart(apps);

        boolean[] results = new boolean[apps.length];
        // The root session is started once, before the loop, rather than once for each app.
        RootSession.startSession();
        for (int i = 0; i < results.length; i++) {
          AppInfo app = apps[i];
          String appName = app.getLabel(getPackageManager());
          int nextPosition = i + 1;
          // Cancellation is checked before each app, so the app in progress finishes and all the
          // later results stay false.
          if (canceled) {
            Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
                    actionType.toString(), nextPosition, results.length, app.packageName));
            break;
          }
          results[i] = AppUtils.fixPermissions(context, app).execute();

          if (!results[i]) {
            Log.i("AppAction", String.format("Failed to %s %s", actionType.toString(), app.packageName));
            // Per-app failure toasts appear only in a batch; for a single app, the final summary
            // message is the only report.
            if (results.length > 1) {
              CommonUtils.showShortToast(handler, context,
                      getFormattedString(StringIds.nt_failed_fixing_permissions, appName));
            }
          }
          // Progress advances after every app, failed ones included, using a 1-based position, for
          // example 2 of 3 after the second app.
          showProgressWithTitle(StringIds.prg_fixing_permissions, appName, nextPosition, apps);
        }
        onActionFinished(results, apps);
        showFinishedMessage(getResultMessage(results), apps);
      }
    }.start();
  }

}
