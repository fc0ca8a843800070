/*
 * Select button of the export dialog: it writes the script into the directory the browser
 * currently shows, then closes the dialog.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

import com.valdaza.file.manager.filelist.FileBrowser;

class ExportConfirmListener implements DialogInterface.OnClickListener {
  
  final ScriptExporter exporter;
  private final FileBrowser fileManager;
  
  ExportConfirmListener(ScriptExporter exporter, FileBrowser fileManager) {
    this.exporter = exporter;
    this.fileManager = fileManager;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // currentPath is read at click time, so the last directory browsed to becomes the target.
    exporter.exportTo(fileManager.currentPath);
    dialog.dismiss();
  }
}
