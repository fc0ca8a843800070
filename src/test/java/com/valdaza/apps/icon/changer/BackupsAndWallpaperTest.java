package com.valdaza.apps.icon.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.icon.changer.actions.ThemeBackupUtil;
import com.valdaza.apps.icon.changer.activities.StatusbarIconPrefs;
import com.valdaza.apps.icon.changer.activities.ThemeBackupActivity;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.receivers.BootReceiver;
import com.valdaza.apps.icon.changer.util.Consts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackupsAndWallpaperTest.Wallpapers.class)
public class BackupsAndWallpaperTest {

    /** Robolectric's own WallpaperManager shadow needs SDK 36 classes: this one keeps the set wallpaper. */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        static byte[] wallpaper;

        @Implementation
        protected android.app.WallpaperInfo getWallpaperInfo() {
            return null;
        }

        @Implementation
        protected void setStream(java.io.InputStream in) throws java.io.IOException {
            wallpaper = in.readAllBytes();
        }
    }

    private static File backup(String name) throws Exception {
        File zip = new File(Consts.ICON_BACKUP_DIR, name + ".zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("com.android.systemui/res/drawable-mdpi/stat_sys_battery_100.png"));
        }
        return zip;
    }

    /** Picks the row's action (0 restore, 1 rename, 2 delete) from the backup's dialog. */
    private static EasyDialog act(ListView list, int row, int action) {
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        EasyDialog dialog = (EasyDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, action, action);
        shadowOf(Looper.getMainLooper()).idle();
        return (EasyDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backupsOpenFromThePrefsAndRestoreRenameAndDelete() throws Exception {
        File[] old = new File(Consts.ICON_BACKUP_DIR).listFiles();
        for (File f : old != null ? old : new File[0]) f.delete();
        File first = backup("First"), second = backup("Second");
        StatusbarIconPrefs prefs = Robolectric.buildActivity(StatusbarIconPrefs.class).setup().get();
        prefs.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST));
        Intent open = shadowOf(prefs).getNextStartedActivity();
        assertEquals(ThemeBackupActivity.class.getName(), open.getComponent().getClassName());

        ThemeBackupActivity activity = Robolectric.buildActivity(ThemeBackupActivity.class, open).setup().get();
        ListView list = activity.findViewById(com.jrummyapps.thememanager.R.id.listview);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(2, list.getAdapter().getCount());

        act(list, 0, 0);
        Intent restore = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeInstallerActivity.class.getName(), restore.getComponent().getClassName());
        assertEquals(first.getAbsolutePath(), restore.getStringExtra("zip_path"));

        EasyDialog rename = act(list, 1, 1);
        rename.getEditText().setText("Renamed");
        rename.getPositiveButton().performClick();
        assertTrue(new File(Consts.ICON_BACKUP_DIR, "Renamed.zip").exists());
        assertFalse(second.exists());
        assertEquals("Renamed", ((HashMap<?, ?>) list.getAdapter().getItem(1)).get("title"));

        act(list, 0, 2);
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void thePrefTogglesTheBootReceiverWhichRestoresTheSavedWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName receiver = new ComponentName(app, BootReceiver.class);
        Robolectric.buildActivity(StatusbarIconPrefs.class).setup();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("ic_restore_wallpaper_setting", true).commit();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(receiver));

        // An icon install that needs a reboot saved the wallpaper and flagged it.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "wallpaper.jpg"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        prefs.edit().putBoolean("ic_restore_wallpaper_setting_needed", true).commit();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(new File(app.getFilesDir(), "wallpaper.jpg").length(), Wallpapers.wallpaper.length);
        assertFalse(prefs.getBoolean("ic_restore_wallpaper_setting_needed", true));

        prefs.edit().putBoolean("ic_restore_wallpaper_setting", false).commit();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(receiver));
    }

    @Test
    public void aBackupMissingAnIconIsNotReportedMade() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The checked icon's APK cannot be read, so its original icon is not extracted.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.systemui";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.sourceDir = new File(activity.getFilesDir(), "gone/SystemUI.apk").getPath();
        HashMap<String, Object> row = new HashMap<>();
        row.put("is_title", false);
        row.put("found_in_apk", true);
        row.put("checked", true);
        row.put("original_icon_path", "res/drawable-mdpi/stat_sys_battery_100.png");
        row.put("package_info", info);

        Boolean[] made = {null};
        File[] zip = {null};
        ThemeBackupUtil backup = new ThemeBackupUtil(activity);
        backup.setOnBackupCompleteListener((success, file) -> { made[0] = success; zip[0] = file; });
        backup.createBackup(Collections.singletonList(row));
        shadowOf(Looper.getMainLooper()).idle();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        for (int i = 0; i < 400 && made[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(made[0]);
        assertFalse(zip[0].exists());
    }
}
