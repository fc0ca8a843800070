package com.valdaza.file.manager;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jrummyapps.rootbrowser.R;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Root;
import com.valdaza.file.manager.actions.FileAction;
import com.valdaza.file.manager.bookmarks.BookmarkDatabase;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.lite.RootBrowserLite;
import com.valdaza.file.manager.toolbar.FileListToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.valdaza.file.manager.Browse.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps an item of the main toolbar, then the row of the popup it opens. */
    static void toolbar(RootBrowser browser, FileListToolbar.ToolbarItem item, int popupRow) {
        ViewGroup bar = browser.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getTag() == item) bar.getChildAt(i).performClick();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        items.getChildAt(popupRow).performClick();
    }

    /** New folder and new file from the toolbar's "new" popup. */
    @Test
    public void createsFolderAndFileFromToolbar() throws Exception {
        File home = dir(app.getFilesDir(), "new", "a.txt");
        RootBrowserLite browser = open(home);
        toolbar(browser, FileListToolbar.ToolbarItem.NEW_FILE, 1);
        EasyDialog name = dialog();
        name.getEditText().setText("folder");
        name.getNegativeButton().performClick(); // this dialog's OK
        waitFor(() -> names(pane(0)).contains("folder"));
        assertTrue(new File(home, "folder").isDirectory());

        toolbar(browser, FileListToolbar.ToolbarItem.NEW_FILE, 0);
        name = dialog();
        name.getEditText().setText("b.txt");
        name.getNegativeButton().performClick();
        waitFor(() -> names(pane(0)).contains("b.txt"));
        assertTrue(new File(home, "b.txt").isFile());
    }

    /** Rename, move to the other pane, delete and bookmark from the long-press menu. */
    @Test
    public void renamesMovesDeletesAndBookmarks() throws Exception {
        File home = dir(app.getFilesDir(), "acts", "old.txt", "gone.txt");
        dir(home, "keep");
        File other = dir(app.getFilesDir(), "dest");
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("fb_home_directory_p2", other.getPath()).commit();
        RootBrowserLite browser = open(home);
        FileList pane = pane(0);

        longPress(pane, "old.txt", FileAction.Rename);
        EasyDialog rename = dialog();
        rename.getEditText().setText("new.txt");
        rename.getPositiveButton().performClick();
        waitFor(() -> names(pane).contains("new.txt") && !names(pane).contains("old.txt"));
        assertTrue(new File(home, "new.txt").exists());

        longPress(pane, "gone.txt", FileAction.Delete);
        dialog().getPositiveButton().performClick();
        waitFor(() -> !names(pane).contains("gone.txt"));
        assertFalse(new File(home, "gone.txt").exists());

        longPress(pane, "new.txt", FileAction.Move);
        browser.mPager.setCurrentItem(1);
        waitFor(() -> pane(1) != null && other.getPath().equals(pane(1).mPath));
        RootBrowserTest.mainButton(browser, R.id.positive_button).performClick();
        waitFor(() -> names(pane(1)).contains("new.txt") && !names(pane).contains("new.txt"));
        assertTrue(new File(other, "new.txt").exists());
        assertFalse(new File(home, "new.txt").exists());
        browser.mPager.setCurrentItem(0);

        longPress(pane, "keep", FileAction.Bookmark);
        boolean found = false;
        for (BookmarkDatabase.Bookmark b : new BookmarkDatabase(app).selectAll()) {
            found |= b.getLocation().equals(new File(home, "keep").getPath());
        }
        assertTrue(found);
    }

    /** Create shortcut, then Create in the other pane, makes a symbolic link there (root ln -s). */
    @Test
    public void createsSymlinkInOtherPane() throws Exception {
        File home = dir(app.getFilesDir(), "linksrc", "target.txt");
        File other = dir(app.getFilesDir(), "links");
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("fb_home_directory_p2", other.getPath()).commit();
        RootBrowserLite browser = open(home);
        longPress(pane(0), "target.txt", FileAction.Create_Shortcut);
        browser.mPager.setCurrentItem(1);
        waitFor(() -> pane(1) != null && other.getPath().equals(pane(1).mPath));
        RootBrowserTest.mainButton(browser, R.id.positive_button).performClick();
        File link = new File(other, "target.txt");
        waitFor(() -> java.nio.file.Files.isSymbolicLink(link.toPath()));
        assertEquals(new File(home, "target.txt").toPath(), java.nio.file.Files.readSymbolicLink(link.toPath()));
        waitForToast(app.getString(R.string.tst_success_shortcut));
    }

    /** Send, offered for files on the sdcard, hands the file to the picked app. */
    @Test
    public void sendsFile() throws Exception {
        File sdcard = new File(Root.getSdcardPath());
        dir(sdcard.getParentFile(), sdcard.getName(), "share.txt");
        RootBrowserLite browser = open(sdcard);

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        mail.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/*"), mail);
        longPress(pane(0), "share.txt", FileAction.Send);
        EasyDialog send = dialog();
        assertEquals(1, send.getListView().getAdapter().getCount());
        send.getListView().performItemClick(null, 0, 0);
        Intent sent = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.mail.Compose", sent.getComponent().getClassName());
        assertEquals("file://" + sdcard + "/share.txt", sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    /** The toolbar's bookmark list opens a bookmark in the pane; a long press on it deletes it. */
    @Test
    public void opensAndDeletesBookmarkFromToolbar() throws Exception {
        File home = dir(app.getFilesDir(), "marks");
        File kept = dir(home, "kept", "inside.txt");
        RootBrowserLite browser = open(home);
        longPress(pane(0), "kept", FileAction.Bookmark);

        tool(browser.getWindow().getDecorView(), R.id.toolbar, FileListToolbar.ToolbarItem.BOOKMARKS).performClick();
        ListView list = bookmarkList();
        list.performItemClick(null, bookmarkRow(list, kept), 0);
        waitFor(() -> names(pane(0)).contains("inside.txt"));

        tool(browser.getWindow().getDecorView(), R.id.toolbar, FileListToolbar.ToolbarItem.BOOKMARKS).performClick();
        list = bookmarkList();
        list.getOnItemLongClickListener().onItemLongClick(list, null, bookmarkRow(list, kept), 0);
        dialog().getPositiveButton().performClick();
        for (BookmarkDatabase.Bookmark b : new BookmarkDatabase(app).selectAll()) {
            assertFalse(b.getLocation().equals(kept.getPath()));
        }
    }

    /** The button for the item on the toolbar (the activity's main one, or a pane's multi-select one). */
    static View tool(View root, int toolbar, FileListToolbar.ToolbarItem item) {
        ViewGroup bar = root.findViewById(toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getTag() == item) return bar.getChildAt(i);
        }
        throw new AssertionError(item + " not on the toolbar");
    }

    /** Multi-select from the toolbar: the tapped rows are selected, and the toolbar's delete removes them. */
    @Test
    public void deletesSelectedFiles() throws Exception {
        File home = dir(app.getFilesDir(), "multi", "a.txt", "b.txt", "keep.txt");
        RootBrowserLite browser = open(home);
        tool(browser.getWindow().getDecorView(), R.id.toolbar, FileListToolbar.ToolbarItem.MULTI_SEL).performClick();
        tap(pane(0), "a.txt");
        tap(pane(0), "b.txt");
        tool(pane(0).mRootView, R.id.btm_toolbar, FileListToolbar.ToolbarItem.DELETE_FILES).performClick();
        dialog().getPositiveButton().performClick();
        waitFor(() -> !names(pane(0)).contains("a.txt") && !names(pane(0)).contains("b.txt"));
        assertFalse(new File(home, "a.txt").exists() || new File(home, "b.txt").exists());
        assertTrue(new File(home, "keep.txt").exists());
    }

    /** Multi-copy of a folder and a file: each copy takes its own source's mode (a.txt is not made executable). */
    @Test
    public void copiesSelectedFilesWithTheirOwnModes() throws Exception {
        File home = dir(app.getFilesDir(), "multicopy", "a.txt");
        dir(home, "sub", "in.txt");
        File other = dir(app.getFilesDir(), "copies");
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("fb_home_directory_p2", other.getPath()).commit();
        RootBrowserLite browser = open(home);
        tool(browser.getWindow().getDecorView(), R.id.toolbar, FileListToolbar.ToolbarItem.MULTI_SEL).performClick();
        tap(pane(0), "a.txt");
        tap(pane(0), "sub");
        tool(pane(0).mRootView, R.id.btm_toolbar, FileListToolbar.ToolbarItem.COPY_FILES).performClick();
        browser.mPager.setCurrentItem(1);
        waitFor(() -> pane(1) != null && other.getPath().equals(pane(1).mPath));
        RootBrowserTest.mainButton(browser, R.id.positive_button).performClick();
        waitFor(() -> names(pane(1)).contains("a.txt") && names(pane(1)).contains("sub"));
        for (String name : new String[] {"a.txt", "sub"}) {
            assertEquals(name, java.nio.file.Files.getPosixFilePermissions(new File(home, name).toPath()),
                    java.nio.file.Files.getPosixFilePermissions(new File(other, name).toPath()));
        }
        waitForToast(app.getString(R.string.tst_success_multi_copy));
    }

    /** A folder that can't be listed (here, where root lists all, one that says so) fails the copy instead of throwing. */
    @Test
    public void copyOfUnlistableFolderFails() {
        File locked = new File(app.getFilesDir(), "locked") {
            @Override public String[] list() { return null; }
        };
        assertTrue(locked.mkdirs());
        assertFalse(com.valdaza.file.manager.util.FileUtils.copy(locked, new File(app.getFilesDir(), "locked copy")));
    }

    /** With root refused, deleting a file that only root may remove reports a failure and leaves the file. */
    @Test
    public void reportsFailedDeleteWhenRootIsRefused() throws Exception {
        assertTrue(com.valdaza.apps.root.shell.Shell.su.run("echo x > /data/local/tmp/kept.txt").success());
        File kept = new File(com.valdaza.apps.root.Device.folder(), "data/local/tmp/kept.txt");
        open(new File("/data/local/tmp"));
        File deny = new File(com.valdaza.apps.root.Device.folder().getPath() + ".su.deny");
        assertTrue(deny.createNewFile());
        Root.closeRootShell(); // as after a restart: the next root shell asks again
        try {
            longPress(pane(0), "kept.txt", FileAction.Delete);
            dialog().getPositiveButton().performClick();
            waitForToast(app.getString(R.string.tst_operation_failed));
        } finally {
            deny.delete();
        }
        assertTrue(kept.exists());
    }

    private static ListView bookmarkList() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview);
    }

    private static int bookmarkRow(ListView list, File folder) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((BookmarkDatabase.Bookmark) list.getAdapter().getItem(i)).getLocation().equals(folder.getPath())) return i;
        }
        throw new AssertionError(folder + " not listed");
    }

    /** Copy into the device's /system/etc, which only root can write (root cp), then delete it there (root rm). */
    @Test
    public void copiesIntoSystemAndDeletesThroughRoot() throws Exception {
        File home = dir(app.getFilesDir(), "tosystem", "added.conf");
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("fb_home_directory_p2", "/system/etc").commit();
        RootBrowserLite browser = open(home);
        longPress(pane(0), "added.conf", FileAction.Copy);
        browser.mPager.setCurrentItem(1);
        waitFor(() -> pane(1) != null && "/system/etc".equals(pane(1).mPath) && names(pane(1)).contains("hosts"));
        RootBrowserTest.mainButton(browser, R.id.positive_button).performClick();
        File copied = new File(com.valdaza.apps.root.Device.folder(), "system/etc/added.conf");
        waitFor(() -> copied.exists() && names(pane(1)).contains("added.conf"));
        assertEquals("added.conf", java.nio.file.Files.readString(copied.toPath()));

        longPress(pane(1), "added.conf", FileAction.Delete);
        dialog().getPositiveButton().performClick();
        waitFor(() -> !copied.exists() && !names(pane(1)).contains("added.conf"));
    }
}
