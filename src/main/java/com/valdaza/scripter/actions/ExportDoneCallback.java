/*
 * Exit hook for the export file browser: when the browser signals it is done, the enclosing export
 * dialog is dismissed without exporting anything.
 */
package com.valdaza.scripter.actions;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.file.manager.filelist.DialogButtonListener;

class ExportDoneCallback implements DialogButtonListener {
  
  final ScriptExporter exporter;
  private final CustomDialog dialog;
  
  ExportDoneCallback(ScriptExporter exporter, CustomDialog dialog) {
    this.exporter = exporter;
    this.dialog = dialog;
  }

  @Override
  public void onConfirm() {
    dialog.dismiss();
  }
}
