/*
 * Makes the back key in the folder picker dialog step the file browser back instead of closing the
 * dialog.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valdaza.file.manager.filelist.FileBrowser;

class FileBrowserKeyListener implements DialogInterface.OnKeyListener {
    final AppManagerPreferences preferences;
    private final FileBrowser browser;

    FileBrowserKeyListener(AppManagerPreferences preferences, FileBrowser browser) {
        this.preferences = preferences;
        this.browser = browser;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // Acting only on a release that was not canceled handles each press once; returning true
        // consumes it, and other keys or actions fall through to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && !event.isCanceled()) {
            browser.goBack();
            return true;
        }
        return false;
    }
}
