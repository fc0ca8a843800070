/*
 * Bridges a download to the logo install. When the logo file finishes downloading, the install
 * starts on the downloaded path. A download error shows a toast with its code, and progress,
 * cancel and queue events are ignored.
 */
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
        // The raw error code is shown as given, with no mapping to a message.
        Toast.makeText(context, "Error downloading. Error code " + errorCode, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDownloadFinished(DownloadInfo info, boolean allFinished) {
        // startInstall creates a Handler, so this callback must arrive on a thread with a Looper.
        BootLogoPreview.startInstall(context, info.filePath);
    }

    @Override
    public void onDownloadProgress(DownloadInfo info, int code) {
    }

    @Override
    public void onDownloadCancelled(DownloadInfo info) {
    }

    @Override
    public void onQueueUpdated(DownloadInfo info, int infoQueueId, List<DownloadInfo> queue) {
        
    }
}
