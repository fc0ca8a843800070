package com.valdaza.apps.theme.chooser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.jrummyapps.themechooserthemes.R;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.theme.chooser.activities.ThemeChooserLite;
import com.valdaza.apps.theme.chooser.activities.ThemeDetailsActivity;
import com.valdaza.apps.theme.chooser.data.ThemeList;
import com.valdaza.apps.theme.chooser.types.Theme;
import com.valdaza.standin.WebStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemeChooserTest {

    private static ListView load(ThemeChooserLite activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.listview);
        for (int i = 0; i < 400 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return list;
    }

    @Test
    public void listsTheThemesOfTheServersManifest() throws Exception {
        WebStandIn.start();
        try {
            ThemeChooserLite activity = Robolectric.buildActivity(ThemeChooserLite.class).setup().get();
            assertEquals(2, load(activity).getAdapter().getCount());
        } finally {
            WebStandIn.stop();
        }
    }

    @Test
    public void showAllAndSortWaitForTheThemesToLoad() {
        ThemeChooserLite activity = Robolectric.buildActivity(ThemeChooserLite.class).setup().get();
        // A list whose themes are not read yet, as while the manifest is still loading.
        ThemeList themes = new ThemeList(activity);
        themes.clearFilters();
        themes.sortThemes();
        ((EasyDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
    }

    @Test
    public void searchDetailsFavoriteAndApplyThroughTheThemeChooserApp() throws Exception {
        for (String pkg : new String[] {"com.tmobile.themechooser", "com.example.theme.dark"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        WebStandIn.start();
        try {
            ThemeChooserLite activity = Robolectric.buildActivity(ThemeChooserLite.class).setup().get();
            ListView list = load(activity);
            ThemeList themes = ThemeList.getThemeList();
            themes.queryThemes("DARK");
            assertEquals(1, list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(ThemeDetailsActivity.class.getName(), open.getComponent().getClassName());

            ThemeDetailsActivity details = Robolectric.buildActivity(ThemeDetailsActivity.class, open).setup().get();
            RoboMenu menu = new RoboMenu(details);
            details.onCreateOptionsMenu(menu);
            details.onOptionsItemSelected(menu.findItem(2));
            themes.queryThemes("");
            themes.filterFavorites();
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("Dark Glass", ((Theme) list.getAdapter().getItem(0)).getName());

            details.onOptionsItemSelected(menu.findItem(5));
            assertEquals("com.tmobile.themechooser.ThemeChooser",
                    shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        } finally {
            WebStandIn.stop();
        }
    }
}
