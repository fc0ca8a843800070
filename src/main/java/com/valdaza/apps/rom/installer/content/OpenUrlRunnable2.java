/*
 * Runnable that opens a URL with an ACTION_VIEW intent through the content that belongs to the
 * page thread.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.Intent;
import android.net.Uri;

class OpenUrlRunnable2 implements Runnable {
  final FacebookPageThread pageThread;
  private final String url;

  OpenUrlRunnable2(FacebookPageThread pageThread, String url) {
    this.pageThread = pageThread;
    this.url = url;
  }

  public void run() {
    // Any failure to start the activity, such as ActivityNotFoundException when nothing handles
    // the URI, is swallowed.
    try {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
      this.pageThread.content.startActivity(intent);
      return;
    } catch (Exception e) {
    }
  }
}
