package com.valdaza.apps.app.manager;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.dropbox.DropboxBackupUtil;
import com.valdaza.apps.app.manager.activities.BoxBackupListActivity;
import com.valdaza.apps.app.manager.service.AppActionService;
import com.valdaza.apps.app.manager.service.BoxBackupService;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dropbox.DropboxHelper;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.valdaza.apps.app.manager.AppInfoActivityTest.install;
import static com.valdaza.apps.app.manager.AppInfoActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetRoot() throws Exception {
        AppInfoActivityTest.clearRoot();
        System.clearProperty("standin.cloud.dir");
    }
    private File backups;

    @Before
    public void setUp() {
        backups = new File(app.getFilesDir(), "am");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("backup_folder", backups.getPath()).commit();
    }

    /** A batch backup (AppActionService, ACTION_BACKUP_APPS) copies the APK and, as root, tars the data without its cache. */
    @Test
    public void backsUpApkAndDataThroughTheService() throws Exception {
        File data = new File(install("com.example.notes", "Notes").applicationInfo.dataDir);
        new File(data, "shared_prefs").mkdirs();
        Files.write(new File(data, "shared_prefs/notes.xml").toPath(), "<map/>".getBytes());
        new File(data, "cache").mkdirs();
        Files.write(new File(data, "cache/tmp").toPath(), "x".getBytes());
        Intent intent = new Intent(AppActionService.ACTION_BACKUP_APPS)
                .putParcelableArrayListExtra(AppActionService.EXTRA_APP_LIST,
                        new ArrayList<>(Arrays.asList(new AppInfo(app.getPackageManager(), "com.example.notes"))));
        AppActionService service = Robolectric.buildService(AppActionService.class, intent).create().startCommand(0, 1).get();
        File apk = new File(backups, "App_Backups/user_apps/com.example.notes.apk");
        waitFor(() -> apk.length() == 1234);
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        Process tar = new ProcessBuilder("tar", "-tzf", backups + "/App_Backups/app_data/com.example.notes.tar.gz").start();
        String list = new String(tar.getInputStream().readAllBytes());
        assertEquals(0, tar.waitFor());
        assertTrue(list, list.contains("com.example.notes/shared_prefs/notes.xml") && !list.contains("com.example.notes/cache"));
    }

    /** Dropbox backup (stand-in storage): sign in, upload an app, list it, delete it. */
    @Test
    public void uploadsListsAndDeletesOnDropbox() throws Exception {
        System.setProperty("standin.cloud.dir", new File(app.getCacheDir(), "cloud").getPath());
        install("com.example.clock", "Clock");
        DropboxHelper dropbox = DropboxHelper.getInstance(app);
        dropbox.logIn();
        dropbox.onActivityResume();
        assertTrue(dropbox.isLoggedIn());

        DropboxBackupUtil util = new DropboxBackupUtil(app);
        util.upload(dropbox.getApi(), new AppInfo(app.getPackageManager(), "com.example.clock"), false, true, null);
        List<CloudApp> apps = util.listBackupsOnDropbox(dropbox.getApi());
        assertEquals(1, apps.size());
        assertEquals("com.example.clock", apps.get(0).packageName);
        assertTrue(apps.get(0).hasApkBackup);

        util.delete(dropbox.getApi(), apps.get(0));
        assertEquals(0, util.listBackupsOnDropbox(dropbox.getApi()).size());
    }

    /** A Dropbox upload that makes the APK only for itself removes that APK, but keeps the data backup the user already had. */
    @Test
    public void dropboxUploadKeepsAnEarlierDataBackup() throws Exception {
        System.setProperty("standin.cloud.dir", new File(app.getCacheDir(), "cloud").getPath());
        install("com.example.clock", "Clock");
        File tar = new File(backups, "App_Backups/app_data/com.example.clock.tar.gz");
        tar.getParentFile().mkdirs();
        Files.write(tar.toPath(), "data".getBytes());
        DropboxHelper dropbox = DropboxHelper.getInstance(app);
        dropbox.logIn();
        dropbox.onActivityResume();

        new DropboxBackupUtil(app).upload(dropbox.getApi(), new AppInfo(app.getPackageManager(), "com.example.clock"), true, true, null);
        assertFalse(new File(backups, "App_Backups/user_apps/com.example.clock.apk").exists());
        assertTrue(tar.exists());
    }

    /** Google Drive backup (stand-in module and storage): sign in, upload an app, list it, delete it. */
    @Test
    public void uploadsListsAndDeletesOnDrive() throws Exception {
        System.setProperty("standin.cloud.dir", new File(app.getCacheDir(), "cloud").getPath());
        install("com.example.clock", "Clock");
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.valdaza.apps.gdrive.DriveHelper drive = new com.valdaza.apps.gdrive.DriveHelper(activity);
        drive.logIn();
        assertTrue(drive.init(false).isLoggedIn());

        com.valdaza.apps.app.manager.cloud.gdrive.DriveBackupUtil util =
                new com.valdaza.apps.app.manager.cloud.gdrive.DriveBackupUtil(app, drive);
        util.upload(new AppInfo(app.getPackageManager(), "com.example.clock"), false, false);
        List<CloudApp> apps = util.listCloudApps(false);
        assertEquals(1, apps.size());
        assertEquals("com.example.clock", apps.get(0).packageName);

        assertTrue(util.delete(apps.get(0)));
        assertEquals(0, util.listCloudApps(false).size());
    }

    /** Box backup (stand-in sign-in and storage): sign in, upload through BoxBackupService, list on the Box screen, delete through the service. */
    @Test
    public void uploadsListsAndDeletesOnBox() throws Exception {
        System.setProperty("standin.cloud.dir", new File(app.getCacheDir(), "cloud").getPath());
        install("com.example.clock", "Clock");
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.valdaza.apps.box.BoxHelper box = new com.valdaza.apps.box.BoxHelper(activity);
        box.logIn();
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        android.app.Activity auth = Robolectric.buildActivity(com.box.androidlib.activities.BoxAuthentication.class,
                signIn.intent).setup().get();
        box.onActivityResult(signIn.requestCode, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        assertTrue(box.isLoggedIn());

        Intent upload = new Intent(BoxBackupService.ACTION_UPLOAD_APPS_TO_BOX).putParcelableArrayListExtra(
                BoxBackupService.EXTRA_APPS, new ArrayList<>(Arrays.asList(new AppInfo(app.getPackageManager(), "com.example.clock"))));
        BoxBackupService service = Robolectric.buildService(BoxBackupService.class, upload).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());

        android.widget.ListView list = Robolectric.buildActivity(BoxBackupListActivity.class).setup().get()
                .findViewById(com.jrummyapps.appmanager.cloud.R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        CloudApp clock = (CloudApp) list.getAdapter().getItem(0);
        assertEquals("com.example.clock", clock.packageName);
        assertTrue(clock.hasApkBackup);

        Intent delete = new Intent(BoxBackupService.ACTION_DELETE_CLOUD_APPS).putParcelableArrayListExtra(
                BoxBackupService.EXTRA_CLOUD_APPS, new ArrayList<>(Arrays.asList(clock)));
        BoxBackupService deleter = Robolectric.buildService(BoxBackupService.class, delete).create().startCommand(0, 2).get();
        waitFor(() -> shadowOf(deleter).isStoppedBySelf());
        File folder = new File(com.box.androidlib.Box.root(), "ValdaZa Apps");
        assertEquals(0, folder.list().length);
    }
}
