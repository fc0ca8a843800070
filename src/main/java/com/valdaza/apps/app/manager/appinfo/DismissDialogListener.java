/*
 * A dialog button listener that only dismisses the dialog. It keeps a MarketDetailsView host
 * reference that onClick never reads.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.content.DialogInterface;

/*package*/
class DismissDialogListener implements DialogInterface.OnClickListener {
  /*package*/ final MarketDetailsView host;

  /*package*/ DismissDialogListener(MarketDetailsView host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
