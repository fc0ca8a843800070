/*
 * A click listener that reveals the install-date and APK-path rows in the host and then hides the
 * view that was clicked.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.view.View;

import com.valdaza.apps.ViewIds;

/*package*/
class RevealBasicRowsListener implements View.OnClickListener {
  /*package*/ final AppInfoView host;

  /*package*/ RevealBasicRowsListener(AppInfoView host) {
    this.host = host;
  }

  @Override
  public void onClick(View view) {
    // Only the two basic rows; RevealAllRowsListener also shows the remaining three.
    int[] layouts = {
        ViewIds.layout_install_date,
        ViewIds.layout_apk_path };
    for (int layout : layouts) {
      host.findViewById(layout).setVisibility(View.VISIBLE);
    }
    view.setVisibility(View.GONE);
  }
}
