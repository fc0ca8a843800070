/*
 * Listener the manager notifies when loading starts and when parsed info is shown.
 */
package com.valdaza.apps.ad.blocker.dns;

public interface LoadCallback {

  void onLoaded();

  void onRefresh();
}
