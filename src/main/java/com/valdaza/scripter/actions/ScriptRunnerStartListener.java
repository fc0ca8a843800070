/*
 * Closes the runner's dialog first, then calls runInBackground on the runner it was built with.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

class ScriptRunnerStartListener implements DialogInterface.OnClickListener {
  
  final ScriptRunner runner;
  
  ScriptRunnerStartListener(ScriptRunner runner) {
    this.runner = runner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    runner.runInBackground();
  }
}
