/*
 * OK button for a script runner dialog; it closes the dialog and changes no runner state.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

class ScriptRunnerOkListener implements DialogInterface.OnClickListener {

  final ScriptRunner runner;

  ScriptRunnerOkListener(ScriptRunner runner) {
    this.runner = runner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
