/*
 * Finishing step for InstallLogoThread. Run on the handler's thread, it dismisses the install
 * progress dialog, then shows install_success or install_failed as a long toast, depending on the
 * result it was built with.
 */
package com.valdaza.boot.logos.installer;

import android.content.Context;
import android.widget.Toast;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.ConfigurableDialog;

final class InstallLogoTask implements Runnable {

  final InstallLogoThread owner;
  private final ConfigurableDialog dialog;
  private final boolean success;
  private final Context context;

  InstallLogoTask(InstallLogoThread owner, ConfigurableDialog dialog,
                  boolean success, Context context) {
    this.owner = owner;
    this.dialog = dialog;
    this.success = success;
    this.context = context;
  }

  @Override
  public final void run() {
    dialog.dismiss();
    int i = success ? StringIds.install_success : StringIds.install_failed;
    Toast.makeText(context, i, Toast.LENGTH_LONG).show();
  }
}
