/*
 * Key handler that turns the back key in the file picker dialog into the file browser's own back
 * navigation.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valdaza.file.manager.filelist.FileBrowser;

class FilePickerKeyListener implements DialogInterface.OnKeyListener {
    final ThemeFilePickerDialog owner;
    private final FileBrowser fileManager;

    FilePickerKeyListener(ThemeFilePickerDialog thiz, FileBrowser manager) { owner = thiz; this.fileManager = manager;}

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only when an uncancelled back press is released, and consumes that event. Every
        // other key returns false, so the dialog handles it as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            fileManager.goBack();
            return true;
        }
        return false;
    }
}
