/*
 * Inspects a busybox binary through shell commands. The constructor lists the file with LS, then
 * runs the binary: first normally, and if that fails, as root after a chmod 0755. It parses the
 * output into an applet list and a version string. Static helpers run the same probes for any
 * path. symlinkBusybox installs applet links into a directory, remounting its filesystem
 * read-write for the work and putting back the previous mount mode at the end.
 */
package com.valdaza.apps.root;

import android.text.TextUtils;

import com.valdaza.apps.root.Remounter.Mount;
import com.valdaza.apps.root.exceptions.BrokenBusyboxException;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.file.LS;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.root.shell.Shell.BourneShell;
import com.valdaza.apps.root.shell.Shell.CommandResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Busybox {

    public String path, version;
    public FileInfo fileInfo;
    public List<String> applets;
    public boolean isExecutable;
    private static final String BUSYBOX_URL = "https://downloads.example/app_assets/busybox";

    public Busybox(String busybox) throws BrokenBusyboxException {

        // Get information on busybox
        LS ls = new LS().path(busybox);
        // Exactly one entry must come back for the path; an empty, null or multi-entry listing
        // means the file cannot be described, and construction fails.
        List<FileInfo> list = ls.listSingle(true).list();
        if (list == null || list.size() != 1) {
            throw new BrokenBusyboxException("Error getting information about busybox");
        }

        // Execute busybox then get busybox output
        CommandResult r = Root.execute(busybox);
        // If the plain run fails or prints nothing, the file is made executable and run again as
        // root; only a failed root run aborts construction.
        if (!r.success() || r.stdout == null) {
            Root
                    .executeAsRoot(
                            "chmod 0755 \"" + busybox + "\"");
            // From here on r holds the root run's result, and the applet list, version and
            // isExecutable below are all read from it.
            r = Root.executeAsRoot(busybox);
            if (!r.success()) {
                throw new BrokenBusyboxException("Busybox is not executable");
            }
        }
        this.path = busybox;
        // Running busybox with no arguments prints help text, and the applet names are taken from
        // that text.
        this.applets = parseAppletsFromResult(r);
        this.version = parseVersionFromResult(r);
        this.fileInfo = list.get(0);

        // The exit value of whichever run r holds decides this flag.
        this.isExecutable = (r.exitValue == 0);

    }

    /**
     * Exact, case-sensitive match against the parsed names, so "Ls" does not match "ls".
     */
    public boolean hasApplet(String applet) {
        return applets.contains(applet);
    }

    public static boolean isExecutable(String busybox) {
        CommandResult r = BourneShell.execute(busybox);
        return r.success();
    }

    public static boolean isExecutable() {
        CommandResult r = BourneShell.execute("busybox");
        return r.success();
    }

    /**
     * Prefers the one-name-per-line output of --list. If that fails or prints nothing, the help
     * text from a bare run is parsed instead.
     */
    public static List<String> getApplets(String busybox) {
        // Get list of busybox applets
        List<String> applets = new ArrayList<String>();
        Shell shell = new BourneShell();
        CommandResult r = shell.run(busybox + " --list");
        if (r.success() && r.stdout != null) {
            // Splitting on runs of CR/LF drops blank lines between names.
            applets.addAll(Arrays.asList(r.stdout.split("[\r\n]+")));
        } else {
            // Old versions of busybox print help text
            r = shell.run(busybox);
            applets.addAll(parseAppletsFromResult(r));
        }
        return applets;
    }

    /**
     * Skips lines until one ending in "functions:", then splits every later line on whitespace,
     * strips commas and drops blank tokens. Example: "\t[, [[, ash, awk," yields "[", "[[", "ash"
     * and "awk". A failed run or null stdout gives an empty list.
     */
    private static List<String> parseAppletsFromResult(CommandResult r) {
        List<String> applets = new ArrayList<String>();
        if (r.success() && r.stdout != null) {
            String[] lines = r.stdout.split("[\r\n]+");
            // The flag stays on once set, so every line after the header is treated as applet
            // names.
            boolean isAppletSection = false;
            for (String line : lines) {
                if (isAppletSection) {
                    String[] tmpApplets = line.split("\\s+");
                    for (String applet : tmpApplets) {
                        applet = applet.replace(",", "");
                        if (!applet.trim().equals("")) applets.add(applet);
                    }
                } else {
                    if (line.trim().endsWith("functions:")) {
                        isAppletSection = true;
                    }
                }
            }
        }
        return applets;
    }

    /**
     * Returns null when the binary fails, prints nothing, or its first line has too few fields.
     */
    public static String getVersion(String busybox) {
        CommandResult r = BourneShell.execute(busybox);
        if (r.success() && r.stdout != null) {
            try {
                return parseVersionFromResult(r);
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Takes the second whitespace token of the first output line and cuts it at ".git.". Example:
     * "BusyBox v1.30.1.git.123 multi-call binary" gives "v1.30.1". Null stdout or a one-word first
     * line returns null.
     */
    private static String parseVersionFromResult(CommandResult r) {
        try {
            String line = r.stdout.split("[\r\n]+")[0];
            String version = line.split("\\s+")[1];
            int index = version.indexOf(".git.");
            if (version.contains(".git.")) {
                version = version.substring(0, index);
            }
            return version;
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Links every applet name inside path to the busybox binary, as root, and returns whether the
     * last command run succeeded.
     */
    public static boolean symlinkBusybox(String busybox, String path) {
        // Make file system read-write
        Mount m = Remounter.getMountFromPath(path);
        // The current mode is remembered so every exit path can remount the filesystem back to it.
        String prevMode = m.getCurrentMount();
        if (!TextUtils.equals(prevMode, "rw")) {
            Remounter.remount(m, "rw");
        }
        // Try using --install first
        CommandResult r = Root.executeAsRoot(
                "\"" + busybox + "\" --install -s \"" + path + "/\""
        );
        // If --install fails, the code tries toolbox and then busybox from PATH. Each runs ln as
        // its own applet, all links go out in one root call, and the loop stops at the first
        // success.
        if (!r.success()) {
            // Installing failed, make individual symlinks
            List<String> applets = getApplets(busybox);
            // With no applet names there is nothing to link, so the mount is restored and the call
            // fails.
            if (applets.isEmpty()) {
                Remounter.remount(m, prevMode);
                return false;
            }
            String[] utils = {"toolbox", "busybox"};
            for (String util : utils) {
                String utilPath = RootUtils.findUtilityInPath(util);
                if (utilPath != null) {
                    List<String> cmds = new ArrayList<>();
                    for (String applet : applets) {
                        // Creates the link path/applet pointing to the binary, e.g.
                        // "/system/xbin/ls" when path is "/system/xbin".
                        cmds.add(utilPath + " ln -s \"" + busybox + "\" \"" + path + "/" + applet + "\"");
                    }
                    r = Root.executeAsRoot(cmds.toArray(new String[0]));
                    if (r.success()) {
                        break;
                    }
                }
            }
        }
        // Remount to make file system same as before
        Remounter.remount(m, prevMode);
        // r holds the last command run. If neither toolbox nor busybox is found in PATH, that is
        // still the failed --install, so the result is false.
        return r.success();
    }

}
