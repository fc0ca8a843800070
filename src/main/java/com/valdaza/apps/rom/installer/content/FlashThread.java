/*
 * Runs the flash script in the background. It writes the editor's text to su.sh in the app's files
 * directory, runs it with sh inside a su shell, deletes the file and posts the result through the
 * page's handler.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.root.shell.ShellSession;
import com.valdaza.apps.util.files.FileUtils;

import java.io.File;

class FlashThread extends Thread {

    private final CustomDialog dialog;
    final FlashPage flashPage;

    FlashThread(FlashPage page, CustomDialog dialog) {
        this.flashPage = page;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Write the script to a temporary file and run it as root.
        File su = flashPage.getContext().getFilesDir();
        if (!su.exists()) su.mkdirs();
        File script = new File(su, "su.sh");
        // Any leftover file from an earlier run is removed before writing.
        if (script.exists()) script.delete();
        // The editor text is read on this worker thread, so whatever the editor holds at this
        // moment is what runs.
        FileUtils.writeString(script, flashPage.scriptView.getText().toString());
        ShellSession shell = new ShellSession("su");
        String command = "sh " + script;
        CommandResult result = shell.execute(new String[]{command});
        script.delete();
        flashPage.post(new FlashResultRunnable(this, dialog, result));
    }
}
