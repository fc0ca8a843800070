/*
 * Cancel button of the export dialog; it only dismisses the dialog, and the held exporter is not
 * used here.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

class ExporterCancelListener implements DialogInterface.OnClickListener {

  final ScriptExporter exporter;

  ExporterCancelListener(ScriptExporter exporter) {
    this.exporter = exporter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
