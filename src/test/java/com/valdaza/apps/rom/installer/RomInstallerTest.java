package com.valdaza.apps.rom.installer;

import android.os.Looper;
import android.widget.ListView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.rom.installer.activities.RomBackupActivity;
import com.valdaza.apps.rom.installer.content.BackupList;
import com.valdaza.apps.root.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RomInstallerTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static EasyDialog latest() {
        return (EasyDialog) ShadowDialog.getLatestDialog();
    }

    static int row(ListView list, Class<?> type, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (type.isInstance(item) && (name == null || item.toString().contains(name)
                    || (item instanceof BackupList.RomBackup && ((BackupList.RomBackup) item).getName().equals(name)))) {
                return i;
            }
        }
        return -1;
    }

    /** Job 5: the TWRP backups of the stand-in sdcard are listed; one is renamed from its dialog. */
    @Test
    public void backupsAreListedAndRenamed() throws Exception {
        File serial = new File(Device.folder(), "sdcard/TWRP/BACKUPS/standin0001");
        File backup = new File(serial, "2026-12-01--10-00-00");
        backup.mkdirs();
        new File(backup, "system.ext4.win").createNewFile();
        File renamed = new File(serial, "before-update");
        deleteAll(renamed);

        RomBackupActivity activity = Robolectric.buildActivity(RomBackupActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        waitFor(() -> row(list, BackupList.RomBackup.class, "2026-12-01--10-00-00") >= 0);

        list.performItemClick(null, row(list, BackupList.RomBackup.class, "2026-12-01--10-00-00"), 0);
        latest().getListView().performItemClick(null, 1, 0); // rename
        EasyDialog rename = latest();
        rename.getEditText().setText("before-update");
        rename.getPositiveButton().performClick();
        assertTrue(renamed.isDirectory());
        assertFalse(backup.exists());
        deleteAll(renamed);
        activity.finish();
    }

    static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }
}
