/*
 * Clears app data, asking first through a confirmation dialog while the quiet flag is set. With
 * root, a ClearDataThread does the work behind a progress display; without root, each package goes
 * to AccessChecker.applyDirect on the caller's thread. Confirming in the dialog clears quiet and
 * re-enters performAction, which then proceeds without asking again.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.app.manager.filter.AccessChecker;

public class ClearDataAction extends AppAction {

  public ClearDataAction(Context context) {
    this(context, CustomDialog.defaultTheme);
  }

  public ClearDataAction(Context context, int theme) {
    super(context, theme);
    type = ActionType.Clear_Data;
    // Missing preference means true, so confirmation is on until "never show again" is ticked and
    // false is saved.
    quiet = prefs.getBoolean("confirm_app_action_clear_data", true);
  }

  /**
   * Sums +1 per success and -1 per failure and reports finished only for a positive total: [true,
   * true, false] gives 1 and finished, while [false, true] gives 0 and failed, as does an empty
   * result.
   */
  int summarizeResult(boolean[] result) {
    int num = 0;
    for (int i = 0; i < result.length; i++) {
      num += result[i] ? 1 : -1;
    }
    boolean allSucceeded = num > 0;
    return allSucceeded ? ResourceIds.nt_finished_clearing_data
        : ResourceIds.nt_failed_clearing_data;
  }

  private void showProgress(AppInfo... mApps) {
    showProgressResult(ResourceIds.prg_clearing_data, 
                       DrawableResources.ic_action_delete,
                       mApps);
  }

  private void showConfirmDialog(final AppInfo... mApps) {
    new DialogBuilder(context, theme)
        .setTitle(ResourceIds.dt_confirm)
        .setIconFromResource(DrawableResources.warning)
        .setBody(formatString(ResourceIds.dm_confirm_ac_clear_data, getTargetName(mApps)))
        .setCheckBox(ResourceIds.cb_never_show_again, false, new ClearDataCheckListener(this))
        .setPositiveButton(ResourceIds.db_no, new ClearDataCancelListener(this))
        .setNegativeButton(ResourceIds.db_yes, new ClearDataConfirmListener(this, mApps)).show();
  }

  @Override
  public void performAction(AppInfo... mApps) {
    if (mApps == null || mApps.length == 0)
      return;
    if (quiet) {
      showConfirmDialog(mApps);
    } else {
      if (hasRoot()) {
        runInBackground(mApps);
      } else {
        runDirectly(mApps);
      }
    }
  }

  public void runInBackground(AppInfo... mApps) {
    if (mApps == null || mApps.length == 0)
      return;
    // Without root this defers to runDirectly, which still shows the dialog first while quiet is
    // set.
    if (!hasRoot()) {
      runDirectly(mApps);
    } else {
      if (quiet) {
        showConfirmDialog(mApps);
      } else {
        showProgress(mApps);
        new ClearDataThread(this, mApps).start();
      }
    }
  }

  public void runDirectly(AppInfo... mApps) {
    if (mApps == null || mApps.length == 0)
      return;
    if (quiet) {
      showConfirmDialog(mApps);
    } else {
      for (AppInfo each : mApps) {
        AccessChecker.applyDirect(context, each.packageName);
      }
    }
  }
}
