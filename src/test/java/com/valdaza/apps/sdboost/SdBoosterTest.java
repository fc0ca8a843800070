package com.valdaza.apps.sdboost;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jrummyapps.sdbooster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdBoosterTest {

    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The booster screen reads the front task to decide on the Up arrow; on a phone it is
        // the task that holds the screen itself.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        task.topActivity = new ComponentName(app, SdBoosterLite.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    private SdBoosterLite start() {
        ActivityController<SdBoosterLite> c = Robolectric.buildActivity(SdBoosterLite.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** A file of the stand-in rooted device (stubs/device), as the su stand-in left it. */
    static String device(String path) throws java.io.IOException {
        String dir = System.getenv("ROOT_STANDIN_DEVICE");
        File file = new File(dir != null ? dir : "target/device", path);
        return file.exists() ? new String(java.nio.file.Files.readAllBytes(file.toPath())).trim() : null;
    }

    /** Taps the action bar's apply item. */
    private static void apply(SdBoosterLite activity) {
        android.view.Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (activity.getString(R.string.btn_apply_boost).equals(menu.getItem(i).getTitle().toString())) {
                activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String readAhead() {
        try {
            return device(SdBooster.READ_AHEAD_KB);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void appliesAPresetReadAheadThroughSu() throws Exception {
        SdBoosterLite activity = start();
        TextView current = activity.findViewById(R.id.sdboost_current);
        assertEquals("Current Value: 128KB", current.getText().toString());
        Spinner presets = activity.findViewById(R.id.sdboost_spinner);
        presets.setSelection(3); // 128, 512, 1024, 2048
        apply(activity);
        waitFor(() -> "2048".equals(prefs.getString(SdBooster.KEY_SDBOOST_VALUE, null)));
        waitFor(() -> "2048".equals(readAhead()));
    }

    @Test
    public void aCustomValueThatIsNoNumberNeverReachesTheShell() throws Exception {
        SdBoosterLite activity = start();
        String before = readAhead();
        Spinner presets = activity.findViewById(R.id.sdboost_spinner);
        presets.setSelection(presets.getCount() - 1);
        ((EditText) activity.findViewById(R.id.custom_size)).setText("64; reboot");
        apply(activity);
        waitFor(() -> "64; reboot".equals(prefs.getString(SdBooster.KEY_SDBOOST_VALUE, null)));
        assertEquals(before, readAhead());
    }

    @Test
    public void applyAtBootEnablesTheReceiverWhichStartsTheBootService() throws Exception {
        SdBoosterLite activity = start();
        ((Spinner) activity.findViewById(R.id.sdboost_spinner)).setSelection(2); // 1024KB
        CheckBox atBoot = (CheckBox) activity.getSupportActionBar().getCustomView();
        atBoot.setChecked(true);
        assertTrue(prefs.getBoolean(SdBooster.KEY_SET_AT_BOOT, false));
        assertEquals("1024", prefs.getString(SdBooster.KEY_SDBOOST_VALUE, null));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent boot = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(BootReceiver.ACTION_BOOT, boot.getAction());
        assertEquals(BootService.class.getName(), boot.getComponent().getClassName());

        // The alarm may start the service again while it runs: that must not throw.
        BootService service = Robolectric.buildService(BootService.class, boot).create().startCommand(0, 1).get();
        service.onStartCommand(boot, 0, 2);
        waitFor(() -> "1024".equals(readAhead()));
    }

    @Test
    public void benchmarkReportsWriteAndReadSpeed() throws Exception {
        Environment.getExternalStorageDirectory().mkdirs();
        SdBoosterLite activity = start();
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(0); // 50MB
        android.widget.LinearLayout rows = activity.findViewById(R.id.benchmarks);
        for (int i = 1; i < rows.getChildCount(); i++) {
            ((CheckBox) rows.getChildAt(i).findViewById(R.id.benchmark_checkbox)).setChecked(false);
        }
        TextView read = rows.getChildAt(0).findViewById(R.id.benchmark_read);
        activity.findViewById(R.id.start).performClick();
        waitFor(() -> read.getText().toString().endsWith("MB/s"));
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.benchmark_write)).getText().toString().endsWith("MB/s"));
        assertEquals("Read: ", ((TextView) rows.getChildAt(1).findViewById(R.id.benchmark_read)).getText().toString());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "disk-benchmark-temp").exists());
    }

    @Test
    public void benchmarkReportsSpeedsInADecimalCommaLocale() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Environment.getExternalStorageDirectory().mkdirs();
            SdBoosterLite activity = start();
            ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(0); // 50MB
            android.widget.LinearLayout rows = activity.findViewById(R.id.benchmarks);
            for (int i = 1; i < rows.getChildCount(); i++) {
                ((CheckBox) rows.getChildAt(i).findViewById(R.id.benchmark_checkbox)).setChecked(false);
            }
            TextView read = rows.getChildAt(0).findViewById(R.id.benchmark_read);
            TextView write = rows.getChildAt(0).findViewById(R.id.benchmark_write);
            activity.findViewById(R.id.start).performClick();
            waitFor(() -> read.getText().toString().endsWith("MB/s"));
            assertTrue(write.getText().toString().endsWith("MB/s"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void storageChartListsFoldersBySizeAndOpensOne() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File big = new File(root, "Movies");
        new File(root, "Music").mkdirs();
        big.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(big, "a.mp4"))) {
            out.write(new byte[40000]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(root, "Music/b.mp3"))) {
            out.write(new byte[1000]);
        }
        SdBoosterLite activity = start();
        ListView list = activity.findViewById(R.id.chart_list);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        // the first row leads back to the parent folder, then the largest first
        assertEquals(big, ((FileStatHelper.FileStat) list.getAdapter().getItem(1)).file);
        list.performItemClick(null, 1, 1);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2);
        assertEquals(new File(big, "a.mp4"), ((FileStatHelper.FileStat) list.getAdapter().getItem(1)).file);
        assertEquals(40000, ((FileStatHelper.FileStat) list.getAdapter().getItem(1)).bytes);

        // above the external storage the sizes come from busybox du through su
        list.performItemClick(null, 0, 0); // back to the storage root
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItem(1) != null
                && root.equals(((FileStatHelper.FileStat) list.getAdapter().getItem(0)).file));
        list.performItemClick(null, 0, 0); // its parent folder
        waitFor(() -> list.getVisibility() == View.VISIBLE
                && root.getParentFile().equals(((FileStatHelper.FileStat) list.getAdapter().getItem(0)).file));
        FileStatHelper.FileStat storage = null;
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            FileStatHelper.FileStat stat = (FileStatHelper.FileStat) list.getAdapter().getItem(i);
            if (stat.file.equals(root)) storage = stat;
        }
        assertTrue(storage.bytes >= 41000);
    }
}
