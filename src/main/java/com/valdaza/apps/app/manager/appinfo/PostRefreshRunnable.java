/*
 * The UI half of LoadInfoThread. It draws the permissions loaded on that thread once the handler
 * runs it.
 */
package com.valdaza.apps.app.manager.appinfo;

/*package*/
class PostRefreshRunnable implements Runnable {
  /*package*/ final LoadInfoThread thread;

  /*package*/ PostRefreshRunnable(LoadInfoThread thread) {
    this.thread = thread;
  }

  @Override
  public void run() {
    // Passes false, while the refresh button passes true.
    thread.host.showPermissions(false);
  }
}
