/*
 * Displays a local GIF full screen, choosing between two renderers from an intent extra. The
 * intent's data URI is resolved to a file path, and the KEY_VIEW extra selects GIF_DECODER or
 * GIF_WEBVIEW, with any other value falling back to the web view. The chosen view is placed in a
 * centered LinearLayout that becomes the content view.
 */
package com.valdaza.file.manager.viewer;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.valdaza.file.manager.texteditor.TextEditor;

import java.io.File;

public class GifViewer extends Activity {

    public static final String KEY_VIEW = "view";
    public static final int GIF_DECODER = 152;
    public static final int GIF_WEBVIEW = 153;
    private int view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Holo_NoActionBar);
        super.onCreate(savedInstanceState);

        String file = TextEditor.fileUri(this, getIntent().getData()).getPath();

        Bundle extras = getIntent().getExtras();
        // Without extras the value is -1, and a bundle lacking KEY_VIEW yields 0 from getInt; both
        // reach the default case, so the web view is used.
        int viewer = extras != null ? getIntent().getExtras().getInt(KEY_VIEW)
                : -1;
        switch (viewer) {
            case GIF_DECODER: {
                view = GIF_DECODER;
            }
            break;
            case GIF_WEBVIEW: {
                view = GIF_WEBVIEW;
            }
            break;
            default: {
                view = GIF_WEBVIEW;
            }
        }

        LinearLayout root = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        root.setLayoutParams(lp);
        root.setGravity(Gravity.CENTER);

        if (view == GIF_WEBVIEW) {
            // The web view receives the path rebuilt as a file URI string, while the decoder view
            // below takes the raw path.
            GifWebView gif = new GifWebView(this, Uri.fromFile(new File(file)).toString());
            // A transparent background lets the centered root show around the image.
            gif.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams gifParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            gifParams.gravity = Gravity.CENTER;
            gif.setLayoutParams(gifParams);
            root.addView(gif);
            setContentView(root);
        } else {
            GifView gif = new GifView(this);
            root.addView(gif);
            setContentView(root);
            gif.setGif(file);
            gif.play();
        }
    }
}
