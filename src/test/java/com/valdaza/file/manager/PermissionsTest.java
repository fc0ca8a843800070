package com.valdaza.file.manager;

import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.jrummyapps.rootbrowser.R;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Device;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.file.manager.actions.FileAction;
import com.valdaza.file.manager.filelist.FileList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.security.MessageDigest;

import static com.valdaza.file.manager.Browse.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** On the stand-in device's /system and /data, which only the root shell sees: listing, chmod, chown and properties. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    private final File hosts = new File("target/device/system/etc/hosts");

    @Test
    public void listsThroughRootChangesPermissionsAndShowsProperties() throws Exception {
        assertTrue(Shell.su.run("chmod 644 /system/etc/hosts").success());
        open(new File("/system/etc"));
        FileList pane = pane(0);
        assertTrue(names(pane).contains("hosts"));
        assertEquals("rw-r--r--", pane.mFiles.get(row(pane, "hosts")).getPermissions());

        longPress(pane, "hosts", FileAction.Set_Permissions);
        EasyDialog perms = dialog();
        ((CheckBox) perms.findViewById(R.id.chkOthersWrite)).setChecked(true);
        assertEquals("rw-r--rw-", ((TextView) perms.findViewById(R.id.perm_string)).getText().toString());
        perms.getPositiveButton().performClick();
        waitFor(() -> pane.mFiles.get(row(pane, "hosts")).getPermissions().equals("rw-r--rw-"));
        assertTrue(Files.getPosixFilePermissions(hosts.toPath()).contains(PosixFilePermission.OTHERS_WRITE));

        longPress(pane, "hosts", FileAction.Properties);
        EasyDialog props = dialog();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(hosts.toPath()))));
        waitFor(() -> md5.equals(((TextView) props.findViewById(R.id.lblMD5)).getText().toString()));
        assertEquals("/system/etc/hosts", ((TextView) props.findViewById(R.id.lblLocation)).getText().toString());
    }

    /** The owner and group picked by name are set with root chown (the device knows the Android names). */
    @Test
    public void changesOwnership() throws Exception {
        assertTrue(Shell.su.run("echo x > /data/local/tmp/owned.txt && chown 0:0 /data/local/tmp/owned.txt").success());
        open(new File("/data/local/tmp"));
        longPress(pane(0), "owned.txt", FileAction.Set_Ownership);
        EasyDialog dialog = dialog();
        Spinner owner = dialog.findViewById(R.id.spinOwner);
        Spinner group = dialog.findViewById(R.id.spinGroup);
        assertEquals("0: root", owner.getSelectedItem());
        owner.setSelection(1);
        for (int i = 0; i < group.getCount(); i++) {
            if (group.getItemAtPosition(i).equals("2000: shell")) group.setSelection(i);
        }
        dialog.getPositiveButton().performClick();
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.tst_success_ownership));
        File owned = new File(Device.folder(), "data/local/tmp/owned.txt");
        assertEquals(1000, Files.getAttribute(owned.toPath(), "unix:uid"));
        assertEquals(2000, Files.getAttribute(owned.toPath(), "unix:gid"));
    }
}
