/*
 * Background thread that drives the wait dialog's countdown. After a 750 ms pause it posts a
 * CountdownUpdater through the content view about every 1.08 seconds, carrying 10, 9 and so on
 * down to 1, then ends.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.dialog.CustomDialog;

class CountdownThread extends Thread {
  final GooDownloadListener installListener;
  private final CustomDialog dialog;

  CountdownThread(GooDownloadListener installListener, CustomDialog dialog) {
    this.installListener = installListener;
    this.dialog = dialog;
  }

  public void run() {
    try {
      Thread.sleep(750L);
    } catch (InterruptedException e) {
    }
    // Interrupts are swallowed, so the loop runs all ten steps once started, even after the dialog
    // is gone.
    for (int i = 10; ; i--) {
      if (i <= 0)
        return;
      try {
        Thread.sleep(1080L);
      } catch (InterruptedException e) {
      }
      this.installListener.content.post(new CountdownUpdater(this, this.dialog, i));
    }
  }
}
