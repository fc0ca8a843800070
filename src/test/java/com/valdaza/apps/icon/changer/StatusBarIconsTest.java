package com.valdaza.apps.icon.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.icon.changer.actions.BatteryIconFilter;
import com.valdaza.apps.icon.changer.actions.ThemeInstallerUtil;
import com.valdaza.apps.icon.changer.adapter.IconGridAdapter;
import com.valdaza.apps.icon.changer.data.StatusBarIcons;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.util.PremiumFeatures;
import com.valdaza.apps.root.Device;
import com.valdaza.icon.changer.lite.StatusBarIconsLite;
import com.valdaza.standin.WebStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StatusBarIconsTest {

    private static final String BATTERY = "res/drawable-mdpi/stat_sys_battery_100.png";

    private static void zip(File out, String entry, String text) throws Exception {
        out.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes());
        }
    }

    private static String read(File zip, String entry) throws Exception {
        try (ZipFile z = new ZipFile(zip)) {
            return new String(z.getInputStream(z.getEntry(entry)).readAllBytes());
        }
    }

    private static GridView grid(View root) {
        if (root instanceof GridView) return (GridView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitForCount(GridView grid, int count, String first) throws InterruptedException {
        for (int i = 0; i < 400 && (grid.getAdapter() == null || grid.getAdapter().getCount() != count
                || !first.equals(((HashMap<?, ?>) grid.getAdapter().getItem(0)).get("name"))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void iconPacksComeFromTheManifestAndInstallingStaysLockedUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ic_terms_accepted", true)
                .putBoolean("ic_show_odex_warning", false).putBoolean("ic_showed_metamorph_tip", true).commit();
        // SystemUI holds a battery icon but no wifi icon: the Wifi set is dropped from the list.
        File systemUi = new File(app.getFilesDir(), "SystemUI.apk");
        zip(systemUi, BATTERY, "stock");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.systemui";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = systemUi.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);

        WebStandIn.start();
        try {
            StatusBarIconsLite activity = Robolectric.buildActivity(StatusBarIconsLite.class).setup().get();
            GridView grid = grid(activity.getWindow().getDecorView());
            waitForCount(grid, 1, "Battery");
            assertEquals(1, grid.getAdapter().getCount());

            grid.performItemClick(null, 0, 0);
            waitForCount(grid, 2, "Blue Battery");
            assertEquals("Green Battery", ((HashMap<?, ?>) grid.getAdapter().getItem(1)).get("name"));

            // The battery filter keeps the packs of the checked increments (both start checked).
            new BatteryIconFilter(activity).showFilterDialog(StatusBarIcons.getStatusBarIcons());
            shadowOf(Looper.getMainLooper()).idle();
            EasyDialog filter = (EasyDialog) ShadowDialog.getLatestDialog();
            filter.getListView().performItemClick(null, 0, 0);
            filter.getPositiveButton().performClick();
            assertEquals(1, grid.getAdapter().getCount());
            assertEquals("Green Battery", ((HashMap<?, ?>) grid.getAdapter().getItem(0)).get("name"));

            // Unpaid: a pack opens the purchase list, not the installer.
            grid.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            PremiumFeatures.ENABLE_STATUSBAR_ICON_CHANGER = true;
            grid.performItemClick(null, 0, 0);
            Intent installer = shadowOf(activity).getNextStartedActivity();
            assertEquals(ThemeInstallerActivity.class.getName(), installer.getComponent().getClassName());
            assertEquals("Green Battery", ((HashMap<?, ?>) installer.getSerializableExtra("icon_pack")).get("name"));
        } finally {
            PremiumFeatures.ENABLE_STATUSBAR_ICON_CHANGER = false;
            WebStandIn.stop();
        }
    }

    /** Unpaid, the ad banner sits at the bottom and the list style's list keeps the room above it. */
    @Test
    public void withAdsTheListKeepsItsRoomAboveTheBanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ic_terms_accepted", true)
                .putBoolean("ic_show_odex_warning", false).putBoolean("ic_showed_metamorph_tip", true)
                .putString("ic_list_style", "listview").commit();
        File systemUi = new File(app.getFilesDir(), "SystemUI.apk");
        zip(systemUi, BATTERY, "stock");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.systemui";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.sourceDir = systemUi.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);

        WebStandIn.start();
        try {
            StatusBarIconsLite activity = Robolectric.buildActivity(StatusBarIconsLite.class).setup().get();
            ListView list = activity.findViewById(com.jrummyapps.thememanager.R.id.listview);
            for (int i = 0; i < 400 && (list.getAdapter() == null || list.getAdapter().getCount() != 1); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(View.VISIBLE, list.getVisibility());
            assertTrue(list.getHeight() > 0);
        } finally {
            WebStandIn.stop();
        }
    }

    @Test
    public void installingAPackRebuildsTheSystemApkThroughSu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File deviceApk = new File(Device.folder(), "system/app/SystemUI.apk");
        zip(deviceApk, BATTERY, "stock");
        File pack = new File(app.getFilesDir(), "pack");
        File icon = new File(pack, BATTERY);
        icon.getParentFile().mkdirs();
        java.nio.file.Files.write(icon.toPath(), "blue".getBytes());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.systemui";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.sourceDir = "/system/app/SystemUI.apk";

        WebStandIn.start();
        try {
            // As the installer does: fetch zip, zipalign and busybox, then rebuild the apk as root.
            ThemeInstallerUtil.getInstallUtils(app.getFilesDir());
            ThemeInstallerUtil.initializeInstallUtils(app.getFilesDir());
            assertTrue(new ThemeInstallerUtil(app).moveFilesIntoAPK(info, pack.getAbsolutePath()));
        } finally {
            WebStandIn.stop();
        }
        assertEquals("blue", read(deviceApk, BATTERY));
        assertNotNull(Device.commands().stream().filter(c -> c.contains("chmod 0644 \"/system/app/SystemUI.apk\""))
                .findFirst().orElse(null));
    }

    @Test
    public void aCellReboundToASetWithAThumbnailKeepsTheThumbnail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getFilesDir(), "blue.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HashMap<String, String> pack = new HashMap<>();
        pack.put("name", "Blue Battery");
        pack.put("icon", "file://" + png.getAbsolutePath());
        HashMap<String, String> set = new HashMap<>();
        set.put("name", "Battery");
        set.put("icon", "file://" + png.getAbsolutePath());
        Bitmap thumb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        StatusBarIcons.thumbnails = new HashMap<>();
        StatusBarIcons.thumbnails.put("Battery", thumb);

        // A cell starts loading a pack's icon, then back on the main menu shows the set's thumbnail.
        IconGridAdapter adapter = new IconGridAdapter(app);
        List<HashMap<String, String>> items = new ArrayList<>();
        items.add(pack);
        adapter.setListItems(items);
        FrameLayout parent = new FrameLayout(app);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = adapter.getView(0, null, parent);
        // The pack's icon has loaded and waits for the main thread when the cell is bound again.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(25);
        }
        items.set(0, set);
        adapter.getView(0, cell, parent);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = cell.findViewById(com.jrummyapps.thememanager.R.id.icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertSame(thumb, ((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    @Test
    @Config(shadows = BackupsAndWallpaperTest.Wallpapers.class)
    public void aThemeZipThatCannotBeExtractedIsNotReportedInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File broken = new File(activity.getFilesDir(), "broken-theme.zip");
        java.nio.file.Files.write(broken.toPath(), "not a zip".getBytes());
        Boolean[] installed = {null};
        ThemeInstallerUtil installer = new ThemeInstallerUtil(activity);
        installer.setOnInstallListener((success, reboot, apps) -> installed[0] = success);
        installer.installTheme(broken.getAbsolutePath(), new ArrayList<HashMap<String, Object>>(),
                new HashMap<PackageInfo, String>());
        for (int i = 0; i < 400 && installed[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertFalse(installed[0]);
    }
}
