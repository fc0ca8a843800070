/*
 * Defrosts apps on a DefrostThread behind a progress display, with no confirmation step. The run
 * is refused with a root-required notice when isCancelable reports true for this action type and
 * root is missing.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;

public class DefrostAction extends AppAction {

  public DefrostAction(Context context) {
    this(context, CustomDialog.defaultTheme);
  }

  public DefrostAction(Context context, int theme) {
    super(context, theme);
    type = ActionType.Defrost;
  }

  /**
   * Nets +1 per success and -1 per failure; only a positive total reports finished, so [true,
   * false, true] finishes, while [true, false] and an empty array report failure.
   */
  int summarizeResult(boolean[] result) {
    int num = 0;
    for (int i = 0; i < result.length; i++) {
      num += result[i] ? 1 : -1;
    }
    boolean allSucceeded = num > 0;
    return allSucceeded ? ResourceIds.nt_finished_defrosting : ResourceIds.nt_failed_defrosting;
  }

  private void showProgress(AppInfo... mApps) {
    showProgressResult(ResourceIds.prg_defrosting, 
                       DrawableResources.ic_action_freeze,
                       mApps);
  }

  @Override
  public void performAction(AppInfo... mApps) {
    if (mApps == null || mApps.length == 0)
      return;
    // isCancelable and hasRoot are both checked before any thread starts, so a refused run shows
    // nothing but the root notice.
    if (isCancelable(type) && !hasRoot()) {
      showRootRequired();
    } else {
      showProgress(mApps);
      new DefrostThread(this, mApps).start();      
    }
  }
}
