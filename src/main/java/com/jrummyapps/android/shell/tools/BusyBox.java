package com.jrummyapps.android.shell.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jrummyapps.android.shell.CommandResult;
import com.jrummyapps.android.shell.Shell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** BusyBox Utility */
@SuppressWarnings({"unused", "WeakerAccess"})
public class BusyBox extends Box {

    /** Create a BusyBox utility from the given path. */
    public static BusyBox from(String path) {
        return new BusyBox(path);
    }

    /** Get the default instance of BusyBox */
    public static BusyBox get() {
        // Double-checked locking; the field is volatile so other threads see the fully built
        // instance.
        if (instance == null) {
            synchronized (BusyBox.class) {
                if (instance == null) {
                    instance = new BusyBox();
                }
            }
        }
        return instance;
    }

    /** The default instance of BusyBox */
    private static volatile BusyBox instance;

    /** Check if busybox is installed on this phone. */
    public static boolean isInstalled() {
        BusyBox box = BusyBox.get();
        return box.exists() && box.isExecutable();
    }

    /** Get a list of the applets supported by BusyBox at the given path */
    public static List<String> getApplets(String path) {
        List<String> applets = new ArrayList<>();

        // The path is quoted so spaces survive; --list prints one applet per line.
        CommandResult result = Shell.SH.run("\"" + path + "\" --list");
        if (result.success() && !TextUtils.isEmpty(result.stdout)) {
            Collections.addAll(applets, result.stdout.split("\n"));
            return applets;
        }

        // For builds without --list, applets are parsed from the usage text. They are
        // comma-separated on the lines after "Currently defined functions:".
        result = Shell.SH.run(path);
        if (result.stdout == null) {
            return applets;
        }

        boolean functions = false;
        for (String line : result.stdout.split("\n")) {
            if (functions) {
                for (String applet : line.split(",")) {
                    applets.add(applet.trim());
                }
            } else if (line.toLowerCase(Locale.ENGLISH).startsWith("currently defined functions:")) {
                functions = true;
            }
        }

        return applets;
    }

    /** The version of BusyBox */
    private String version;

    /** The last modified time of the file. If this time changes, the version is read again. */
    private long lastModified;

    /** Creates the default BusyBox utility */
    private BusyBox() {
        super("busybox");
    }

    /** Create a BusyBox utility from the given path */
    private BusyBox(String path) {
        super(path, "busybox");
    }

    /** BusyBox utility deserialization. Do not use this directly. */
    protected BusyBox(Parcel in) {
        super(in);
    }

    @Override
    public List<String> getApplets() {
        // Computed once, then cached; an instance restored from a parcel starts with the written
        // list.
        if (applets != null) {
            return applets;
        }
        applets = getApplets(path);
        return applets;
    }

    /** @return the version number of BusyBox */
    public String getVersion() {
        // The version is part of the output of busybox; running it again and again is a waste of time,
        // so we cache it based on the last modified time of the file
        if (version == null || lastModified != lastModified()) {
            // The timestamp is stored before running, so a replaced binary is re-read next time.
            // If parsing fails, the previous version stays.
            lastModified = lastModified();
            CommandResult result = Shell.SH.run(path);
            if (result.success() && result.stdout != null) {
                try {
                    // For a first line such as "BusyBox v1.30.1 (...)", the second token gives
                    // "v1.30.1".
                    String firstLine = result.stdout.split("[\n]+")[0];
                    String version = firstLine.split("\\s+")[1];
                    this.version = version;
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
        }

        return version;
    }

    /** @return the extra version of BusyBox (the part after the first '-') or null */
    public String getVersionExtra() {
        String ver = getVersion();
        if (!TextUtils.isEmpty(ver)) {
            int idx = ver.indexOf("-");
            // For example, "v1.30.1-abc" gives "abc"; with no '-' the result is null.
            return (idx != -1 && ver.length() > idx) ? ver.substring(idx + 1) : null;
        }
        return null;
    }

    /** @return the int version code of the main BusyBox version */
    public int getVersionCode() {
        String ver = getVersion();
        if (!TextUtils.isEmpty(ver)) {
            // Keep only the digits of the main version (the part before the first '-')
            int idx = ver.indexOf("-");
            if (idx != -1) {
                ver = ver.substring(0, idx);
            }
            ver = ver.replaceAll("[^0-9]*", "");
            return Integer.parseInt(ver);
        }
        return 0;
    }

    /** @return the help info of the given applet of BusyBox */
    public String getHelp(String applet) {
        String output = "";

        // Help is read from stderr; lines before the "Usage:" line are dropped. The result is
        // empty when stderr is null or contains no such line.
        CommandResult result = Shell.SH.run(path + " " + applet + " --help");
        if (result.stderr == null) {
            return output;
        }

        boolean started = false;
        for (String line : result.stderr.split("\n")) {
            // start outputting once we find the "Usage: " keyword
            if (line.trim().toLowerCase(Locale.ENGLISH).startsWith("usage:")) {
                started = true;
            }
            if (started) {
                output += line + "\n";
            }
        }

        return output;
    }

    // Required by Parcelable; rebuilds through the protected parcel constructor.
    public static final Parcelable.Creator<BusyBox> CREATOR = new Parcelable.Creator<BusyBox>() {
        public BusyBox createFromParcel(Parcel in) {
            return new BusyBox(in);
        }

        public BusyBox[] newArray(int size) {
            return new BusyBox[size];
        }
    };

}
