/*
 * A dialog button listener that dismisses the dialog and then finishes the host's activity.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.app.Activity;
import android.content.DialogInterface;

/*package*/
class DismissAndFinishListener implements DialogInterface.OnClickListener {
  /*package*/ final MarketDetailsView host;

  /*package*/ DismissAndFinishListener(MarketDetailsView host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // The activity is finished only when the host's context is an Activity.
    if (host.context instanceof Activity) {
      host.getActivity().finish();
    }
  }
}
