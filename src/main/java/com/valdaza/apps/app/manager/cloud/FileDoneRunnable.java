/*
 * Wraps a single finished file in a Runnable that calls the callback's onFileReady, so the notice
 * runs on whichever thread executes it.
 */
package com.valdaza.apps.app.manager.cloud;

import java.io.File;

final class FileDoneRunnable implements Runnable {

  private final TransferCallback l;
  private final File file;
  private final int done;

  FileDoneRunnable(TransferCallback l, File file, int done) {
    this.l = l;
    this.file = file;
    this.done = done;
  }

  @Override
  public void run() {
    l.onFileReady(file);
  }

}
