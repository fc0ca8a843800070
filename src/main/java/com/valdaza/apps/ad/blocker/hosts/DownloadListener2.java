/*
 * Download callbacks for hosts.local. A finished download hands control back to
 * HostsInstaller.applyHostsFile with the same destination. A failed download shows an error
 * dialog, and the start and progress events are ignored.
 */
package com.valdaza.apps.ad.blocker.hosts;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.DownloadStateListener;

import java.util.List;

class DownloadListener2 implements DownloadStateListener
{

    final HostsInstaller installer;
    private final String hostsPath;

    DownloadListener2(HostsInstaller installer, String path)
    {
        super();
        this.installer = installer;
        hostsPath = path;
    }

    @Override
    public void onStarted(DownloadInfo info)
    {
    }

    @Override
    public void onProgress(DownloadInfo info, int progress)
    {
    }

    @Override
    public void onBatchProgress(DownloadInfo info, int i, List<DownloadInfo> list)
    {
    }

    @Override
    public void onFinished(DownloadInfo info, boolean success)
    {
        // applyHostsFile checks for hosts.local again and copies it over the destination when it
        // is present.
        installer.applyHostsFile(hostsPath);
    }

    /**
     * The dialog is built on the installer's context with the default dialog theme, not the
     * installer's own theme.
     */
    @Override
    public void onFailed(DownloadInfo info, int error)
    {
        (new DialogBuilder(installer.context, CustomDialog.themeDialog)).setTitle(ResourceIds.dt_error).setBody("Error downloading hosts file. Please make sure you have a good internet connection.").setNegativeButton(ResourceIds.db_ok, new DismissClickListener(this)).show();
    }
}
