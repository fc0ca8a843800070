package com.valdaza.apps.root;

import com.valdaza.apps.root.shell.OpenShell;
import com.valdaza.apps.root.shell.Shell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Root commands run through the stand-in su (stubs/bin/su) on the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class RootTest {

    @Test
    public void executeAsRootReturnsStdoutAndExitStatus() {
        Shell.CommandResult r = Root.executeAsRoot("id -u",
                "grep ro.product.model /system/build.prop", "printf no-newline");
        assertTrue(r.success());
        assertEquals("0\nro.product.model=Stand-in Phone\nno-newline\n", r.stdout);
        assertTrue(Device.commands().contains("grep ro.product.model /system/build.prop"));
    }

    /** A failing command reports its status; its error message is no output, so a missing path lists nothing. */
    @Test
    public void aFailingCommandReportsFailure() {
        Shell.CommandResult r = Root.executeAsRoot("cat /system/no_such_file");
        assertFalse(r.success());
        assertEquals(1, r.exitValue);
        assertEquals("", r.stdout);
        assertTrue(new com.valdaza.apps.root.file.LS().path("/system/no_such_file").listSingle(true).setTimeout(5000).list().isEmpty());
    }

    /**
     * A command that outlasts its timeout in the shared root shell is run again in a one-off
     * shell; its late output in the shared shell does not reach the next command.
     */
    @Test
    public void aTimedOutCommandFallsBackAndKeepsItsOutput() {
        assertEquals("late", Root.executeAsRoot(300, "sleep 1", "echo late").stdout);
        assertEquals("0\n", Root.executeAsRoot("id -u").stdout);
    }

    /** The one-off shells Root falls back to keep stdout, stderr and the exit value apart. */
    @Test
    public void oneOffShellKeepsStdoutStderrAndExitValue() {
        Shell.CommandResult r = Shell.RootShell.execute("echo out", "echo err >&2", "exit 3");
        assertEquals(3, r.exitValue);
        assertEquals("out", r.stdout);
        assertEquals("err", r.stderr);
        assertFalse(Shell.BourneShell.execute("false").success());
    }

    /** Both probes of the root check (the shared root shell and a one-off su) find root. */
    @Test
    public void rootCheckAnswersFromTheStandIn() {
        assertTrue(Root.isRooted(RuntimeEnvironment.getApplication()));
        assertTrue(OpenShell.canSu());
        assertTrue(Shell.canSu(true));
    }

    /** Root.copy puts one of the app's own files onto the device's /system. */
    @Test
    public void copyPutsAnAppFileOnTheDevice() throws Exception {
        File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "copied.txt");
        Files.write(own.toPath(), "from the app\n".getBytes());
        assertTrue(Root.copy(own, new File("/system/etc/copied.txt")));
        assertEquals("from the app", Device.read("/system/etc/copied.txt"));
    }

    /** RootCommands.tar archives files whose paths, like the archive's own, hold spaces. */
    @Test
    public void tarKeepsPathsWithSpaces() {
        assertTrue(Root.executeAsRoot("mkdir -p '/data/local/tmp/my files'",
                "echo kept > '/data/local/tmp/my files/a b.txt'", "rm -f '/data/local/tmp/my backup.tar.gz'").success());
        assertTrue(RootCommands.tar("busybox", new File("/data/local/tmp/my backup.tar.gz"), "/data/local/tmp/my files/a b.txt"));
        assertEquals("data/local/tmp/my files/a b.txt",
                Root.executeAsRoot("busybox tar -tzf '/data/local/tmp/my backup.tar.gz'").stdout.trim());
    }

    /** Remounting /system goes through su to the device's mount, which flips the mount mode. */
    @Test
    public void remountSystemChangesTheDeviceMount() {
        Remounter.Mount system = null;
        for (String line : Device.read("/proc/mounts").split("\n")) {
            String[] args = line.split("\\s+");
            if (args[1].equals("/system")) system = new Remounter.Mount(args);
        }
        String back = system.getCurrentMount();
        String other = back.equals("ro") ? "rw" : "ro";
        assertTrue(Remounter.remount(system, other));
        assertTrue(Device.read("/proc/mounts"), Device.read("/proc/mounts").contains(" /system ext4 " + other + ","));
        Root.executeAsRoot(Remounter.getMountCommand(system, back));
        assertTrue(Device.read("/proc/mounts").contains(" /system ext4 " + back + ","));
    }
}
