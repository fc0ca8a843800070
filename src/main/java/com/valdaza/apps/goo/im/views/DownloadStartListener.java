/*
 * Handles a download started inside a GooWebView: it hands the URL to RomDownloadService, finishes
 * the hosting Activity when there is one, and hides the view.
 */
package com.valdaza.apps.goo.im.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.DownloadListener;

import com.valdaza.apps.rom.manager.service.RomDownloadService;

final class DownloadStartListener implements DownloadListener {
    
    final GooWebView owner;
    
    DownloadStartListener(GooWebView webView) {
        this.owner = webView;
    }

    @Override public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Hiding the view below turns later download events into no-ops until loadGooUrl shows it
        // again; blockDownloads disables them outright.
        if (owner.webView.getVisibility() != View.INVISIBLE) {
            if (!owner.downloadBlocked) {
                // The name is the text after the last slash, so ".../rom.zip" gives "rom.zip"; a
                // URL with no slash is used whole, since lastIndexOf returns -1.
                String filename = url.substring(url.lastIndexOf("/") + 1);
                Intent downloadIntent = new Intent(owner.getContext(), RomDownloadService.class);
                downloadIntent.putExtra("urls", new String[]{url});
                downloadIntent.putExtra("download_names", new String[]{filename});
                downloadIntent.putExtra("download_paths", new String[]{owner.downloadPath});
                owner.getContext().startService(downloadIntent);
                if (owner.getContext() instanceof Activity)
                    ((Activity) owner.getContext()).finish();
                owner.webView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
