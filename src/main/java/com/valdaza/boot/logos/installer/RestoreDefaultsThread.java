/*
 * Calls BootLogoUtils.restoreBackup on its own thread so the caller stays responsive, then hands
 * the boolean result to a RestoreDefaultsTask posted through the handler.
 */
package com.valdaza.boot.logos.installer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.boot.logos.device.BootLogoUtils;

final class RestoreDefaultsThread extends Thread {

  @Override
  public final void run() {
    // Prepares a Looper for this worker thread so a Handler may be created on it.
    Looper.prepare();
    boolean success = BootLogoUtils.restoreBackup(this.context);
    this.handler.post(new RestoreDefaultsTask(this, this.dialog, success, this.context));
  }

  private final Context context;
  private final Handler handler;
  private final ConfigurableDialog dialog;

  RestoreDefaultsThread(Context context, Handler handler,
                        ConfigurableDialog dialog) {
    this.context = context;
    this.handler = handler;
    this.dialog = dialog;
  }
}
