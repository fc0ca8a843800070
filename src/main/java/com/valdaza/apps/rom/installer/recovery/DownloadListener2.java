package com.valdaza.apps.rom.installer.recovery;

import android.app.Activity;

import com.devspark.appmsg.AppMsg;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.Downloader;

import java.util.List;

class DownloadListener2 implements Downloader.DownloadListener {
    final RecoveryInstaller installer;
    private final Recovery recovery;
    DownloadListener2(RecoveryInstaller installer, Recovery recovery)
    {
        this.installer = installer;
        this.recovery = recovery;
    }
    @Override
    public void onStart(DownloadInfo info, int downloadNumber, List<DownloadInfo> queue) {
    }
    @Override
    public void onUpdate(DownloadInfo info, int progress) {
    }
    @Override
    public void onDownloadCancelled(DownloadInfo info) {
        AppMsg.makeText((Activity)installer.context, "Cancelled", AppMsg.STYLE_INFO).show();
    }
    @Override
    public void onFinished(DownloadInfo info, boolean isLastDownload) {
        if (isLastDownload)
            installer.flash(recovery);
    }
    @Override
    public void onErrored(DownloadInfo info, int errorCode) {
        AppMsg.makeText((Activity)installer.context, "Download Failed!", AppMsg.STYLE_ALERT).show();
    }
}
