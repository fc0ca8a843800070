/*
 * Runs one script's commands through a shell and shows the dialogs around a run. showOptionsDialog
 * offers a run-as-root checkbox bound to useRootShell before running; startExecution shows a
 * progress dialog that cannot be cancelled or dismissed by touching outside, then starts a
 * ScriptRunThread for this runner. The package-visible fields are state shared with the dialog
 * listeners and RunnerHandler.
 */
package com.valdaza.scripter.dialogs;

import android.content.Context;
import android.os.Handler;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.CommandResult;
import com.valdaza.apps.root.ProcessRunner;
import com.valdaza.apps.root.ShellUtils;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.scripter.model.Script;

import java.io.File;
import java.util.UUID;

public final class ScriptRunner {

    Context context;
    CommandResult result;
    /**
     * Created when the runner is constructed, so the constructor must run on a thread with a
     * Looper, normally the main thread, and its messages are handled there.
     */
    Handler handler = new RunnerHandler(this);
    // When set, the finished run is reported by a notification instead of the result dialog
    boolean reportRequested;
    Script script;
    int dialogStyle;

    ConfigurableDialog progressDialog;

    boolean useRootShell;

    public ScriptRunner(Context context, Script script, int dialogStyle) {
        this.context = context;
        this.script = script;
        this.dialogStyle = dialogStyle;
        // Root is the default, so the options checkbox starts checked.
        useRootShell = true;
    }

    // Writes the commands to its own tmp-*.sh in the files dir, runs it with sh, then deletes it
    public CommandResult executeScript(String commands) {
        File filesDir = context.getFilesDir();
        if (!filesDir.exists())
            filesDir.mkdirs();
        // The random UUID keeps concurrent runs from overwriting each other's file.
        File file = new File(filesDir, "tmp-" + UUID.randomUUID() + ".sh");
        FileUtils.writeFile(file, commands);
        // useRootShell selects ProcessRunner or ShellUtils; either one gets the same sh command
        // with the file path.
        CommandResult result = (useRootShell ? new ProcessRunner() : new ShellUtils())
                .run("sh " + file);
        file.delete();
        return result;
    }

    public void showOptionsDialog() {
        new DialogBuilder(context, dialogStyle).setTitle(StringIds.run_options_title)
                .setIcon(Drawables.dialog_icon).setMessage(StringIds.run_options_message)
                .setCheckBox(StringIds.run_as_root, useRootShell, new RootToggleListener(this))
                .setNegativeButton(StringIds.cancel, new RunnerDismissListener(this))
                .setPositiveButton(StringIds.run, new DismissAndRefreshListener(this)).show();
    }


    public void startExecution() {
        progressDialog = new DialogBuilder(
                context, dialogStyle).setCancelable(false)
                .setCanceledOnTouchOutside(false).setIcon(Drawables.progress_icon)
                .setTitle(StringIds.please_wait).setProgressMessage(StringIds.running_script)
                .setPositiveButton(StringIds.hide_dialog, new DismissAndRestartListener(this)).show();
        new ScriptRunThread(this).start();
    }
}
