package com.valdaza.bootanimations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaza.apps.bootanimations.BootAnimationsLite;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.bootanimations.actions.BootAnimationActions.BootAnimAction;
import com.valdaza.bootanimations.actions.BootAnimationToGIF;
import com.valdaza.bootanimations.actions.GifToBootAnimation;
import com.valdaza.bootanimations.activities.BootAnimationActivity;
import com.valdaza.bootanimations.activities.BootAnimationPrefs;
import com.valdaza.bootanimations.activities.BootAnimationPreviewActivity;
import com.valdaza.bootanimations.activities.GifToBootActivity;
import com.valdaza.bootanimations.activities.PreviewCurrentBootActivity;
import com.valdaza.bootanimations.data.RandomizerData;
import com.valdaza.bootanimations.data.ServerData;
import com.valdaza.bootanimations.db.RandomBootsDatabase;
import com.valdaza.bootanimations.preview.BootAnimationPlayer;
import com.valdaza.bootanimations.service.BootRandomizerService;
import com.valdaza.bootanimations.service.BootReceiver;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.standin.WebStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BootAnimationsTest {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Waits for the toast that ends an install, a restore or a desc.txt edit, half a second after its
     * progress dialog closes, so that both are handled in this test and not in a later one.
     */
    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return text.equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        });
    }

    static File device(String path) {
        String dir = System.getenv("ROOT_STANDIN_DEVICE");
        return new File(dir != null ? dir : "target/device", path);
    }

    /** Taps the row of the list and picks the action from the item's menu. */
    static void act(ListView list, int row, BootAnimAction action) {
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        EasyDialog menu = (EasyDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListItems().size(); i++) {
            if (menu.getListItem(i).data == action) {
                menu.getListView().performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + action + " in the menu");
    }

    @After
    public void stopServer() throws Exception {
        WebStandIn.stop();
    }

    /** The server tab lists the stand-in server's animations with their icons; one downloads and installs through su. */
    @Test
    public void serverAnimationDownloadsAndInstalls() throws Exception {
        WebStandIn.start();
        new File(ServerData.BOOT_ANIMATIONS_DIR, "fire.zip").delete();
        BootAnimationsLite activity = open();
        assertEquals(1, activity.mPager.getCurrentItem());
        waitFor(() -> ServerData.getBootAnimData() != null && ServerData.getBootAnimData().mAdapter.getCount() == 2);
        ServerData data = ServerData.getBootAnimData();
        BootAnimation fire = data.mAdapter.getItem(0);
        assertEquals("Fire", fire.getName());
        waitFor(() -> fire.getIcon() != null);
        ListView list = activity.findViewById(com.jrummyapps.bootanimations.R.id.pager).findViewById(com.jrummyapps.bootanimations.R.id.listview);

        act(list, 0, BootAnimAction.Download);
        waitFor(() -> fire.getDownloadStatus() == BootAnimation.DownloadStatus.Downloaded);
        byte[] served = Files.readAllBytes(SERVED_ZIP.toPath());
        assertArrayEquals(served, Files.readAllBytes(fire.getZipFile().toPath()));

        File installed = device("data/local/bootanimation.zip");
        installed.delete();
        act(list, 0, BootAnimAction.Install);
        waitFor(installed::exists);
        assertArrayEquals(served, Files.readAllBytes(installed.toPath()));
        waitForToast(RuntimeEnvironment.getApplication().getString(com.jrummyapps.bootanimations.R.string.tst_install_complete));
    }

    static final File SERVED_ZIP = new File("stubs/server/bootanims.example/goodies/bootanimations/fire.zip");

    static int randomBoots() {
        RandomBootsDatabase db = new RandomBootsDatabase(RuntimeEnvironment.getApplication());
        db.open(false);
        int n = db.fetchAll().getCount();
        db.close();
        return n;
    }

    /** Lists the folder in the local tab and taps the file, which opens its actions. */
    static ListView localRow(File dir, String name) throws Exception {
        FileList files = BootAnimationActivity.sLocalData.mFileList;
        waitFor(() -> indexOf("romtoolbox") >= 0);
        files.listFiles(dir.getPath());
        waitFor(() -> indexOf(name) >= 0);
        return files.mRootView.findViewById(com.jrummyapps.bootanimations.R.id.listview);
    }

    static int indexOf(String name) {
        List<String> names = new ArrayList<>();
        for (FileInfo f : BootAnimationActivity.sLocalData.mFileList.mFiles) names.add(f.getFilename());
        return names.indexOf(name);
    }

    /**
     * A local zip goes to the randomizer once the feature is bought (unpaid, the billing list opens
     * instead); at boot the receiver sets the alarm and the service installs it through su.
     */
    @Test
    public void randomizerInstallsALocalZipAtBoot() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(ServerData.BOOT_ANIMATIONS_DIR);
        dir.mkdirs();
        Files.copy(SERVED_ZIP.toPath(), new File(dir, "fire.zip").toPath(), StandardCopyOption.REPLACE_EXISTING);
        BootAnimationsLite activity = open();

        ListView list = localRow(dir, "fire.zip");
        act(list, indexOf("fire.zip"), BootAnimAction.Randomize);
        EasyDialog billing = (EasyDialog) ShadowDialog.getLatestDialog();
        assertEquals(6, billing.getListItems().size());
        assertEquals(0, randomBoots());
        billing.getPositiveButton().performClick();

        activity.onProductPurchased(BootAnimationsLite.ID_RANDOMIZER);
        act(list, indexOf("fire.zip"), BootAnimAction.Randomize);
        assertEquals(1, randomBoots());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("ba_randomize_enabled", true).commit();
        new BootReceiver().onReceive(activity, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        Intent start = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(BootReceiver.ACTION_BOOT, start.getAction());

        File installed = device("data/local/bootanimation.zip");
        installed.delete();
        Robolectric.buildService(BootRandomizerService.class, start).create().startCommand(0, 1);
        waitFor(installed::exists);
        assertArrayEquals(Files.readAllBytes(SERVED_ZIP.toPath()), Files.readAllBytes(installed.toPath()));
    }

    /**
     * A local boot animation becomes a GIF; GIF to boot stays locked (menu opens the billing list,
     * the component is disabled) until bought, then turns the GIF back into a boot animation zip
     * and installs it.
     */
    @Test
    public void bootAnimationToGifAndBack() throws Exception {
        File dir = new File(ServerData.BOOT_ANIMATIONS_DIR);
        dir.mkdirs();
        Files.copy(SERVED_ZIP.toPath(), new File(dir, "fire.zip").toPath(), StandardCopyOption.REPLACE_EXISTING);
        File gif = new File(com.valdaza.file.manager.Constants.EXTERNAL_STORAGE, "fire.zip.gif");
        gif.delete();
        BootAnimationsLite activity = open();
        ListView list = localRow(dir, "fire.zip");
        act(list, indexOf("fire.zip"), BootAnimAction.Create_GIF);
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        File frames = new File(com.valdaza.file.manager.Constants.EXTERNAL_STORAGE, "romtoolbox/tmp");
        waitFor(() -> gif.length() > 0 && !frames.exists());

        ComponentName gifToBoot = new ComponentName(activity, GifToBootActivity.class);
        PackageManager pm = activity.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(gifToBoot));
        activity.onOptionsItemSelected(new RoboMenuItem(9));
        assertEquals(6, ((EasyDialog) ShadowDialog.getLatestDialog()).getListItems().size());

        activity.onProductPurchased(BootAnimationsLite.ID_GIF_TO_BOOT);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(gifToBoot));
        WebStandIn.start();
        File out = new File(com.valdaza.file.manager.Constants.EXTERNAL_STORAGE, "fire.zip.zip");
        out.delete();
        Robolectric.buildActivity(GifToBootActivity.class, new Intent().setDataAndType(Uri.fromFile(gif), "image/gif")).setup();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitFor(out::exists);
        try (ZipFile zip = new ZipFile(out)) {
            assertTrue(zip.getEntry("desc.txt") != null);
            assertEquals(2, zip.stream().filter(e -> e.getName().endsWith(".png")).count());
        }

        File installed = device("data/local/bootanimation.zip");
        installed.delete();
        String install = activity.getString(com.jrummyapps.bootanimations.R.string.db_install);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && install.equals(((EasyDialog) ShadowDialog.getLatestDialog()).getNegativeButton().getText().toString()));
        ((EasyDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        waitFor(installed::exists);
        assertArrayEquals(Files.readAllBytes(out.toPath()), Files.readAllBytes(installed.toPath()));
        waitForToast(RuntimeEnvironment.getApplication().getString(com.jrummyapps.bootanimations.R.string.tst_install_complete));
    }

    /**
     * A GIF made at 20 fps has 50 ms frames, and turned back with auto-detect it gives desc.txt 20 fps
     * again; the conversion ends with its toast.
     */
    @Test
    public void gifRoundTripKeepsTheFrameRate() throws Exception {
        WebStandIn.start();
        File gif = new File(com.valdaza.file.manager.Constants.EXTERNAL_STORAGE, "fps.gif");
        gif.delete();
        BootAnimationsLite activity = open();
        new BootAnimationToGIF(activity).start(SERVED_ZIP, 20, 0, true, gif.getPath());
        File frames = new File(com.valdaza.file.manager.Constants.EXTERNAL_STORAGE, "romtoolbox/tmp");
        waitFor(() -> gif.length() > 0 && !frames.exists());

        File out = new File(gif.getParentFile(), "fps.zip");
        out.delete();
        new GifToBootAnimation(activity).show(gif);
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitFor(out::exists);
        assertTrue(readEntry(out, "desc.txt"), readEntry(out, "desc.txt").startsWith("4 4 20\n"));
        waitForToast("Success!");
    }

    /** A server entry with no filename and an icon name without an extension is listed as that name plus .zip. */
    @Test
    public void serverEntryWithoutIconExtensionIsListed() throws Exception {
        File root = Files.createTempDirectory("server").toFile();
        File js = new File(root, "bootanims.example/goodies/bootanimations/bootanimations.js");
        js.getParentFile().mkdirs();
        Files.writeString(js.toPath(), "{\"animations\": [{\"name\": \"Ice\", "
                + "\"ani_url\": \"https://bootanims.example/goodies/bootanimations/ice.zip\", "
                + "\"icon_url\": \"https://bootanims.example/goodies/bootanimations/ice\"}]}");
        WebStandIn.start(root);
        List<BootAnimation> anims = ServerData.getBootAnims();
        assertEquals(1, anims.size());
        assertEquals("ice.zip", anims.get(0).getZipFile().getName());
    }

    /** Preview stays locked until bought; then the preview screen plays the zip's frames. */
    @Test
    public void previewIsLockedUntilBoughtThenPlaysFrames() throws Exception {
        File dir = new File(ServerData.BOOT_ANIMATIONS_DIR);
        dir.mkdirs();
        Files.copy(SERVED_ZIP.toPath(), new File(dir, "fire.zip").toPath(), StandardCopyOption.REPLACE_EXISTING);
        BootAnimationsLite activity = open();
        ListView list = localRow(dir, "fire.zip");
        act(list, indexOf("fire.zip"), BootAnimAction.Preview);
        EasyDialog billing = (EasyDialog) ShadowDialog.getLatestDialog();
        assertEquals(6, billing.getListItems().size());
        billing.getPositiveButton().performClick();

        activity.onProductPurchased(BootAnimationsLite.ID_BOOT_PREVIEWS);
        act(list, indexOf("fire.zip"), BootAnimAction.Preview);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(BootAnimationPreviewActivity.class.getName(), preview.getComponent().getClassName());
        BootAnimationPreviewActivity player = Robolectric.buildActivity(BootAnimationPreviewActivity.class, preview).setup().get();
        ImageView frame = player.findViewById(com.jrummyapps.bootanimations.R.id.previewHolder);
        waitFor(() -> frame.getDrawable() != null);
    }

    /** A two-part animation: once the first part's frames are shown, the second plays from its own first frame. */
    @Test
    public void previewPlaysTheNextPartFromItsFirstFrame() throws Exception {
        File dir = Files.createTempDirectory("preview").toFile();
        Files.write(new File(dir, "desc.txt").toPath(), "4 4 10\np 1 0 part0\np 1 0 part1\n".getBytes());
        byte[] png;
        try (ZipFile zip = new ZipFile(SERVED_ZIP)) {
            png = zip.getInputStream(zip.getEntry("part0/000.png")).readAllBytes();
        }
        for (String frame : new String[] {"part0/0.png", "part0/1.png", "part0/2.png", "part1/0.png", "part1/1.png"}) {
            new File(dir, frame).getParentFile().mkdirs();
            Files.write(new File(dir, frame).toPath(), png);
        }
        List<String> shown = new ArrayList<>();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication()) {
            @Override
            public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
                super.setImageDrawable(drawable);
                shown.add(String.valueOf(getTag()));
            }
        };
        view.setLayoutParams(new ViewGroup.LayoutParams(4, 4));
        new BootAnimationPlayer(RuntimeEnvironment.getApplication(), view, dir.getPath(), "").start();
        waitFor(() -> view.getVisibility() == android.view.View.GONE);
        assertEquals(java.util.Arrays.asList("1", "2", "3", "1", "2"), shown);
    }

    /** The settings' manage dialog disables the boot animation through setprop on the device. */
    @Test
    public void settingsDisableTheBootAnimation() throws Exception {
        BootAnimationPrefs prefs = Robolectric.buildActivity(BootAnimationPrefs.class).setup().get();
        prefs.onPreferenceClick(prefs.getPreferenceScreen().findPreference("ba_disable_boot_animation"));
        EasyDialog manage = (EasyDialog) ShadowDialog.getLatestDialog();
        manage.getListView().performItemClick(null, 1, 1);
        manage.getPositiveButton().performClick();
        File props = device("data/property/runtime.prop");
        waitFor(() -> { try { return Files.readString(props.toPath()).contains("debug.sf.nobootanimation=1"); } catch (Exception e) { return false; } });
        assertTrue(Files.readString(props.toPath()).contains("ro.kernel.android.bootanim=0"));
    }

    /** Backup and restore: a backup of /system/media/bootanimation.zip is restored there through su. */
    @Test
    public void restoresABackupToItsLocation() throws Exception {
        File backups = new File(ServerData.BOOT_ANIMATIONS_DIR, "backups");
        backups.mkdirs();
        Files.copy(SERVED_ZIP.toPath(), new File(backups, "20260101_system_media_bootanimation.zip").toPath(), StandardCopyOption.REPLACE_EXISTING);
        File installed = device("system/media/bootanimation.zip");
        installed.delete();
        BootAnimationsLite activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        EasyDialog menu = (EasyDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 1, 1);
        EasyDialog list = (EasyDialog) ShadowDialog.getLatestDialog();
        assertEquals("/system/media/bootanimation.zip", list.getListItem(0).subLabel);
        list.getListView().performItemClick(null, 0, 0);
        ((EasyDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(installed::exists);
        assertArrayEquals(Files.readAllBytes(SERVED_ZIP.toPath()), Files.readAllBytes(installed.toPath()));
        waitForToast(activity.getString(com.jrummyapps.bootanimations.R.string.tst_restore_complete));
    }

    /** A backup of a known location whose name holds an underscore is offered for that location. */
    @Test
    public void listsABackupOfALocationWithAnUnderscore() throws Exception {
        File backups = new File(ServerData.BOOT_ANIMATIONS_DIR, "backups");
        backups.mkdirs();
        for (File old : backups.listFiles()) old.delete();
        File backup = new File(backups, "20260101_system_customize_resource_VZW_bootanimation.zip");
        Files.copy(SERVED_ZIP.toPath(), backup.toPath());
        try {
            open().onOptionsItemSelected(new RoboMenuItem(2));
            ((EasyDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            EasyDialog list = (EasyDialog) ShadowDialog.getLatestDialog();
            assertEquals("/system/customize/resource/VZW_bootanimation.zip", list.getListItem(0).subLabel);
        } finally {
            backup.delete();
        }
    }

    /** The screen without its welcome dialog, which would come up over the menus a moment later. */
    static BootAnimationsLite open() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("ba_show_welcome_message", false).commit();
        return Robolectric.buildActivity(BootAnimationsLite.class).setup().get();
    }

    static String readEntry(File zip, String name) {
        try (ZipFile z = new ZipFile(zip); InputStream in = z.getInputStream(z.getEntry(name))) {
            return new String(in.readAllBytes());
        } catch (Exception e) {
            return "";
        }
    }

    static String read(File file) {
        try {
            return Files.readString(file.toPath());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Server tab: a favorite filters the list and search finds by name; cancelling a download
     * stops it and keeps the zip (it no longer falls through into delete), delete removes it.
     */
    @Test
    public void serverFavoritesSearchCancelAndDelete() throws Exception {
        WebStandIn.start();
        File zip = new File(ServerData.BOOT_ANIMATIONS_DIR, "fire.zip");
        zip.getParentFile().mkdirs();
        Files.copy(SERVED_ZIP.toPath(), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        BootAnimationsLite activity = open();
        waitFor(() -> ServerData.getBootAnimData() != null && ServerData.getBootAnimData().mAdapter.getCount() == 2);
        ServerData data = ServerData.getBootAnimData();
        ListView list = activity.findViewById(com.jrummyapps.bootanimations.R.id.pager).findViewById(com.jrummyapps.bootanimations.R.id.listview);

        act(list, 1, BootAnimAction.Favorite);
        activity.onOptionsItemSelected(new RoboMenuItem(4));
        assertEquals(1, data.mAdapter.getCount());
        assertEquals("Water", data.mAdapter.getItem(0).getName());
        activity.onOptionsItemSelected(new RoboMenuItem(4));
        data.searchBootAnimations("fir");
        assertEquals(1, data.mAdapter.getCount());
        data.searchBootAnimations("");
        assertEquals(2, data.mAdapter.getCount());

        BootAnimation fire = data.mAdapter.getItem(0);
        fire.setDownloadStatus(BootAnimation.DownloadStatus.Downloading);
        act(list, 0, BootAnimAction.Cancel_Download);
        assertTrue(zip.exists());
        fire.setDownloadStatus(BootAnimation.DownloadStatus.Downloaded);
        act(list, 0, BootAnimAction.Delete);
        assertTrue(!zip.exists());
        assertEquals(BootAnimation.DownloadStatus.Normal, fire.getDownloadStatus());
    }

    /** Details read a local zip's desc.txt; the desc.txt editor writes new values back into the zip (zip helper, su). */
    @Test
    public void detailsAndDescTxtEditorRepacksTheZip() throws Exception {
        WebStandIn.start();
        File dir = new File(ServerData.BOOT_ANIMATIONS_DIR);
        dir.mkdirs();
        File zip = new File(dir, "fire.zip");
        Files.copy(SERVED_ZIP.toPath(), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        open();
        ListView list = localRow(dir, "fire.zip");

        act(list, indexOf("fire.zip"), BootAnimAction.Details);
        EasyDialog details = (EasyDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) details.findViewById(com.jrummyapps.bootanimations.R.id.details)).getText().toString();
        assertTrue(text, text.contains("width: 4\nheight: 4\nFramerate: 10 FPS"));
        assertTrue(text, text.contains("Number of parts: 1\nNumber of images: 2"));
        details.dismiss();

        act(list, indexOf("fire.zip"), BootAnimAction.Configure);
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        EasyDialog editor = (EasyDialog) ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(com.jrummyapps.bootanimations.R.id.et_width)).setText("8");
        ((EditText) editor.findViewById(com.jrummyapps.bootanimations.R.id.et_fps)).setText("20");
        editor.getPositiveButton().performClick();
        waitForToast(RuntimeEnvironment.getApplication().getString(com.jrummyapps.bootanimations.R.string.tst_modified_desctxt));
        assertTrue(readEntry(zip, "desc.txt").startsWith("8 4 20\n"));
        assertTrue(readEntry(zip, "desc.txt").endsWith("p 1 0 part0\n"));
        assertEquals(3, new ZipFile(zip).size());
    }

    /** The install location picker's choice is where the next install goes. */
    @Test
    public void installLocationPickerChoosesWhereInstallsGo() throws Exception {
        File dir = new File(ServerData.BOOT_ANIMATIONS_DIR);
        dir.mkdirs();
        Files.copy(SERVED_ZIP.toPath(), new File(dir, "fire.zip").toPath(), StandardCopyOption.REPLACE_EXISTING);
        File installed = device("system/media/bootanimation.zip");
        installed.delete();
        BootAnimationsLite activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(6));
        ((EasyDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 7, 7);
        ListView list = localRow(dir, "fire.zip");
        act(list, indexOf("fire.zip"), BootAnimAction.Install);
        waitFor(installed::exists);
        assertArrayEquals(Files.readAllBytes(SERVED_ZIP.toPath()), Files.readAllBytes(installed.toPath()));
        waitForToast(RuntimeEnvironment.getApplication().getString(com.jrummyapps.bootanimations.R.string.tst_install_complete));
    }

    /** Preview current starts the device's bootanimation through su and stops it (exit property) when closed. */
    @Test
    public void previewCurrentRunsTheDeviceBootAnimation() throws Exception {
        File log = device("data/local/bootanimation.log");
        log.delete();
        BootAnimationsLite activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(7));
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewCurrentBootActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<PreviewCurrentBootActivity> preview = Robolectric.buildActivity(PreviewCurrentBootActivity.class, start).setup();
        waitFor(() -> read(log).equals("start\n"));
        preview.pause().stop().destroy();
        waitFor(() -> read(log).equals("start\nexit\n"));
    }

    /**
     * Set as next: of two animations added to the randomizer, the one set as next is what the
     * service installs at boot once the tab's switch is on (the new entries carry the ids of their own rows).
     */
    @Test
    public void randomizerInstallsTheOneSetAsNext() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(ServerData.BOOT_ANIMATIONS_DIR);
        dir.mkdirs();
        Files.copy(SERVED_ZIP.toPath(), new File(dir, "fire.zip").toPath(), StandardCopyOption.REPLACE_EXISTING);
        File ice = new File(dir, "ice.zip");
        Files.write(ice.toPath(), (new String(Files.readAllBytes(SERVED_ZIP.toPath()), "ISO-8859-1") + "ice").getBytes("ISO-8859-1"));
        BootAnimationsLite activity = open();
        activity.onProductPurchased(BootAnimationsLite.ID_RANDOMIZER);
        ListView local = localRow(dir, "ice.zip");
        act(local, indexOf("fire.zip"), BootAnimAction.Randomize);
        act(local, indexOf("ice.zip"), BootAnimAction.Randomize);

        RandomizerData rand = BootAnimationActivity.sRandomizer;
        ViewGroup pager = activity.findViewById(com.jrummyapps.bootanimations.R.id.pager);
        ListView list = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView l = pager.getChildAt(i).findViewById(com.jrummyapps.bootanimations.R.id.listview);
            if (l != null && l.getAdapter() == rand.mAdapter) list = l;
        }
        int row = rand.mAdapter.getItem(0).getName().equals("ice.zip") ? 0 : 1;
        act(list, row, BootAnimAction.Set_As_Next);

        activity.mPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.Switch) activity.getSupportActionBar().getCustomView()).setChecked(true);
        File installed = device("data/local/bootanimation.zip");
        installed.delete();
        Robolectric.buildService(BootRandomizerService.class, new Intent(BootReceiver.ACTION_BOOT)).create().startCommand(0, 1);
        waitFor(installed::exists);
        assertArrayEquals(Files.readAllBytes(ice.toPath()), Files.readAllBytes(installed.toPath()));
    }

    /** The local tab's reboot item offers the reboot options; one runs the device's reboot through su. */
    @Test
    public void rebootOptionsRebootIntoRecovery() throws Exception {
        File log = device("data/local/reboot.log");
        log.delete();
        BootAnimationsLite activity = open();
        activity.mPager.setCurrentItem(0);
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        ((EasyDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        waitFor(() -> read(log).equals("reboot recovery\n"));
    }

    /** Unpaid, the banner shows and buying through the billing list changes nothing; a purchase of remove ads hides it. */
    @Test
    public void bannerStaysUntilRemoveAdsIsBought() throws Exception {
        BootAnimationsLite activity = open();
        android.view.View banner = activity.findViewById(com.jrummyapps.bootanimations.R.id.default_ad);
        assertEquals(android.view.View.VISIBLE, banner.getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(153));
        ((EasyDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, banner.getVisibility());
        activity.onProductPurchased(BootAnimationsLite.ID_REMOVE_ADS);
        assertEquals(android.view.View.GONE, banner.getVisibility());
    }
}
