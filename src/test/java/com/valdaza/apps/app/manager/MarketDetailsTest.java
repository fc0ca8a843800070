package com.valdaza.apps.app.manager;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jrummyapps.appmanager.R;
import com.valdaza.apps.app.manager.activities.MarketDetailsActivity;
import com.valdaza.standin.WebStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.valdaza.apps.app.manager.AppInfoActivityTest.install;
import static com.valdaza.apps.app.manager.AppInfoActivityTest.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MarketDetailsTest {

    /** Without the companion Play API app, market details come from the lookup web API (stand-in server). */
    @Test
    public void showsMarketDetailsFromTheLookupApi() throws Exception {
        install("com.example.notes", "Notes");
        install("com.example.clock", "Clock");
        WebStandIn.start();
        try {
            showsTitle("com.example.notes", "Notes Deluxe");
            showsTitle("com.example.clock", "Clock Plus");
        } finally {
            WebStandIn.stop();
        }
    }

    /** An app the lookup API has no record of gets the "not found" dialog, not an empty page. */
    @Test
    public void saysNotFoundWhenTheLookupApiHasNoRecord() throws Exception {
        install("com.example.unlisted", "Unlisted");
        WebStandIn.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketDetailsActivity.class)
                    .putExtra(MarketDetailsActivity.EXTRA_PACKAGE_NAME, "com.example.unlisted");
            Robolectric.buildActivity(MarketDetailsActivity.class, intent).setup();
            String notFound = RuntimeEnvironment.getApplication().getString(R.string.dm_item_not_found);
            waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), notFound));
        } finally {
            WebStandIn.stop();
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Each app's details show its own record. */
    private static void showsTitle(String pkg, String expected) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketDetailsActivity.class)
                .putExtra(MarketDetailsActivity.EXTRA_PACKAGE_NAME, pkg);
        MarketDetailsActivity screen = Robolectric.buildActivity(MarketDetailsActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.app_title);
        waitFor(() -> expected.equals(title.getText().toString()));
    }
}
