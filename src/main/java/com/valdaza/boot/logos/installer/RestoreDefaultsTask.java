/*
 * Posted by RestoreDefaultsThread to the handler's thread once restoring finishes. It closes the
 * progress dialog before showing restore_success or restore_failed, so the toast appears after the
 * dialog is gone.
 */
package com.valdaza.boot.logos.installer;

import android.content.Context;
import android.widget.Toast;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.ConfigurableDialog;

final class RestoreDefaultsTask implements Runnable {

  final RestoreDefaultsThread owner;
  private final ConfigurableDialog dialog;
  private final boolean success;
  private final Context context;

  RestoreDefaultsTask(RestoreDefaultsThread thread, ConfigurableDialog dialog, boolean success,
                      Context context) {
    this.owner = thread;
    this.dialog = dialog;
    this.success = success;
    this.context = context;
  }

  @Override
  public final void run() {
    dialog.dismiss();
    // Picks the message from the result captured at construction.
    int i = success ? StringIds.restore_success : StringIds.restore_failed;
    Toast.makeText(context, i, Toast.LENGTH_LONG).show();
  }
}
