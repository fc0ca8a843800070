/*
 * Closes the dialog it was built with when the file browser reports an exit through its button
 * callback.
 */
package com.valdaza.apps.app.manager.action;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.file.manager.filelist.DialogButtonListener;

class ApkDismissHandler implements DialogButtonListener {

    private final CustomDialog dialog;

    ApkDismissHandler(final CustomDialog customDialog) {
      dialog = customDialog;
    }

    @Override
    public void onConfirm() {
      dialog.dismiss();
    }
  }
