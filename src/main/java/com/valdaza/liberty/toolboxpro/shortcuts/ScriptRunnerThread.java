/*
 * Runs a shortcut's command text off the UI thread. It writes the text to a uniquely named .sh
 * file in the app's files directory and runs it with sh, as root or through Root.execute depending
 * on the launching intent's su extra. It then deletes the file and builds a report in the
 * activity's resultText. Both paths set activity fields before sending message 0 to the activity's
 * handler, which reads them.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.liberty.toolbox.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.UUID;

class ScriptRunnerThread extends Thread {
    final ExecuteShortcut activity;

    private final String script;

    ScriptRunnerThread(ExecuteShortcut activity, String script) {
        this.activity = activity;
        this.script = script;
    }

    public void run() {
        Looper.prepare();
        File dataFolder = this.activity.getApplicationContext().getFilesDir();
        if (!dataFolder.exists())
            dataFolder.mkdirs();
        // A random UUID in the file name keeps runs that overlap from writing the same file.
        File f = new File(dataFolder, "script-" + UUID.randomUUID() + ".sh");
        boolean success = true;
        try (FileWriter fw = new FileWriter(f);
             BufferedWriter bw = new BufferedWriter(fw)) {
            bw.write(this.script);
        } catch (Exception e) {
            Log.d(ExecuteShortcut.class.getSimpleName(), "Failed to create " + f);
            success = false;
            // errorMessage is set before the message is sent so the handler sees it and finishes
            // instead of showing a result.
            activity.errorMessage = "Failed to execute script";
            activity.handler.sendEmptyMessage(0);
        }
        if (success) {
            CommandResult cmd = null;
            // A missing su extra defaults to true, so an intent without it runs as root.
            if (this.activity.getIntent().getBooleanExtra("su", true)) {
                cmd = RootUtils.runAsRoot(new String[] {
                    "sh " + f.getAbsolutePath()
                });
            } else {
                cmd = Root.execute(new String[] {
                    "sh " + f.getAbsolutePath()
                });
            }
            f.delete();
            success = cmd.isSuccess();
            String error = cmd.stderr;
            String output = cmd.stdout;
            activity.resultText = new StringBuilder();
            // The report has the form "<success or failed
            // string>!\n\nstdout:\n<out>\n\nstderr:\n<err>", and a section is left out when its
            // stream is null.
            activity.resultText.append(this.activity.getString(success ? R.string.success
                    : R.string.failed) + "!");
            if (output != null) {
                activity.resultText.append("\n\n");
                activity.resultText.append("stdout:");
                activity.resultText.append("\n");
                activity.resultText.append(output);
            }
            if (error != null) {
                activity.resultText.append("\n\n");
                activity.resultText.append("stderr:");
                activity.resultText.append("\n");
                activity.resultText.append(error);
            }
            activity.handler.sendEmptyMessage(0);
        }
    }
}
