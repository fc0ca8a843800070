/*
 * Runs on the UI thread and rewrites the dialog's progress line as styled HTML showing the seconds
 * left.
 */
package com.valdaza.apps.rom.installer.content;

import android.text.Html;
import android.widget.TextView;

import com.valdaza.apps.dialog.CustomDialog;

class CountdownUpdater implements Runnable {
  final CountdownThread countdownThread;
  private final CustomDialog dialog;
  private final int secondsLeft;

  CountdownUpdater(CountdownThread countdownThread, CustomDialog dialog, int secondsLeft) {
    this.countdownThread = countdownThread;
    this.dialog = dialog;
    this.secondsLeft = secondsLeft;
  }

  public void run() {
    TextView progressText = this.dialog.getProgressMessage();
    StringBuilder text = new StringBuilder();
    text.append("<b><font color=\"#808080\">Estimate</font></b>: ");
    text.append("<strong>" + this.secondsLeft + "</strong> ");
    // The plural "s" is dropped only for exactly one: 1 gives "1 second", while 2 gives "2
    // seconds".
    text.append("second" + (this.secondsLeft == 1 ? "" : "s") + " ");
    text.append("remaining <b><font color=\"#95b434\">...</font></b>");
    // Html.fromHtml turns the markup into styled text, so the bold and colored spans show instead
    // of raw tags.
    progressText.setText(Html.fromHtml(text.toString()));
  }
}
