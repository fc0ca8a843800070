package com.valdaza.liberty.toolboxpro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdaza.liberty.toolbox.R;

/**
 * Shows what is new in this version (asset html/changelog.html), with links to the forum,
 * Twitter, support mail, a review and the Pro version.
 */
public class ChangelogActivity extends Activity {

    private static final String CHANGELOG_URL = "file:///android_asset/html/changelog.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.changelog_activity);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setBackgroundColor(0);
        webView.loadUrl(CHANGELOG_URL);

        LinearLayout forum = (LinearLayout) findViewById(R.id.changelog_forum);
        LinearLayout twitter = (LinearLayout) findViewById(R.id.changelog_twitter);
        LinearLayout email = (LinearLayout) findViewById(R.id.changelog_email);
        LinearLayout review = (LinearLayout) findViewById(R.id.changelog_review);
        LinearLayout pro = (LinearLayout) findViewById(R.id.changelog_pro);
        ImageView close = (ImageView) findViewById(R.id.changelog_close);
        View.OnClickListener listener = new ChangelogClickListener(this, forum, twitter, email,
                review, close, pro);
        for (View v : new View[]{forum, twitter, email, review, pro, close}) {
            v.setOnClickListener(listener);
        }
    }
}
