package com.valdaza.file.manager;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jrummyapps.rootbrowser.R;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.file.manager.actions.FileAction;
import com.valdaza.file.manager.comparators.FileSorter;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.lite.RootBrowserLite;
import com.valdaza.file.manager.util.ThumbnailUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.valdaza.file.manager.Browse.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RootBrowserTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Two panes: BROWSE_TO opens pane 1, the preference pane 2; a folder opens, history goes back and forward, Back goes up; sort and view mode apply; a folder only root sees opens. */
    @Test
    public void browsesTwoPanesNavigatesSortsAndSwitchesView() throws Exception {
        File home = dir(app.getFilesDir(), "home", "bb.txt", "a.log");
        Files.writeString(new File(home, "bb.txt").toPath(), "bigger file");
        dir(home, "sub", "inner.txt");
        File second = dir(app.getFilesDir(), "second", "two.txt");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("fb_home_directory_p2", second.getPath()).commit();

        RootBrowserLite browser = open(home);
        FileList pane = pane(0);
        assertEquals(Arrays.asList("..", "sub", "a.log", "bb.txt"), names(pane));

        tap(pane, "sub");
        waitFor(() -> names(pane).contains("inner.txt"));
        assertEquals(new File(home, "sub").getPath(), pane.mPath);
        pane.goBackFromHistory();
        waitFor(() -> home.getPath().equals(pane.mPath) && names(pane).contains("bb.txt"));
        pane.goForwardFromHistory();
        waitFor(() -> names(pane).contains("inner.txt"));
        pane.onBackPressed(); // up to the parent
        waitFor(() -> home.getPath().equals(pane.mPath) && names(pane).contains("bb.txt"));

        pane.setSortType(FileSorter.SortTypes.SIZE_DESC);
        waitFor(() -> names(pane).indexOf("bb.txt") < names(pane).indexOf("a.log"));
        pane.setFileView(FileList.FileView.SIMPLE_GRIDVIEW);
        assertEquals(View.VISIBLE, pane.mRootView.findViewById(R.id.gridview).getVisibility());
        assertEquals(View.GONE, pane.mRootView.findViewById(R.id.listview).getVisibility());

        browser.mPager.setCurrentItem(1);
        waitFor(() -> pane(1) != null && names(pane(1)).contains("two.txt"));

        // A folder inside one only root sees (the device's /data/local/tmp) opens and lists its files.
        assertTrue(Shell.su.run("mkdir -p /data/local/tmp/box && echo x > /data/local/tmp/box/in.txt").success());
        pane(1).listFiles("/data/local/tmp");
        tap(pane(1), "box");
        waitFor(() -> names(pane(1)).contains("in.txt"));
    }

    /** Copy from the long-press menu, then Paste in the other pane copies the file there. */
    @Test
    public void copiesToTheOtherPane() throws Exception {
        File home = dir(app.getFilesDir(), "from", "doc.txt");
        File other = dir(app.getFilesDir(), "to");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("fb_home_directory_p2", other.getPath()).commit();
        RootBrowserLite browser = open(home);
        longPress(pane(0), "doc.txt", FileAction.Copy);
        ViewGroup bar = browser.findViewById(android.R.id.content);
        browser.mPager.setCurrentItem(1);
        waitFor(() -> pane(1) != null && other.getPath().equals(pane(1).mPath));
        Button paste = mainButton(browser, R.id.positive_button);
        assertEquals(app.getString(R.string.paste), paste.getText().toString());
        paste.performClick();
        waitFor(() -> new File(other, "doc.txt").exists() && names(pane(1)).contains("doc.txt"));
        assertTrue(new File(home, "doc.txt").exists());
    }

    /** A link to a folder that only root sees opens like that folder. */
    @Test
    public void opensALinkToAFolderOnlyRootSees() throws Exception {
        assertTrue(Shell.su.run("mkdir -p /data/local/tmp/linked && echo x > /data/local/tmp/linked/in-link.txt"
                + " && ln -sfn /data/local/tmp/linked /data/local/tmp/link").success());
        open(new File("/data/local/tmp"));
        tap(pane(0), "link");
        waitFor(() -> "/data/local/tmp/link".equals(pane(0).mPath) && names(pane(0)).contains("in-link.txt"));
    }

    /** Typing in the filter keeps the sort order chosen before. */
    @Test
    public void filterKeepsSortOrder() throws Exception {
        File home = dir(app.getFilesDir(), "filt", "a.txt", "b.txt", "c.txt");
        open(home);
        FileList pane = pane(0);
        pane.setSortType(FileSorter.SortTypes.NAME_DESC);
        pane.mFilterLayout.setVisibility(View.VISIBLE);
        pane.mFilter.setText(".txt");
        assertEquals(Arrays.asList("c.txt", "b.txt", "a.txt"), names(pane));
    }

    /** A "romtoolbox" folder gets this app's icon drawn on it, though the pro app listed first is not installed. */
    @Test
    public void romtoolboxFolderGetsTheAppIcon() throws Exception {
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new BitmapDrawable(app.getResources(), icon));
        FileInfo folder = new FileInfo(app, dir(app.getFilesDir(), "romtoolbox"));
        assertNotNull(ThumbnailUtil.getSpecialIcon(app, app.getPackageManager(), folder));
    }

    /** The activity's own paste bar, not the one inside each pane. */
    static Button mainButton(RootBrowser browser, int id) {
        ViewGroup root = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.btns) return ((View) root.getChildAt(i)).findViewById(id);
        }
        throw new AssertionError();
    }
}
