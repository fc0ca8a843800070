package com.valdaza.apps.rom.installer;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jrummyapps.rominstaller.R;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.rom.installer.activities.FlashImageActivity;
import com.valdaza.apps.rom.installer.activities.RecoveryListActivity;
import com.valdaza.apps.rom.installer.activities.RomBackupActivity;
import com.valdaza.apps.rom.installer.activities.RomDetailsActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallQueueActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallerPreferences;
import com.valdaza.apps.rom.installer.activities.WelcomeActivity;
import com.valdaza.apps.rom.installer.content.BackupList;
import com.valdaza.apps.rom.installer.content.MasterRomList;
import com.valdaza.apps.rom.installer.fragments.RomDetailsFragment;
import com.valdaza.apps.rom.installer.fragments.RomFragments;
import com.valdaza.apps.rom.installer.installer.RomInstaller;
import com.valdaza.apps.rom.installer.manifests.parser.RomParser;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.manifests.types.SponsoredWebsite;
import com.valdaza.apps.rom.installer.nandroid.NandroidActivity;
import com.valdaza.apps.rom.installer.nandroid.TarReader;
import com.valdaza.apps.rom.installer.updates.AlarmHelper;
import com.valdaza.apps.rom.installer.updates.BootReceiver;
import com.valdaza.apps.rom.installer.updates.UpdateChecker;
import com.valdaza.apps.rom.installer.updates.UpdateView;
import com.valdaza.apps.rom.installer.util.RomPrefs;
import com.valdaza.apps.rom.installer.util.RomUtils;
import com.valdaza.apps.root.Device;
import com.valdaza.apps.util.download.DownloadService;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.standin.WebStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RomInstallerTest {

    private Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        WebStandIn.start();
        // The first TLS connection initialises the JDK's TLS classes: made here, on the test's
        // thread, rather than on a Picasso thread of the code.
        new java.net.URL("https://devices.example/android/devices/devices.js").openStream().close();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        WebStandIn.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MasterRomList.sMasterRomManifest = null;
        RomFragments.sRomListFragment = null;
        Field installer = RomInstaller.class.getDeclaredField("sRomInstaller");
        installer.setAccessible(true);
        installer.set(null, null);
    }

    /** Job 1: the master list holds the stand-in phone's ROMs by category, then the sites. */
    @Test
    public void romListForTheDevice() throws Exception {
        RomInstallerActivity activity = Robolectric.buildActivity(RomInstallerActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            rows.add(item instanceof RomManifestInfo ? ((RomManifestInfo) item).name
                    : item instanceof SponsoredWebsite ? ((SponsoredWebsite) item).name : item.toString());
        }
        assertEquals(Arrays.asList("ROMS", "Stand-in ROM", "KERNELS", "Stand-in Kernel", "COMMUNITY", "Stand-in Forum"), rows);
        activity.finish();
    }

    /** Job 1: a section header row is tapped: nothing opens, and the list stays. */
    @Test
    public void romListHeaderTapDoesNothing() throws Exception {
        RomInstallerActivity activity = Robolectric.buildActivity(RomInstallerActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("ROMS", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.finish();
    }

    /** Job 1: a list built from the cached manifest still follows a changed website setting on resume. */
    @Test
    public void cachedRomListFollowsTheWebsiteSetting() throws Exception {
        RomInstallerActivity first = Robolectric.buildActivity(RomInstallerActivity.class).setup().get();
        ListView firstList = first.findViewById(android.R.id.list);
        waitFor(() -> firstList.getAdapter() != null && firstList.getAdapter().getCount() > 0);
        first.finish();
        RomFragments.sRomListFragment = null;

        ActivityController<RomInstallerActivity> second = Robolectric.buildActivity(RomInstallerActivity.class).setup();
        ListView list = second.get().findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(row(list, SponsoredWebsite.class, null) >= 0);
        new RomPrefs(app).setBoolean("show_sponsored_websites", false);
        second.pause().resume();
        assertEquals(-1, row(list, SponsoredWebsite.class, null));
        second.get().finish();
    }

    /** Job 2: the details screen reads the ROM's manifest and description; download goes to the shared downloader. */
    @Test
    public void romDetailsAndDownload() throws Exception {
        RomManifestInfo info = RomParser.getMasterRomManifest(
                "https://rom-lists.example/android/ROM/manifests/master_rom_manifest.js").getSupportedRoms("standin").get(0);
        Intent intent = new Intent(app, RomDetailsActivity.class).putExtra(RomDetailsActivity.EXTRA_ROM_MANIFEST_INFO, info);
        RomDetailsActivity activity = Robolectric.buildActivity(RomDetailsActivity.class, intent).setup().get();
        LinearLayout roms = activity.findViewById(R.id.ll_roms);
        TextView description = activity.findViewById(R.id.description);
        waitFor(() -> roms.getChildCount() > 0 && description.getText().toString().contains("small test build"));
        View romRow = null;
        for (int i = 0; i < roms.getChildCount(); i++) {
            TextView name = roms.getChildAt(i).findViewById(R.id.rom_name);
            if (name != null && name.getText().toString().equals("Stand-in ROM 1.0")) {
                romRow = roms.getChildAt(i);
            }
        }
        assertNotNull(romRow);

        romRow.findViewById(R.id.button).performClick();
        android.view.ViewGroup menu = (android.view.ViewGroup) ((android.view.ViewGroup)
                shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        ((android.view.ViewGroup) menu).getChildAt(0).performClick(); // Download
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        Intent finished = service.getParcelableExtra("com.valdaza.apps.FINISH_DOWNLOAD_INTENT");
        assertEquals(RomInstallQueueActivity.class.getName(), finished.getComponent().getClassName());
        assertTrue(finished.getStringArrayExtra(RomInstallQueueActivity.EXTRA_ROM_PATHS)[0].endsWith("standinrom-1.0.zip"));
        activity.finish();
    }

    /** Job 2: a ROM manifest that can't be read ends the ROM list's progress instead of spinning on. */
    @Test
    public void romDetailsEndTheirProgressWhenTheManifestFails() throws Exception {
        RomManifestInfo info = RomParser.getMasterRomManifest(
                "https://rom-lists.example/android/ROM/manifests/master_rom_manifest.js").getSupportedRoms("standin").get(0);
        info.manifestUrl = "https://rom-manifests.example/android/ROM/manifests/missing.js";
        Intent intent = new Intent(app, RomDetailsActivity.class).putExtra(RomDetailsActivity.EXTRA_ROM_MANIFEST_INFO, info);
        RomDetailsActivity activity = Robolectric.buildActivity(RomDetailsActivity.class, intent).setup().get();
        View progress = activity.findViewById(R.id.pbar_roms);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ll_roms)).getChildCount());
        activity.finish();
    }

    /** Job 2: the details page shown as a fragment keeps its ROM when the activity is recreated. */
    @Test
    public void romDetailsFragmentSurvivesRecreation() throws Exception {
        RomManifestInfo info = RomParser.getMasterRomManifest(
                "https://rom-lists.example/android/ROM/manifests/master_rom_manifest.js").getSupportedRoms("standin").get(0);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RomDetailsFragment(info)).commitNow();
        controller.recreate();
        TextView description = controller.get().findViewById(R.id.description);
        waitFor(() -> description.getText().toString().contains("small test build"));
        controller.get().finish();
    }

    /** Job 3: installing the queue with TWRP writes the OpenRecoveryScript onto the device. */
    @Test
    public void installQueueWritesTheRecoveryScript() throws Exception {
        File zip = new File(Device.folder(), "sdcard/standinrom-1.0.zip").getAbsoluteFile();
        zip.getParentFile().mkdirs();
        zip.createNewFile();
        new File(Device.folder(), "cache/recovery/openrecoveryscript").delete();
        RomPrefs prefs = new RomPrefs(app);
        prefs.setString(RomPrefs.KEY_CURRENT_RECOVERY, RomPrefs.TWRP);
        prefs.setBoolean(RomPrefs.KEY_PICKED_RECOVERY, true);
        Intent intent = new Intent(app, RomInstallQueueActivity.class)
                .putExtra(RomInstallQueueActivity.EXTRA_ROM_NAMES, new String[] {"Stand-in ROM"})
                .putExtra(RomInstallQueueActivity.EXTRA_ROM_PATHS, new String[] {zip.getAbsolutePath()});
        RomInstallQueueActivity activity = Robolectric.buildActivity(RomInstallQueueActivity.class, intent).setup().get();
        activity.findViewById(R.id.ll_install).performClick();
        latest().getPositiveButton().performClick(); // reboot into recovery
        assertEquals("install " + RomUtils.getInstallPath(zip.getAbsolutePath()), Device.read("/cache/recovery/openrecoveryscript"));
        activity.finish();
    }

    /** Job 4: the recoveries of the device's manifest are listed, latest of each kind first. */
    @Test
    public void recoveriesListed() throws Exception {
        RecoveryListActivity activity = Robolectric.buildActivity(RecoveryListActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            Object recovery = field(item, "recovery");
            rows.add(recovery != null ? (String) field(recovery, "displayName") : (String) field(item, "title"));
        }
        assertEquals(Arrays.asList("LATEST RECOVERIES", "TWRP 2.8.7.0", "CWMR 6.0.4.7", "TEAMWIN RECOVERY PROJECT", "TWRP 2.7.0.0"), rows);
        activity.finish();
    }

    /** Job 4: a recovery of the list is downloaded and flashed with its manifest's command. */
    @Test
    public void recoveryIsFlashed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Device.folder().getAbsoluteFile(), 4096, 4096, 4096); // room for the download
        RecoveryListActivity activity = Robolectric.buildActivity(RecoveryListActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(null, 1, 0); // TWRP 2.8.7.0
        ((CustomDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick(); // yes
        waitFor(() -> "ANDROID!twrp-2.8.7.0".equals(Device.read("/dev/block/platform/msm_sdcc.1/by-name/recovery")));
        waitFor(() -> "twrp".equals(new RomPrefs(app).getString(RomPrefs.KEY_CURRENT_RECOVERY, null)));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the flash ends by closing its progress
        activity.finish();
    }

    /** Job 6: the nandroid explorer lists a backup tarball's files and its apps. */
    @Test
    public void nandroidExplorerListsTheTarball() throws Exception {
        File dir = new File(Device.folder(), "sdcard/nandroid");
        new File(dir, "data/app").mkdirs();
        Files.write(new File(dir, "data/app/com.example.notes-1.apk").toPath(), new byte[] {1});
        File tar = new File(Device.folder(), "sdcard/data.ext4.tar").getAbsoluteFile();
        assertEquals(0, new ProcessBuilder("tar", "-cf", tar.getPath(), "-C", dir.getPath(), "data").start().waitFor());
        NandroidActivity.sTarContents = TarReader.listTarball(tar);
        Intent intent = new Intent(app, NandroidActivity.class).putExtra(NandroidActivity.EXTRA_TARBALL, tar.getPath());
        NandroidActivity activity = Robolectric.buildActivity(NandroidActivity.class, intent).setup().get();
        List<String> paths = new ArrayList<>();
        for (FileInfo f : activity.mBackupContents) {
            paths.add(f.path);
        }
        assertTrue(paths.toString(), paths.contains("/data/app/com.example.notes-1.apk"));
        activity.finish();
        deleteAll(dir);
        tar.delete();
    }

    /** Job 6: a name with spaces whose first word comes again keeps its whole path. */
    @Test
    public void nandroidListingKeepsNamesWithSpaces() throws Exception {
        File dir = new File(Device.folder(), "sdcard/nandroid-spaces");
        new File(dir, "My Files").mkdirs();
        Files.write(new File(dir, "My Files/My notes.txt").toPath(), new byte[] {1});
        File tar = new File(Device.folder(), "sdcard/spaces.tar").getAbsoluteFile();
        assertEquals(0, new ProcessBuilder("tar", "-cf", tar.getPath(), "-C", dir.getPath(), "My Files").start().waitFor());
        List<String> paths = new ArrayList<>();
        for (FileInfo f : TarReader.listTarball(tar)) {
            paths.add(f.path);
        }
        deleteAll(dir);
        tar.delete();
        assertTrue(paths.toString(), paths.contains("/My Files/My notes.txt"));
    }

    /** Job 6: the explorer keeps the tarball's listing when it is recreated, e.g. on rotation. */
    @Test
    public void nandroidExplorerSurvivesRecreation() throws Exception {
        File dir = new File(Device.folder(), "sdcard/nandroid-rotate");
        new File(dir, "data/app").mkdirs();
        Files.write(new File(dir, "data/app/com.example.notes-1.apk").toPath(), new byte[] {1});
        File tar = new File(Device.folder(), "sdcard/rotate.ext4.tar").getAbsoluteFile();
        assertEquals(0, new ProcessBuilder("tar", "-cf", tar.getPath(), "-C", dir.getPath(), "data").start().waitFor());
        NandroidActivity.sTarContents = TarReader.listTarball(tar);
        Intent intent = new Intent(app, NandroidActivity.class).putExtra(NandroidActivity.EXTRA_TARBALL, tar.getPath());
        ActivityController<NandroidActivity> controller = Robolectric.buildActivity(NandroidActivity.class, intent).setup();
        controller.recreate();
        List<String> paths = new ArrayList<>();
        for (FileInfo f : controller.get().mBackupContents) {
            paths.add(f.path);
        }
        controller.get().finish();
        deleteAll(dir);
        tar.delete();
        assertTrue(paths.toString(), paths.contains("/data/app/com.example.notes-1.apk"));
    }

    /** Job 6: the explorer's top level (the "Files" tab opens at "/") shows the tarball's top folder. */
    @Test
    public void nandroidExplorerTopLevelListsTheTopFolder() throws Exception {
        File dir = new File(Device.folder(), "sdcard/nandroid-top");
        new File(dir, "data/app").mkdirs();
        Files.write(new File(dir, "data/app/com.example.notes-1.apk").toPath(), new byte[] {1});
        File tar = new File(Device.folder(), "sdcard/data-top.ext4.tar").getAbsoluteFile();
        assertEquals(0, new ProcessBuilder("tar", "-cf", tar.getPath(), "-C", dir.getPath(), "data").start().waitFor());
        List<String> top = new ArrayList<>();
        for (FileInfo f : TarReader.listDirectory(TarReader.listTarball(tar), File.separator)) {
            top.add(f.path);
        }
        assertEquals("[/data]", top.toString());
        deleteAll(dir);
        tar.delete();
    }

    /** Job 7: a flash image script is run through su on the device. */
    @Test
    public void flashImageRunsItsScript() throws Exception {
        File img = new File(Device.folder(), "data/local/tmp/standin-boot.img").getAbsoluteFile();
        img.getParentFile().mkdirs();
        Files.write(img.toPath(), "ANDROID!standin-boot".getBytes());
        new File(Device.folder(), "cache/boot.img").delete();
        Intent intent = new Intent(app, FlashImageActivity.class)
                .putExtra(FlashImageActivity.EXTRA_FILEPATH, img.getPath())
                .putExtra(FlashImageActivity.EXTRA_PARTITION_NAME, "boot")
                .putExtra(FlashImageActivity.EXTRA_FLASH_COMMAND, "cat \"" + img.getPath() + "\" > /cache/boot.img");
        FlashImageActivity activity = Robolectric.buildActivity(FlashImageActivity.class, intent).setup().get();
        shadowOf(activity).clickMenuItem(2);
        latest().getPositiveButton().performClick();
        EasyDialog progress = latest();
        waitFor(() -> !progress.isShowing()); // the flash ends by closing its progress
        assertEquals("ANDROID!standin-boot", Device.read("/cache/boot.img"));
        activity.finish();
    }

    /** Job 8: the update check finds a newer build of the installed ROM in the manifests. */
    @Test
    public void updateCheckFindsANewerRom() throws Exception {
        ShadowSystemProperties.override("ro.rommanager.developerid", "standinrom");
        ShadowSystemProperties.override("ro.modversion", "0.9-standinrom");
        AtomicReference<UpdateChecker.UpdateInfo> found = new AtomicReference<>();
        new UpdateChecker(app).check(new UpdateChecker.OnUpdateFoundListener() {
            public void onRomUpdateFound(RomManifestInfo info) {
            }

            public void onRecoveryUpdateFound(com.valdaza.apps.rom.installer.recovery.RecoveryParser.Recovery recovery) {
            }

            public void onFinished(UpdateChecker.UpdateInfo info) {
                found.set(info);
            }
        });
        waitFor(() -> found.get() != null);
        assertEquals("standinrom", found.get().romManifestInfo.id);
        ShadowSystemProperties.override("ro.modversion", "1.0-standinrom");
        assertNull(new UpdateChecker(app).getRomUpdate());
    }

    /** Job 8: an installed build 0.10 is older than the listed 1.0, so the update is found. */
    @Test
    public void updateCheckComparesVersionsPartByPart() throws Exception {
        ShadowSystemProperties.override("ro.rommanager.developerid", "standinrom");
        ShadowSystemProperties.override("ro.modversion", "0.10-standinrom");
        assertNotNull(new UpdateChecker(app).getRomUpdate());
    }

    /** Job 8: a saved schedule whose interval name this version lacks still loads (at boot). */
    @Test
    public void savedAlarmOfUnknownIntervalLoads() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("check_updates_alarm", "Monthly;0;0;" + today + ";true").commit();
        AtomicReference<List<AlarmHelper.Alarm>> loaded = new AtomicReference<>();
        Thread load = new Thread(() -> loaded.set(new AlarmHelper(app).getAlarmFromPrefs("check_updates_alarm")));
        load.setDaemon(true);
        load.start();
        load.join(10000);
        assertNotNull("loading hung", loaded.get());
        assertTrue(loaded.get().get(0).alarmTime > System.currentTimeMillis());
    }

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
        assertTrue(row(list, BackupList.RomBackup.class, "before-update") >= 0);
        activity.finish();
    }

    /** Job 8: switching the update check on sets its alarms; after a boot the boot receiver sets them again. */
    @Test
    public void updateScheduleSetsAlarmsAndSurvivesABoot() throws Exception {
        UpdateView view = UpdateView.getView(app);
        ((CompoundButton) view.getRootView().findViewById(R.id.onoff)).setChecked(true);
        ((android.view.ViewGroup) view.getRootView().findViewById(R.id.repeat_days)).getChildAt(0).performClick(); // Sundays
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertNotNull(new AlarmHelper(app).getAlarmFromPrefs("check_updates_alarm"));

        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarms.cancel(alarm.operation);
        }
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    /** Job 8: a weekly check on two days keeps an alarm for each day. */
    @Test
    public void updateScheduleOnTwoDaysKeepsBothAlarms() throws Exception {
        UpdateView view = UpdateView.getView(app);
        ((CompoundButton) view.getRootView().findViewById(R.id.onoff)).setChecked(true);
        android.view.ViewGroup days = view.getRootView().findViewById(R.id.repeat_days);
        days.getChildAt(0).performClick(); // Sundays
        days.getChildAt(1).performClick(); // Mondays
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }

    /** Job 9: the build device is picked from the devices manifest; the plan shown is the unpaid one. */
    @Test
    public void preferencesPickTheDeviceAndShowTheFreePlan() throws Exception {
        RomInstallerPreferences prefs = Robolectric.buildActivity(RomInstallerPreferences.class).setup().get();
        assertEquals("Free Version", prefs.findPreference("upgrade").getSummary().toString());
        prefs.onPreferenceClick(prefs.findPreference("userdefined_build_device"));
        EasyDialog select = latest();
        select.getListView().performItemClick(null, 0, 0); // the devices manifest
        waitFor(() -> latest() != select && latest().getListView() != null && latest().getListView().getCount() == 2);
        latest().getListView().performItemClick(null, 0, 0); // "Other Phone", sorted first
        latest().getPositiveButton().performClick();
        select.getPositiveButton().performClick();
        assertEquals("otherphone", new RomPrefs(app).getString(RomPrefs.KEY_USERDEFINED_BUILD_DEVICE, null));
        prefs.finish();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(((TextView) welcome.findViewById(R.id.details)).getText().toString().startsWith("Welcome to ROM Installer\nUpgrade today"));
        welcome.finish();
    }


    /** Job 9: tapping another sort order and then the first one again leaves the first one stored. */
    @Test
    public void sortOrderTappedBackIsKept() throws Exception {
        RomInstallerPreferences prefs = Robolectric.buildActivity(RomInstallerPreferences.class).setup().get();
        prefs.onPreferenceClick(prefs.findPreference("rom_list_sort_type"));
        EasyDialog sort = latest();
        sort.getListView().performItemClick(null, 2, 2); // by date
        assertEquals(4, new RomPrefs(app).getInt("rom_list_sort_type", 1));
        sort.getListView().performItemClick(null, 1, 1); // by name, as it was
        sort.dismiss();
        assertEquals(1, new RomPrefs(app).getInt("rom_list_sort_type", 1));
        prefs.finish();
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getField(name);
        f.setAccessible(true);
        return f.get(o);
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
