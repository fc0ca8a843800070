package com.jrummyapps.android.shell.tools;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;

import com.jrummyapps.android.io.IOHelper;
import com.jrummyapps.android.io.files.LocalFile;
import com.jrummyapps.android.io.storage.Storage;
import com.jrummyapps.android.shell.Shell;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The base class for BusyBox, ToyBox and ToolBox */
@SuppressWarnings("unused")
public abstract class Box extends LocalFile {

    /** Get the preferred {@code Box} for the platform being used. */
    public static Box getBox() {
        // BusyBox is preferred on every API level; ToyBox is only tried from M up. ToolBox is
        // returned even when it does not exist, so the result is never null.
        BusyBox busyBox = BusyBox.get();
        if (busyBox.exists()) {
            return busyBox;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ToyBox toyBox = ToyBox.get();
            if (toyBox.exists()) {
                return toyBox;
            }
        }
        return ToolBox.get();
    }

    /**
     * Gets the path to the given tool, looking in /system/bin, the available {@link Box}
     * utilities, the PATH and the app's files directory.
     *
     * @param name The name of the tool
     * @return the absolute path to the tool, or null if it was not found
     */
    public static String getTool(String name) {
        // /system/bin wins over every box applet and must be executable. The PATH and files-dir
        // checks further down only test that the file exists.
        File tool = new File("/system/bin", name);
        if (tool.exists() && tool.canExecute()) {
            return tool.getAbsolutePath();
        }

        // A box hit returns "boxpath applet", a command string rather than a bare file path. Here
        // ToyBox is tried before BusyBox, unlike in getBox().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ToyBox.get().exists() && ToyBox.get().hasUtil(name)) {
            return ToyBox.get().getApplet(name);
        }

        if (BusyBox.get().exists() && BusyBox.get().hasUtil(name)) {
            return BusyBox.get().getApplet(name);
        }

        if (ToolBox.get().exists() && ToolBox.get().hasUtil(name)) {
            return ToolBox.get().getApplet(name);
        }

        for (String s : Storage.PATH) {
            tool = new File(s, name);
            if (tool.exists()) {
                return tool.getAbsolutePath();
            }
        }

        // With no context available, the app's files directory is skipped.
        Context context = IOHelper.getContext();
        if (context != null) {
            tool = new File(context.getFilesDir(), name);
            if (tool.exists()) {
                return tool.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Gets the path to the first tool found out of a set of choices.
     *
     * @param names Names of utility to be tested, by preference order.
     * @return the absolute path to the tool, or null if none was found
     */
    public static String getTool(String... names) {
        // The first name that resolves wins; with no names the result is null.
        String t = null;
        for (String name : names) {
            t = getTool(name);
            if (t != null) {
                break;
            }
        }
        return t;
    }

    /**
     * Gets the path to all the tools of the same name. This includes the Android default, busybox,
     * and toybox versions if present.
     *
     * @param name The name of the tool
     * @return the absolute paths to the tool
     */
    public static Set<String> getTools(String name) {
        // LinkedHashSet keeps discovery order and drops paths found twice. Unlike getTool(String),
        // /system/bin entries here need only exist.
        Set<String> tools = new LinkedHashSet<>();

        File file = new File("/system/bin", name);
        if (file.exists()) {
            tools.add(file.getAbsolutePath());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ToyBox.get().exists() && ToyBox.get().hasUtil(name)) {
            tools.add(ToyBox.get().getApplet(name));
        }

        if (BusyBox.get().exists() && BusyBox.get().hasUtil(name)) {
            tools.add(BusyBox.get().getApplet(name));
        }

        if (ToolBox.get().exists() && ToolBox.get().hasUtil(name)) {
            tools.add(ToolBox.get().getApplet(name));
        }

        for (String s : Storage.PATH) {
            file = new File(s, name);
            if (file.exists()) {
                tools.add(file.getAbsolutePath());
            }
        }

        Context context = IOHelper.getContext();
        if (context != null) {
            file = new File(context.getFilesDir(), name);
            if (file.exists()) {
                tools.add(file.getAbsolutePath());
            }
        }

        return tools;
    }

    /**
     * Check if all permissions are correct
     *
     * @param name Name of the application to check
     * @return <code>true</code> if the permissions are correct
     */
    public static boolean checkTool(String name) {
        String s = getTool(name);
        if (s == null) {
            return false;
        }
        // getTool may return "boxpath applet"; keeping the first token checks the box binary
        // itself.
        s = s.split(" ")[0];
        LocalFile file = new LocalFile(s);
        try {
            return file.getFilePermissions().mode >= 755;
        } catch (Exception e) {
            // If the permissions cannot be read, only the executable bit decides.
            return file.canExecute();
        }
    }

    /**
     * Try to find full path of binary, so we can execute it.
     */
    static String findBinary(String binaryName) {
        for (String s : Storage.PATH) {
            File binary = new File(s, binaryName);
            if (binary.exists()) {
                return binary.getAbsolutePath();
            }
        }

        Context context = IOHelper.getContext();
        if (context != null) {
            File binary = new File(context.getFilesDir(), binaryName);
            if (binary.exists()) {
                return binary.getAbsolutePath();
            }
        }

        // When nothing is found the bare name comes back unchanged and becomes the file path as
        // given.
        return binaryName;
    }

    /** The applets that this Box supports */
    protected List<String> applets;

    /** The box utility being used */
    public final String name;

    /**
     * Create a boxed utility for the given name
     * @param name The name of the utility
     */
    protected Box(String name) {
        // The binary is located once, here; the path is not looked up again later.
        this(findBinary(name), name);
    }

    /**
     * Create a boxed utility from the given path and name
     *
     * @param path The path to the utility
     * @param name The name of the utility
     */
    protected Box(String path, String name) {
        super(path);
        this.name = name;
    }

    /** Create a box utility object from the given parcel. */
    protected Box(Parcel in) {
        // Reads must follow the order of writeToParcel: superclass state, name, then applets.
        super(in);
        this.name = in.readString();
        this.applets = in.createStringArrayList();
    }

    /** Get a list of everything this box supports */
    public abstract List<String> getApplets();

    /** Check if this {@link Box} supports the given applet */
    public boolean hasUtil(String applet) {
        return getApplets().contains(applet);
    }

    /** Get a list of all symlinks set to this {@link Box} */
    public List<String> getSymlinks() {
        List<String> symlinks = new ArrayList<>();
        File parent = getParentFile();
        if (parent == null || !parent.canRead()) {
            // An empty list when there is no parent directory or it cannot be read.
            return symlinks;
        }
        for (File file : parent.listFiles()) {
            // Skip the box binary itself.
            if (file.getPath().equals(path)) {
                continue;
            }
            File symlink = Storage.readlink(file);
            // If the link points back to this box, it is one of its symlinks
            if (symlink.getAbsolutePath().equals(path)) {
                symlinks.add(file.getAbsolutePath());
            }
        }
        return symlinks;
    }

    /**
     * Get the applet {@link String} to access the desired tool.
     * <p/>
     * Example: {@code /system/bin/busybox ifconfig}
     */
    public String getApplet(String name) {
        return String.format("%s %s", path, name);
    }

    /**
     * Run a box tool.
     *
     * @param applet The applet that supports the subcommand
     * @param arguments The arguments to pass to the applet
     */
    public String command(String applet, String... arguments) {
        // Path and applet together form the format string, so a % in either is read as a
        // specifier. For example, command("ls %s", "/data") gives "/system/bin/busybox ls /data".
        return String.format(Locale.ENGLISH, path + " " + applet, arguments);
    }

    /** @return true if this Box can be executed as a binary */
    public boolean isExecutable() {
        // True when sh reports success for running the bare binary with no arguments.
        return Shell.SH.run(path).success();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match Box(Parcel): superclass state, name, then applets.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeStringList(applets);
    }

}
