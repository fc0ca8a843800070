/*
 * A click listener for the refresh action that redraws the host's permission list.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.view.View;

/*package*/
class RefreshClickListener implements View.OnClickListener {
  /*package*/ final AppInfoView host;

  /*package*/ RefreshClickListener(AppInfoView host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    // Passes true, while the post-load refresh passes false.
    host.showPermissions(true);
  }
}
