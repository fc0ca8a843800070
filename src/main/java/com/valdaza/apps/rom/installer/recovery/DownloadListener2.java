package com.valdaza.apps.rom.installer.recovery;

import android.app.Activity;

import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.DownloadStateListener;
import com.notice.popup.Notice;

import java.util.List;

class DownloadListener2 implements DownloadStateListener {
    final RecoveryInstaller installer;
    private final Recovery recovery;
    DownloadListener2(RecoveryInstaller installer, Recovery recovery)
    {
        this.installer = installer;
        this.recovery = recovery;
    }
    @Override
    public void onDownloadStarted(DownloadInfo info) {
        Notice.make((Activity)installer.context, "Cancelled", Notice.STYLE_INFO).show();
    }
    @Override
    public void onDownloadError(DownloadInfo info, int status) {
    }
    @Override
    public void onQueueUpdated(DownloadInfo info, int status, List<DownloadInfo> queue) {
    }
    @Override
    public void onDownloadPaused(DownloadInfo info, boolean success) {
        if (success)
            installer.flash(recovery);
    }
    @Override
    public void onDownloadProgress(DownloadInfo info, int status) {
        Notice.make((Activity)installer.context, "Download Failed!", Notice.STYLE_ALERT).show();
    }
}
