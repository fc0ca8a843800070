/*
 * Installs the logo at logoUrl through BootLogoUtils.installLogo on a worker thread and posts an
 * InstallLogoTask with the result to the handler. When started from the install menu item, logoUrl
 * is a local absolute path.
 */
package com.valdaza.boot.logos.installer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.boot.logos.device.BootLogoUtils;

final class InstallLogoThread extends Thread {
  @Override
  public final void run() {
    // Attaches a Looper so code on this thread may create Handlers; loop() is never called.
    Looper.prepare();
    boolean success = BootLogoUtils.installLogo(this.context, this.logoUrl);
    this.handler.post(new InstallLogoTask(this, this.dialog, success, this.context));
  }

  private final Context context;
  private final String logoUrl;
  private final Handler handler;
  private final ConfigurableDialog dialog;

  InstallLogoThread(Context context, String logoUrl, Handler handler, ConfigurableDialog progressDialog) {
    this.context = context;
    this.logoUrl = logoUrl;
    this.handler = handler;
    this.dialog = progressDialog;
  }
}
