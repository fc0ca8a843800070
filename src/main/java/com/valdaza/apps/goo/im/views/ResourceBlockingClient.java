/*
 * WebViewClient that forwards resource-load notifications to the default handling, except for URLs
 * ending in ".zip" or ".img", which it passes over.
 */
package com.valdaza.apps.goo.im.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ResourceBlockingClient extends WebViewClient {
    
    final GooWebView view;

    ResourceBlockingClient(GooWebView webView) {
        super();
        this.view = webView;
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        if (!url.endsWith(".zip") && !url.endsWith(".img")) {
            super.onLoadResource(webView, url);
        }
    }
}
