/*
 * Dialog button handler that only closes the script runner's dialog; the held runner reference is
 * not used.
 */
package com.valdaza.scripter.actions;

import android.content.DialogInterface;

class ScriptRunnerDismissListener implements DialogInterface.OnClickListener {
  
  final ScriptRunner runner;
  
  ScriptRunnerDismissListener(ScriptRunner runner) {
    this.runner = runner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
