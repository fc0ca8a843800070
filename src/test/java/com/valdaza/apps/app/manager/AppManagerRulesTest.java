package com.valdaza.apps.app.manager;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.jrummyapps.appmanager.details.R;
import com.valdaza.apps.app.manager.actions.AppZipalign;
import com.valdaza.apps.app.manager.receivers.PackageReceiver;
import com.valdaza.apps.app.manager.service.AppActionService;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.dialogs.EasyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.valdaza.apps.app.manager.AppInfoActivityTest.device;
import static com.valdaza.apps.app.manager.AppInfoActivityTest.install;
import static com.valdaza.apps.app.manager.AppInfoActivityTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetRoot() throws Exception {
        AppInfoActivityTest.clearRoot();
    }

    /** Zipalign is premium-only: with this app id it shows the upgrade dialog and runs nothing. */
    @Test
    public void zipalignIsBehindThePremiumCheck() throws Exception {
        install("com.example.notes", "Notes");
        File log = device("data/system/pm.log");
        String before = read(log);
        new AppZipalign(app).zipalign(new AppInfo(app.getPackageManager(), "com.example.notes"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EasyDialog dialog = (EasyDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dt_premium_version), dialog.getTitleText().getText().toString());
        assertEquals(before, read(log));
    }

    /** Uninstalling a system app, confirmed, removes its APK from the device's /system/app as root and runs pm uninstall. */
    @Test
    public void uninstallsASystemAppFromSystem() throws Exception {
        android.content.pm.PackageInfo phone = install("com.example.phone", "Phone");
        phone.applicationInfo.flags |= android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        phone.applicationInfo.sourceDir = "/system/app/Phone.apk";
        File apk = device("system/app/Phone.apk");
        apk.createNewFile();
        File log = device("data/system/pm.log");
        log.delete();
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new com.valdaza.apps.app.manager.actions.AppUninstaller(activity)
                .uninstall(new AppInfo(app.getPackageManager(), "com.example.phone"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        AppInfoActivityTest.waitFor(() -> read(log).contains("pm uninstall com.example.phone"));
        assertTrue(!apk.exists());
    }

    /** Fix permissions, confirmed, sets the files in the app's data folder to their kind's mode as root (shared_prefs: 0660). */
    @Test
    public void fixesDataPermissionsAsRoot() throws Exception {
        install("com.example.notes", "Notes").applicationInfo.uid = 10055;
        File prefs = new File(app.getFilesDir(), "com.example.notes/shared_prefs/notes.xml");
        prefs.getParentFile().mkdirs();
        prefs.createNewFile();
        java.nio.file.Files.setPosixFilePermissions(prefs.toPath(), java.nio.file.attribute.PosixFilePermissions.fromString("rwxrwxrwx"));
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new com.valdaza.apps.app.manager.actions.AppPermissionFixer(activity)
                .fixPermissions(new AppInfo(app.getPackageManager(), "com.example.notes"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        AppInfoActivityTest.waitFor(() -> "rw-rw----".equals(mode(prefs)));
    }

    /** Move to SD, confirmed, copies the APK aside, uninstalls keeping data (pm uninstall -k) and reinstalls it to external storage (pm install -s). */
    @Test
    public void movesAnAppToSdThroughPm() throws Exception {
        String apk = install("com.example.notes", "Notes").applicationInfo.sourceDir;
        java.nio.file.Files.copy(new File("target/resources.ap_").toPath(), new File(apk).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        File log = device("data/system/pm.log");
        log.delete();
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new com.valdaza.apps.app.manager.actions.App2SdMover(activity)
                .move2sd(new AppInfo(app.getPackageManager(), "com.example.notes"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        File tmp = new File(app.getFilesDir(), "tmp.apk");
        AppInfoActivityTest.waitFor(() -> read(log).contains("pm install -i com.android.vending -s -r " + tmp.getPath()));
        assertTrue(read(log).startsWith("pm uninstall -k com.example.notes\n"));
    }

    /** Share's "copy to clipboard" entry puts each app's name and Play link, as plain text, on the clipboard. */
    @Test
    public void sharesAppLinksToTheClipboard() throws Exception {
        install("com.example.notes", "Notes");
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new com.valdaza.apps.app.manager.actions.AppShare(activity)
                .share(new AppInfo(app.getPackageManager(), "com.example.notes"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ListView items = ((EasyDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, items.getCount() - 1, 0);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text, text.startsWith("Notes, ") && text.endsWith("com.example.notes"));
    }

    /** Force stop (without the root kill) asks the activity manager to kill the app's background processes. */
    @Test
    public void forceStopsThroughTheActivityManager() throws Exception {
        install("com.example.notes", "Notes");
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new com.valdaza.apps.app.manager.actions.TaskKiller(activity)
                .kill(new AppInfo(app.getPackageManager(), "com.example.notes"));
        android.app.ActivityManager am = (android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        AppInfoActivityTest.waitFor(() -> "com.example.notes".equals(shadowOf(am).getBackgroundPackage()));
    }

    /** Status-bar progress of a force stop leaves no uncleanable (ongoing) notification once it ends. */
    @Test
    public void statusBarProgressLeavesNoOngoingNotification() throws Exception {
        install("com.example.notes", "Notes");
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        java.util.concurrent.CountDownLatch finished = new java.util.concurrent.CountDownLatch(1);
        com.valdaza.apps.app.manager.actions.TaskKiller killer = new com.valdaza.apps.app.manager.actions.TaskKiller(app);
        killer.setOnlyUseStatusBarProgress(true);
        killer.setOnFinishedListener(finished::countDown);
        killer.kill(new AppInfo(app.getPackageManager(), "com.example.notes"));
        assertTrue(finished.await(20, java.util.concurrent.TimeUnit.SECONDS));
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The finished notification is the action's last posted step.
        AppInfoActivityTest.waitFor(() -> shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> (n.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0));
        assertTrue(shadowOf(nm).getAllNotifications().stream()
                .noneMatch(n -> (n.flags & android.app.Notification.FLAG_NO_CLEAR) != 0));
    }

    /** Play link, confirmed, adds the app to the Play Store's appstate table on the device through root sqlite3. */
    @Test
    public void linksAnAppToThePlayStoreDatabase() throws Exception {
        install("com.example.notes", "Notes");
        File db = device("data/data/com.android.vending/databases/localappstate.db");
        db.getParentFile().mkdirs();
        db.delete();
        assertEquals(0, new ProcessBuilder("sqlite3", db.getPath(),
                "create table appstate (package_name text, auto_update integer, title text)").start().waitFor());
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new com.valdaza.apps.app.manager.actions.GooglePlayLinker(activity)
                .linkToGooglePlayStore(new AppInfo(app.getPackageManager(), "com.example.notes"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        AppInfoActivityTest.waitFor(() -> sql(db, "select package_name, auto_update from appstate").equals("com.example.notes|2"));
    }

    private static String sql(File db, String query) {
        try {
            Process p = new ProcessBuilder("sqlite3", db.getPath(), query).start();
            String out = new String(p.getInputStream().readAllBytes()).trim();
            p.waitFor();
            return out;
        } catch (Exception e) {
            return "";
        }
    }

    private static String mode(File file) {
        try {
            return java.nio.file.attribute.PosixFilePermissions.toString(java.nio.file.Files.getPosixFilePermissions(file.toPath()));
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** An installed package is backed up by the batch service only when "backup_on_install" is on. */
    @Test
    public void backsUpOnInstallOnlyWhenSet() throws Exception {
        install("com.example.clock", "Clock");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.clock"));
        new PackageReceiver().onReceive(app, added);
        assertNull(shadowOf(app).getNextStartedService());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("backup_on_install", true).commit();
        new PackageReceiver().onReceive(app, added);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppActionService.ACTION_BACKUP_APPS, started.getAction());
        assertEquals("com.example.clock", ((AppInfo) started.getParcelableArrayListExtra(
                AppActionService.EXTRA_APP_LIST).get(0)).packageName);
        assertTrue(started.getBooleanExtra(AppActionService.EXTRA_HIDE_PROGRESS, false));
    }

    /** With "delete_on_uninstall" on, an update (removal with EXTRA_REPLACING) keeps the app's backup; an uninstall deletes it. */
    @Test
    public void deletesTheBackupOnUninstallButNotOnUpdate() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("delete_on_uninstall", true)
                .putString("backup_folder", new File(app.getFilesDir(), "am").getPath()).commit();
        File apk = AppUtils.getApkBackupFile(prefs, false, "com.example.clock");
        apk.getParentFile().mkdirs();
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.clock"));
        new PackageReceiver().onReceive(app, new Intent(removed).putExtra(Intent.EXTRA_REPLACING, true));
        assertTrue(apk.exists());
        new PackageReceiver().onReceive(app, removed);
        assertFalse(apk.exists());
    }

    /** The component freezer lists the app's components; toggling one is premium-only and runs no pm. */
    @Test
    public void componentFreezerListsComponentsAndTogglingIsPremium() throws Exception {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.example.music";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        android.content.pm.ActivityInfo activity = new android.content.pm.ActivityInfo();
        activity.packageName = info.packageName;
        activity.name = "com.example.music.PlayerActivity";
        activity.applicationInfo = info.applicationInfo;
        info.activities = new android.content.pm.ActivityInfo[]{activity};
        shadowOf(app.getPackageManager()).installPackage(info);
        File log = device("data/system/pm.log");
        String before = read(log);

        Intent intent = new Intent(app, com.valdaza.apps.app.manager.activities.AppFreezerActivity.class)
                .putExtra(com.valdaza.apps.app.manager.activities.AppFreezerActivity.EXTRA_PACKAGE_NAME, info.packageName);
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(
                com.valdaza.apps.app.manager.activities.AppFreezerActivity.class, intent).setup().get();
        android.widget.ListView list = screen.findViewById(R.id.listview);
        AppInfoActivityTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        ShadowDialog.reset();
        list.performItemClick(null, 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EasyDialog dialog = (EasyDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dt_premium_version), dialog.getTitleText().getText().toString());
        assertEquals(before, read(log));
    }

    /** An icon cached for two apps counts once: a later icon that needs the room evicts it and is stored (it used to loop forever). */
    @Test
    public void iconCacheCountsAnIconSharedByTwoAppsOnce() throws Exception {
        android.graphics.Bitmap shared = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Bitmap other = android.graphics.Bitmap.createBitmap(48, 49, android.graphics.Bitmap.Config.ARGB_8888);
        com.valdaza.apps.app.manager.cache.memory.BitmapCache cache =
                new com.valdaza.apps.app.manager.cache.memory.BitmapCache(2 * shared.getRowBytes() * shared.getHeight());
        cache.put("com.example.a", shared);
        cache.put("com.example.b", shared);
        Thread put = new Thread(() -> cache.put("com.example.c", other));
        put.setDaemon(true);
        put.start();
        put.join(5000);
        assertFalse(put.isAlive());
        assertTrue(cache.get("com.example.c") == other);
    }
}
