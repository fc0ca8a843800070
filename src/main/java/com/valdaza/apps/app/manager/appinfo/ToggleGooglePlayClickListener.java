/*
 * A click listener that opens the host's package. It opens the installed app when the host has
 * package info and the store page for that package otherwise.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.view.View;

import com.valdaza.apps.app.manager.filter.AccessChecker;

/*package*/
class ToggleGooglePlayClickListener implements View.OnClickListener {
  /*package*/ final MarketDetailsView host;

  /*package*/ ToggleGooglePlayClickListener(MarketDetailsView host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    // A null packageInfo here means the app is not installed, so the store page is opened instead.
    if (host.packageInfo != null) {
      AccessChecker.openInstalledApp(host.context, host.packageName);
    } else {
      AccessChecker.openStorePage(host.context, host.packageName);
    }
  }
}
