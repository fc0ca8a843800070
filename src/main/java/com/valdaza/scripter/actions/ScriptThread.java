/*
 * Runs the script's commands through the runner's shell on a worker thread and stores the result
 * for the runner's handler.
 */
package com.valdaza.scripter.actions;

import android.os.Looper;
import android.util.Log;

class ScriptThread extends Thread {
  
  final ScriptRunner runner;
  
  ScriptThread(ScriptRunner runner) {
    this.runner = runner;
  }

  @Override
  public void run() {
    Looper.prepare();
    runner.shellResult = runner.runShell(runner.script.getCommands());
    Log.i("ScriptRunner", "script exit_value: " + runner.shellResult.exitValue);
    runner.handler.sendEmptyMessage(0);
    // Message 0 goes out at once and message 1 half a second later, both after shellResult has
    // been set.
    runner.handler.sendEmptyMessageDelayed(1, 500L);
  }
}
