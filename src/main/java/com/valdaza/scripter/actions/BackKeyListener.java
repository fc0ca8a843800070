/*
 * Intercepts the Back key inside the export dialog so it steps the file browser back instead of
 * closing the dialog.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valdaza.file.manager.filelist.FileBrowser;

class BackKeyListener implements DialogInterface.OnKeyListener {
  
  final ScriptExporter exporter;
  private final FileBrowser fileManager;

  BackKeyListener(ScriptExporter exporter, FileBrowser fileManager) {
    this.exporter = exporter;
    this.fileManager = fileManager;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    boolean ret = false;
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Only a completed, uncancelled key release steps back and consumes the event; key-down and
      // every other key return false and fall through to the dialog's default handling.
      if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
        fileManager.goBack();
        ret = true;
      }
    }
    return ret;
  }
}
