package com.jrummyapps.android.shell.files;

import android.text.TextUtils;
import android.util.Log;

import com.jrummyapps.android.shell.CommandResult;
import com.jrummyapps.android.shell.Shell;
import com.jrummyapps.android.shell.tools.Box;
import com.jrummyapps.android.shell.tools.BusyBox;
import com.jrummyapps.android.shell.tools.ToolBox;
import com.jrummyapps.android.shell.tools.ToyBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a single ls -l command line from a Box and its flags, runs it through sh or su, and
 * parses each output line into a FileInfo.
 */
public class FileLister {

    /** The static {@code FileLister} returned from {@link #get()}. */
    private static volatile FileLister instance;

    private final String command;
    private final int timeout;
    private final boolean inodeNumbersEnabled;
    private final boolean directoryEntriesEnabled;
    private final Box box;

    private static final String TAG = "FileLister";

    /**
     * Returns a static instance of {@code FileLister}.
     * <p>
     * The instance returned from this call will use the default settings of {@link Builder}.
     *
     * @return a static instance of {@code FileLister}.
     */
    public static FileLister get() {
        if (instance == null) {
            synchronized (FileLister.class) {
                if (instance == null) {
                    instance = new FileLister.Builder().build();
                }
            }
        }
        return instance;
    }

    /**
     * Get the <a href="http://linux.die.net/man/1/ls">ls -l</a> file information for the file specified by
     * the full path.
     *
     * @param path the path of the file
     * @return the {@link FileInfo} for the file specified by the full path.
     */
    public static FileInfo getFileInfo(String path) {
        // -d lists the path itself rather than its contents. A new lister is built on every call
        // instead of using the shared one.
        FileLister lister = new Builder().setListDirectoryEntries(true).build();
        CommandResult result = lister.run(path);
        if (!TextUtils.isEmpty(result.stdout)) {
            String stdout = result.stdout;
            // Splitting on runs of newlines skips blank lines.
            String resultLine = stdout.split("[\n]+")[0]; // only grab the first line of output
            try {
                return lister.parseLine(path, resultLine);
            } catch (Exception ex) {
                Log.e(TAG, "Error while parsing " + resultLine, ex);
            }
        }
        // Returns null when there is no output or the first line fails to parse.
        return null;
    }

    /**
     * List the contents of a folder and return the result as a list of {@link FileInfo} objects..
     * <p>
     * If {@code useRoot} is true, the command will be run with root permissions.
     *
     * @param useRoot {@code true} to run the command with root permissions.
     * @param path the path of the directory.
     * @return a list of {@link FileInfo} objects containing the attributes of the directory's contents or an
     *         empty list if an error occurs..
     */
    public static List<FileInfo> ls(boolean useRoot, String path) {
        return get().list(useRoot, path);
    }

    /**
     * List the contents of a folder and return the result as a list of {@link FileInfo} objects.
     * <p>
     * The command will be run with root permissions if the shell does not have permission to read the
     * directory specified.
     *
     * @param path the path of the directory.
     * @return a list of {@link FileInfo} objects containing the attributes of the directory's contents or an
     *         empty list if an error occurs..
     */
    public static List<FileInfo> ls(String path) {
        return get().list(path);
    }

    private FileLister(Builder builder, String command) {
        this.command = command;
        this.timeout = builder.timeout;
        // Only the inode and -d flags affect the column layout the parser expects, so only these
        // two are kept.
        this.inodeNumbersEnabled = !builder.inodeNumbersFlag.equals("");
        this.directoryEntriesEnabled = !builder.directoryEntriesFlag.equals("");
        this.box = builder.box;
    }

    public String getShellCommand(String path) {
        // The quoted path replaces %s in the format built by Builder.build().
        return String.format(command, quote(path));
    }

    private static String quote(String arg) {
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * List the contents of a folder and return the result as a list of {@link FileInfo} objects..
     * <p>
     * If {@code useRoot} is true, the command will be run with root permissions.
     *
     * @param useRoot {@code true} to run the command with root permissions.
     * @param path the path of the directory.
     * @return a list of {@link FileInfo} objects containing the attributes of the directory's contents or an
     *         empty list if an error occurs..
     */
    public List<FileInfo> list(boolean useRoot, String path) {
        List<FileInfo> lsEntries = new ArrayList<>();
        CommandResult result = run(useRoot, path);
        // The exit status is not checked. Any stdout is parsed, so a partial listing still yields
        // entries.
        if (!TextUtils.isEmpty(result.stdout)) {
            String[] lines = result.stdout.split("[\n]+");
            for (String resultLine : lines) {
                if (resultLine.startsWith("total ")) {
                    continue; // ignore the first line that looks like: "total 4"
                }
                try {
                    lsEntries.add(parseLine(path, resultLine));
                } catch (Exception ex) {
                    Log.e(TAG, "Error while parsing " + resultLine, ex);
                }
            }
        }
        return lsEntries;
    }

    /**
     * List the contents of a folder and return the result as a list of {@link FileInfo} objects.
     * <p>
     * The command will be run with root permissions if the shell does not have permission to read the
     * directory specified.
     *
     * @param path the path of the directory.
     * @return a list of {@link FileInfo} objects containing the attributes of the directory's contents or an
     *         empty list if an error occurs..
     */
    public List<FileInfo> list(String path) {
        // Root is used only when the app itself cannot read the path.
        boolean useRoot = !(new File(path).canRead());
        return list(useRoot, path);
    }

    /**
     * Parses a line returned from an <a href="http://linux.die.net/man/1/ls">ls -l</a> call.
     *
     * @param line the line returned from an <a href="http://linux.die.net/man/1/ls">ls -l</a> call.
     * @return the {@link FileInfo} object from parsing the <a href="http://linux.die.net/man/1/ls">ls -l</a>
     *         line.
     */
    public FileInfo parseLine(String parentDir, String line) throws Exception {
        Parser parser = new Parser(parentDir, line, inodeNumbersEnabled, directoryEntriesEnabled, box);
        return parser.parse();
    }

    /**
     * Runs the {@code ls -l} command on the specified path, with root permissions if {@code useRoot} is true.
     *
     * @return the result from run the {@code ls -l} command on the specified path.
     */
    public CommandResult run(boolean useRoot, String path) {
        if (useRoot) {
            return Shell.SU.run(timeout, new String[]{getShellCommand(path)});
        }
        return Shell.SH.run(timeout, new String[]{getShellCommand(path)});
    }

    /**
     * Runs the {@code ls -l} command on the specified path. The command will be run with root permissions if
     * the shell does not have permission to read the directory specified.
     *
     * @return the result from run the {@code ls -l} command on the specified path.
     */
    public CommandResult run(String path) {
        boolean useRoot = !(new File(path).canRead());
        return run(useRoot, path);
    }

    public static final class Builder {

        private Box box;
        private String hiddenFilesFlag;
        private String directoryEntriesFlag;
        private String inodeNumbersFlag;
        private String numericIdsFlag;
        private int timeout;

        public Builder() {
            box = Box.getBox();
            // BusyBox and ToyBox take -A, which hides "." and "..". Other boxes get -a.
            hiddenFilesFlag = (box instanceof BusyBox || box instanceof ToyBox) ? "A" : "a";
            directoryEntriesFlag = "";
            inodeNumbersFlag = "i";
            numericIdsFlag = "n";
            // The default timeout is 30000 ms, passed to the shell run as given.
            timeout = 30000;
        }

        /**
         * Set the box to be used for the {@code ls} command.
         * <p>
         * By default, {@code ls} uses {@link Box#getBox()}.
         *
         * @param box the {@link Box} to use for the {@code ls} command.
         * @return the builder.
         */
        public Builder setBox(Box box) {
            this.box = box;
            // Switching to a ToolBox box turns -A into -a. An empty flag, meaning hidden files are
            // off, is left alone.
            if (this.box instanceof ToolBox && hiddenFilesFlag.equals("A")) {
                hiddenFilesFlag = "a";
            }
            return this;
        }

        /**
         * Sets whether to list directory entries instead of contents. This is done with the
         * <a href="http://linux.die.net/man/1/ls">ls -d</a> command flag.
         *
         * @param enabled {@code true} to list directory entries instead of contents.
         * @return the builder.
         */
        public Builder setListDirectoryEntries(boolean enabled) {
            directoryEntriesFlag = enabled ? "d" : "";
            return this;
        }

        /**
         * Sets whether to not ignore file names starting with '.'. Corresponds the the
         * <a href="http://linux.die.net/man/1/ls">ls -a</a> command flag.
         *
         * @param enabled {@code true} to not ignore file names starting with '.'.
         * @return the builder.
         */
        public Builder setListHiddenFiles(boolean enabled) {
            // The flag depends on the box set at the time of this call, so call setBox first.
            hiddenFilesFlag = enabled ? (box instanceof BusyBox || box instanceof ToyBox) ? "A" : "a" : "";
            return this;
        }

        /**
         * Sets whether to print the index number of each file. Corresponds the the
         * <a href="http://linux.die.net/man/1/ls">ls -i</a> command flag.
         *
         * @param enabled {@code true} to print the index number of each file.
         * @return the builder.
         */
        public Builder setListInodeNumbers(boolean enabled) {
            inodeNumbersFlag = enabled ? "i" : "";
            return this;
        }

        /**
         * Sets whether to list numeric user and group IDs. Corresponds the the
         * <a href="http://linux.die.net/man/1/ls">ls -n</a> command flag.
         *
         * @param enabled {@code true} to list numeric user and group IDs.
         * @return the builder.
         */
        public Builder setListNumericIds(boolean enabled) {
            numericIdsFlag = enabled ? "n" : "";
            return this;
        }

        /**
         * Set the maximum time on milliseconds to wait for the command to complete.
         * <p>
         * By default the timeout is 30000 milliseconds.
         *
         * @param timeout the maximum time on milliseconds to wait for the command to complete.
         * @return the builder.
         */
        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public FileLister build() {
            // All flags are joined into one option group. With the defaults on a BusyBox this
            // gives "<box path> ls -lAin %s", and "-lAdin" with -d.
            String cmdFormat = box.getAbsolutePath() //
                    + " ls -l"
                    + hiddenFilesFlag
                    + directoryEntriesFlag
                    + inodeNumbersFlag
                    + numericIdsFlag
                    + " %s";
            return new FileLister(this, cmdFormat);
        }
    }
}
