/*
 * Turns a Back press in a dialog into one step back in the file browser, so Back walks up the
 * browsed folders.
 */
package com.valdaza.font.manager.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valdaza.file.manager.filelist.FileBrowser;

class BackKeyListener implements DialogInterface.OnKeyListener {
  final InstallPathPicker picker;
  private final FileBrowser fileItem;

  BackKeyListener(InstallPathPicker picker, FileBrowser fileItem) {
    this.picker = picker;
    this.fileItem = fileItem;
  }

  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
    // Only the release of an uncanceled Back press is handled; returning false for any other key
    // or action leaves the event to the dialog's own handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP &&
        !keyEvent.isCanceled()) {
      fileItem.goBack();
      return true;
    }
    return false;
  }
}
