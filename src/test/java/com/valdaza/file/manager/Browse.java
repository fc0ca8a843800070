package com.valdaza.file.manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jrummyapps.rootbrowser.R;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.actions.FileAction;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.lite.RootBrowserLite;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the root browser in the tests: opens it, reads and taps the rows of a pane. */
final class Browse {

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the latest toast shows text. */
    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens RootBrowserLite with BROWSE_TO on dir and waits for pane 0 to list it. */
    static RootBrowserLite open(File dir) {
        Intent intent = new Intent("com.valdaza.root.browser.action.BROWSE_TO").putExtra("browse_to_path", dir.getPath());
        RootBrowserLite browser = Robolectric.buildActivity(RootBrowserLite.class, intent).setup().get();
        waitFor(() -> pane(0) != null && dir.getPath().equals(pane(0).mPath) && !names(pane(0)).isEmpty());
        return browser;
    }

    static FileList pane(int index) {
        return RootBrowser.sFileLists.get(index);
    }

    static List<String> names(FileList list) {
        List<String> names = new ArrayList<>();
        for (FileInfo f : list.mFiles) names.add(f.getFilename());
        return names;
    }

    static int row(FileList list, String name) {
        waitFor(() -> names(list).contains(name));
        return names(list).indexOf(name);
    }

    static void tap(FileList list, String name) {
        ListView lv = list.mRootView.findViewById(R.id.listview);
        int pos = row(list, name);
        lv.performItemClick(null, pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EasyDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return (EasyDialog) d;
    }

    /** Long-presses the row and picks the action from the long-press menu. */
    static void longPress(FileList list, String name, FileAction action) {
        ListView lv = list.mRootView.findViewById(R.id.listview);
        int pos = row(list, name);
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, pos, pos);
        EasyDialog menu = dialog();
        for (int i = 0; i < menu.getListItems().size(); i++) {
            if (menu.getListItem(i).data == action) {
                menu.getListView().performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(action + " not offered for " + name);
    }

    static View child(View root, int id) {
        return root.findViewById(id);
    }

    static File dir(File parent, String name, String... files) throws Exception {
        File dir = new File(parent, name);
        dir.mkdirs();
        for (String f : files) java.nio.file.Files.writeString(new File(dir, f).toPath(), f);
        return dir;
    }
}
