package com.valdaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.res.Resources;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RomApplicationTest {

    @Test
    public void appStartsFromManifestWithItsNotificationChannel() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RomApplication);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("general"));
    }

    @Test
    public void resourceTableKeepsTheCodesIds() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals(pkg + ":layout/rom_installer_upgrade", res.getResourceName(LayoutIds.rom_installer_upgrade));
        assertEquals(pkg + ":id/plan_info", res.getResourceName(ViewIds.plan_info));
        assertEquals(pkg + ":string/db_close", res.getResourceName(ResourceIds.db_close));
    }
}
