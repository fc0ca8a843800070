package com.valdaza.apps.theme.chooser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.jrummyapps.themechooserthemes.R;
import com.valdaza.apps.theme.chooser.activities.ThemeChooserLite;
import com.valdaza.standin.WebStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeChooserTest {

    @Test
    public void listsTheThemesOfTheServersManifest() throws Exception {
        WebStandIn.start();
        try {
            ThemeChooserLite activity = Robolectric.buildActivity(ThemeChooserLite.class).setup().get();
            ListView list = activity.findViewById(R.id.listview);
            for (int i = 0; i < 400 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(2, list.getAdapter().getCount());
        } finally {
            WebStandIn.stop();
        }
    }
}
