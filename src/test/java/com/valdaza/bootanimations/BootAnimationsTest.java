package com.valdaza.bootanimations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.valdaza.apps.bootanimations.BootAnimationsLite;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.bootanimations.actions.BootAnimationActions.BootAnimAction;
import com.valdaza.bootanimations.data.ServerData;
import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.standin.WebStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BootAnimationsTest {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static File device(String path) {
        String dir = System.getenv("ROOT_STANDIN_DEVICE");
        return new File(dir != null ? dir : "target/device", path);
    }

    /** Taps the row of the list and picks the action from the item's menu. */
    static void act(ListView list, int row, BootAnimAction action) {
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        EasyDialog menu = (EasyDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < menu.getListItems().size(); i++) {
            if (menu.getListItem(i).data == action) {
                menu.getListView().performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + action + " in the menu");
    }

    @After
    public void stopServer() throws Exception {
        WebStandIn.stop();
    }

    /** The server tab lists the stand-in server's animations; one downloads and installs through su. */
    @Test
    public void serverAnimationDownloadsAndInstalls() throws Exception {
        WebStandIn.start();
        BootAnimationsLite activity = Robolectric.buildActivity(BootAnimationsLite.class).setup().get();
        assertEquals(1, activity.mPager.getCurrentItem());
        waitFor(() -> ServerData.getBootAnimData() != null && ServerData.getBootAnimData().mAdapter.getCount() == 2);
        ServerData data = ServerData.getBootAnimData();
        BootAnimation fire = data.mAdapter.getItem(0);
        assertEquals("Fire", fire.getName());
        fire.getZipFile().delete();
        ListView list = activity.findViewById(com.jrummyapps.bootanimations.R.id.pager).findViewById(com.jrummyapps.bootanimations.R.id.listview);

        act(list, 0, BootAnimAction.Download);
        waitFor(() -> fire.getDownloadStatus() == BootAnimation.DownloadStatus.Downloaded);
        byte[] served = Files.readAllBytes(new File("stubs/server/bootanims.example/goodies/bootanimations/fire.zip").toPath());
        assertArrayEquals(served, Files.readAllBytes(fire.getZipFile().toPath()));

        File installed = device("data/local/bootanimation.zip");
        installed.delete();
        act(list, 0, BootAnimAction.Install);
        waitFor(installed::exists);
        assertArrayEquals(served, Files.readAllBytes(installed.toPath()));
    }
}
