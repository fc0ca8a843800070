/*
 * Copies a prepared hosts file over a destination path on a worker thread using root shell
 * commands, then restores permissions and the read-only mount. HostsInstaller.applyHostsFile
 * starts it after showing its progress dialog. Each outcome is posted back through the installer's
 * handler: a CompleteRunnable carrying an error message on failure, or a FinishCopyRunnable on
 * success. Both dismiss that dialog.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.os.Looper;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ad.blocker.model.AppComponent;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.util.files.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class CopyHostsThread extends Thread
{

    final HostsInstaller installer;
    private final File hostsFile;
    private final String destPath;

    CopyHostsThread(HostsInstaller installer, File file, String path)
    {
        super();
        this.installer = installer;
        hostsFile = file;
        destPath = path;
    }

    @Override
    public void run()
    {
        // Prepares a Looper for this thread, which Android requires before a Handler can be
        // created on it; the loop itself is not started here.
        Looper.prepare();
        List<String> errors = new ArrayList<String>();
        // The space check uses only the source file's size; File.length gives 0 for a missing
        // file.
        long hostsFileSize = hostsFile.length();
        if(!FileUtils.hasEnoughSpace(destPath, hostsFileSize))
        {
            installer.postComplete(installer.context.getString(ResourceIds.error_not_enough_space));
            return;
        }
        if(!Remounter.remountRw())
        {
            installer.postComplete(installer.context.getString(ResourceIds.error_mounting_system));
            return;
        }
        // cat with redirection runs in the root shell, so it can write to the system partition
        // once it is remounted read-write.
        String cmd = (new StringBuilder("cat \"")).append(hostsFile).append("\" > \"").append(destPath).append("\"").toString();
        boolean success = installer.shell.run(new String[] {
            cmd
        }).success();
        if(!success)
        {
            // The partition is put back to read-only before reporting. The space and mount
            // failures above return before anything was remounted.
            Remounter.remountRo();
            installer.postComplete(installer.context.getString(ResourceIds.error_creating_hosts));
            return;
        }
        // /system/etc/hosts gets 0644, owner write and all read; any other destination gets 0666.
        String permissions = destPath.equals("/system/etc/hosts") ? "0644" : "0666";
        RootCommands.chmod(destPath, permissions);
        RootCommands.chown(destPath, "0", "0");
        Remounter.remountRo();
        // The provider is set only when the installer was built from an AdBlockerManager. The
        // installed file is then reparsed and the manager's refresh task is posted ahead of the
        // finish callback.
        if(installer.provider != null)
        {
            AppComponent root = installer.provider.parseHostsFile(installer.provider.getHostsPath());
            installer.provider.setHostsInfo(root);
            installer.handler.post(installer.provider.refreshTask);
        }
        installer.handler.post(new FinishCopyRunnable(this, errors));
    }
}
