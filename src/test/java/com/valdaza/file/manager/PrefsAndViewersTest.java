package com.valdaza.file.manager;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jrummyapps.rootbrowser.R;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.lite.RootBrowserLite;
import com.valdaza.file.manager.viewer.GifView;
import com.valdaza.file.manager.viewer.GifViewer;
import com.valdaza.file.manager.viewer.GifWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;

import static com.valdaza.file.manager.Browse.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrefsAndViewersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private static void click(RootBrowserPrefs activity, String key) {
        Preference pref = activity.getPreferenceScreen().findPreference(key);
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
    }

    /** The home folder of pane 1 is picked in a folder list; archive exploring is switched per type. */
    @Test
    public void picksHomeFolderAndArchiveTypes() throws Exception {
        File start = dir(app.getFilesDir(), "start");
        dir(start, "music", "song.mp3");
        prefs.edit().putString("fb_home_directory_p1", start.getPath()).commit();
        RootBrowserPrefs activity = Robolectric.buildActivity(RootBrowserPrefs.class).setup().get();

        click(activity, "first_panel_dir");
        EasyDialog picker = dialog();
        ListView folders = picker.findViewById(R.id.listview);
        waitFor(() -> folders.getAdapter().getCount() == 2); // ".." and "music": no files
        folders.performItemClick(null, 1, 1);
        waitFor(() -> ((FileInfo) folders.getAdapter().getItem(0)).getFilename().equals("..")
                && folders.getAdapter().getCount() == 1);
        picker.getPositiveButton().performClick();
        assertEquals(new File(start, "music").getPath(), prefs.getString("fb_home_directory_p1", null));

        click(activity, "fb_explore_archives");
        EasyDialog types = dialog();
        types.getListView().performItemClick(null, 0, 0); // zip off
        types.getPositiveButton().performClick();
        assertFalse(prefs.getBoolean("fb_explore_zip_files", true));
        assertTrue(prefs.getBoolean("fb_explore_tar_files", false));
        assertTrue(RootBrowserPrefs.sReloadPreferences);
    }

    /** GifViewer shows the GIF in a WebView, or with the frame decoder when asked. */
    @Test
    public void gifViewerShowsGif() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/a.gif"));
        GifViewer viewer = Robolectric.buildActivity(GifViewer.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof GifWebView);
        assertEquals("file:///sdcard/a.gif", shadowOf((android.webkit.WebView) root.getChildAt(0)).getLastLoadedUrl());

        intent.putExtra(GifViewer.KEY_VIEW, GifViewer.GIF_DECODER);
        viewer = Robolectric.buildActivity(GifViewer.class, intent).setup().get();
        root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof GifView);
    }

    /** Unpaid (the billing stand-in), the browser shows its ad banner and the "unlock features" menu. */
    @Test
    public void liteShowsAdsAndUnlockMenuWhenUnpaid() throws Exception {
        RootBrowserLite browser = open(dir(app.getFilesDir(), "lite", "x.txt"));
        assertTrue(RootBrowserLite.ENABLE_ADS);
        assertNotNull(browser.findViewById(R.id.default_ad));
        RoboMenu menu = new RoboMenu(browser);
        browser.onCreateOptionsMenu(menu);
        MenuItem unlock = menu.getItem(0);
        assertEquals(app.getString(R.string.dt_unlock_features), unlock.getTitle().toString());
        browser.onOptionsItemSelected(unlock);
        EasyDialog offers = dialog();
        assertEquals(2, offers.getListView().getAdapter().getCount());
        offers.getListView().performItemClick(null, 0, 0); // the Pro app: its store page
        assertEquals("market://details?id=com.valdaza.liberty.toolboxpro", shadowOf(browser).getNextStartedActivity().getDataString());
    }
}
