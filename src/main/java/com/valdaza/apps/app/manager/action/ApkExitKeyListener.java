/*
 * Turns a released, uncanceled Back key press in a dialog into a step back in the wrapped file
 * browser, instead of leaving Back to the dialog.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valdaza.file.manager.filelist.FileBrowser;

class ApkExitKeyListener implements DialogInterface.OnKeyListener {

    private final FileBrowser fileManager;

    ApkExitKeyListener(final FileBrowser fileBrowser) {
      fileManager = fileBrowser;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Acting only on ACTION_UP means one press calls goBack once; returning true consumes the
      // event so the dialog does not also handle it.
      if (keyCode == KeyEvent.KEYCODE_BACK
          && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
        fileManager.goBack();
        return true;
      }
      return false;
    }
  }
