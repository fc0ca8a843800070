/*
 * Installs or replaces the device hosts file as root and reports the result to a
 * HostsInstallListener. installHosts and applyHostsFile show a non-cancelable progress dialog and
 * start a worker thread, InstallHostsThread or CopyHostsThread. That worker shares this object's
 * shell, context, preferences, handler and dialog. Workers post results back through the handler,
 * which the no-argument Handler constructor binds to the Looper of the thread that builds the
 * installer. writeHostEntries is called from the worker to merge the user's own entries into the
 * file.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ad.blocker.dns.AdBlockerManager;
import com.valdaza.apps.ad.blocker.dns.AdListView;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.shell.RootShell;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.DownloadTask;

import java.io.File;
import java.util.List;

public class HostsInstaller
{

    public HostsInstaller(Context ctx)
    {
        this(ctx, CustomDialog.themeDialog);
    }

    public HostsInstaller(Context ctx, int theme)
    {
        shell = new RootShell();
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        handler = new Handler();
        context = ctx;
        dialogTheme = theme;
    }

    /**
     * Uses the manager's preferences instead of the default ones and keeps the manager as
     * provider. This makes the workers reparse and refresh the hosts data after writing.
     */
    public HostsInstaller(AdBlockerManager manager)
    {
        this(manager.getContext(), CustomDialog.themeDialog);
        prefs = manager.getPrefs();
        provider = manager;
    }

    /**
     * Runs on the handler's thread and ends the install: the dialog is dismissed and onComplete
     * receives the message.
     */
    final void postComplete(String message)
    {
        handler.post(new CompleteRunnable(this, message));
    }

    /**
     * Reports a non-fatal error without dismissing the dialog.
     */
    final void postError(String message)
    {
        handler.post(new ErrorRunnable(this, message));
    }

    // Escapes single quotes so a value can sit inside a single-quoted shell argument
    static String escapeSingleQuotes(String value)
    {
        // For example, it's becomes it'\''s: the quote closes, an escaped quote is inserted, and
        // the quote reopens. Null stays null.
        return value == null ? null : value.replace("'", "'\\''");
    }

    /**
     * May stay null; every callback runnable checks it before calling.
     */
    public void setListener(HostsInstallListener listener)
    {
        this.listener = listener;
    }

    /**
     * If hosts.local is not yet in the app's files directory, it is downloaded first with a
     * cancellable dialog, and DownloadListener2 calls this method again when the download
     * finishes. Otherwise the progress dialog is shown and a CopyHostsThread copies the file over
     * destPath.
     */
    public void applyHostsFile(String destPath)
    {
        File hostsFile;
        hostsFile = new File(context.getFilesDir(), "hosts.local");
        if(!hostsFile.exists()) 
        {
            String absolutePath = hostsFile.getAbsolutePath();
            DownloadInfo info = new DownloadInfo("https://downloads.example/romtoolbox/hosts/hosts.local");
            info.fileName = "hosts.local";
            info.filePath = absolutePath;
            DownloadTask task = (new DownloadTask(info)).withCancellableDialog(context);
            task.setListener(new DownloadListener2(this, destPath));
            task.startDownload();
        } else
        {
            // The dialog is stored in progressDialog so the worker's completion runnables can
            // dismiss it.
            progressDialog = (new DialogBuilder(context, dialogTheme)).setShowCloseButton(false).setCancelable(false).setTitle(ResourceIds.please_wait).setScrollable(true).setDescriptionRes(ResourceIds.dm_disabling_ad_blocking).show();
            (new CopyHostsThread(this, hostsFile, destPath)).start();
        }
    }

    /**
     * files are names inside the app's files directory. customIp is used only when addCustomIp is
     * true.
     */
    public void installHosts(String destPath, List<String> files, boolean addCustomIp, String customIp)
    {
        progressDialog = (new DialogBuilder(context, dialogTheme)).setShowCloseButton(false).setCancelable(false).setTitle(ResourceIds.please_wait).setScrollable(true).setDescriptionRes(ResourceIds.dm_installing_hosts).show();
        (new InstallHostsThread(this, files, destPath, addCustomIp, customIp)).start();
    }

    public void writeHostEntries(String hostsFile)
    {
        String path = hostsFile;
        List<ListItem> entries = AdListView.loadEntries(context);
        ListItem item; 
        for (int n = entries.size(), i = 0; i < n; i++)
        {
        	item = entries.get(i);
            Object values[] = (Object[])item.tag;
            String type = (String) values[1];
            String host = (String) values[2];
            String redirectIp = (String) values[3];
            if(type.equals("Black") || type.equals("Redirection"))
            {
                String cmd = (new StringBuilder("echo '")).append(escapeSingleQuotes(redirectIp)).append("    ").append(escapeSingleQuotes(host)).append("' >> \"").append(path).append("\"").toString();
                boolean success = shell.run(new String[] {
                    cmd
                }).success();
                if(!success)
                    Log.i("HostsInstaller", (new StringBuilder("Failed adding ")).append(host).append(" to the hosts file").toString());
            } else
            if(type.equals("White"))
            {
                // Uses busybox sed in place; the matching line is emptied rather than removed, so
                // the file keeps its line count.
                String cmd = (new StringBuilder(String.valueOf(BinaryLocator.getBusyboxPath(context)))).append(" sed -i 's|.*").append(escapeSingleQuotes(host)).append(".*||g' ").append("\"").append(path).append("\"").toString();
                boolean success = shell.run(new String[] {
                    cmd
                }).success();
                if(!success)
                    Log.i("HostsInstaller", (new StringBuilder("Failed removing ")).append(host).append(" from the hosts file").toString());
            }
        }

    }

    /**
     * Set by installHosts or applyHostsFile before the worker starts. The completion runnables
     * dismiss it without a null check.
     */
    CustomDialog progressDialog;
	Context context;
	HostsInstallListener listener;
	Shell shell;
	AdBlockerManager provider;
	SharedPreferences prefs;
	private int dialogTheme;
	Handler handler;
}
