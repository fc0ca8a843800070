package com.valdaza.apps.apps2sd;

import android.app.Activity;
import android.os.Looper;

import com.valdaza.apps.dialogs.EasyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Apps2SDHelperTest {

    /** The stand-in device's record of pm calls. */
    private static List<String> pmLog() throws Exception {
        String device = System.getenv("ROOT_STANDIN_DEVICE");
        File log = new File(device != null ? device : "target/device", "data/system/pm.log");
        return log.exists() ? Files.readAllLines(log.toPath()) : new ArrayList<String>();
    }

    @Test
    public void pickedLocationIsSetThroughSu() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the device keeps the location an earlier run set
        Apps2SDHelper.setInstallLocation(Apps2SDHelper.INSTALL_LOCATION_AUTO);
        List<String> before = pmLog();

        Apps2SDHelper.pickInstallLocation(activity);
        shadowOf(Looper.getMainLooper()).idle();
        EasyDialog dialog = (EasyDialog) ShadowDialog.getLatestDialog();
        // the device answers "0[auto]", the location set, so Automatic is the checked row
        assertTrue(dialog.getItem(Apps2SDHelper.INSTALL_LOCATION_AUTO).checked);
        dialog.getListView().performItemClick(null, Apps2SDHelper.INSTALL_LOCATION_EXTERNAL, 0);

        List<String> after = pmLog();
        assertEquals("[pm get-install-location, pm set-install-location 2]",
                after.subList(before.size(), after.size()).toString());
        // reopened, the dialog checks the location set
        Apps2SDHelper.pickInstallLocation(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((EasyDialog) ShadowDialog.getLatestDialog()).getItem(Apps2SDHelper.INSTALL_LOCATION_EXTERNAL).checked);
    }
}
