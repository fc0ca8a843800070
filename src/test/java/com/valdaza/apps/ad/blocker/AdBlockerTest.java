package com.valdaza.apps.ad.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.valdaza.apps.ad.blocker.activities.AdBlockerActivity;
import com.valdaza.apps.ad.blocker.activities.AdBlockerLite;
import com.valdaza.apps.ad.blocker.activities.AdBlockerPrefs;
import com.valdaza.apps.ad.blocker.activities.AdListsActivity;
import com.valdaza.apps.ad.blocker.adapter.AppListAdapter;
import com.valdaza.apps.ad.blocker.data.AdLists;
import com.valdaza.apps.ad.blocker.receivers.NetworkChangeReceiver;
import com.valdaza.apps.ad.blocker.receivers.PackageReceiver;
import com.valdaza.apps.ad.blocker.receivers.UpdateReceiver;
import com.valdaza.apps.ad.blocker.util.Consts;
import com.valdaza.apps.ad.blocker.receivers.BootReceiver;
import com.valdaza.apps.ad.blocker.util.AdDatabase;
import com.valdaza.apps.ad.blocker.types.AdProvider;
import com.valdaza.apps.ad.blocker.util.AdScanner;
import com.valdaza.apps.ad.blocker.util.PremiumFeatures;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Device;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.download.Downloader;
import com.jrummyapps.adblocker.R;
import com.valdaza.standin.WebStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class AdBlockerTest {

    private static ActivityController<AdBlockerLite> launch() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), AdBlockerLite.class);
        task.numActivities = 1;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setTasks(Collections.singletonList(task));
        return Robolectric.buildActivity(AdBlockerLite.class).setup();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Installs an app with an AdMob activity into the package manager. */
    private static void installAdApp() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.game";
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        ActivityInfo ad = new ActivityInfo();
        ad.name = "com.google.ads.AdActivity";
        ad.packageName = app.packageName;
        ad.enabled = true;
        app.activities = new ActivityInfo[]{ad};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    private static EasyDialog dialog() {
        return (EasyDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean toastShown(int text) {
        return RuntimeEnvironment.getApplication().getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    private static String deviceFile(String path) {
        String dir = System.getenv("ROOT_STANDIN_DEVICE");
        try {
            return new String(Files.readAllBytes(new File(dir != null ? dir : "target/device", path).toPath()));
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void dnsChangerSetsTheChosenDnsThroughSu() throws Exception {
        AdBlockerLite activity = launch().get();
        View button = activity.findViewById(R.id.btn_apply);
        waitFor(button::hasOnClickListeners);
        ((Spinner) activity.findViewById(R.id.spin_dns)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        button.performClick();
        // The choice is saved first; each root command is a shell of its own, and the last of the four
        // sets the mobile DNS.
        waitFor(() -> "208.67.222.222".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("dns1", null)));
        waitFor(() -> deviceFile("data/property/runtime.prop").contains("net.pdp01.dns2=208.67.220.220"));
        assertTrue(deviceFile("data/property/runtime.prop").contains("net.dns1=208.67.222.222"));
    }

    @Test
    public void hostsBlockingInstallsTheDownloadedListOnTheDevice() throws Exception {
        WebStandIn.start();
        try {
            // The host's file system reports free space as a device would.
            ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000, 1000, 1000);
            ShadowStatFs.registerStats("/system/etc", 1000, 1000, 1000);
            // A host of the user's black list goes into the installed file too.
            AdDatabase lists = new AdDatabase(RuntimeEnvironment.getApplication()).open(true);
            lists.createRow(AdDatabase.BLACKLIST, "tracker.user.example", "127.0.0.1", AdDatabase.ENABLED);
            lists.close();
            AdBlockerActivity activity = Robolectric.buildActivity(AdBlockerActivity.class).setup().get();
            TextView path = activity.findViewById(R.id.hosts_path);
            waitFor(() -> path.getText().length() > 0);

            ((Switch) activity.findViewById(R.id.toggle_ad_block)).setChecked(true);
            activity.findViewById(R.id.adblock_btn).performClick();

            // The user's lists are applied last.
            waitFor(() -> deviceFile("system/etc/hosts").contains("tracker.user.example"));
            assertTrue(deviceFile("system/etc/hosts").contains("# hosts.adblock"));
            assertTrue(deviceFile("system/etc/hosts").contains("banner.adnet.example"));
            // The downloader's last callbacks (its progress dialog) run before the screen goes.
            waitFor(() -> Downloader.getDownloaders().isEmpty());
            // The install ends with the reboot prompt, which must not reach the next test.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof EasyDialog && activity.getString(R.string.dm_reboot_needed_for_adblocking)
                    .contentEquals(((EasyDialog) ShadowDialog.getLatestDialog()).getMessageText().getText()));
        } finally {
            WebStandIn.stop();
        }
    }

    @Test
    public void weeklyUpdateCheckSetsTheAlarmAndTheBootReceiver() {
        AdBlockerPrefs prefs = Robolectric.buildActivity(AdBlockerPrefs.class).setup().get();
        ComponentName boot = new ComponentName(prefs, BootReceiver.class);
        PackageManager pm = prefs.getPackageManager();

        PreferenceManager.getDefaultSharedPreferences(prefs).edit().putBoolean("adblock_check_weekly", true).commit();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(boot));
        ShadowAlarmManager alarms = shadowOf(prefs.getSystemService(AlarmManager.class));
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarms.getNextScheduledAlarm().interval);

        PreferenceManager.getDefaultSharedPreferences(prefs).edit().putBoolean("adblock_check_weekly", false).commit();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(boot));
        assertEquals(null, alarms.getNextScheduledAlarm());
    }

    @Test
    public void adDetectorFindsTheAdNetworksOfAnApp() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.game";
        ActivityInfo main = new ActivityInfo();
        main.name = "com.example.game.Main";
        ActivityInfo ad = new ActivityInfo();
        ad.name = "com.google.ads.AdActivity";
        ad.enabled = true;
        app.activities = new ActivityInfo[]{main, ad};

        List<AdProvider> providers = new AdScanner(RuntimeEnvironment.getApplication()).getAdProviders(app);

        assertEquals(1, providers.size());
        assertEquals("AdMob", providers.get(0).getProvider());
        assertEquals("com.google.ads.AdActivity", providers.get(0).getComponentName());
    }

    @Test
    public void unpaidLiteKeepsThePremiumFeaturesOffAndShowsTheBanner() {
        AdBlockerLite activity = launch().get();
        assertFalse(PremiumFeatures.ENABLE_SECURITY_PIN);
        assertFalse(PremiumFeatures.ENABLE_LIVE_AD_DETECTION);
        assertTrue(PremiumFeatures.ENABLE_ADS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.default_ad).getVisibility());
    }

    @Test
    public void automaticOverrideEnablesTheReceiverThatReappliesTheSavedDns() throws Exception {
        AdBlockerLite activity = launch().get();
        activity.findViewById(R.id.toggle_wifi).performClick();
        ComponentName receiver = new ComponentName(activity, NetworkChangeReceiver.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                activity.getPackageManager().getComponentEnabledSetting(receiver));

        prefs().edit().putString("dns1", "9.9.9.9").putString("dns2", "149.112.112.112").commit();
        new NetworkChangeReceiver().onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> deviceFile("data/property/runtime.prop").contains("net.pdp01.dns2=149.112.112.112"));
        assertTrue(deviceFile("data/property/runtime.prop").contains("net.dns1=9.9.9.9"));
    }

    @Test
    public void adComponentsOfAnAppAreDisabledWithPmThroughSu() throws Exception {
        installAdApp();
        ListView list = launch().get().findViewById(R.id.listview);
        Supplier<Integer> game = () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((AppListAdapter) list.getAdapter()).getItem(i).getPackageInfo().packageName.equals("com.example.game")) return i;
            }
            return -1;
        };
        waitFor(() -> game.get() >= 0);

        list.performItemClick(null, game.get(), 0);
        dialog().getListView().performItemClick(null, 2, 2); // "Disable components"
        dialog().getListView().performItemClick(null, 0, 0); // unticks the AdMob activity
        assertTrue(Device.read("/data/system/pm.log").endsWith("pm disable com.example.game/com.google.ads.AdActivity"));
        dialog().getListView().performItemClick(null, 0, 0);
        assertTrue(Device.read("/data/system/pm.log").endsWith("pm enable com.example.game/com.google.ads.AdActivity"));
    }

    @Test
    public void liveDetectionIsPaidAndItsReceiverNotifiesOfNewAdApps() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(launch().get().findViewById(R.id.toggle_live_detection).isEnabled());
        // As after buying the feature.
        prefs().edit().putBoolean(AdBlockerLite.ID_ENABLE_LIVE_DETECTION_MODE, true).commit();
        try {
            Switch live = launch().get().findViewById(R.id.toggle_live_detection);
            assertTrue(live.isEnabled());
            live.setChecked(true);
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, PackageReceiver.class)));

            installAdApp();
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
            Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0xE46);
            assertEquals("general", notice.getChannelId());
        } finally {
            PremiumFeatures.ENABLE_LIVE_AD_DETECTION = false;
        }
    }

    @Test
    public void disablingBlockingPutsTheLocalHostsBack() throws Exception {
        WebStandIn.start();
        try {
            ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000, 1000, 1000);
            ShadowStatFs.registerStats("/system/etc", 1000, 1000, 1000);
            Shell.RootShell.execute("echo '127.0.0.1 ads.tracker.example' > /system/etc/hosts");
            AdBlockerActivity activity = Robolectric.buildActivity(AdBlockerActivity.class).setup().get();

            shadowOf(activity).clickMenuItem(1); // "Disable ad blocking"
            waitFor(() -> deviceFile("system/etc/hosts").equals("127.0.0.1 localhost\n"));
            String reboot = activity.getString(R.string.dm_reboot_needed_for_adblocking);
            waitFor(() -> reboot.equals(dialog().getMessageText().getText().toString()));
        } finally {
            WebStandIn.stop();
        }
    }

    @Test
    public void hostsOutsideSystemAreNotLeftWritableByOtherApps() throws Exception {
        WebStandIn.start();
        try {
            ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000, 1000, 1000);
            ShadowStatFs.registerStats("/data/data", 1000, 1000, 1000);
            prefs().edit().putString("adblocker_hosts_path", "/data/data/hosts")
                    .putBoolean("adblock_check_for_updates_on_start", false).commit();
            AdBlockerActivity activity = Robolectric.buildActivity(AdBlockerActivity.class).setup().get();

            shadowOf(activity).clickMenuItem(1); // "Disable ad blocking"
            String reboot = activity.getString(R.string.dm_reboot_needed_for_adblocking);
            waitFor(() -> dialog() != null && reboot.equals(dialog().getMessageText().getText().toString()));
            String dir = System.getenv("ROOT_STANDIN_DEVICE");
            File hosts = new File(dir != null ? dir : "target/device", "data/data/hosts");
            assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(hosts.toPath())));
        } finally {
            WebStandIn.stop();
        }
    }

    @Test
    public void hostsFileIsBackedUpAndRestored() throws Exception {
        File hosts = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hosts");
        Files.write(hosts.toPath(), "127.0.0.1 ads.tracker.example\n".getBytes());
        prefs().edit().putString("adblocker_hosts_path", hosts.getPath())
                .putBoolean("adblock_check_for_updates_on_start", false).commit();
        AdBlockerActivity activity = Robolectric.buildActivity(AdBlockerActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(4); // "Back up hosts"
        dialog().getEditText().setText("hosts_test");
        dialog().getPositiveButton().performClick();
        waitFor(() -> toastShown(R.string.tst_backup_complete));
        assertTrue(new File(Consts.Places.HOSTS_BACKUPS_DIRECTORY, "hosts_test").exists());

        Files.write(hosts.toPath(), "127.0.0.1 localhost\n".getBytes());
        shadowOf(activity).clickMenuItem(5); // "Restore hosts"
        List<com.valdaza.apps.dialog.ListItem> backups = dialog().getItems();
        int pick = 0;
        while (!((EasyDialog.ListItem) backups.get(pick)).label.equals("hosts_test")) pick++;
        dialog().getListView().performItemClick(null, pick, pick);
        waitFor(() -> toastShown(R.string.tst_restore_complete));
        assertEquals("127.0.0.1 ads.tracker.example\n", new String(Files.readAllBytes(hosts.toPath())));
    }

    @Test
    public void updateCheckDropsOutdatedListsAndNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebStandIn.start();
        try {
            prefs().edit().putInt("adblock_ver", 1).putInt("pornblock_ver", 1)
                    .putInt("casinoblock_ver", 1).putInt("riskblock_ver", 1).commit();
            File casino = new File(app.getFilesDir(), "hosts.casinoblock");
            File risky = new File(app.getFilesDir(), "hosts.riskblock");
            casino.createNewFile();
            risky.createNewFile();
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            NotificationManager nm = app.getSystemService(NotificationManager.class);

            new UpdateReceiver().onReceive(app, new Intent("com.valdaza.apps.ad.blocker.UPDATE_CHECKER"));
            waitFor(() -> shadowOf(nm).getNotification(0x10A5A) != null);

            // hosts_versions.js raises only the casino list.
            assertFalse(casino.exists());
            assertTrue(risky.exists());
            assertEquals(2, prefs().getInt("casinoblock_ver", 0));
            Intent open = shadowOf(shadowOf(nm).getNotification(0x10A5A).contentIntent).getSavedIntent();
            assertEquals(AdBlockerActivity.class.getName(), open.getComponent().getClassName());
        } finally {
            WebStandIn.stop();
        }
    }

    @Test
    public void listsScreenAddsAndRemovesAHost() {
        AdListsActivity activity = Robolectric.buildActivity(AdListsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);

        shadowOf(activity).clickMenuItem(1); // "Add", on the Black tab
        dialog().getEditText().setText("ads.example.org");
        dialog().getPositiveButton().performClick();
        assertEquals(1, list.getAdapter().getCount());
        Object[] row = (Object[]) AdLists.getAdLists(activity).get(0).data;
        assertEquals("Black", row[1]);
        assertEquals("ads.example.org", row[2]);

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        dialog().getListView().performItemClick(null, 1, 1); // "Delete"
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(AdLists.getAdLists(activity).isEmpty());
    }
}
