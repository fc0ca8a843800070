package com.valdaza.font.manager.browser;

import android.content.DialogInterface;

/**
 * Listener to dismiss the dialog and not take further action.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
  /**
   * Closes the dialog without acting on the file.
   */
  final FontBrowserController controller;

  DismissDialogListener(FontBrowserController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
