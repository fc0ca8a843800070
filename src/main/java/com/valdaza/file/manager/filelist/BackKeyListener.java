/*
 * Key listener that sends a finished Back key press to the file browser's goBack instead of
 * letting the dialog handle it.
 */
package com.valdaza.file.manager.filelist;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    private final FileBrowser operation;
    final FileDialogs owner;

    BackKeyListener(FileDialogs owner, FileBrowser fb) {
        this.owner = owner;
        this.operation = fb;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The ACTION_DOWN of the press falls through unhandled, and canceled key events are
        // ignored; only the release triggers navigation and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            operation.goBack();
            return true;
        }
        return false;
    }
}
