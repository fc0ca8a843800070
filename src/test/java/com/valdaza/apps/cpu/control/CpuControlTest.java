package com.valdaza.apps.cpu.control;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jrummyapps.cpucontrol.R;
import com.valdaza.apps.cpu.control.activities.CpuControlActivity;
import com.valdaza.apps.cpu.control.activities.CpuControlFragment;
import com.valdaza.apps.cpu.control.activities.CpuControlLite;
import com.valdaza.apps.cpu.control.activities.CpuControlPrefs;
import com.valdaza.apps.cpu.control.activities.KernelTweaksActivity;
import com.valdaza.apps.cpu.control.data.CpuProfiles;
import com.valdaza.apps.cpu.control.data.ProfilesDatabase;
import com.valdaza.apps.cpu.control.data.ScalingGovernorTweaks;
import com.valdaza.apps.cpu.control.receivers.BootReceiver;
import com.valdaza.apps.cpu.control.service.BootService;
import com.valdaza.apps.cpu.control.util.PerflockDisabler;
import com.valdaza.apps.cpu.control.util.PremiumFeatures;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Device;
import com.valdaza.apps.views.BaseListView;
import com.valdaza.apps.voltage.control.activities.VoltageControlActivity;
import com.valdaza.apps.voltage.control.adapter.VoltageAdapter;
import com.valdaza.apps.voltage.control.data.VoltageControl;
import com.valdaza.apps.voltage.control.util.VoltageHelper.Voltage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CpuControlTest {

    private static final String GOVERNOR = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor";

    private Context app;
    private SharedPreferences prefs;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The stand-in device keeps what earlier tests wrote: start from the image's values.
        new ProcessBuilder("su", "-c", "echo ondemand > " + GOVERNOR
                + "; echo 'noop [deadline] cfq' > /sys/block/mmcblk0/queue/scheduler").start().waitFor();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The sliders and the CPU info panel poll every second until the screen pauses: let
        // their threads end before the next test.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        if (!started.isEmpty()) Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private <T extends android.app.Activity> T start(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static void tapMenu(android.app.Activity activity, int titleRes) {
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (activity.getString(titleRes).equals(String.valueOf(item.getTitle()))) {
                activity.onOptionsItemSelected(item);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + activity.getString(titleRes));
    }

    private static String suLog() {
        return String.join("\n", Device.commands());
    }

    private static int indexOf(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (value.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        throw new AssertionError("no " + value);
    }

    @Test
    public void slidersWriteGovernorAndSchedulerThroughSu() throws Exception {
        CpuControlLite activity = start(CpuControlLite.class);
        Spinner gov = activity.findViewById(R.id.Spn_Gov);
        Spinner sched = activity.findViewById(R.id.Spn_Schedular);
        waitFor(() -> gov.getAdapter() != null && gov.getOnItemSelectedListener() != null);

        gov.setSelection(indexOf(gov, "performance"));
        waitFor(() -> "performance".equals(Device.read(GOVERNOR)));
        sched.setSelection(indexOf(sched, "noop"));
        waitFor(() -> "noop".equals(Device.read("/sys/block/mmcblk0/queue/scheduler")));
    }

    @Test
    public void setOnBootStoresValuesAndBootServiceAppliesThem() throws Exception {
        CpuControlLite activity = start(CpuControlLite.class);
        CheckBox boot = activity.findViewById(R.id.applyBoot);
        Spinner gov = activity.findViewById(R.id.Spn_Gov);
        waitFor(() -> gov.getOnItemSelectedListener() != null);
        boot.performClick();
        assertTrue(prefs.getBoolean("setCPUBoot_enabled", false));
        ComponentName receiver = new ComponentName(app, BootReceiver.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(receiver));

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNotNull(alarms.getNextScheduledAlarm());

        prefs.edit().putString("setCPU_gov", "userspace").putString("io_scheduler", "cfq").commit();
        Robolectric.buildService(BootService.class, new Intent(BootReceiver.ACTION_BOOT)).create().startCommand(0, 1);
        waitFor(() -> "userspace".equals(Device.read(GOVERNOR))
                && "cfq".equals(Device.read("/sys/block/mmcblk0/queue/scheduler")));
    }

    @Test
    public void addingAProfileUnpaidOpensTheUnlockList() throws Exception {
        CpuControlLite activity = start(CpuControlLite.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!PremiumFeatures.ENABLE_CPU_PROFILES);
        activity.findViewById(R.id.Pro_Add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EasyDialog unlock = (EasyDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.title_enable_cpu_profiles), unlock.getListItem(2).label);
    }

    @Test
    public void benchmarkShowsMflopsAndSavingIsPremium() throws Exception {
        CpuControlLite activity = start(CpuControlLite.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        tapMenu(activity, R.string.m_new_benchmark);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_mflops) != null);
        TextView mflops = ShadowDialog.getLatestDialog().findViewById(R.id.text_mflops);
        assertTrue(mflops.getText().toString(), Double.parseDouble(mflops.getText().toString()) > 0);
        // Saving a result is premium: unpaid, it opens the unlock list.
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.title_enable_save_benchmark_data),
                ((EasyDialog) ShadowDialog.getLatestDialog()).getListItem(3).label);
    }

    @Test
    public void prefsStoreTheTemperatureIcon() {
        CpuControlPrefs prefsScreen = Robolectric.buildActivity(CpuControlPrefs.class).setup().get();
        ListView list = prefsScreen.getListView();
        shadowOf(Looper.getMainLooper()).idle();
        prefsScreen.getPreferenceScreen().findPreference("temp_icon").getOnPreferenceClickListener()
                .onPreferenceClick(prefsScreen.getPreferenceScreen().findPreference("temp_icon"));
        EasyDialog icons = (EasyDialog) ShadowDialog.getLatestDialog();
        assertEquals(8, icons.getListItems().size());
        assertNotNull(list);
    }

    @Test
    public void kernelTweaksSysctlFilterEditAndApply() throws Exception {
        KernelTweaksActivity activity = start(KernelTweaksActivity.class);
        android.view.ViewGroup rows = activity.findViewById(R.id.sysctl_tweaks);
        androidx.appcompat.app.ActionBar bar = activity.getSupportActionBar();
        waitFor(() -> rows.getChildCount() > 0
                && bar.getNavigationMode() == androidx.appcompat.app.ActionBar.NAVIGATION_MODE_LIST);
        // The sysctl page is the first one (this machine has no voltage table).
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(activity.getString(R.string.title_sysctl_tweaks), pager.getAdapter().getPageTitle(0));
        // The rows are the keys this machine's /proc/sys has, sorted: categories fs, kernel, vm;
        // the page opens on vm.
        bar.setSelectedNavigationItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fs.", prefs.getString(com.valdaza.apps.sysctl.conf.data.SysctlTweaks.KEY_SYSCTL_FILTER, null));
        bar.setSelectedNavigationItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i += 2) {
            View r = rows.getChildAt(i);
            assertTrue(((TextView) r.findViewById(R.id.sysctl_key)).getText().toString().startsWith("vm."));
            if (r.findViewById(R.id.seekbar).getVisibility() == View.VISIBLE) row = r;
        }
        android.widget.SeekBar seek = row.findViewById(R.id.seekbar);
        seek.setProgress(seek.getProgress() == 0 ? 1 : 0);
        String value = ((TextView) row.findViewById(R.id.seekbar_value)).getText().toString().replaceAll("\\D", "");
        String key = ((TextView) row.findViewById(R.id.sysctl_key)).getText().toString();
        tapMenu(activity, R.string.db_apply);
        waitFor(() -> String.valueOf(Device.read("/system/etc/sysctl.conf")).contains(key + " = " + value));
    }

    @Test
    public void profileServiceAppliesTheScreenOffProfile() throws Exception {
        prefs.edit().putBoolean("profiles_enabled", true).commit();
        com.valdaza.apps.cpu.control.data.ProfilesDatabase db = new com.valdaza.apps.cpu.control.data.ProfilesDatabase(app);
        db.open(true);
        db.createProfile(50, 1, com.valdaza.apps.cpu.control.data.CpuProfiles.IDSCREENOFF, 600000, 300000, "powersave", 0, 0, 0, 0, 0);
        db.close();
        Robolectric.buildService(com.valdaza.apps.cpu.control.service.CpuProfilesService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> "powersave".equals(Device.read(GOVERNOR)));
    }

    @Test
    public void cpuInfoPanelShowsRomInfoAndItsSliderHandlerIsSafe() throws Exception {
        CpuControlLite activity = start(CpuControlLite.class);
        TextView rom = activity.findViewById(R.id.rom_info);
        waitFor(() -> rom.getText().toString().contains(android.os.Build.MODEL));
        // No CPU info page is built, so the drawer handle has nothing to close.
        activity.exitSlider(activity.findViewById(R.id.handleImage));
    }

    @Test
    public void floatingCpuSlidersOpenFromTheSlidersMenu() throws Exception {
        CpuControlLite activity = start(CpuControlLite.class);
        waitFor(() -> CpuControlFragment.getCpuSliders() != null);
        tapMenu(activity, R.string.m_floating_cpu_sliders);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.valdaza.apps.cpu.control.service.FloatingCpuSliders.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void governorTweaksPickAGovernor() throws Exception {
        KernelTweaksActivity activity = start(KernelTweaksActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        androidx.appcompat.app.ActionBar bar = activity.getSupportActionBar();
        waitFor(() -> bar.getNavigationMode() == androidx.appcompat.app.ActionBar.NAVIGATION_MODE_LIST);
        // The page sets the list up again (selecting the current governor) when its load ends,
        // which can come after a pick: the user picks again.
        waitFor(() -> {
            bar.setSelectedNavigationItem(2);
            return "performance".equals(Device.read(GOVERNOR));
        });
    }

    @Test
    public void disablePerflockAtBootAndItsRefusalOnAnotherKernel() throws Exception {
        CpuControlLite activity = start(CpuControlLite.class);
        waitFor(() -> CpuControlFragment.getCpuSliders() != null);
        tapMenu(activity, R.string.menu_disable_perflock);
        EasyDialog ask = (EasyDialog) ShadowDialog.getLatestDialog();
        ask.getCheckBox().performClick();
        assertTrue(prefs.getBoolean("disalbe_perflock_on_boot", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
        // Only HTC 2.6.29-2.6.35 kernels have a module (served from files.example); this machine's
        // kernel (read from its own /proc/version) gets the failure toast.
        assertEquals("perflock_disable3510.ko", PerflockDisabler.getPerflockModuleName("2.6.35.10-g1d4e1a2"));
        ask.getPositiveButton().performClick();
        waitFor(() -> activity.getString(R.string.tst_perflock_failed).equals(
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void profileEditDeleteExportAndImport() throws Exception {
        ProfilesDatabase db = new ProfilesDatabase(app);
        db.open(true);
        db.createProfile(50, 1, CpuProfiles.IDSCREENOFF, 600000, 300000, "powersave", 0, 0, 0, 0, 0);
        db.close();
        CpuControlLite activity = start(CpuControlLite.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        ListView list = activity.findViewById(R.id.ListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        EasyDialog edit = (EasyDialog) ShadowDialog.getLatestDialog();
        Spinner gov = edit.findViewById(R.id.Pro_Gov);
        gov.setSelection(indexOf(gov, "performance"));
        edit.getPositiveButton().performClick();
        waitFor(() -> list.getAdapter().getCount() == 1
                && "performance".equals(((CpuProfiles.Profile) list.getAdapter().getItem(0)).governor));
        assertEquals(CpuProfiles.IDSCREENOFF, ((CpuProfiles.Profile) list.getAdapter().getItem(0)).profileId);

        tapMenu(activity, R.string.menu_export_profiles);
        String[] exports = CpuProfiles.getExports();
        File export = new File(com.valdaza.apps.root.Root.getSdcardPath(), exports[exports.length - 1]);
        assertTrue(System.currentTimeMillis() - export.lastModified() < 60000);
        tapMenu(activity, R.string.menu_send_profiles);
        Intent send = shadowOf(activity).getNextStartedActivity();
        File sent = new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(sent.getName(), Intent.ACTION_SEND.equals(send.getAction()) && sent.delete());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((EasyDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(() -> list.getAdapter().getCount() == 0);

        tapMenu(activity, R.string.menu_import_profiles);
        int index = java.util.Arrays.asList(CpuProfiles.getExports()).indexOf(export.getName());
        ((EasyDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        waitFor(() -> list.getAdapter().getCount() == 1
                && "performance".equals(((CpuProfiles.Profile) list.getAdapter().getItem(0)).governor));
        export.delete();
    }

    @Test
    public void voltageTableShiftsRevertsKeepsBootValuesAndBacksUp() throws Exception {
        VoltageControlActivity activity = start(VoltageControlActivity.class);
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        // The page reads the table from this machine's /sys, which has none: rows as on the device.
        List<Voltage> volts = ((VoltageAdapter) list.getAdapter()).getListItems();
        volts.add(new Voltage("1512", "1300"));
        volts.add(new Voltage("384", "950"));
        tapMenu(activity, R.string.m_sub25);
        assertEquals("925", volts.get(1).getNewMv());
        tapMenu(activity, R.string.reset_all);
        assertEquals("950", volts.get(1).getNewMv());

        activity.getSupportActionBar().getCustomView().performClick();
        assertEquals("1300 950 ", prefs.getString(VoltageControl.KEY_VOLTAGE_VALUES, null));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));

        tapMenu(activity, R.string.db_backup);
        EasyDialog backup = (EasyDialog) ShadowDialog.getLatestDialog();
        backup.getEditText().setText("volts_test");
        backup.getNegativeButton().performClick();
        File copy = new File(VoltageControl.BACKUP_DIR, "volts_test");
        assertEquals(Device.read("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table"),
                new String(Files.readAllBytes(copy.toPath())).trim());
        copy.delete();
    }

    @Test
    public void governorTunableEditIsWrittenAndKeptForBoot() throws Exception {
        prefs.edit().putBoolean(ScalingGovernorTweaks.KEY_APPLY_GOVERNOR_TWEAKS_AT_BOOT, true).commit();
        KernelTweaksActivity activity = start(KernelTweaksActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitFor(() -> CpuControlFragment.getScalingGovernorTweaks() != null);
        java.lang.reflect.Field listField = BaseListView.class.getDeclaredField("mListView");
        listField.setAccessible(true);
        ListView list = (ListView) listField.get(CpuControlFragment.getScalingGovernorTweaks());
        waitFor(() -> list.getAdapter() != null);
        // The page lists this machine's /sys/devices/system/cpu/cpufreq/<governor>/, which is
        // empty: the row is the one it lists on the device.
        java.lang.reflect.Field tweaks = ScalingGovernorTweaks.class.getDeclaredField("mGovernorTweaks");
        tweaks.setAccessible(true);
        String path = ScalingGovernorTweaks.CPUFREQ + "ondemand/up_threshold";
        ((List<ScalingGovernorTweaks.GovernorTweak>) tweaks.get(null))
                .add(new ScalingGovernorTweaks.GovernorTweak(path, "up threshold", Device.read(path)));
        ((android.widget.BaseAdapter) list.getAdapter()).notifyDataSetChanged();

        list.performItemClick(null, 0, 0);
        EasyDialog edit = (EasyDialog) ShadowDialog.getLatestDialog();
        edit.getEditText().setText("90");
        edit.getPositiveButton().performClick();
        assertEquals("90", Device.read(path));
        assertEquals("90", app.getSharedPreferences("cpu_info", 0).getString("ondemand_up_threshold", null));
    }

    @Test
    public void bootServiceAppliesSysctlVoltagesAndGovernor() throws Exception {
        new ProcessBuilder("su", "-c", "echo 'vm.swappiness = 35' >> /system/etc/sysctl.conf").start().waitFor();
        prefs.edit().putBoolean("apply_sysctl_tweaks_at_boot", true).putBoolean("apply_voltages_at_boot", true)
                .putString("voltage_values", "1275 925 ").putBoolean("apply_governor_tweaks_at_boot", true).commit();
        app.getSharedPreferences("cpu_info", 0).edit().putString("scaling_governor", "conservative").commit();
        Robolectric.buildService(BootService.class, new Intent(BootReceiver.ACTION_BOOT)).create().startCommand(0, 1);
        waitFor(() -> "conservative".equals(Device.read(GOVERNOR))
                && "35".equals(Device.read("/proc/sys/vm/swappiness")));
        // The tables are looked for in this machine's /sys, so only the values' echo reaches su.
        assertTrue(suLog().contains("echo 1275 925 "));
        new ProcessBuilder("su", "-c", "sed -i '/vm.swappiness = 35/d' /system/etc/sysctl.conf").start().waitFor();
    }

    @Test
    public void timeProfileAppliesThroughTheTimeReceiver() throws Exception {
        prefs.edit().putBoolean("profiles_enabled", true).commit();
        ProfilesDatabase db = new ProfilesDatabase(app);
        db.open(true);
        // 00:00 to 23:59: start in param1:param2, end in param3:param4, as CpuProfiles stores them.
        db.createProfile(50, 1, CpuProfiles.IDTIME, 600000, 300000, "conservative", 0, 0, 23, 59, 0);
        db.close();
        new com.valdaza.apps.cpu.control.receivers.TimeReceiver().onReceive(app, new Intent("com.valdaza.apps.intent.action.TIME"));
        Intent forwarded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(com.valdaza.apps.cpu.control.service.CpuProfilesService.class, forwarded)
                .create().startCommand(0, 1);
        waitFor(() -> "conservative".equals(Device.read(GOVERNOR)));
    }

    @Test
    public void timeProfileSpanningMidnightApplies() throws Exception {
        prefs.edit().putBoolean("profiles_enabled", true).commit();
        // From a minute ago until two minutes ago: a window through midnight that holds now.
        java.util.Calendar now = java.util.Calendar.getInstance();
        int minute = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
        int start = (minute + 1439) % 1440, end = (minute + 1438) % 1440;
        ProfilesDatabase db = new ProfilesDatabase(app);
        db.open(true);
        db.createProfile(50, 1, CpuProfiles.IDTIME, 600000, 300000, "conservative",
                start / 60, start % 60, end / 60, end % 60, 0);
        db.close();
        Robolectric.buildService(com.valdaza.apps.cpu.control.service.CpuProfilesService.class,
                new Intent("com.valdaza.apps.intent.action.TIMESERVICE")).create().startCommand(0, 1);
        waitFor(() -> "conservative".equals(Device.read(GOVERNOR)));
    }

    @Test
    public void profileEditFromTheLongPressMenuUpdatesTheRow() throws Exception {
        ProfilesDatabase db = new ProfilesDatabase(app);
        db.open(true);
        db.createProfile(50, 1, CpuProfiles.IDSCREENOFF, 600000, 300000, "powersave", 0, 0, 0, 0, 0);
        db.close();
        CpuControlLite activity = start(CpuControlLite.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        ListView list = activity.findViewById(R.id.ListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((EasyDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        EasyDialog edit = (EasyDialog) ShadowDialog.getLatestDialog();
        Spinner gov = edit.findViewById(R.id.Pro_Gov);
        gov.setSelection(indexOf(gov, "performance"));
        edit.getPositiveButton().performClick();
        waitFor(() -> list.getAdapter().getCount() >= 1
                && "performance".equals(((CpuProfiles.Profile) list.getAdapter().getItem(0)).governor));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void sysctlPageListsTheInotifyLimits() {
        // This machine's /proc/sys has fs/inotify/, as every Linux kernel.
        List<String> keys = new ArrayList<>();
        for (com.valdaza.apps.sysctl.conf.types.SysctlTweak tweak
                : com.valdaza.apps.sysctl.conf.util.SysctlHelper.getDefaultTweaks()) keys.add(tweak.getKey());
        assertTrue(keys.toString(), keys.contains("fs.inotify.max_user_watches"));
    }

    @Test
    public void profileServiceTellsUsbChargingFromAc() throws Exception {
        prefs.edit().putBoolean("profiles_enabled", true).commit();
        ProfilesDatabase db = new ProfilesDatabase(app);
        db.open(true);
        db.createProfile(60, 1, CpuProfiles.IDAC, 600000, 300000, "performance", 0, 0, 0, 0, 0);
        db.createProfile(50, 1, CpuProfiles.IDUSB, 600000, 300000, "conservative", 0, 0, 0, 0, 0);
        db.close();
        Robolectric.buildService(com.valdaza.apps.cpu.control.service.CpuProfilesService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, android.os.BatteryManager.BATTERY_PLUGGED_USB));
        waitFor(() -> "conservative".equals(Device.read(GOVERNOR)));
    }
}
