/*
 * Dialog key handler that turns a released Back key into a step back in the file browser, keeping
 * the dialog open.
 */
package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    final FileDialogs owner;
    private final FileBrowser operation;

    BackKeyDismissListener(FileDialogs owner, FileBrowser fb) {
        this.owner = owner;
        this.operation = fb;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on an uncancelled ACTION_UP moves back once per press, and returning true
        // consumes the key so the dialog's own Back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            operation.goBack();
            return true;
        }
        return false;
    }
}
