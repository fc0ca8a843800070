package com.valdaza.boot.logos.actions;

import android.content.Context;
import android.widget.Toast;

import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.DownloadStateListener;

import java.util.List;

class InstallDownloadListener implements DownloadStateListener {
    private final Context context;

    InstallDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadError(DownloadInfo info, int errorCode) {
    }

    @Override
    public void onDownloadPaused(DownloadInfo info, boolean paused) {
        BootLogoPreview.startInstall(context, info.filePath);
    }

    @Override
    public void onDownloadProgress(DownloadInfo info, int code) {
        Toast.makeText(context, "Error downloading. Error code " + code, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDownloadStarted(DownloadInfo info) {
        Toast.makeText(context, "Download cancelled", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onQueueUpdated(DownloadInfo info, int infoQueueId, List<DownloadInfo> queue) {
        
    }
}
