package com.jrummyapps.android.roottools.commands;

import android.text.TextUtils;

import com.jrummyapps.android.commonshell.CommandResult;
import com.jrummyapps.android.commonshell.Shell;
import com.jrummyapps.android.files.FilePermission;
import com.jrummyapps.android.roottools.RootTools;
import com.jrummyapps.android.storage.MountPoint;
import com.jrummyapps.android.storage.Storage;
import com.jrummyapps.android.util.Jot;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides access to unix shell commands.
 */
public class ShellCommand {

    /**
     * Concatenate contents of a file. This is a literal shell command. A shell is spawned to execute the
     * command.
     *
     * @param files The files to display.
     */
    public static String cat(File... files) {
        // Returns null when no cat tool is found or the command fails. Each path is quoted
        // separately so that spaces in a name stay inside one argument.
        String cmd = RootTools.getTool("cat");
        if (cmd == null) return null;
        for (File f : files) {
            cmd += " " + quote(RootTools.getPathForRootShell(f));
        }
        CommandResult result = Shell.SU.run(cmd);
        return result.isSuccessful() ? result.getStdout() : null;
    }

    /**
     * Changes file permissions. This is a literal shell command. A shell is spawned to execute the command.
     * The file will be remounted with read/write permissions before executing the command.
     *
     * @param permissions The new permissions in octal string format ie: 644
     * @param recursive   <code>true</code> to change permissions recursively.
     * @param files       The files to change.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean chmod(String permissions, boolean recursive, File... files) {
        // Returns false without running anything when no chmod tool is found or no files are
        // given.
        String cmd = RootTools.getTool("chmod");
        if (cmd != null && files.length != 0) {
            cmd += recursive ? " -R" : "";
            // The mode is quoted as a single argument, so both octal ("644") and symbolic forms
            // reach chmod unchanged.
            cmd += " " + quote(permissions);
            for (File f : files) {
                cmd += " " + quote(f.getAbsolutePath());
            }
            // The remount and the command both cover every file in the array.
            return RootTools.remountThenRun(files, cmd).isSuccessful();
        }
        return false;
    }

    /**
     * Changes file permissions. This is a literal shell command. A shell is spawned to execute the command.
     * The file will be remounted with read/write permissions before executing the command.
     *
     * @param permissions The new permissions in octal string format ie: 644
     * @param files       The files to change.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean chmod(String permissions, File... files) {
        return chmod(permissions, false, files);
    }

    /**
     * Changes file user and group ownership. This is a literal shell command. A shell is spawned to execute
     * the command. The file will be remounted with read/write permissions before executing the command.
     *
     * @param user      The user you are want to set as the owner.
     * @param group     The group you want to own the file.
     * @param recursive <code>true</code> to perform the command recursively.
     * @param files     The file to alter ownership.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean chown(int user, int group, boolean recursive, File... files) {
        // The ids are passed as decimal strings, so 1000 and 1000 become the owner argument
        // '1000:1000'.
        return chown(Integer.toString(user), Integer.toString(group), recursive, files);
    }

    /**
     * Changes file user and group ownership. This is a literal shell command. A shell is spawned to execute
     * the command. The file will be remounted with read/write permissions before executing the command.
     *
     * @param user  The user you are want to set as the owner.
     * @param group The group you want to own the file.
     * @param files The file to alter ownership.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean chown(int user, int group, File... files) {
        return chown(Integer.toString(user), Integer.toString(group), false, files);
    }

    /**
     * Changes file user and group ownership. This is a literal shell command. A shell is spawned to execute
     * the command. The file will be remounted with read/write permissions before executing the command.
     *
     * @param owner The user or user and group to make owners. Can be in the form | user or user:group.
     * @param files The file to alter ownership.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean chown(String owner, File... files) {
        // With a null group the owner string is used verbatim, so "user:group" can be passed here
        // as one value.
        return chown(owner, null, false, files);
    }

    /**
     * Changes file user and group ownership. This is a literal shell command. A shell is spawned to execute
     * the command. The file will be remounted with read/write permissions before executing the command.
     *
     * @param user      The user you are want to set as the owner.
     * @param group     The group you want to own the file.
     * @param recursive <code>true</code> to perform the command recursively.
     * @param files     The file to alter ownership.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean chown(String user, String group, boolean recursive, File... files) {
        return chown(user, group, recursive, false, files);
    }

    /**
     * Changes the file ownership. This is a literal shell command. A shell is spawned to execute the command.
     * The file will be remounted with read/write permissions before executing the command.
     *
     * @param user         The user you are want to set as the owner. Can be specified as user, uid, or
     *                     user:group
     * @param group        The group you want to own the file.
     * @param recursive    <code>true</code> to perform the command recursively.
     * @param followSymbol <code>true</code> to follow symlinks.
     * @param files        The files to alter ownership.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean chown(String user, String group, boolean recursive, boolean followSymbol, File... files) {
        String command = RootTools.getTool("chown");
        if (command != null && files.length != 0) {
            // The trailing space here separates the options from what follows, whether or not "-L
            // " is added.
            command += recursive ? " -R " : " ";
            command += followSymbol ? "-L " : "";
            // The group is appended only when it is non-empty. Otherwise the user value is used
            // alone, which may itself be "user:group".
            command += quote((!TextUtils.isEmpty(group)) ? user + ":" + group : user);
            for (File f : files) {
                command += " " + quote(f.getAbsolutePath());
            }
            return RootTools.remountThenRun(files, command).isSuccessful();
        }
        return false;
    }

    /**
     * Changes file user and group ownership. This is a literal shell command. A shell is spawned to execute
     * the command. The file will be remounted with read/write permissions before executing the command.
     *
     * @param user  The user you are want to set as the owner.
     * @param group The group you want to own the file.
     * @param files The file to alter ownership.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean chown(String user, String group, File... files) {
        return chown(user, group, false, files);
    }

    /**
     * Copies a file object. This is a literal shell command. A shell is spawned to execute the command.
     *
     * @param source The source file.
     * @param dest   The destination file.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean cp(File source, File dest) {
        return cp(source, dest, false);
    }

    /**
     * Copies a file object. This is a literal shell command. A shell is spawned to execute the command.
     *
     * @param source  The source file.
     * @param dest    The destination file.
     * @param preserve Preserve permissions and ownerships.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean cp(File source, File dest, boolean preserve) {
        // The tool path's suffix decides which of the three command forms below is built.
        String cp = RootTools.getTool("cp", "cat", "dd");
        // Only cp can copy a directory. With cat or dd a directory source fails before anything
        // runs.
        if (cp == null || (source.isDirectory() && !cp.endsWith("cp"))) {
            return false;
        }
        String command;
        if (cp.endsWith("cp")) {
            command = source.isDirectory() ? " -R " : " ";
            command += preserve ? "-p " : "";
            command += "-f ";
            command = cp + command + quote(RootTools.getPathForRootShell(source)) + " " + quote(RootTools.getPathForRootShell(dest));
            // cp -p already keeps mode and ownership, so the chmod/chown step after the copy is
            // turned off.
            preserve = false;
        } else if (cp.endsWith("cat")) {
            // The shell performs the redirection, so the destination is created or truncated by
            // the root shell.
            command = cp + " " + quote(RootTools.getPathForRootShell(source)) + " > " + quote(RootTools.getPathForRootShell(dest));
        } else {
            command = cp + " if=" + quote(RootTools.getPathForRootShell(source)) + " of=" + quote(RootTools.getPathForRootShell(dest));
        }
        MountPoint mp = null;
        boolean remount = false;
        try {
            mp = MountPoint.findMountPoint(dest.getAbsolutePath());
            // The mount is remounted only if it is read-only now and the remount succeeds. The
            // flag records this so that only a mount changed here is set back to "ro".
            remount = mp.isReadOnly() && mp.remount("rw");
        } catch (MountPoint.MountPointNotFoundException ignored) {
        }

        CommandResult result = Shell.SU.run(command);

        // This step runs only for cat/dd copies with preserve set. The source's mode, uid and gid
        // are applied to the destination.
        if (result.isSuccessful() && preserve) {
            try {
                FilePermission permission = FilePermission.from(source.getAbsolutePath());
                ShellCommand.chmod(permission.mode, dest);
                ShellCommand.chown(permission.uid, permission.gid, false, dest);
            } catch (Exception e) {
                Jot.d("Failed to set permission on " + dest.getPath());
            }
        }
        // The mount is restored only after the permission step, which also needs write access.
        if (remount) mp.remount("ro");
        return result.isSuccessful();
    }

    /**
     * Calculates the number of bytes in a folder, sub folders, and files. This is a literal shell command. A
     * shell is spawned to execute the command.
     *
     * @param file The folder or file to get the size of.
     * @return The total file size in bytes excluding filesystem size.
     */
    public static long du(File file) {
        String cmd = RootTools.getTool("du");
        // Without a du tool this falls back to File.length(), which counts only the path itself.
        if (cmd == null) return file.length();
        // -s prints one total, -k reports it in kilobytes, and -H follows a symlink given as the
        // argument.
        cmd += " -Hsk " + quote(RootTools.getPathForRootShell(file));
        CommandResult result = Shell.SU.run(cmd);
        if (result.isSuccessful()) {
            try {
                String bytes = result.getStdout();
                // This matches a count followed by whitespace and a path starting with '/' or '.'.
                // For example, "12\t/data/x" yields 12, which becomes 12 * 1024 = 12288 bytes.
                Pattern pattern = Pattern.compile("(\\d+)\\s+[\\/.].*");
                Matcher matcher = pattern.matcher(bytes);
                if (matcher.find()) {
                    return Long.parseLong(matcher.group(1)) * 1024L;
                }
            } catch (NumberFormatException e) {
            }
        }
        // This is also reached when the command fails or its output does not match.
        return file.length();
    }

    /**
     * Kill a running process. This is a literal shell command. A shell is spawned to execute the command.
     *
     * @param processName The name of the process to kill
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean killall(String processName) {
        String cmd;
        // killall is tried first. If it is missing or fails, the process is looked up by pid and
        // sent kill -9.
        if ((cmd = RootTools.getTool("killall")) != null) {
            cmd += " " + quote(processName);
            if (Shell.SU.run(cmd).isSuccessful()) {
                return true;
            }
        }
        if ((cmd = RootTools.getTool("kill")) != null) {
            String procPath = RootTools.getTool("pidof");
            int procId = -1;
            if (procPath != null) {
                CommandResult result = Shell.SU.run(procPath + " " + quote(processName));
                if (result.isSuccessful()) {
                    try {
                        // Output holding several pids does not parse as one int, so procId stays
                        // -1 and no kill is sent.
                        procId = Integer.parseInt(result.getStdout());
                    } catch (NumberFormatException e) {
                    }
                }
            }
            if (procId != -1) {
                return Shell.SU.run(cmd + " -9 " + procId).isSuccessful();
            }
        }
        return false;
    }

    /**
     * Creates a symlink for the specified file. This is a literal shell command. A shell is spawned to execute
     * the command. The file will be remounted with read/write permissions before executing the command.
     *
     * @param target   The location to make a link.
     * @param linkName The name of the linked file.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean ln(File target, File linkName) {
        String cmd = RootTools.getTool("ln");
        if (cmd == null) return false;
        // String.valueOf keeps the target path as given, so a relative target stays relative to
        // the link's directory.
        cmd += " -s " + quote(String.valueOf(target)) + " " + quote(String.valueOf(linkName));
        // Only the mount holding the link is remounted.
        return RootTools.remountThenRun(linkName, cmd).isSuccessful();
    }

    /**
     * List the contents of a folder and return the result.
     *
     * @param dir The folder.
     * @return An unordered list containing file names for the full file path.
     */
    public static List<LsEntry> ls(File dir) {
        return LsCommand.ls(dir.getAbsolutePath() + "/");
    }

    /**
     * Computes a MD5 hash.
     *
     * @return The sum.
     */
    public static String md5sum(File file) {
        // md5sum is preferred, with md5 as the alternative name.
        String cmd = RootTools.getTool( "md5sum", "md5");
        if (cmd == null) return null;
        cmd += " " + quote(RootTools.getPathForRootShell(file));
        CommandResult result = Shell.SU.run(cmd);
        if (result.isSuccessful()) {
            String sum = result.getStdout();
            // Only 32 hex characters at the very start of the output are accepted. Any other
            // output gives null.
            Pattern pattern = Pattern.compile("^([A-Fa-f0-9]{32})");
            Matcher matcher = pattern.matcher(sum);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /** Creates the specified directories, and any necessary but nonexistent parent directories. */
    public static boolean mkdir(File dir) {
        String cmd = RootTools.getTool("mkdir");
        if (cmd == null) {
            // Without a mkdir tool this falls back to creating the directories as the app, without
            // root or a remount.
            return dir.mkdirs();
        }
        // -p creates any missing parents and does not fail if the directory already exists.
        cmd += " -p " + quote(RootTools.getPathForRootShell(dir));
        return RootTools.remountThenRun(dir, cmd).isSuccessful();
    }

    /**
     * Creates the specified directories, and any necessary but nonexistent parent directories.
     * <p/>
     * Set Unix permissions when creating the directory.
     */
    public static boolean mkdir(File dir, String unixPermissions) {
        String cmd = RootTools.getTool("mkdir");
        if (cmd == null) {
            // In this fallback, unixPermissions is not applied.
            return dir.mkdirs();
        }
        cmd += " -p -m " + quote(unixPermissions) + " " + quote(RootTools.getPathForRootShell(dir));
        return RootTools.remountThenRun(dir, cmd).isSuccessful();
    }

    /**
     * Move a folder or file on the Android filesystem. This is a literal shell command. A shell is spawned to
     * execute the command. The file will be remounted with read/write permissions before executing the
     * command.
     *
     * @param source The source folder or file.
     * @param dest   The destination folder or file.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean mv(File source, File dest) {
        String cmd = RootTools.getTool("mv");
        if (cmd == null) {
            // Without an mv tool this falls back to File.renameTo, run as the app.
            return source.renameTo(dest);
        }
        String sourcePath = RootTools.getPathForRootShell(source);
        String destPath = RootTools.getPathForRootShell(dest);
        cmd += " -f " + quote(sourcePath) + " " + quote(destPath);

        // Only the destination's mount is remounted.
        return RootTools.remountThenRun(dest, cmd).isSuccessful();
    }

    /**
     * Prints the value of a symbolic link on standard output. This is a literal shell command. A shell is
     * spawned to execute the command.
     *
     * @return The resolved link.
     */
    public static String readlink(File target) {
        String cmd = RootTools.getTool("readlink");
        if (cmd != null) {
            // -f resolves every link in the path, not just the last one.
            cmd += " -f " + quote(RootTools.getPathForRootShell(target));
            CommandResult result = Shell.SU.run(cmd);
            if (result.isSuccessful()) {
                return result.getStdout();
            }
        }
        // Also reached when the root command fails.
        return Storage.readlink(target).getAbsolutePath();
    }

    /**
     * Remove file on the Android filesystem. This is a literal shell command. A shell is spawned to execute
     * the command. The file will be remounted with read/write permissions before executing the command.
     *
     * @param file The file or folder to remove.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean rm(File file) {
        String cmd = RootTools.getTool("rm");
        if (cmd == null) {
            if (file.isDirectory()) {
                // Without an rm tool, directories are deleted recursively as the app.
                return deleteDirectory(file);
            }
            return file.delete();
        }
        // -R is added only for directories. -f suppresses prompts and errors for missing files.
        String cmdop = file.isDirectory() ? " -R " : " ";
        cmdop += "-f ";
        cmd += cmdop + quote(RootTools.getPathForRootShell(file));
        return RootTools.remountThenRun(file, cmd).isSuccessful();
    }

    /**
     * Deletes children depth-first, because a directory must be empty before it can be deleted
     * itself.
     */
    private static boolean deleteDirectory(File directory) {
        if (directory.isDirectory()) {
            File[] children = directory.listFiles();
            // listFiles returns null on an I/O error, in which case only the directory itself is
            // tried.
            if (children == null) {
                return directory.delete();
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    // Per-child results are ignored. If any child remains, the final delete fails
                    // and false is returned.
                    child.delete();
                }
            }
        }
        return directory.delete();
    }

    /**
     * Change system properties.
     */
    public static boolean setprop(String property, String value) {
        // setprop is called by name rather than through RootTools.getTool, so it is found through
        // the root shell's PATH.
        return Shell.SU.run("setprop " + quote(property) + " " + quote(value)).isSuccessful();
    }

    private static String quote(String arg) {
        // Single quotes stop all shell expansion. An embedded quote closes the quoted string, adds
        // an escaped quote and reopens it, so it's becomes 'it'\''s'. A null argument becomes the
        // text null.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * Computes a SHA1 hash.
     *
     * @return The sum.
     */
    public static String sha1sum(File file) {
        String cmd = RootTools.getTool("sha1sum");
        if (cmd == null) return null;
        cmd += " " + quote(RootTools.getPathForRootShell(file));
        CommandResult result = Shell.SU.run(cmd);
        if (result.isSuccessful()) {
            String sum = result.getStdout();
            // Only 40 hex characters at the start of the output are accepted. Otherwise the result
            // is null.
            Pattern pattern = Pattern.compile("^([A-Fa-f0-9]{40})");
            Matcher matcher = pattern.matcher(sum);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Creates a file if it does not exist. This is a literal shell command. A shell is spawned to execute the
     * command. The file will be remounted with read/write permissions before executing the command.
     *
     * @param file The file to operate on.
     * @return true if the command succeeded and false otherwise.
     */
    public static boolean touch(File file) {
        String cmd = RootTools.getTool("touch");
        // There is no non-root fallback here. A missing touch tool means false.
        if (cmd == null) return false;
        cmd += " " + quote(RootTools.getPathForRootShell(file));
        return RootTools.remountThenRun(file, cmd).isSuccessful();
    }

    /**
     * Prevent invocation.
     */
    private ShellCommand() {
        // Throws even when the constructor is reached through reflection.
        throw new AssertionError("no instances");
    }
}
