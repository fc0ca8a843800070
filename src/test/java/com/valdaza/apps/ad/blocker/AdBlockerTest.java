package com.valdaza.apps.ad.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.pm.PackageManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.valdaza.apps.ad.blocker.activities.AdBlockerActivity;
import com.valdaza.apps.ad.blocker.activities.AdBlockerLite;
import com.valdaza.apps.ad.blocker.activities.AdBlockerPrefs;
import com.valdaza.apps.ad.blocker.receivers.BootReceiver;
import com.valdaza.apps.ad.blocker.util.AdDatabase;
import com.valdaza.apps.ad.blocker.types.AdProvider;
import com.valdaza.apps.ad.blocker.util.AdScanner;
import com.valdaza.apps.ad.blocker.util.PremiumFeatures;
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
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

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
}
