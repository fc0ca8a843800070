/*
 * A click listener that reveals five extra detail rows in the host and then hides the view that
 * was clicked.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.view.View;

import com.valdaza.apps.ViewIds;

/*package*/
class RevealAllRowsListener implements View.OnClickListener {
  /*package*/ final AppInfoView host;

  /*package*/ RevealAllRowsListener(AppInfoView host) {
    this.host = host;
  }

  @Override
  public void onClick(View view) {
    // A superset of the rows shown by RevealBasicRowsListener, adding data dir, version code and
    // target SDK.
    int[] layouts = {
        ViewIds.layout_install_date,
        ViewIds.layout_apk_path,
        ViewIds.layout_data_dir,
        ViewIds.layout_version_code,
        ViewIds.layout_target_sdk };
    for (int layout : layouts) {
      host.findViewById(layout).setVisibility(View.VISIBLE);
    }
    // The tapped control is hidden, so it cannot be used a second time.
    view.setVisibility(View.GONE);
  }
}
