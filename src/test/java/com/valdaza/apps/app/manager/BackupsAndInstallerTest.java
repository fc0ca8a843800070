package com.valdaza.apps.app.manager;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jrummyapps.appmanager.R;
import com.valdaza.apps.app.manager.activities.AppManagerLite;
import com.valdaza.apps.app.manager.activities.AppManagerPreferences;
import com.valdaza.apps.app.manager.actions.AppBackup;
import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.data.ApkInstallerData;
import com.valdaza.apps.app.manager.data.BackupList;
import com.valdaza.apps.app.manager.receivers.PackageReceiver;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialogs.EasyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.valdaza.apps.app.manager.AppInfoActivityTest.device;
import static com.valdaza.apps.app.manager.AppInfoActivityTest.install;
import static com.valdaza.apps.app.manager.AppInfoActivityTest.read;
import static com.valdaza.apps.app.manager.AppInfoActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupsAndInstallerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<AppManagerLite> controller;

    @After
    public void forgetRoot() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        AppInfoActivityTest.clearRoot();
    }

    /** The Backups tab adds an app when its backup completes and drops it when the backup is deleted. */
    @Test
    public void backupsTabFollowsBackupAndDelete() throws Exception {
        AppInfo notes = new AppInfo(app.getPackageManager(), install("com.example.notes", "Notes").packageName);
        ActivityController<AppManagerLite> c = Robolectric.buildActivity(AppManagerLite.class).setup();
        waitFor(() -> AppList.getTheAppList(BackupList.MAIN_BACKUP_LIST) != null);
        AppList backups = AppList.getTheAppList(BackupList.MAIN_BACKUP_LIST);
        waitFor(() -> backups.getApps().isEmpty() && backups.getListItems().isEmpty());

        app.sendBroadcast(new Intent(AppBackup.ACTION_BACKUP_COMPLETE).setPackage(app.getPackageName())
                .putExtra("appinfo", notes));
        waitFor(() -> backups.getListItems().size() == 1);
        app.sendBroadcast(new Intent("com.valdaza.apps.app.manager.actions.DELETE_BACKUP").setPackage(app.getPackageName())
                .putExtra("app_info", notes).putExtra("deleted_apk_backup", true));
        waitFor(() -> backups.getListItems().isEmpty());
        c.pause().stop().destroy();
    }

    /** The Backups tab's multi-select restore (app and data), confirmed, installs the backed-up APK with pm and unpacks its data on the device. */
    @Test
    public void backupsTabRestoresApkAndData() throws Exception {
        AppList backups = backupsTabWithNotes();
        File apk = backups.getApps().get(0).getApkBackupFile(PreferenceManager.getDefaultSharedPreferences(app));
        File log = device("data/system/pm.log");
        log.delete();
        File restored = device("data/data/com.example.notes/restored.xml");
        restored.delete();
        backups.getMultiSelAppsMenu().onActionItemClicked(null,
                new org.robolectric.fakes.RoboMenuItem(R.id.menu_restore_app_and_data));
        shadowOf(Looper.getMainLooper()).idle();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitFor(() -> read(log).contains("pm install -i com.android.vending -r " + apk.getPath()));
        waitFor(restored::exists);
    }

    /** Send from the Backups tab: the chosen app gets the backed-up APK and data as ACTION_SEND_MULTIPLE streams. */
    @Test
    public void backupsTabSendsTheBackupFiles() throws Exception {
        AppList backups = backupsTabWithNotes();
        Intent mail = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/zip");
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = "com.example.mail";
        ri.activityInfo.name = "com.example.mail.Send";
        ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        ri.nonLocalizedLabel = "Mail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, ri);
        backups.getMultiSelAppsMenu().onActionItemClicked(null, new org.robolectric.fakes.RoboMenuItem(R.id.menu_send));
        shadowOf(Looper.getMainLooper()).idle();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.mail.Send", sent.getComponent().getClassName());
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    /** Opens the app manager with a backup folder holding Notes' APK and a data tar.gz; the Backups tab lists Notes, checked. */
    private AppList backupsTabWithNotes() throws Exception {
        AppInfo notes = new AppInfo(app.getPackageManager(), install("com.example.notes", "Notes").packageName);
        controller = Robolectric.buildActivity(AppManagerLite.class).setup();
        waitFor(() -> AppList.getTheAppList(BackupList.MAIN_BACKUP_LIST) != null);
        AppList backups = AppList.getTheAppList(BackupList.MAIN_BACKUP_LIST);
        waitFor(backups::isAppsLoaded);
        File folder = new File(app.getFilesDir(), "am");
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("backup_folder", folder.getPath()).commit();
        File apk = notes.getApkBackupFile(prefs);
        apk.getParentFile().mkdirs();
        Files.copy(new File(notes.apkPath).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        File tar = notes.getDataBackupFile(prefs);
        tar.getParentFile().mkdirs();
        File src = new File(app.getCacheDir(), "tar/data/data/com.example.notes");
        src.mkdirs();
        new File(src, "restored.xml").createNewFile();
        assertEquals(0, new ProcessBuilder("tar", "czf", tar.getPath(), "-C",
                new File(app.getCacheDir(), "tar").getPath(), "data").start().waitFor());
        app.sendBroadcast(new Intent(AppBackup.ACTION_BACKUP_COMPLETE).setPackage(app.getPackageName())
                .putExtra("appinfo", notes));
        waitFor(() -> backups.getListItems().size() == 1);
        backups.checkApp(backups.getApps().get(0), true);
        return backups;
    }

    /** The Backups tab's custom filter set to user apps keeps the backup of an installed user app. */
    @Test
    public void customFilterKeepsUserBackups() throws Exception {
        AppList backups = backupsTabWithNotes();
        // The backup as AppBackup announces it: read from the archive under App_Backups/user_apps.
        android.content.pm.PackageInfo archive = new android.content.pm.PackageInfo();
        archive.packageName = "com.example.notes";
        archive.applicationInfo = new android.content.pm.ApplicationInfo(backups.getApps().get(0).applicationInfo);
        archive.applicationInfo.sourceDir = backups.getApps().get(0).getApkBackupFile(
                PreferenceManager.getDefaultSharedPreferences(app)).getPath();
        app.sendBroadcast(new Intent(AppBackup.ACTION_BACKUP_COMPLETE).setPackage(app.getPackageName())
                .putExtra("appinfo", new AppInfo(archive)));
        waitFor(() -> backups.getListItems().get(0).isUserBackup());
        AppManagerLite screen = controller.get();
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screen).clickMenuItem(R.id.menu_filter_custom_filter);
        shadowOf(Looper.getMainLooper()).idle();
        EasyDialog dialog = (EasyDialog) ShadowDialog.getLatestDialog();
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!(views.peek() instanceof android.widget.Spinner)) { // the first spinner is the app type
            android.view.View v = views.poll();
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
                views.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        ((android.widget.Spinner) views.peek()).setSelection(1); // user apps
        dialog.getPositiveButton().performClick();
        assertEquals(1, backups.getListItems().size());
    }

    /** Auto backup on install is premium-only: switching it on shows the upgrade dialog and leaves it off. */
    @Test
    public void autoBackupPreferenceIsPremium() {
        Robolectric.buildActivity(AppManagerPreferences.class).setup();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("backup_on_install", true).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.dt_premium_version),
                ((EasyDialog) ShadowDialog.getLatestDialog()).getTitleText().getText().toString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("backup_on_install", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, PackageReceiver.class)));
    }

    /** The APK installer finds the APKs under a folder and installs the checked one through root (pm install). */
    @Test
    public void apkInstallerInstallsTheCheckedApk() throws Exception {
        File folder = new File(app.getFilesDir(), "downloads");
        folder.mkdirs();
        File apk = new File(folder, "toolbox.apk");
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        File log = device("data/system/pm.log");
        log.delete();
        ApkInstallerData installer = new ApkInstallerData(Robolectric.buildActivity(
                com.valdaza.apps.app.manager.activities.ApkInstallerActivity.class).setup().get());
        installer.loadApks(folder);
        android.widget.ListView list = installer.getListView();
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        installer.installSelected();
        shadowOf(Looper.getMainLooper()).idle();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitFor(() -> read(log).contains("install") && read(log).contains(apk.getPath()));
    }

    /** A freeze run through root is recorded, and the action history lists it as completed for one app. */
    @Test
    public void historyListsAFinishedFreeze() throws Exception {
        install("com.example.clock", "Clock");
        File log = device("data/system/pm.log");
        log.delete();
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new com.valdaza.apps.app.manager.actions.AppFreezer(activity)
                .freeze(new AppInfo(app.getPackageManager(), "com.example.clock"));
        shadowOf(Looper.getMainLooper()).idle();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitFor(() -> read(log).contains("pm disable com.example.clock"));

        android.widget.ListView list = Robolectric.buildActivity(
                com.valdaza.apps.app.manager.activities.AppActionsHistoryActivity.class).setup().get()
                .findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        android.view.View row = list.getAdapter().getView(0, null, list);
        waitFor(() -> ((android.widget.TextView) row.findViewById(R.id.summary)).getText().length() > 0);
        assertEquals("1 app", ((android.widget.TextView) row.findViewById(R.id.num_packages)).getText().toString());
        assertEquals(activity.getString(R.string.completed_ago, "").trim().split(" ")[0],
                ((android.widget.TextView) row.findViewById(R.id.summary)).getText().toString().trim().split(" ")[0]);
    }
}
