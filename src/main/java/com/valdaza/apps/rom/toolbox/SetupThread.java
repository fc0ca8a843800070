/*
 * Runs startup work off the UI thread. It creates the toolbox folder on external storage, installs
 * bundled tools into the app's files directory, and checks for root. A failed root check is handed
 * back to the UI thread by posting the activity's root check runnable.
 */
package com.valdaza.apps.rom.toolbox;

import android.os.Looper;

import com.valdaza.apps.root.CommandRunner;
import com.valdaza.apps.root.RootHelper;
import com.valdaza.apps.util.Helpers;

import java.io.File;

final class SetupThread extends Thread {

    final RomToolboxActivity activity;
    SetupThread(RomToolboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Looper.prepare();

        // Create toolbox directory
        if (Helpers.isExternalStorageMounted() && !RomToolboxActivity.toolboxDir.exists()) {
            RomToolboxActivity.toolboxDir.mkdirs();
            Helpers.createNoMediaFile(RomToolboxActivity.toolboxDir);
        }

        // Install required tools
        CommandRunner shell = new CommandRunner("sh");
        File toolDir = activity.getFilesDir();
        toolDir.mkdirs();
        for (String tool : RomToolboxActivity.requiredTools) {
            File f = new File(toolDir, tool);
            // Assets are copied only when missing, but chmod runs for each tool on every start,
            // whether it was copied now or earlier.
            if(!f.exists())
                Helpers.copyAsset(activity, tool);
            shell.run("chmod 0755 \"" + f + "\"");
        }

        activity.rootChecker = new RootHelper(activity);
        if (!activity.rootChecker.isRooted()) {
            RomToolboxActivity.uiHandler.post(activity.rootCheckRunnable);
        }
    }
}
