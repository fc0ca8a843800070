/*
 * Runnable posted to the installer's handler that closes the installer's progress dialog after
 * installation, if a dialog was created.
 */
package com.valdaza.apps.icon.changer.dialogs;

class DismissDialogTask implements Runnable {

    final ThemeInstaller installer;

    DismissDialogTask(ThemeInstaller installer) {
        this.installer = installer;
    }

    @Override
    public void run() {
        if (installer.progressDialog != null)
            installer.progressDialog.dismiss();
    }
}
