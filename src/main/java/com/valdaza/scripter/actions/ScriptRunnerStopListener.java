/*
 * Closes the runner's dialog and sets the runner's inBackground flag; nothing else in the runner
 * is touched here.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

class ScriptRunnerStopListener implements DialogInterface.OnClickListener {
  
  final ScriptRunner runner;
  
  ScriptRunnerStopListener(ScriptRunner runner) {
    this.runner = runner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    runner.inBackground = true;
  }
}
