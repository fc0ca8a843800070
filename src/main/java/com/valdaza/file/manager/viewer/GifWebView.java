package com.valdaza.file.manager.viewer;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView that shows one GIF from a URL, animated by the web engine.
 */
public class GifWebView extends WebView {

    public GifWebView(Context context, String url) {
        super(context);
        loadUrl(url);
    }
}
