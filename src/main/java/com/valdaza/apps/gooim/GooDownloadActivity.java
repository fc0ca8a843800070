/*
 * Shows a DownloadWebView that loads the url from the launching intent and blocks the view when
 * the activity is destroyed.
 */
package com.valdaza.apps.gooim;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.gallenor.webview.DownloadWebView;

public class GooDownloadActivity extends SherlockActivity {
    
    private DownloadWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new DownloadWebView(this);
        setContentView(webView);
        // The intent must carry extras with "url"; without extras getExtras() returns null and
        // this line throws.
        final String url = getIntent().getExtras().getString("url");
        webView.load(url, null);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if (webView != null) {
    		webView.block();
    	}
    }

}
