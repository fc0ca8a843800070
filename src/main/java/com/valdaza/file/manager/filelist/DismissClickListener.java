/*
 * Click handler that only closes the dialog; it keeps the owner but never reads it.
 */
package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final FileDialogs owner;

    DismissClickListener(FileDialogs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
