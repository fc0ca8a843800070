/*
 * Activity whose whole content is a GooWebView loading the URL from the "url" extra, which
 * DownloadClickListener and the two fetch callbacks set.
 */
package com.valdaza.apps.goo.im.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.valdaza.apps.goo.im.views.GooWebView;

public class GooDownloadActivity extends SherlockActivity {

    private GooWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new GooWebView(this);
        setContentView(webView);
        Bundle b = getIntent().getExtras();
        String url = b.getString("url");
        webView.loadGooUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown the web view is told to block downloads; the null check covers a
        // view that was never created.
        if (webView != null) webView.blockDownloads();
    }
}
