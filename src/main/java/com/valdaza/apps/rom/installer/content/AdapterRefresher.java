/*
 * Runnable that calls notifyDataSetChanged on the inflater held by the owner of the given loader
 * thread.
 */
package com.valdaza.apps.rom.installer.content;

class AdapterRefresher implements Runnable {
  final BackupLoaderThread loaderThread;

  AdapterRefresher(BackupLoaderThread loaderThread) {
    this.loaderThread = loaderThread;
  }

  public void run() {
    this.loaderThread.owner.inflater.notifyDataSetChanged();
  }
}
