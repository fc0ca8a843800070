/*
 * Builds and installs a hosts file on a worker thread. It writes the header to a temporary file,
 * overwrites the destination with it, appends each chosen source, adds the user's entries,
 * optionally replaces the loopback address, then fixes ownership and remounts read-only. Fatal
 * failures stop the run through postComplete. Failures while appending a source or setting the
 * custom IP are collected, posted one by one through postError, and handed as a list to
 * FinishInstallRunnable at the end.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.content.SharedPreferences;
import android.os.Looper;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ad.blocker.model.AppComponent;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.util.files.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class InstallHostsThread extends Thread
{

    final HostsInstaller installer;
    /**
     * Names of files in the app's files directory, appended in list order.
     */
    private final List sources;
    private final String destPath;
    private final boolean useCustomIp;
    private final String customIp;

    InstallHostsThread(HostsInstaller installer, List sources, String path, boolean useCustomIp, String ip)
    {
        super();
        this.installer = installer;
        this.sources = sources;
        destPath = path;
        this.useCustomIp = useCustomIp;
        customIp = ip;
    }

    @Override
    public void run()
    {
        // Prepares a Looper so a Handler can be created on this thread; the loop is not started.
        Looper.prepare();
        List<String> errors = new ArrayList<String>();
        File filesDir = installer.context.getFilesDir();
        File hostsFile = new File(filesDir, "hosts.tmp");
        String header = DefaultHosts.header;
        try
        {
            // The header goes into hosts.tmp under the app's files directory. A write failure ends
            // the run before the system partition is touched.
            FileWriter fw = new FileWriter(hostsFile);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(header);
            bw.close();
        }
        catch(Exception e)
        {
            installer.postComplete(installer.context.getString(ResourceIds.error_creating_hosts));
            return;
        }
        // The space needed is the header file plus every source file. For example, a 200-byte
        // header and sources of 1000 and 3000 bytes need 4200 bytes; a missing source counts as 0.
        long hostsFileSize = hostsFile.length();
        for(Iterator iterator = sources.iterator(); iterator.hasNext();)
        {
            String file = (String)iterator.next();
            hostsFileSize += (new File(filesDir, file)).length();
        }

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
        // A single > truncates the destination, so the old content is replaced by the header
        // before anything is appended.
        String cmd = (new StringBuilder("cat \"")).append(hostsFile).append("\" > \"").append(destPath).append("\"").toString();
        boolean success = installer.shell.run(new String[] {
            cmd
        }).success();
        if(!success)
        {
            installer.postComplete(installer.context.getString(ResourceIds.error_creating_hosts));
            hostsFile.delete();
            return;
        }
        hostsFile.delete();
        String sourcePath;
        for(Iterator iterator = sources.iterator(); iterator.hasNext();)
        {
            String name = (String)iterator.next();
            sourcePath = (new File(filesDir, name)).toString();
            cmd = (new StringBuilder("cat \"")).append(sourcePath).append("\" ").append(">> ").append("\"").append(destPath).append("\"").toString();
            success = installer.shell.run(new String[] {
                cmd
            }).success();
            // A failed source does not stop the loop; later sources are still appended.
            if(!success)
            {
                String msg = installer.context.getString(ResourceIds.error_appending_hosts, name);
                errors.add(msg);
                installer.postError(msg);
            }
        }

        installer.writeHostEntries(destPath);
        if(useCustomIp)
        {
            SharedPreferences.Editor editor = installer.prefs.edit();
            editor.putString("custom_ip", customIp);
            // commit writes the preference synchronously, which is acceptable on this worker
            // thread.
            editor.commit();
            cmd = (new StringBuilder(String.valueOf(BinaryLocator.getBusyboxPath(installer.context)))).append(" ").append("sed -i 's|").append("127.0.0.1").append("|").append(HostsInstaller.escapeSingleQuotes(customIp)).append("|g' \"").append(destPath).append("\"").toString();
            success = installer.shell.run(new String[] {
                cmd
            }).success();
            if(!success)
            {
                String msg = installer.context.getString(ResourceIds.error_setting_custom_ip);
                errors.add(msg);
                installer.postError(msg);
            }
        }
        // /system/etc/hosts gets 0644; any other destination gets 0666, and both are owned by
        // root.
        String permissions = destPath.equals("/system/etc/hosts") ? "0644" : "0666";
        RootCommands.chmod(destPath, permissions);
        RootCommands.chown(destPath, "0", "0");
        Remounter.remountRo();
        // With a manager as provider, the new file is reparsed and the refresh task is posted
        // before the finish callback, so the handler runs the refresh first.
        if(installer.provider != null)
        {
            AppComponent root = installer.provider.parseHostsFile(installer.provider.getHostsPath());
            installer.provider.setHostsInfo(root);
            installer.handler.post(installer.provider.refreshTask);
        }
        installer.handler.post(new FinishInstallRunnable(this, errors));
    }
}
