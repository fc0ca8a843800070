/*
 * Receives the resolved download URL from the hidden web view and closes the wait dialog. It then
 * removes the web view and starts the real download through DownloadLauncher.
 */
package com.valdaza.apps.rom.installer.content;

import com.gallenor.webview.DownloadCallback;
import com.gallenor.webview.DownloadWebView;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.rom.installer.mirror.DownloadLauncher;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

class DownloadCompleteCallback implements DownloadCallback {
  final GooDownloadListener installListener;
  private final CustomDialog progressDialog;
  private final DownloadWebView webView;
  private final String[] urls;
  private final String[] paths;
  private final String[] extras;

  DownloadCompleteCallback(GooDownloadListener installListener, CustomDialog progressDialog, DownloadWebView webView, String[] urls, String[] paths, String[] extras) {
    this.installListener = installListener;
    this.progressDialog = progressDialog;
    this.webView = webView;
    this.urls = urls;
    this.paths = paths;
    this.extras = extras;
  }

  @Override
  public void onDownload(DownloadWebView view, String url) {
    this.progressDialog.dismiss();
    view.removeView(this.webView);
    // Slot 0 of urls and paths is overwritten in place, so the caller's arrays now hold the
    // resolved link and the local path derived from it. The later slots and extras pass through
    // unchanged.
    this.urls[0] = url;
    this.paths[0] = RomUtils.getDownloadPath(url);
    new DownloadLauncher(this.installListener.content.context, this.urls, this.paths, this.extras).launch();
  }
}
