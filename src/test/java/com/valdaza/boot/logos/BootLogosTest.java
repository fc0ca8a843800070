package com.valdaza.boot.logos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.boot.logos.activities.BootLogoActivity;
import com.valdaza.boot.logos.data.BootLogoInstaller;
import com.valdaza.boot.logos.data.BootLogos;
import com.valdaza.boot.logos.util.BootLogoUtils;
import com.valdaza.standin.WebStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BootLogosTest {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void stopServer() throws Exception {
        WebStandIn.stop();
    }

    /**
     * An unknown device is confirmed in the dialog; the logo list then comes from that device's
     * manifest on the stand-in server, filters by search, and a logo downloads for install.
     */
    @Test
    public void confirmedDeviceListsSearchesAndDownloadsLogos() throws Exception {
        WebStandIn.start();
        assertFalse(BootLogoUtils.isDeviceSupported(RuntimeEnvironment.getApplication()));
        BootLogoActivity activity = Robolectric.buildActivity(BootLogoActivity.class).setup().get();
        EasyDialog confirm = (EasyDialog) ShadowDialog.getLatestDialog();
        confirm.getListView().performItemClick(null, 0, 0);
        assertEquals("mecha", PreferenceManager.getDefaultSharedPreferences(activity).getString(BootLogoUtils.KEY_BUILD_DEVICE, null));
        assertTrue(BootLogoUtils.isDeviceSupported(activity));

        BootLogos logos = BootLogos.getBootLogos();
        waitFor(() -> logos.mAdapter.getListItems() != null && logos.mAdapter.getCount() == 2);
        assertEquals("Aurora", logos.mAdapter.getItem(0).get("title"));
        logos.filterBootLogos("emb");
        assertEquals(1, logos.mAdapter.getCount());

        File logo = BootLogoInstaller.getDownloadFile(logos.mAdapter.getItem(0));
        logo.delete();
        ShadowStatFs.registerStats(logo.getParentFile(), 1000, 1000, 1000);
        BootLogoInstaller.installBootLogo(activity, logos.mAdapter.getItem(0));
        waitFor(() -> logo.length() > 0);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/logos.example/boot-logo-changer/logos/ember.png").toPath()),
                Files.readAllBytes(logo.toPath()));
    }
}
