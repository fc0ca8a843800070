package com.valdaza.apps.rom.toolbox.cross_promo;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torverel.ivorysdk.core.Ivory_Java;
import com.valdaza.liberty.toolbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrossPromoActivityTest {

    @Test
    public void listsTheRemoteConfigsAppsAndOpensTheirStorePage() throws Exception {
        Ivory_Java.Instance.LoadConfig("{\"remote_configs\": {\"rootapps\": \"[{\\\"app_name\\\": \\\"Root Checker\\\", "
                + "\\\"description\\\": \\\"Checks root\\\", \\\"icon_url\\\": \\\"\\\", "
                + "\\\"package_name\\\": \\\"com.example.rootcheck\\\"}]\"}}");
        CrossPromoActivity activity = Robolectric.buildActivity(CrossPromoActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Root Checker", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        row.findViewById(R.id.download_tv).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.rootcheck", started.getDataString());
    }
}
