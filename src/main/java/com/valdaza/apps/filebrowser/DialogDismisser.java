/*
 * Lets a CustomDialog serve as the picker's Dismissable by forwarding dismiss to it.
 */
package com.valdaza.apps.filebrowser;

import com.valdaza.apps.dialog.CustomDialog;

class DialogDismisser implements Dismissable {

  private final CustomDialog dialog;

  DialogDismisser(CustomDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void dismiss() {
    dialog.dismiss();
  }
}
