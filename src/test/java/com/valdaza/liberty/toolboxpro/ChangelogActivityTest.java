package com.valdaza.liberty.toolboxpro;

import android.webkit.WebView;

import com.valdaza.liberty.toolbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangelogActivityTest {

    @Test
    public void showsTheChangelogAndOffersThePro() {
        ChangelogActivity activity = Robolectric.buildActivity(ChangelogActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("file:///android_asset/html/changelog.html", shadowOf(web).getLastLoadedUrl());

        activity.findViewById(R.id.changelog_pro).performClick();
        assertEquals("market://details?id=com.valdaza.liberty.toolboxpro",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.changelog_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
