package com.valdaza.apps.rom.installer;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.jrummyapps.rominstaller.R;
import com.valdaza.apps.rom.installer.activities.RomBackupActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.content.BackupList;
import com.valdaza.apps.rom.installer.fragments.RomFragments;
import com.valdaza.apps.rom.installer.installer.RomInstaller;
import com.valdaza.apps.rom.installer.util.RomPrefs;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Device;
import com.valdaza.apps.util.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static com.valdaza.apps.rom.installer.RomInstallerTest.deleteAll;
import static com.valdaza.apps.rom.installer.RomInstallerTest.field;
import static com.valdaza.apps.rom.installer.RomInstallerTest.latest;
import static com.valdaza.apps.rom.installer.RomInstallerTest.row;
import static com.valdaza.apps.rom.installer.RomInstallerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5, nandroid backups: delete, recovery scripts, dd partition images, the plan check. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private Context app;
    private final File serial = new File(Device.folder(), "sdcard/TWRP/BACKUPS/standin0002");

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RomFragments.sBackupListFragment = null;
        Field installer = RomInstaller.class.getDeclaredField("sRomInstaller");
        installer.setAccessible(true);
        installer.set(null, null);
        deleteAll(serial);
    }

    private ListView backups(String name) throws Exception {
        new File(serial, name).mkdirs();
        RomBackupActivity activity = Robolectric.buildActivity(RomBackupActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        waitFor(() -> row(list, BackupList.RomBackup.class, name) >= 0);
        return list;
    }

    /** Deleting a backup from its dialog removes its folder and its row. */
    @Test
    public void backupIsDeleted() throws Exception {
        ListView list = backups("old-backup");
        list.performItemClick(null, row(list, BackupList.RomBackup.class, "old-backup"), 0);
        latest().getListView().performItemClick(null, 2, 0); // delete
        latest().getPositiveButton().performClick(); // yes
        assertFalse(new File(serial, "old-backup").exists());
        assertEquals(-1, row(list, BackupList.RomBackup.class, null)); // nor ".", "..", TWRP or serial folder rows
    }

    /** A new backup goes into ClockworkMod's extendedcommand, a TWRP restore into the openrecoveryscript. */
    @Test
    public void backupAndRestoreThroughTheRecoveryScripts() throws Exception {
        new File(Device.folder(), "cache/recovery/extendedcommand").delete();
        new File(Device.folder(), "cache/recovery/openrecoveryscript").delete();
        RomPrefs prefs = new RomPrefs(app);
        prefs.setString(RomPrefs.KEY_CURRENT_RECOVERY, "cwr_unofficial");
        prefs.setBoolean(RomPrefs.KEY_PICKED_RECOVERY, true);
        ListView list = backups("2026-12-02--10-00-00");

        list.performItemClick(null, 1, 0); // Backup Current ROM
        latest().getEditText().setText("before-update");
        latest().getPositiveButton().performClick();
        latest().getPositiveButton().performClick(); // reboot into recovery
        assertTrue(Device.read("/cache/recovery/extendedcommand"),
                Device.read("/cache/recovery/extendedcommand").contains("backup_rom(\"/sdcard/clockworkmod/backup/before-update\")"));

        prefs.setString(RomPrefs.KEY_CURRENT_RECOVERY, RomPrefs.TWRP);
        list.performItemClick(null, row(list, BackupList.RomBackup.class, "2026-12-02--10-00-00"), 0);
        latest().getListView().performItemClick(null, 0, 0); // restore
        latest().getPositiveButton().performClick(); // reboot into recovery
        assertEquals("restore 2026-12-02--10-00-00 SDCB", Device.read("/cache/recovery/openrecoveryscript"));
    }

    /** The recovery partition is saved with dd, and written back from the saved image. */
    @Test
    public void partitionSavedAndRestoredWithDd() throws Exception {
        File partition = new File(Device.folder(), "dev/block/platform/msm_sdcc.1/by-name/recovery");
        Files.write(partition.toPath(), "ANDROID!saved".getBytes());
        File image = new File(Paths.EXTERNAL_STORAGE_PATH, "rom_installer/recovery/standin_recovery.img");
        image.delete();
        ListView list = backups("2026-12-03--10-00-00");

        list.performItemClick(null, 2, 0); // Backup Recovery
        latest().getEditText().setText("standin recovery");
        latest().getPositiveButton().performClick();
        waitFor(() -> imageRow(list, "standin recovery") >= 0);
        assertEquals("ANDROID!saved", new String(Files.readAllBytes(image.toPath())));

        Files.write(partition.toPath(), "ANDROID!other".getBytes());
        list.performItemClick(null, imageRow(list, "standin recovery"), 0);
        latest().getListView().performItemClick(null, 0, 0); // restore
        EasyDialog progress = latest();
        waitFor(() -> !progress.isShowing()); // the restore ends by closing its progress
        assertEquals("ANDROID!saved", Device.read("/dev/block/platform/msm_sdcc.1/by-name/recovery"));
        image.delete();
    }

    /** Unpaid, "extract" on the installer's backups tab shows the upgrade plans and reads nothing. */
    @Test
    public void extractFromNandroidStaysBehindThePlan() throws Exception {
        new File(serial, "2026-12-04--10-00-00").mkdirs();
        RomInstallerActivity activity = Robolectric.buildActivity(RomInstallerActivity.class).setup().get();
        activity.findViewById(R.string.backup_and_restore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        waitFor(() -> row(list, BackupList.RomBackup.class, "2026-12-04--10-00-00") >= 0);
        list.performItemClick(null, row(list, BackupList.RomBackup.class, "2026-12-04--10-00-00"), 0);
        latest().getListView().performItemClick(null, 5, 0); // extract
        assertEquals("UPGRADE", latest().getTitleText().getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private static int imageRow(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            try {
                if (item.getClass().getSimpleName().equals("ListItem") && title.equals(field(item, "title"))) {
                    return i;
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return -1;
    }
}
