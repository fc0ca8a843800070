package com.valdaza.file.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.jrummyapps.rootbrowser.R;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.viewer.GifViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks the row of the list in the latest dialog that shows the given name. */
    static void clickRow(String name) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listview);
        waitFor(() -> position(list, name) >= 0);
        int pos = position(list, name);
        list.performItemClick(list.getChildAt(pos), pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FileInfo) list.getAdapter().getItem(i)).getFilename().equals(name)) return i;
        }
        return -1;
    }

    /** FilePicker lists the device's sdcard (through the root shell) and returns the tapped file as a file:// URI. */
    @Test
    public void filePickerReturnsPickedFile() throws Exception {
        assertTrue(Shell.su.run("echo x > '/sdcard/pick me.txt'").success());
        Activity picker = Robolectric.buildActivity(FilePicker.class, new Intent(Intent.ACTION_GET_CONTENT)).setup().get();
        clickRow("pick me.txt");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(new File(Root.getSdcardPath(), "pick me.txt").getPath(), shadowOf(picker).getResultIntent().getData().getPath());
        assertTrue(picker.isFinishing());
    }

    /** FolderShortcut asks the launcher for a shortcut that browses to the chosen folder. */
    @Test
    public void folderShortcutBroadcastsBrowseIntent() throws Exception {
        Activity activity = Robolectric.buildActivity(FolderShortcut.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((com.valdaza.apps.dialogs.EasyDialog) dialog).getPositiveButton().performClick(); // "Select": the folder shown
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        Intent browse = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("com.valdaza.root.browser.action.BROWSE_TO", browse.getAction());
        assertEquals(Root.getSdcardPath(), browse.getStringExtra("browse_to_path"));
        assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        assertTrue(activity.isFinishing());
    }
}
