package com.valdaza.apps.app.manager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jrummyapps.appmanager.R;
import com.valdaza.apps.app.manager.activities.AppManagerLite;
import com.valdaza.apps.app.manager.activities.Tutorial;
import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppFilter.FilterType;
import com.valdaza.apps.app.manager.util.AppSorter.AppSortType;
import com.valdaza.apps.dialogs.EasyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.valdaza.apps.app.manager.AppInfoActivityTest.device;
import static com.valdaza.apps.app.manager.AppInfoActivityTest.install;
import static com.valdaza.apps.app.manager.AppInfoActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerScreenTest {

    private ActivityController<AppManagerLite> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppInfoActivityTest.clearRoot();
        com.valdaza.apps.app.manager.activities.AppManagerActivity.sIsRooted = false;
    }

    private AppList openAppList() throws Exception {
        install("com.example.notes", "Notes");
        PackageInfo system = install("com.example.phone", "Phone");
        system.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        controller = Robolectric.buildActivity(AppManagerLite.class).setup();
        waitFor(() -> AppList.getTheAppList(AppList.MAIN_APP_LIST_KEY) != null
                && AppList.getTheAppList(AppList.MAIN_APP_LIST_KEY).getApps().size() >= 2);
        return AppList.getTheAppList(AppList.MAIN_APP_LIST_KEY);
    }

    private static String names(AppList list) {
        StringBuilder sb = new StringBuilder();
        for (AppInfo app : list.getListItems()) {
            sb.append(app.packageName.startsWith("com.example.") ? app.packageName.substring(12) + " " : "");
        }
        return sb.toString().trim();
    }

    /** The app manager opens on its three tabs and shows the tutorial on the first run; the Backups tab opens with its menu. */
    @Test
    public void opensTabsAndTutorialOnFirstRun() throws Exception {
        openAppList();
        AppManagerLite screen = controller.get();
        assertEquals(Tutorial.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.menu_search_backups),
                shadowOf(screen).getOptionsMenu().findItem(R.id.menu_search_backups).getTitle().toString());
    }

    /** The app list filters (system apps), sorts by name (descending, no user-apps-first grouping) and searches by label. */
    @Test
    public void appListFiltersSortsAndSearches() throws Exception {
        AppList list = openAppList();
        list.filter(FilterType.System_Apps);
        assertEquals("phone", names(list));
        list.filter(FilterType.All_Apps);
        list.getAppSorter().setListDownloadedAppsFirst(false);
        list.sort(AppSortType.Name_Desc);
        assertEquals("phone notes", names(list));
        list.query("NOT");
        assertEquals("notes", names(list));
    }

    /** Multi-select "clear cache", confirmed, removes the app's cache folder as root on the device. */
    @Test
    public void multiSelectClearsCacheAsRoot() throws Exception {
        AppList list = openAppList();
        File cache = device("data/data/com.example.notes/cache");
        cache.mkdirs();
        new File(cache, "tmp").createNewFile();
        for (AppInfo app : list.getApps()) {
            if (app.packageName.equals("com.example.notes")) {
                list.checkApp(app, true);
            }
        }
        list.getMultiSelAppsMenu().onActionItemClicked(null, new RoboMenuItem(R.id.menu_wipe_cache));
        shadowOf(Looper.getMainLooper()).idle();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitFor(() -> !cache.exists());
        assertFalse(cache.exists());
    }

    /** Slide menu: cloud backup is premium-only (upgrade dialog); "Restore from nandroid" opens the ROM installer's backups. */
    @Test
    public void slideMenuGatesCloudAndOpensNandroidBackups() throws Exception {
        openAppList();
        AppManagerLite screen = controller.get();
        android.view.View menu = screen.getSlidingMenu();
        menu.findViewById(R.id.btn_dropbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.dt_premium_version),
                ((EasyDialog) ShadowDialog.getLatestDialog()).getTitleText().getText().toString());

        com.valdaza.apps.app.manager.activities.AppManagerActivity.sIsRooted = true;
        shadowOf(screen).clearNextStartedActivities();
        menu.findViewById(R.id.btn_restore_from_nandroid).performClick();
        assertEquals(com.valdaza.apps.rom.installer.activities.RomBackupActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Hidden apps: an app ticked in the dialog (what a tap sets) and saved leaves the app list. */
    @Test
    public void hiddenAppsLeaveTheList() throws Exception {
        AppList list = openAppList();
        list.showHiddenAppsDialog();
        shadowOf(Looper.getMainLooper()).idle();
        EasyDialog dialog = (EasyDialog) ShadowDialog.getLatestDialog();
        for (AppInfo app : AppList.getTheAppList("hidden_apps_list").getListItems()) {
            app.isChecked = app.packageName.equals("com.example.notes");
        }
        dialog.getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("phone", names(list));
    }

    /** The actions dialog of an app, open when the screen is rotated, comes back for the same app. */
    @Test
    public void actionsDialogSurvivesRotation() throws Exception {
        AppList list = openAppList();
        int pos = list.getListItems().indexOf(list.getListItems().stream()
                .filter(a -> a.packageName.equals("com.example.notes")).findFirst().get());
        list.getListView().performItemClick(null, pos, 0);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                controller.get().getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("Notes", ((android.widget.TextView) dialog.getView().findViewById(
                com.jrummyapps.appmanager.details.R.id.title_text)).getText().toString());
    }

    /** Sorting by size or date ascending puts the smallest or oldest app first. */
    @Test
    public void ascendingSizeAndDateSortsPutSmallestAndOldestFirst() throws Exception {
        PackageInfo big = install("com.example.big", "Big");
        java.nio.file.Files.write(new File(big.applicationInfo.sourceDir).toPath(), new byte[9999]);
        big.lastUpdateTime = System.currentTimeMillis() + 86400000L;
        AppList list = openAppList();
        waitFor(() -> list.getApps().size() >= 3);
        list.getAppSorter().setListDownloadedAppsFirst(false);
        list.sort(AppSortType.ApkSize_Asc);
        assertEquals("big", names(list).substring(names(list).lastIndexOf(' ') + 1));
        list.sort(AppSortType.Date_Asc);
        assertEquals("big", names(list).substring(names(list).lastIndexOf(' ') + 1));
    }
}
