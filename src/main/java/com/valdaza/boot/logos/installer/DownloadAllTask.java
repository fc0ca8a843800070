/*
 * Runs on the handler's thread after DownloadAllThread finishes. It closes the progress dialog,
 * then toasts the success or failure string chosen from the worker's result.
 */
package com.valdaza.boot.logos.installer;

import android.content.Context;
import android.widget.Toast;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.ConfigurableDialog;

final class DownloadAllTask implements Runnable {

  final DownloadAllThread owner;
  private final ConfigurableDialog dialog;
  private final boolean success;
  private final Context context;

  DownloadAllTask(DownloadAllThread owner, ConfigurableDialog dialog, boolean success,
                  Context context) {
    this.owner = owner;
    this.dialog = dialog;
    this.success = success;
    this.context = context;
  }

  @Override
  public final void run() {
    this.dialog.dismiss();
    // success is fixed at construction, so the message reflects the result captured when the
    // thread posted this task.
    int i = success ? StringIds.download_all_success : StringIds.download_all_failed;
    Toast.makeText(this.context, i, Toast.LENGTH_LONG).show();
  }
}
