/*
 * Starts a download whose link a web page must first resolve. onInstall builds a wait dialog,
 * loads the first URL in a hidden DownloadWebView added to the container, and starts
 * CountdownThread. From there, DownloadCompleteCallback ends the wait and launches the download
 * once the view reports the link. If the user cancels first, CancelDownloadListener blocks and
 * removes the view. The content and container fields are shared with these helpers.
 */
package com.valdaza.apps.rom.installer.content;

import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.webview.DownloadWebView;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ThemeStyleIds;
import com.valdaza.apps.rom.installer.mirror.InstallListener;
import com.valdaza.apps.util.font.FontLoader;

class GooDownloadListener implements InstallListener {
  final RomDetailsContent content;
  private final ViewGroup container;

  GooDownloadListener(RomDetailsContent content, ViewGroup container) {
    this.content = content;
    this.container = container;
  }

  @Override
  public void onInstall(String[] urls, String[] paths, String[] extras) {
    // A hidden web view resolves the real download link while the dialog counts down.
    DownloadWebView webView = new DownloadWebView(this.content.context);
    String connecting = this.content.getString(StringIds.dm_connecting_to_server);
    String message = connecting + "<br>";
    String messageWithCredit = message + "<small>Download provided by <font color=\"#95b434\"><a href=\"http://goo.im/\">goo.im</a></font>";
    String messageWithBreak = messageWithCredit + "<br><br>";
    String fullMessage = messageWithBreak + "<center><font color=\"#95b434\"><small><a href=\"http://goo.im/donate\">Click to donate for instant downloads.</a></small></font></center>";
    // With setCancelable(false), back presses do not close the dialog, so leaving early goes
    // through the cancel button and its web view cleanup.
    CustomDialog dialog = new DialogBuilder(this.content.context, ThemeStyleIds.Theme_Dialog_ICS_GOO).setTitle(StringIds.please_wait).setInputText("").setBodyText(fullMessage).setCancelable(false).setNegativeButton(StringIds.db_cancel, new CancelDownloadListener(this, webView, this.container)).build();
    // The body holds links, and LinkMovementMethod is what makes them respond to taps.
    dialog.getMessageText().setMovementMethod(LinkMovementMethod.getInstance());
    dialog.getMessageText().setTextSize(20.0F);
    dialog.getMessageText().setTypeface(FontLoader.getPrimaryTypeface(this.content.getAssets()));
    dialog.getProgressMessage().setTypeface(FontLoader.getPrimaryTypeface(this.content.getAssets()));
    TextView progressText = dialog.getProgressMessage();
    // The first estimate shows 11 seconds. CountdownThread then posts 10 down to 1 on its own
    // timer, independent of the page load.
    String estimate = "<b><font color=\"#808080\">Estimate</font></b>: <strong>11</strong> seconds remaining <b><font color=\"#95b434\">...</font></b>";
    Spanned estimateText = Html.fromHtml(estimate);
    progressText.setText(estimateText);
    // A 1x1 size plus GONE visibility keeps the web view out of sight while it loads the page.
    webView.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
    DownloadCompleteCallback callback = new DownloadCompleteCallback(this, dialog, webView, urls, paths, extras);
    // Only urls[0] is loaded here, and the callback later replaces it with the resolved link.
    webView.load(urls[0], callback);
    webView.setVisibility(View.GONE);
    // The view is attached to this container so that CancelDownloadListener can remove it from the
    // same container.
    this.container.addView(webView);
    dialog.show();
    new CountdownThread(this, dialog).start();
  }
}
