/*
 * A dialog button listener that dismisses the dialog and closes the screen. It closes it only when
 * the host is shown inside an AppInfoActivity.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.activities.AppInfoActivity;

/*package*/
class FinishOnDismissListener implements DialogInterface.OnClickListener {
  /*package*/ final AppInfoView host;

  /*package*/ FinishOnDismissListener(AppInfoView host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // When the host sits in any other activity, the dialog just closes and that activity stays.
    if (host.getActivity() != null && host.getActivity() instanceof AppInfoActivity) {
      host.getActivity().finish();
    }
  }
}
