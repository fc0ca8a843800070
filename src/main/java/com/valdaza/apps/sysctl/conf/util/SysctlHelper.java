/*
 * Reads, changes and persists Linux kernel parameters through the sysctl command and the /proc/sys
 * tree, mostly by building shell command strings that run as root. Tweak lists come either from
 * the static Consts.SYSCTL_TWEAKS table, filtered to entries whose /proc file exists, or from a
 * full sysctl -a dump merged with that table's editor metadata. Each key, value or path argument
 * is wrapped by shellQuote before it goes into a command, and saveToSysctlConf also escapes for
 * sed. All helpers are static and keep no state between calls.
 */
package com.valdaza.apps.sysctl.conf.util;

import android.content.Context;
import android.util.Log;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.sysctl.conf.types.SysctlTweak;
import com.valdaza.apps.sysctl.conf.types.SysctlValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SysctlHelper {

    private static final String TAG = "SysctlHelper";
    /**
     * saveToSysctlConf writes the same path literally, so changing this constant alone does not
     * move where values are saved.
     */
    public static final String SYSCTL_CONF = "/system/etc/sysctl.conf";

    /**
     * Input control a tweak is edited with; table rows carry one at index 4, and keys absent from
     * the table fall back to EditText.
     */
    public static enum SysctlEditor {
        SeekBar, CheckBox, EditText
    }

    /**
     * Support here means only that a file named sysctl sits in a PATH directory; it is not run.
     */
    public static boolean isSysctlSupported() {
        return getBinaryPath("sysctl") != null;
    }

    /**
     * Each table row is read by position: 0 key, 1 /proc path, 2 default value, 3 string resource
     * id, 4 editor, 5 start, 6 end, 7 increment, 8 extra. Rows whose path is missing on this
     * device are skipped, so the result can be empty.
     */
    public static List<SysctlTweak> getDefaultTweaks() {
        List<SysctlTweak> tweaks = new ArrayList<SysctlTweak>();

        for (int i = 0; i < Consts.SYSCTL_TWEAKS.length; i++) {
            Object[] sysctl = Consts.SYSCTL_TWEAKS[i];
            String filePath = (String) sysctl[1];
            if (new File(filePath).exists()) {
                SysctlTweak tweak = new SysctlTweak();
                String key = (String) sysctl[0];
                String defValue = (String) sysctl[2];
                int strId = (Integer) sysctl[3];
                SysctlEditor editor = (SysctlEditor) sysctl[4];
                int fromValue = (Integer) sysctl[5];
                int toValue = (Integer) sysctl[6];
                int inc = (Integer) sysctl[7];
                String extra = (String) sysctl[8];
                String value = readFile(filePath);
                // An empty or failed read falls back to asking sysctl, which returns defValue when
                // that query fails, so value is the file contents, the sysctl output or the table
                // default, tried in that order.
                if (value == null || value.equals("")) {
                    value = SysctlHelper.getSysctlValue(key, defValue);
                }
                tweak.setDefValue(defValue);
                tweak.setEditor(editor);
                tweak.setEndValue(toValue);
                tweak.setExtra(extra);
                tweak.setIncrement(inc);
                tweak.setKey(key);
                tweak.setPath(filePath);
                tweak.setStartValue(fromValue);
                tweak.setStringResId(strId);
                // Value and newValue start equal, so the tweak has no pending change.
                tweak.setValue(value);
                tweak.setNewValue(value);

                tweaks.add(tweak);
            }
        }

        // Case-insensitive key order, so "Net.x" sorts next to "net.y"; getKey must not return
        // null.
        Collections.sort(tweaks, new Comparator<SysctlTweak>() {
            public int compare(SysctlTweak lhs, SysctlTweak rhs) {
                return lhs.getKey().compareToIgnoreCase(rhs.getKey());
            }
        });
        return tweaks;
    }

    /**
     * Starts from the live sysctl -a dump rather than the table, so keys outside the table appear
     * too; defValue is the current value, not the table default.
     */
    public static List<SysctlTweak> getAllTweaks(Context context) {
        List<SysctlTweak> tweaks = new ArrayList<SysctlTweak>();
        for (SysctlValue value : SysctlHelper.getAllSysctlValues(context)) {
            SysctlTweak tweak = new SysctlTweak();
            tweak.setKey(value.getKey());
            tweak.setValue(value.getValue());
            tweak.setDefValue(value.getValue());
            tweak.setNewValue(value.getValue());

            // Find matching default tweak info
            Object[] match = null;
            // Linear scan per key; the first row with an exactly equal, case-sensitive key wins.
            for (Object[] sysctl : Consts.SYSCTL_TWEAKS) {
                if (value.getKey().equals((String) sysctl[0])) {
                    match = sysctl;
                    break;
                }
            }

            if (match != null) {
                tweak.setEditor((SysctlEditor) match[4]);
                tweak.setStartValue((Integer) match[5]);
                tweak.setEndValue((Integer) match[6]);
                tweak.setIncrement((Integer) match[7]);
                tweak.setExtra((String) match[8]);
                tweak.setStringResId((Integer) match[3]);
                tweak.setPath((String) match[1]);
            } else {
                // Keys without table metadata get a free-text editor and a path derived from the
                // key; start, end, increment and string id are not set.
                tweak.setEditor(SysctlEditor.EditText);
                tweak.setPath(getSysctlFileFromKey(value.getKey()));
            }

            tweaks.add(tweak);
        }

        Collections.sort(tweaks, new Comparator<SysctlTweak>() {
            public int compare(SysctlTweak lhs, SysctlTweak rhs) {
                return lhs.getKey().compareToIgnoreCase(rhs.getKey());
            }

        });
        return tweaks;
    }

    /**
     * One directory per dot-separated segment: "vm.swappiness" becomes /proc/sys/vm/swappiness.
     * Whether that file exists is not checked.
     */
    public static String getSysctlFileFromKey(String key) {
        String[] path = key.split("\\.");
        File file = new File("/proc/sys");
        for (int j = 0; j < path.length; j++) {
            file = new File(file, path[j]);
        }
        return file.getAbsolutePath();
    }

    /**
     * Each inner single quote becomes '\'' (close, escaped quote, reopen), so it's becomes
     * 'it'\''s' and the shell sees one literal word.
     */
    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    /**
     * Backslash-escapes backslash, |, ., *, [, ], ^ and $ so the key matches literally in a sed
     * pattern; | is included because saveToSysctlConf uses it as the s delimiter.
     */
    private static String sedRegexEscape(String s) {
        return s.replaceAll("([\\\\|.*\\[\\]^$])", "\\\\$1");
    }

    /**
     * In a sed replacement only backslash, & (the whole match) and the | delimiter are special.
     */
    private static String sedReplacementEscape(String s) {
        return s.replaceAll("([\\\\|&])", "\\\\$1");
    }

    public static boolean loadSysctl(String path) {
        String cmd = "sysctl -p " + shellQuote(path);
        return Root.executeAsRoot(new String[]{cmd}).success();
    }

    public static boolean saveToSysctlConf(Context context, String key, String value) {
        String busybox = getBusyBoxPath(context);
        String grepKey = shellQuote(key + " = ");
        // The grep looks for "key = " with exactly one space on each side of =, so a line written
        // as key=value is not found and a new line gets appended.
        String s = busybox + " grep " + grepKey + " /system/etc/sysctl.conf";
        Shell.CommandResult result = Root.executeAsRoot(new String[]{s});
        // /system is made writable only around the append or the sed edit and set read-only again
        // afterwards, whichever branch runs.
        Remounter.mountSystemRw();
        // Null output, a failed grep or blank output all count as the key being absent.
        if (result.stdout == null || !result.success() || result.stdout.trim().equals("")) {
            s = "echo " + shellQuote(key + " = " + value) + " >> /system/etc/sysctl.conf";
            result = Root.executeAsRoot(new String[]{s});
        } else {
            // Example: key vm.swappiness and value 60 give s|vm\.swappiness = .*|vm.swappiness =
            // 60|, which replaces each matching assignment.
            String sedKey = sedRegexEscape(key) + " = .*";
            String sedValue = sedReplacementEscape(key + " = " + value);
            s = busybox + " sed -i " + shellQuote("s|" + sedKey + "|" + sedValue + "|")
                    + " /system/etc/sysctl.conf";
            result = Root.executeAsRoot(new String[]{s});
        }
        Remounter.mountSystemRo();
        // Reflects only the append or sed command, not the grep or the remounts.
        return result.success();
    }

    /**
     * Takes the second field of the output split on " = ", so "vm.swappiness = 60" yields "60"; a
     * failed command, null stdout or output without the separator returns oldVal.
     */
    public static String getSysctlValue(String key, String oldVal) {
        String value = oldVal;
        Shell.CommandResult result = Root.executeAsRoot(new String[]{"sysctl " + shellQuote(key)});
        if (result.success()) {
            try {
                value = result.stdout.split(" = ")[1];
            } catch (NullPointerException e) {
            } catch (IndexOutOfBoundsException e) {
            }
        }
        return value;
    }

    public static boolean setSysctlValue(String key, String value) {
        // sysctl -w changes only the running kernel value; saveToSysctlConf is what writes it to
        // the config file.
        return Root.executeAsRoot(new String[]{"sysctl -w " + shellQuote(key + "=" + value)}).success();
    }

    /**
     * Dumps sysctl -a through a non-root shell into a temp file under the app's files directory,
     * then parses it line by line. A line is kept only when splitting on " = " gives exactly two
     * parts, so lines without the separator, or with it twice, are dropped.
     */
    public static List<SysctlValue> getAllSysctlValues(Context context) {
        List<SysctlValue> sysctlValues = new ArrayList<SysctlValue>();
        BufferedReader reader = null;
        Shell shell = new Shell.BourneShell();
        File file = new File(context.getFilesDir(), "sysctl.tmp");
        String filePath = file.getAbsolutePath();
        context.getFilesDir().mkdirs();
        shell.run("sysctl -a > \"" + filePath + "\"");
        shell.run("chmod 0644 \"" + filePath + "\"");

        try {
            // Any error while reading is logged and the entries parsed so far are returned.
            reader = new BufferedReader(new FileReader(file), 1024);
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                String[] values = line.split(" = ");
                if (values.length == 2) {
                    sysctlValues.add(new SysctlValue(values[0], values[1]));
                }
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Failed parsing " + file, e);
        } catch (IOException e) {
            Log.e(TAG, "Failed parsing " + file, e);
        } catch (Exception e) {
            Log.e(TAG, "Failed parsing " + file, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Deleted whatever the outcome, so no dump is left in the files directory.
            file.delete();
        }
        return sysctlValues;
    }

    public static String getBusyBoxPath() {
        String path = getBinaryPath("busybox");
        // With no busybox on PATH the bare name is returned and the shell running the command
        // resolves it.
        if (path == null) path = "busybox";
        return path;
    }

    /**
     * A busybox copy in the app's files directory takes priority over one found on PATH.
     */
    public static String getBusyBoxPath(Context context) {
        File busyBox = new File(context.getFilesDir(), "busybox");
        if (busyBox.exists()) {
            return busyBox.getAbsolutePath();
        } else {
            return getBusyBoxPath();
        }
    }

    /**
     * Returns the first directory, in PATH order, that holds a file named binary, or null when
     * none does or no PATH can be obtained.
     */
    public static String getBinaryPath(String binary) {
        String path = System.getenv("PATH");
        if (path == null) {
            // Fall back to asking the shell for its PATH
            String pathPattern = "echo ${PATH}";
            Shell.CommandResult result = Shell.BourneShell.execute(pathPattern);
            if (!result.success() || result.stdout == null) return null;
            path = result.stdout;
        }

        for (String pathPart : path.split(":")) {
            File file = new File(pathPart, binary);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Returns the lines joined with \n and no trailing newline. A missing file, or one that fails
     * canRead, gives "" with no root attempt; null comes back only when reading throws and the
     * root cat also fails.
     */
    public static String readFile(String path) {
        File file = new File(path);
        String fileData = "";
        if (file.exists() && file.canRead()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file), 256)) {
                String line = reader.readLine();
                while (line != null) {
                    fileData += line;
                    line = reader.readLine();
                    if (line != null) {
                        fileData += "\n";
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error reading file: " + path, e);
                fileData = null;
            }
        }

        // If we couldn't read the file directly, try with root
        if (fileData == null && file.exists()) {
            Shell.CommandResult result = Shell.RootShell.execute("cat " + shellQuote(path));
            if (result.success()) {
                return result.stdout;
            }
        }
        return fileData;
    }
}
