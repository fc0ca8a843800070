/*
 * Handles messages posted for a ScriptRunner and acts on the runner according to the message's
 * what code.
 */
package com.valdaza.scripter.actions;

import android.os.Handler;
import android.os.Message;

class RunnerHandler extends Handler {

    final ScriptRunner runner;

    RunnerHandler(ScriptRunner runner) {
        this.runner = runner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        // Code 0 closes the progress dialog, if the runner has one.
        case 0:
            if (runner.progressDialog != null) {
                runner.progressDialog.dismiss();
            }
            break;
        // Code 1 records the run time, then reports the result. It shows the output dialog when
        // the runner is in the foreground and a notification when it is in the background.
        case 1:
            runner.recordRunTime();
            if (!runner.inBackground) {
                runner.showOutputDialog();
            } else {
                runner.showCompletionNotification();
            }
            break;
        }
    }
}
