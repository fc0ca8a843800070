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

    DownloadListener2(HostsInstaller hostsinstaller, String s)
    {
        super();
        installer = hostsinstaller;
        hostsPath = s;
    }

    @Override
    public void onStarted(DownloadInfo downloadinfo)
    {
    }

    @Override
    public void onProgress(DownloadInfo downloadinfo, int i)
    {
    }

    @Override
    public void onBatchProgress(DownloadInfo downloadinfo, int i, List<DownloadInfo> list)
    {
    }

    /**
     * Calls applyHostsFile again, which now finds the downloaded file and copies it. The success
     * flag is not checked.
     */
    @Override
    public void onFinished(DownloadInfo downloadinfo, boolean flag)
    {
        installer.applyHostsFile(hostsPath);
    }

    /**
     * A failure only shows a dialog. The listener is not told, and nothing is installed.
     */
    @Override
    public void onFailed(DownloadInfo downloadinfo, int i)
    {
        (new DialogBuilder(installer.context, CustomDialog.themeDialog)).setTitle(ResourceIds.dt_error).setBody("Error downloading hosts file. Please make sure you have a good internet connection.").setNegativeButton(ResourceIds.db_ok, new DismissClickListener(this)).show();
    }
}
