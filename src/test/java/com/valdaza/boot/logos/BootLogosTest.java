package com.valdaza.boot.logos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ListView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.boot.logos.activities.BootLogoActivity;
import com.valdaza.boot.logos.activities.BootLogoInstallerActivity;
import com.valdaza.boot.logos.data.BootLogoInstaller;
import com.valdaza.boot.logos.data.BootLogos;
import com.valdaza.boot.logos.util.BootLogoUtils;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.standin.WebStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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

    static final File SERVED = new File("stubs/server/logos.example/boot-logo-changer/logos");

    /** The HTC Thunderbolt's logo partition on the stand-in device (dd writes it through su). */
    static File partition() {
        String dir = System.getenv("ROOT_STANDIN_DEVICE");
        File block = new File(dir != null ? dir : "target/device", "dev/block");
        block.mkdirs();
        return new File(block, "mmcblk0p19");
    }

    static boolean holds(File file, File expected) {
        try {
            return java.util.Arrays.equals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return false;
        }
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
        File partition = partition();
        Files.write(partition.toPath(), new byte[0]);
        BootLogoInstaller.installBootLogo(activity, logos.mAdapter.getItem(0));
        waitFor(() -> logo.length() > 0);
        assertArrayEquals(Files.readAllBytes(new File(SERVED, "ember.png").toPath()), Files.readAllBytes(logo.toPath()));
        waitFor(() -> holds(partition, logo));
    }

    /**
     * A tapped logo opens its preview screen, whose menu favorites it and installs it with dd;
     * the list then shows only favorites, also when a search is cleared, and restore writes the backup image back with dd.
     */
    @Test
    public void previewScreenFavoritesAndInstallsRestoreWritesBackup() throws Exception {
        WebStandIn.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(BootLogoUtils.KEY_BUILD_DEVICE, "mecha").remove(BootLogos.KEY_FAVS).commit();
        BootLogoActivity activity = Robolectric.buildActivity(BootLogoActivity.class).setup().get();
        BootLogos logos = BootLogos.getBootLogos();
        waitFor(() -> logos.mAdapter.getListItems() != null && logos.mAdapter.getCount() == 2);
        ((GridView) activity.findViewById(com.jrummyapps.bootlogochanger.R.id.gridview)).performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(BootLogoInstallerActivity.class.getName(), open.getComponent().getClassName());

        File aurora = BootLogoInstaller.getDownloadFile(logos.mAdapter.getItem(0));
        aurora.delete();
        ShadowStatFs.registerStats(aurora.getParentFile(), 1000, 1000, 1000);
        File partition = partition();
        Files.write(partition.toPath(), new byte[0]);
        BootLogoInstallerActivity preview = Robolectric.buildActivity(BootLogoInstallerActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        preview.onOptionsItemSelected(new RoboMenuItem(2));
        assertTrue(logos.isFavorite(logos.mAdapter.getItem(0)));
        preview.onOptionsItemSelected(new RoboMenuItem(1));
        waitFor(() -> holds(partition, new File(SERVED, "aurora.png")));

        activity.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals(1, logos.mAdapter.getCount());
        assertEquals("Aurora", logos.mAdapter.getItem(0).get("title"));
        logos.filterBootLogos("");
        assertEquals(1, logos.mAdapter.getCount());

        Files.copy(new File(SERVED, "ember.png").toPath(), new File(BootLogoUtils.BOOT_LOGO_BACKUP_PATH).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        activity.onOptionsItemSelected(new RoboMenuItem(4));
        waitFor(() -> holds(partition, new File(SERVED, "ember.png")));
    }

    /** Install from the SD card: after the warning (ticked never to show again), the .img picked in the file dialog goes to the partition with dd. */
    @Test
    public void installFromSdCardWritesThePickedImage() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(BootLogoUtils.KEY_BUILD_DEVICE, "mecha").commit();
        File img = new File(com.valdaza.file.manager.Constants.EXTERNAL_STORAGE, "mylogo.img");
        Files.copy(new File(SERVED, "aurora.png").toPath(), img.toPath(), StandardCopyOption.REPLACE_EXISTING);
        File partition = partition();
        Files.write(partition.toPath(), new byte[0]);
        BootLogoActivity activity = Robolectric.buildActivity(BootLogoActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(5));
        EasyDialog warning = (EasyDialog) ShadowDialog.getLatestDialog();
        warning.getCheckBox().setChecked(true);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("show_boot_logo_installer_warning", true));
        warning.getPositiveButton().performClick();
        ListView files = ShadowDialog.getLatestDialog().findViewById(com.jrummyapps.bootlogochanger.R.id.listview);
        waitFor(() -> row(files, "mylogo.img") >= 0);
        files.performItemClick(null, row(files, "mylogo.img"), 0);
        waitFor(() -> holds(partition, img));
    }

    static int row(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (((FileInfo) list.getAdapter().getItem(i)).getFilename().equals(name)) return i;
        }
        return -1;
    }
}
