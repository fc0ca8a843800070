/*
 * Dismisses the dialog it was given when the file browser signals an exit, letting the browser
 * close its hosting dialog.
 */
package com.valdaza.apps.app.manager.action;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.file.manager.filelist.DialogButtonListener;

class ApkInstallDismissHandler implements DialogButtonListener {

    private final CustomDialog dialog;

    ApkInstallDismissHandler(final CustomDialog customDialog) {
      dialog = customDialog;
    }

    @Override
    public void onConfirm() {
      dialog.dismiss();
    }
}
