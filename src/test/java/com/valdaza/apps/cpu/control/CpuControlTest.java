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
import com.valdaza.apps.cpu.control.receivers.BootReceiver;
import com.valdaza.apps.cpu.control.service.BootService;
import com.valdaza.apps.cpu.control.util.PremiumFeatures;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Device;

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
    public void tearDown() {
        // The sliders poll the current frequency until the screen pauses.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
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
    public void benchmarkShowsMflops() throws Exception {
        CpuControlLite activity = start(CpuControlLite.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        tapMenu(activity, R.string.m_new_benchmark);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_mflops) != null);
        TextView mflops = ShadowDialog.getLatestDialog().findViewById(R.id.text_mflops);
        assertTrue(mflops.getText().toString(), Double.parseDouble(mflops.getText().toString()) > 0);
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
    public void kernelTweaksSysctlApplyWritesSysctlConf() throws Exception {
        KernelTweaksActivity activity = start(KernelTweaksActivity.class);
        waitFor(() -> CpuControlFragment.getSysctlTweaks() != null
                && activity.findViewById(R.id.sysctl_tweaks) != null
                && ((android.view.ViewGroup) activity.findViewById(R.id.sysctl_tweaks)).getChildCount() > 0);
        // The sysctl page is the first one (this machine has no voltage table).
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(activity.getString(R.string.title_sysctl_tweaks), pager.getAdapter().getPageTitle(0));
        com.valdaza.apps.sysctl.conf.data.SysctlTweaks.mTweaks.get(0).setNewValue("42");
        String key = com.valdaza.apps.sysctl.conf.data.SysctlTweaks.mTweaks.get(0).getKey();
        tapMenu(activity, R.string.db_apply);
        waitFor(() -> String.valueOf(Device.read("/system/etc/sysctl.conf")).contains(key + " = 42"));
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
        bar.setSelectedNavigationItem(2);
        waitFor(() -> "performance".equals(Device.read(GOVERNOR)));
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
        // Only HTC 2.6.29-2.6.35 kernels have a module; this machine's kernel gets the failure toast.
        ask.getPositiveButton().performClick();
        waitFor(() -> activity.getString(R.string.tst_perflock_failed).equals(
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}
