package com.valdaza.apps.icon.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jrummyapps.thememanager.R;
import com.valdaza.apps.icon.changer.activities.ThemeDetailsActivity;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.util.PremiumFeatures;
import com.valdaza.apps.screenshots.ScreenshotViewer;
import com.valdaza.icon.changer.lite.ThemeManagerLite;
import com.valdaza.standin.WebStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.HashMap;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    /** The list whose first row is titled as given, once the background load has filled it. */
    private static ListView listShowing(View root, String title) {
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            if (list.getAdapter() != null && list.getAdapter().getCount() > 0
                    && title.equals(((HashMap<?, ?>) list.getAdapter().getItem(0)).get("title"))) {
                return list;
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = listShowing(((ViewGroup) root).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ListView waitFor(Supplier<ListView> list) throws InterruptedException {
        for (int i = 0; i < 400 && list.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return list.get();
    }

    @Test
    public void themeListComesFromTheManifestAndPremiumThemesStayLocked() throws Exception {
        WebStandIn.start();
        try {
            ThemeManagerLite activity = Robolectric.buildActivity(ThemeManagerLite.class).setup().get();
            View decor = activity.getWindow().getDecorView();
            ListView manifests = waitFor(() -> listShowing(decor, "Free Icons"));
            assertNotNull(manifests);
            assertEquals(2, manifests.getAdapter().getCount());

            // Unpaid, the premium manifest does not open.
            manifests.performItemClick(null, 1, 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(false, PremiumFeatures.ENABLE_PREMIUM_THEMES);
            assertEquals(null, listShowing(decor, "Gold Battery"));

            // The free one lists its themes.
            manifests.performItemClick(null, 0, 0);
            assertNotNull(waitFor(() -> listShowing(decor, "Blue Battery")));
        } finally {
            WebStandIn.stop();
        }
    }

    @Test
    public void themeDetailsShowScreenshotsAndLinks() throws Exception {
        WebStandIn.start();
        try {
            ThemeManagerLite activity = Robolectric.buildActivity(ThemeManagerLite.class).setup().get();
            View decor = activity.getWindow().getDecorView();
            waitFor(() -> listShowing(decor, "Free Icons")).performItemClick(null, 0, 0);
            waitFor(() -> listShowing(decor, "Blue Battery")).performItemClick(null, 0, 0);
            Intent open = shadowOf(activity).getNextStartedActivity();

            ThemeDetailsActivity details = Robolectric.buildActivity(ThemeDetailsActivity.class, open).setup().get();
            assertEquals("Example Themes", ((TextView) details.findViewById(R.id.dev_name)).getText().toString());
            assertEquals("hdpi, xhdpi", ((TextView) details.findViewById(R.id.supported_densities)).getText().toString());
            LinearLayout shots = details.findViewById(R.id.screenshots);
            assertEquals(2, shots.getChildCount());
            shots.getChildAt(1).performClick();
            Intent viewer = shadowOf(details).getNextStartedActivity();
            assertEquals(ScreenshotViewer.class.getName(), viewer.getComponent().getClassName());
            assertEquals(1, viewer.getIntExtra("screenshot_position", -1));

            details.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST + 1));
            assertEquals("https://themes.example/donate", shadowOf(details).getNextStartedActivity().getDataString());
            details.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST));
            Intent install = shadowOf(details).getNextStartedActivity();
            assertEquals(ThemeInstallerActivity.class.getName(), install.getComponent().getClassName());
            assertEquals("https://themes.example/theme-manager/themes/blue_battery.zip", install.getStringExtra("icon_pack_url"));
        } finally {
            WebStandIn.stop();
        }
    }
}
