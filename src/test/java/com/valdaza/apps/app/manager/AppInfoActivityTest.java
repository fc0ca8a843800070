package com.valdaza.apps.app.manager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jrummyapps.appmanager.details.R;
import com.valdaza.apps.app.manager.activities.AppInfoActivity;
import com.valdaza.apps.dialogs.EasyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {

    static PackageInfo install(String pkg, String label) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), pkg);
        dir.mkdirs();
        File apk = new File(dir, "base.apk");
        Files.write(apk.toPath(), new byte[1234]);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.2";
        info.versionCode = 12;
        info.requestedPermissions = new String[]{"android.permission.INTERNET"};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.dataDir = dir.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /** The task manager's route: the details screen opened by package name shows the installed app. */
    @Test
    public void showsDetailsOfAnInstalledApp() throws Exception {
        install("com.example.notes", "Notes");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoActivity.class)
                .putExtra(AppInfoActivity.EXTRA_PACKAGE_NAME, "com.example.notes");
        AppInfoActivity activity = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();

        assertEquals("Notes", activity.getSupportActionBar().getTitle().toString());
        assertEquals("com.example.notes", ((TextView) activity.findViewById(R.id.value_package_name)).getText().toString());
        assertEquals("1.2 (12)", ((TextView) activity.findViewById(R.id.value_version)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.permission_list)).getChildCount());
    }

    /** The drawer's Freeze action, confirmed, disables the package through root (pm disable). */
    @Test
    public void freezesFromTheActionDrawer() throws Exception {
        install("com.example.clock", "Clock");
        File log = device("data/system/pm.log");
        log.delete();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoActivity.class)
                .putExtra(AppInfoActivity.EXTRA_PACKAGE_NAME, "com.example.clock");
        AppInfoActivity activity = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();

        ViewGroup actions = (ViewGroup) activity.getSlidingMenu().findViewById(R.id.app_actions_layout);
        for (int i = 0; i < actions.getChildCount(); i++) {
            View row = actions.getChildAt(i);
            if (activity.getString(R.string.btn_freeze).equals(((TextView) row.findViewById(R.id.label)).getText().toString())) {
                row.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitFor(() -> read(log).contains("pm disable com.example.clock"));
        waitFor(() -> activity.getString(R.string.nt_finished_freezing).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The app's root check keeps a positive answer in a static; clear it so later tests start unrooted. */
    @After
    public void forgetRoot() throws Exception {
        clearRoot();
    }

    /** Also waits for each app action's progress dialog to close: a dismiss its worker posts after the test would reach the next one. */
    static void clearRoot() throws Exception {
        String pleaseWait = RuntimeEnvironment.getApplication().getString(R.string.please_wait);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d instanceof EasyDialog
                && pleaseWait.equals(((EasyDialog) d).getTitleText().getText().toString())));
        java.lang.reflect.Field f = com.valdaza.apps.root.Root.class.getDeclaredField("sIsRooted");
        f.setAccessible(true);
        f.setBoolean(null, false);
    }

    static File device(String path) {
        String dir = System.getenv("ROOT_STANDIN_DEVICE");
        return new File(dir != null ? dir : "target/device", path);
    }

    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return "";
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
