/*
 * WebView that loads a download page with JavaScript on. It routes resource loads through
 * ResourceBlockingClient and download events through DownloadStartListener, and it stores the
 * target download path and a block flag that the listener reads.
 */
package com.valdaza.apps.goo.im.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.valdaza.apps.rom.manager.core.RomUtils;

public class GooWebView extends WebView {

    GooWebView webView;
    
    boolean downloadBlocked;
    
    String downloadPath;

    public GooWebView(Context context) {
        super(context);
    }

    public GooWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GooWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void blockDownloads() {
        downloadBlocked = true;
    }

    public final void loadGooUrl(String goofileUrl) {
        downloadPath = RomUtils.toDownloadPath(goofileUrl);
        // The listener reads this field, so it is set here before the listener is installed.
        webView = this;
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new ResourceBlockingClient(this));
        setDownloadListener(new DownloadStartListener(this));
        loadUrl(goofileUrl + "&android=true");
        // Showing the view again re-arms the listener, which hides the view after a download.
        setVisibility(View.VISIBLE);
    }

}
