/*
 * Maps a released, uncanceled Back key in the hosting dialog to the file browser's goBack, so Back
 * navigates inside the browser.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valdaza.file.manager.filelist.FileBrowser;

class ExitKeyListener implements DialogInterface.OnKeyListener {

    private final FileBrowser fileManager;

    ExitKeyListener(final FileBrowser fileBrowser) {
      fileManager = fileBrowser;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Only ACTION_UP acts, so each press navigates once, and returning true keeps the dialog
      // from also handling Back.
      if (keyCode == KeyEvent.KEYCODE_BACK
          && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
        fileManager.goBack();
        return true;
      }
      return false;
    }
}
