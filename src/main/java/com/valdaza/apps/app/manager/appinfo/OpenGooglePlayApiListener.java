/*
 * A dialog button listener that opens the store page of a fixed companion package, using the
 * host's context.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.filter.AccessChecker;

/*package*/
class OpenGooglePlayApiListener implements DialogInterface.OnClickListener {
  /*package*/ final MarketDetailsView host;

  /*package*/ OpenGooglePlayApiListener(MarketDetailsView host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog is not dismissed here.
    AccessChecker.openStorePage(host.context, "com.valdaza.apps.google.play.api");
  }
}
