/*
 * A callback that tells its owner an AppInfoView has finished and can be closed.
 */
package com.valdaza.apps.app.manager.appinfo;

public interface PanelCallback {
  public void onDone(AppInfoView appInfoView);
}
