/*
 * Receives download callbacks for one logo. A finished download goes to
 * BootLogoHelper.installLogo, which shows its own progress dialog, while cancellation and errors
 * only show a long toast.
 */
package com.valdaza.boot.logos.installer;

import android.content.Context;
import android.widget.Toast;

import com.valdaza.boot.logos.device.BootLogoDownloadListener;

final class LogoDownloadListener implements BootLogoDownloadListener {
  private final Context context;

  LogoDownloadListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onDownloadCancelled() {
    Toast.makeText(this.context, "Download cancelled", Toast.LENGTH_LONG).show();
  }

  @Override
  public final void onDownloadFinished(String logo) {
    BootLogoHelper.installLogo(this.context, logo);
  }

  @Override
  public final void onLogoSaved(String error) {
    // The callback's string is shown as the error detail.
    Toast.makeText(this.context, "Error downloading: " + error, Toast.LENGTH_LONG).show();
  }
}
