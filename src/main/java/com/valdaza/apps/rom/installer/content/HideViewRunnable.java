/*
 * Runnable that hides the content's screenshot progress view by setting it to GONE.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

class HideViewRunnable implements Runnable {
  final RomDetailsContent content;

  HideViewRunnable(RomDetailsContent content) {
    this.content = content;
  }

  public void run() {
    this.content.screenshotProgress.setVisibility(View.GONE);
  }
}
