/*
 * Cancel-button handler for the download wait dialog. It blocks the hidden download web view,
 * takes it out of its container and closes the dialog.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.gallenor.webview.DownloadWebView;

class CancelDownloadListener implements DialogInterface.OnClickListener {
  final GooDownloadListener installListener;
  private final DownloadWebView webView;
  private final ViewGroup container;

  CancelDownloadListener(GooDownloadListener installListener, DownloadWebView webView, ViewGroup container) {
    this.installListener = installListener;
    this.webView = webView;
    this.container = container;
  }

  public void onClick(DialogInterface dialog, int which) {
    this.webView.block();
    // Removing the view undoes the addView done in GooDownloadListener.onInstall, so each
    // cancelled attempt leaves no hidden web view behind.
    this.container.removeView(this.webView);
    dialog.dismiss();
  }
}
