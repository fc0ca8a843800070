/*
 * Freezes apps on a FreezeThread behind a progress display, asking first through a confirmation
 * dialog while quiet is set. A run is refused with a root-required notice when isCancelable
 * reports true for this type and root is missing, and that check comes before the dialog.
 * Confirming clears quiet and calls performAction again, which then starts the thread.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

public class FreezeAction extends AppAction {

  public FreezeAction(Context context) {
    this(context, CustomDialog.defaultTheme);
  }

  public FreezeAction(Context context, int theme) {
    super(context, theme);
    type = ActionType.Freeze;
    // Defaults to true, so the dialog shows until "never show again" is ticked and false is
    // stored.
    quiet = prefs.getBoolean("confirm_app_action_freeze", true);
  }

  /**
   * Totals +1 per success and -1 per failure, reporting finished only when the total is positive:
   * three successes and one failure give 2 and finish, one of each gives 0 and fails, and so does
   * an empty array.
   */
  int summarizeResult(boolean[] result) {
    int num = 0;
    for (int i = 0; i < result.length; i++) {
      num += result[i] ? 1 : -1;
    }
    boolean allSucceeded = num > 0;
    return allSucceeded ? ResourceIds.nt_finished_freezing : ResourceIds.nt_failed_freezing;
  }

  private void showProgress(AppInfo... mApps) {
    showProgressResult(ResourceIds.prg_freezing, 
                       DrawableResources.ic_action_freeze,
                       mApps);
  }

  private void showConfirmDialog(AppInfo... mApps) {
    new DialogBuilder(context, theme)
        .setTitle(ResourceIds.dt_confirm)
        .setIconFromResource(DrawableResources.warning)
        .setBody(formatString(ResourceIds.dm_confirm_ac_freeze, getTargetName(mApps)))
        .setCheckBox(ResourceIds.cb_never_show_again, false, new FreezeCheckListener(this))
        .setPositiveButton(ResourceIds.db_no, new FreezeCancelListener(this))
        .setNegativeButton(ResourceIds.db_yes, 
            new FreezeConfirmListener(this, mApps))
        .show();
  }

  @Override
  public void performAction(AppInfo... mApps) {
    if (mApps == null || mApps.length == 0)
      return;
    // The root check runs first, so without root the confirmation dialog never appears.
    if (isCancelable(type) && !hasRoot()) {
      showRootRequired();
    } else if (quiet) {
        showConfirmDialog(mApps);
    } else {
        showProgress(mApps);
        new FreezeThread(this, mApps).start();
    }
  }
}
