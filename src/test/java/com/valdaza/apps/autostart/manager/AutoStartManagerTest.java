package com.valdaza.apps.autostart.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jrummyapps.autostartmanager.R;
import com.valdaza.apps.autostart.manager.actions.ActionManager;
import com.valdaza.apps.autostart.manager.activities.AdvancedFreezerActivity;
import com.valdaza.apps.autostart.manager.activities.AutoStartMainActivity;
import com.valdaza.apps.autostart.manager.data.AppList;
import com.valdaza.apps.autostart.manager.types.ApplicationPackage;
import com.valdaza.apps.autostart.manager.types.Receiver;
import com.valdaza.apps.autostart.manager.util.PackageLister;
import com.valdaza.apps.dialogs.EasyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own package stands in for an installed app here: Robolectric's package manager holds
 * it with the receivers of its manifest, which is what the lister parses.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoStartManagerTest {

    private static final String SD_BOOT_RECEIVER = "com.valdaza.apps.sdboost.BootReceiver";

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The pm calls the stand-in rooted device (stubs/device) received. */
    static List<String> pmCalls() throws java.io.IOException {
        String dir = System.getenv("ROOT_STANDIN_DEVICE");
        java.io.File log = new java.io.File(dir != null ? dir : "target/device", "data/system/pm.log");
        return log.exists() ? java.nio.file.Files.readAllLines(log.toPath()) : new ArrayList<String>();
    }

    private static List<String> since(List<String> before) throws java.io.IOException {
        List<String> now = pmCalls();
        return now.subList(before.size(), now.size());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private ActivityController<AutoStartMainActivity> startFor(String action) throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(AppList.PREF_LAST_QUERY, action).commit();
        ActivityController<AutoStartMainActivity> c = Robolectric.buildActivity(AutoStartMainActivity.class).setup();
        waitFor(() -> AppList.getAppList().getAdapter().getListItems() != null);
        return c;
    }

    private static ApplicationPackage find(String packageName) {
        for (ApplicationPackage ap : AppList.getAppList().getAdapter().getListItems()) {
            if (ap.getPackageName().equals(packageName)) return ap;
        }
        return null;
    }

    @Test
    public void listsTheReceiversOfAnActionAndTogglesOneWithPm() throws Exception {
        // all receivers first, then the action picked in the action bar's list
        ActivityController<AutoStartMainActivity> c = startFor(null);
        List<ApplicationPackage> all = AppList.getAppList().getAdapter().getListItems();
        c.get().getSupportActionBar().setSelectedNavigationItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> AppList.getAppList().getAdapter().getListItems() != all);
        assertEquals(Intent.ACTION_BOOT_COMPLETED, AppList.getAppList().getAction());
        ApplicationPackage ap = find(app.getPackageName());
        Receiver receiver = null;
        for (Receiver r : ap.getReceivers()) {
            assertTrue(r.getIntentFilters().contains(Intent.ACTION_BOOT_COMPLETED));
            if (r.getCls().equals(SD_BOOT_RECEIVER)) receiver = r;
        }
        assertFalse(receiver.isEnabled()); // disabled in the manifest until asked for

        List<String> pm = pmCalls();
        // open the app's row, then tap its receiver
        ListView list = c.get().findViewById(R.id.listview);
        int position = AppList.getAppList().getAdapter().getListItems().indexOf(ap);
        View row = AppList.getAppList().getAdapter().getView(position, null, list);
        row.findViewById(R.id.app_layout).performClick();
        row = AppList.getAppList().getAdapter().getView(position, row, list);
        ((LinearLayout) row.findViewById(R.id.receivers)).getChildAt(ap.getReceivers().indexOf(receiver)).performClick();
        Receiver toggled = receiver;
        waitFor(toggled::isEnabled);
        assertEquals(app.getString(R.string.tst_enabled, SD_BOOT_RECEIVER), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("pm enable " + app.getPackageName() + "/" + SD_BOOT_RECEIVER), since(pm));

        // restore all puts it back to its manifest state
        pm = pmCalls();
        AppList.getAppList().restoreAll();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Restored"));
        assertFalse(toggled.isEnabled());
        assertEquals(app.getString(R.string.tst_restored_receivers, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("pm disable " + app.getPackageName() + "/" + SD_BOOT_RECEIVER), since(pm));

        // search matches the app name ignoring case
        String name = ap.getAppName();
        AppList.getAppList().searchApps(name.toLowerCase());
        assertEquals(Arrays.asList(ap), AppList.getAppList().getAdapter().getListItems());
        AppList.getAppList().searchApps("no such app");
        assertTrue(AppList.getAppList().getAdapter().getListItems().isEmpty());
        c.destroy();
    }

    @Test
    public void clearingTheSearchKeepsHiddenSystemAppsHidden() throws Exception {
        // the app's own package is a system app here; system apps are hidden by default
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        ActivityController<AutoStartMainActivity> c = startFor(Intent.ACTION_BOOT_COMPLETED);
        assertNull(find(app.getPackageName()));
        AppList.getAppList().searchApps("");
        assertNull(find(app.getPackageName()));
        c.destroy();
    }

    @Test
    public void showingSystemAppsWhileTheListRefreshes() throws Exception {
        ActivityController<AutoStartMainActivity> c = startFor(Intent.ACTION_BOOT_COMPLETED);
        List<ApplicationPackage> before = AppList.getAppList().getAdapter().getListItems();
        AppList.getAppList().doRefresh();
        AppList.getAppList().toggleSystemApps();
        waitFor(() -> AppList.getAppList().getAdapter().getListItems() != before);
        assertTrue(AppList.getAppList().isShowingSystemApps());
        assertTrue(find(app.getPackageName()) != null);
        c.destroy();
    }

    @Test
    public void marksTheAppsThatAreRunning() throws Exception {
        // the poller fills the shared process list once the list has loaded
        ActivityController<AutoStartMainActivity> c = startFor(Intent.ACTION_BOOT_COMPLETED);
        waitFor(() -> !AppList.getRunningApps().isEmpty());
        ApplicationPackage ap = find(app.getPackageName());
        View row = AppList.getAppList().getAdapter().getView(
                AppList.getAppList().getAdapter().getListItems().indexOf(ap), null, c.get().findViewById(R.id.listview));
        assertEquals(View.VISIBLE, row.findViewById(R.id.running).getVisibility());
        c.destroy();
    }

    @Test
    public void advancedFreezerOpensThePurchaseListWhileUnpaid() throws Exception {
        ActivityController<AutoStartMainActivity> c = startFor(Intent.ACTION_BOOT_COMPLETED);
        ApplicationPackage ap = find(app.getPackageName());
        new ActionManager(c.get()).showLongClickOptions(ap);
        EasyDialog options = (EasyDialog) ShadowDialog.getLatestDialog();
        int position = -1;
        for (int i = 0; i < options.getListItems().size(); i++) {
            if (app.getString(R.string.a_advanced_freezer).equals(options.getListItem(i).label)) position = i;
        }
        options.getListView().performItemClick(null, position, 0);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        EasyDialog purchases = (EasyDialog) ShadowDialog.getLatestDialog();
        assertNotSame(options, purchases);
        assertEquals(app.getString(R.string.i_uaf), purchases.getListItem(1).label);
        c.destroy();
    }

    @Test
    public void advancedFreezerTogglesAComponentOfThePackage() throws Exception {
        Intent intent = new Intent(app, AdvancedFreezerActivity.class)
                .putExtra(AdvancedFreezerActivity.EXTRA_PACKAGE_NAME, app.getPackageName());
        AdvancedFreezerActivity activity = Robolectric.buildActivity(AdvancedFreezerActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        int position = -1;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            rows.add(String.valueOf(((java.util.Map<?, ?>) row).get(((java.util.Map<?, ?>) row).containsKey("title") ? "title" : "cls")));
            if (SD_BOOT_RECEIVER.equals(((java.util.Map<?, ?>) row).get("cls"))) position = i;
        }
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Activities", "Receivers", "Services")));
        List<String> pm = pmCalls();
        list.performItemClick(null, position, position);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.tst_enabled, SD_BOOT_RECEIVER), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("pm enable " + app.getPackageName() + "/" + SD_BOOT_RECEIVER), since(pm));
    }

    @Test
    public void filteringByActionIgnoresCaseAndLeavesTheFullListAlone() {
        Receiver boot = receiver("a.Boot", "android.intent.action.BOOT_COMPLETED");
        Receiver power = receiver("a.Power", "android.intent.action.ACTION_POWER_CONNECTED");
        ApplicationPackage a = new ApplicationPackage();
        a.setAppName("A");
        a.setPackageName("a");
        a.setReceivers(new ArrayList<>(Arrays.asList(boot, power)));
        ApplicationPackage b = new ApplicationPackage();
        b.setAppName("B");
        b.setPackageName("b");
        b.setReceivers(new ArrayList<>(Arrays.asList(receiver("b.Power", "android.intent.action.ACTION_POWER_CONNECTED"))));

        List<ApplicationPackage> kept = new PackageLister(app)
                .filterPackagesForBroadcastReceivers(Arrays.asList(a, b), "android.intent.action.boot_completed");
        assertEquals(1, kept.size());
        assertEquals(Arrays.asList(boot), kept.get(0).getReceivers());
        assertEquals(2, a.getReceivers().size());
    }

    private static Receiver receiver(String cls, String action) {
        Receiver r = new Receiver();
        r.setAppName(cls);
        r.setCls(cls);
        r.setIntentFilters(Arrays.asList(action));
        return r;
    }
}
