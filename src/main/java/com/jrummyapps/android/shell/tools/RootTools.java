/*
 * Wraps common shell utilities as static methods that build a command string and run it as root
 * through Shell.SU. Each method asks Box.getTool for the utility and single-quotes arguments with
 * quote. Most paths are first mapped through getFileForRootShell to a location the root shell can
 * write to. Most write operations go through remountThenRun, which remounts any read-only mount
 * point as read-write, runs the command, then sets it back to read-only only if that remount
 * succeeded. Several methods fall back to java.io.File operations when no tool is found.
 */
package com.jrummyapps.android.shell.tools;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.jrummyapps.android.io.common.FileUtils;
import com.jrummyapps.android.io.permissions.FilePermission;
import com.jrummyapps.android.io.storage.MountPoint;
import com.jrummyapps.android.io.storage.Storage;
import com.jrummyapps.android.io.storage.StorageDevice;
import com.jrummyapps.android.io.storage.StorageLocator;
import com.jrummyapps.android.shell.CommandResult;
import com.jrummyapps.android.shell.Shell;
import com.jrummyapps.android.shell.superuser.check.SuCheck;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class RootTools {

  /**
   * Read once when the class loads; hasSu calls SuCheck.get() on every call instead of using this
   * snapshot.
   */
  public static final boolean SU_EXISTS = SuCheck.get().isExecutable;

  public static boolean hasSu() {
    return SuCheck.get().isExecutable;
  }

  private static String quote(String arg) {
    // Wraps the argument in single quotes and turns each embedded quote into '\'' (close, escaped
    // quote, reopen), so it's becomes 'it'\''s'. String.valueOf turns a null argument into the
    // literal 'null'.
    return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
  }

  /**
   * Returns the file unchanged unless it lies under a primary storage device. Otherwise it probes
   * primary devices in turn by having the root shell write a randomly named .tmp file, and swaps
   * in the path of the first device where that write succeeds. If none succeeds, the external
   * storage directory prefix is replaced with Storage.LEGACY_STORAGE, or with /sdcard when that is
   * null.
   */
  public static File getFileForRootShell(File file) {
    File internalFile = null;
    StorageDevice root = null;
    Set<StorageDevice> storageDevices = StorageLocator.get().getStorageDevices();
    for (StorageDevice device : storageDevices) {
      // The trailing separator stops a device at /a/0 from matching /a/01/x, and the device path
      // itself does not match; when several devices match, the last one in iteration order wins.
      if (device.getType() == StorageDevice.Type.PRIMARY && file.getAbsolutePath().startsWith(device.getPath() + File.separator)) {
        root = device;
      }
    }
    if (root != null) {
      for (StorageDevice device : storageDevices) {
        if (device.getType() == StorageDevice.Type.PRIMARY) {
          // Hex of the bits of a random double, so the probe name is unlikely to clash with an
          // existing file.
          String random = Long.toHexString(Double.doubleToLongBits(Math.random()));
          File testFile = new File(device.getPath(), random + ".tmp");
          CommandResult result = Shell.SU.run("echo 'test' > " + quote(testFile.getAbsolutePath()));
          // The probe is removed whatever the shell reported: a plain delete first, and the root
          // rm only if that fails.
          if (testFile.exists()) {
            if (!testFile.delete()) {
              Shell.SU.run("rm " + quote(testFile.getAbsolutePath()));
            }
          }
          if (result.success()) {
            // String.replace swaps every occurrence of the matched device path, not only the
            // leading one.
            internalFile = new File(file.getAbsolutePath().replace(root.getPath(),
                device.getPath()));
            break;
          }
        }
      }
      if (internalFile == null) {
        String deviceStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String legacyPath = Storage.LEGACY_STORAGE != null
            ? file.getAbsolutePath().replace(deviceStoragePath,
            Storage.LEGACY_STORAGE.getAbsolutePath())
            : file.getAbsolutePath().replace(deviceStoragePath, "/sdcard");
        internalFile = new File(legacyPath);
      }
    } else {
      // Files outside primary storage are passed to the root shell as given.
      internalFile = file;
    }
    return internalFile;
  }

  public static File getFileForRootShell(String path) {
    return getFileForRootShell(new File(path));
  }

  public static String getPathForRootShell(String path) {
    return getFileForRootShell(path).getAbsolutePath();
  }

  public static String getPathForRootShell(File file) {
    return getFileForRootShell(file).getAbsolutePath();
  }

  /**
   * If the file's mount point is read-only, it is remounted rw before the command and back to ro
   * only when that remount returned true. A mount that was already writable, or that failed to
   * remount, is left as it was. An unknown mount point skips remounting, but the command still
   * runs.
   */
  public static CommandResult remountThenRun(File file, String... command) {
    MountPoint mountPoint = null;
    boolean needsRemount = false;
    try {
      mountPoint = MountPoint.findMountPoint(file.getAbsolutePath());
      if (mountPoint.isReadOnly()) {
        needsRemount = mountPoint.remount("rw");
      }
    } catch (MountPoint.InvalidMountPointException e) {
      // we don't need to worry about the mount point
    }
    CommandResult result = Shell.SU.run(command);
    if (needsRemount) {
      mountPoint.remount("ro");
    }
    return result;
  }

  /**
   * Same as the File overload, but the path string is used directly, without getAbsolutePath.
   */
  public static CommandResult remountThenRun(String file, String... command) {
    MountPoint mountPoint = null;
    boolean needsRemount = false;
    try {
      mountPoint = MountPoint.findMountPoint(file);
      if (mountPoint.isReadOnly()) {
        needsRemount = mountPoint.remount("rw");
      }
    } catch (MountPoint.InvalidMountPointException e) {
      // we don't need to worry about the mount point
    }
    CommandResult result = Shell.SU.run(command);
    if (needsRemount) {
      mountPoint.remount("ro");
    }
    return result;
  }

  /**
   * The LinkedHashSet drops mount points that compare equal, so several files on one mount cause a
   * single remount. Only read-only mounts are remounted, and each is returned to ro only when its
   * own rw remount succeeded.
   */
  public static CommandResult remountThenRun(File[] files, String... command) {
    Set<MountPoint> mountPoints = new LinkedHashSet<MountPoint>();
    for (File file : files) {
      try {
        mountPoints.add(MountPoint.findMountPoint(file.getAbsolutePath()));
      } catch (MountPoint.InvalidMountPointException e) {
        // we don't need to worry; we don't do anything with mount points without write access
      }
    }
    Map<MountPoint, Boolean> writableStateMap = new LinkedHashMap<MountPoint, Boolean>();
    for (MountPoint mountPoint : mountPoints) {
      if (mountPoint.isReadOnly()) {
        writableStateMap.put(mountPoint, mountPoint.remount("rw"));
      }
    }
    // Runs even if some remounts failed; the result reflects only the command itself.
    CommandResult result = Shell.SU.run(command);
    for (Map.Entry<MountPoint, Boolean> writableState : writableStateMap.entrySet()) {
      if (writableState.getValue()) {
        writableState.getKey().remount("ro");
      }
    }
    return result;
  }

  /**
   * Path-string form of the array overload, with the same remount rules.
   */
  public static CommandResult remountThenRun(String[] filePaths, String... command) {
    Set<MountPoint> mountPoints = new LinkedHashSet<MountPoint>();
    for (String file : filePaths) {
      try {
        mountPoints.add(MountPoint.findMountPoint(file));
      } catch (MountPoint.InvalidMountPointException e) {
        // we don't need to worry; we don't do anything with mount points without write access
      }
    }
    Map<MountPoint, Boolean> writableStateMap = new LinkedHashMap<MountPoint, Boolean>();
    for (MountPoint mountPoint : mountPoints) {
      if (mountPoint.isReadOnly()) {
        writableStateMap.put(mountPoint, mountPoint.remount("rw"));
      }
    }
    CommandResult result = Shell.SU.run(command);
    for (Map.Entry<MountPoint, Boolean> writableState : writableStateMap.entrySet()) {
      if (writableState.getValue()) {
        writableState.getKey().remount("ro");
      }
    }
    return result;
  }

  /**
   * Returns the joined stdout of cat over the files in order. Returns null if no cat tool is found
   * or the command fails.
   */
  public static String cat(File... files) {
    String catCmd = Box.getTool("cat");
    if (catCmd == null) return null;
    for (File file : files) {
      // Each path is mapped for the root shell before quoting.
      catCmd += " " + quote(getPathForRootShell(file));
    }
    CommandResult result = Shell.SU.run(catCmd);
    return result.success() ? result.stdout : null;
  }

  public static String cat(String... filePaths) {
    String catCmd = Box.getTool("cat");
    if (catCmd == null) return null;
    for (String file : filePaths) {
      catCmd += " " + quote(getPathForRootShell(file));
    }
    CommandResult result = Shell.SU.run(catCmd);
    return result.success() ? result.stdout : null;
  }

  /**
   * Returns false without running anything when there is no tool, the permissions are null, or
   * there are no files. chmod("755", true, f) builds <tool> -R '755' '/abs/path'. Paths are made
   * absolute but are not mapped through getPathForRootShell.
   */
  public static boolean chmod(String permissions, boolean recursive, File... files) {
    String chmodCmd = Box.getTool("chmod");
    if (chmodCmd == null || permissions == null || files.length == 0) return false;
    if (recursive) {
      chmodCmd += " -R";
    }
    chmodCmd = String.format("%s %s", chmodCmd, quote(permissions));
    for (File file : files) {
      chmodCmd = String.format("%s %s", chmodCmd, quote(file.getAbsolutePath()));
    }
    return remountThenRun(files, chmodCmd).success();
  }

  public static boolean chmod(String permissions, boolean recursive, String... filePaths) {
    String chmodCmd = Box.getTool("chmod");
    if (chmodCmd == null || permissions == null || filePaths.length == 0) return false;
    if (recursive) {
      chmodCmd += " -R";
    }
    chmodCmd = String.format("%s %s", chmodCmd, quote(permissions));
    for (String filePath : filePaths) {
      chmodCmd = String.format("%s %s", chmodCmd, quote(filePath));
    }
    return remountThenRun(filePaths, chmodCmd).success();
  }

  public static boolean chmod(String permissions, File... files) {
    return chmod(permissions, false, files);
  }

  public static boolean chmod(String permissions, String... filePaths) {
    return chmod(permissions, false, filePaths);
  }

  /**
   * The ids become decimal strings, giving an owner spec such as 1000:1000.
   */
  public static boolean chown(int uid, int gid, boolean recursive, File... files) {
    return chown(Integer.toString(uid), Integer.toString(gid), recursive, false, files);
  }

  /**
   * Wraps each path in a File and delegates to the File overload.
   */
  public static boolean chown(int uid, int gid, boolean recursive, String... filePaths) {
    File[] files = new File[filePaths.length];
    for (int i = 0; i < files.length; i++) files[i] = new File(filePaths[i]);
    return chown(uid, gid, recursive, files);
  }

  public static boolean chown(int uid, int gid, File... files) {
    return chown(Integer.toString(uid), Integer.toString(gid), false, files);
  }

  public static boolean chown(String newOwner, File... files) {
    return chown(newOwner, null, false, files);
  }

  public static boolean chown(String newOwner, String... filePaths) {
    return chown(newOwner, null, false, filePaths);
  }

  /**
   * The owner spec is newOwner alone when newGroup is null or empty, otherwise owner:group. -R and
   * -L go in front of it when requested, so ("root", "shell", true, false, f) builds <tool> -R
   * 'root:shell' '/abs/path'.
   */
  public static boolean chown(String newOwner, String newGroup, boolean recursive, boolean seylink,
                              File... files) {
    String chownCmd = Box.getTool("chown");
    if (chownCmd == null || files.length == 0) return false;
    chownCmd += recursive ? " -R " : " ";
    chownCmd += seylink ? "-L " : "";
    chownCmd += quote(TextUtils.isEmpty(newGroup) ? newOwner : newOwner + ":" + newGroup);
    for (File file : files) {
      chownCmd = String.format("%s %s", chownCmd, quote(file.getAbsolutePath()));
    }
    return remountThenRun(files, chownCmd).success();
  }

  /**
   * Builds the same command without -R; followSymlinks adds -L.
   */
  public static boolean chown(String newOwner, String newGroup, boolean followSymlinks,
                              File... files) {
    String chownCmd = Box.getTool("chown");
    if (chownCmd == null || files.length == 0) return false;
    chownCmd += followSymlinks ? " -L " : " ";
    chownCmd += quote(TextUtils.isEmpty(newGroup) ? newOwner : newOwner + ":" + newGroup);
    for (File file : files) {
      chownCmd = String.format("%s %s", chownCmd, quote(file.getAbsolutePath()));
    }
    return remountThenRun(files, chownCmd).success();
  }

  public static boolean chown(String newOwner, String newGroup, boolean followSymlinks,
                              String... filePaths) {
    String chownCmd = Box.getTool("chown");
    if (chownCmd == null || filePaths.length == 0) return false;
    chownCmd += followSymlinks ? " -L " : " ";
    chownCmd += quote(TextUtils.isEmpty(newGroup) ? newOwner : newOwner + ":" + newGroup);
    for (String path : filePaths) {
      chownCmd = String.format("%s %s", chownCmd, quote(path));
    }
    return remountThenRun(filePaths, chownCmd).success();
  }

  public static boolean chown(String newOwner, String newGroup, File... files) {
    return chown(newOwner, newGroup, false, files);
  }

  public static boolean chown(String newOwner, String newGroup, String... filePaths) {
    return chown(newOwner, newGroup, false, filePaths);
  }

  public static boolean cp(File source, File dest) {
    return cp(source, dest, false);
  }

  public static boolean cp(File source, File dest, boolean preserve) {
    // The ending of the returned command decides how the copy is built. cat and dd copy single
    // files only, so directories require cp.
    String cp = Box.getTool("cp", "cat", "dd");
    if (cp == null) {
      Log.d(RootTools.class.getSimpleName(), "No utility found to copy " + source);
      return false;
    }
    if (source.isDirectory() && !cp.endsWith("cp")) {
      Log.d(RootTools.class.getSimpleName(), cp + " cannot handle directories");
      return false;
    }
    String cpCmd;
    if (cp.endsWith("cp")) {
      // -R for directories, -p to keep mode and ownership, and -f to overwrite an existing dest.
      cpCmd = cp + (source.isDirectory() ? " -R " : " ");
      cpCmd += preserve ? "-p " : "";
      cpCmd += "-f ";
      cpCmd += quote(getPathForRootShell(source)) + " " + quote(getPathForRootShell(dest));
      // cp -p already keeps the permissions
      preserve = false;
    } else if (cp.endsWith("cat")) {
      // The redirection into dest is performed by the root shell, so dest is written with root
      // rights.
      cpCmd = cp + " " + quote(getPathForRootShell(source)) + " > " + quote(getPathForRootShell(dest));
    } else {
      // The dd operands are quoted whole, e.g. 'if=/a' 'of=/b'.
      cpCmd = cp + " " + quote("if=" + getPathForRootShell(source)) + " " + quote("of=" + getPathForRootShell(dest));
    }

    boolean needsRemount = false;
    MountPoint mountPoint = null;
    try {
      // Only the destination's mount point is remounted, since the source is only read.
      mountPoint = MountPoint.findMountPoint(dest.getAbsolutePath());
      if (mountPoint.isReadOnly()) {
        needsRemount = mountPoint.remount("rw");
      }
    } catch (MountPoint.InvalidMountPointException e) {
      // we don't need to worry about the mount point
    }

    CommandResult result = Shell.SU.run(cpCmd);
    // For cat and dd, the source's FilePermission is read and its numeric mode and uid/gid are
    // applied to dest. A failure here is only logged, and the copy still reports success.
    if (result.success() && preserve) {
      try {
        FilePermission perm = FilePermission.from(source.getAbsolutePath());
        chmod(perm.numericNotation, dest);
        chown(perm.uid, perm.gid, false, dest);
      } catch (Exception e) {
        Log.d(RootTools.class.getSimpleName(),
            String.format("Failed to set permission on %s", dest.getPath()));
      }
    }
    // Restored only after the permission step, so the nested chmod and chown find the mount
    // already writable and leave its state to this method.
    if (needsRemount) {
      mountPoint.remount("ro");
    }
    return result.success();
  }

  public static boolean cp(String source, String dest) {
    return cp(new File(source), new File(dest), false);
  }

  /**
   * Depth-first delete used when no rm tool exists. The children's results are ignored, so the
   * final delete of the directory reports whether the whole tree went. If listFiles returns null,
   * the directory delete is tried directly.
   */
  private static boolean deleteDirectory(File fileOrDirectory) {
    if (fileOrDirectory.isDirectory()) {
      File[] files = fileOrDirectory.listFiles();
      if (files == null) {
        return fileOrDirectory.delete();
      }
      for (File child : files) {
        if (child.isDirectory()) {
          deleteDirectory(child);
        } else {
          child.delete();
        }
      }
    }
    return fileOrDirectory.delete();
  }

  /**
   * Runs du -Hsk and multiplies the first output field by 1024, so output 12 /path gives 12288
   * bytes. Falls back to File.length() when there is no tool, the command fails, the output is
   * empty, or the field is not a number.
   */
  public static long du(File file) {
    String du = Box.getTool("du");
    if (du == null) return file.length();
    String duCmd = du + " -Hsk " + quote(getPathForRootShell(file));
    CommandResult result;
    if (file.canRead()) {
      result = Shell.SU.run(duCmd);
    } else {
      result = Shell.SU.run(duCmd);
    }
    if (result.success() && !TextUtils.isEmpty(result.stdout)) {
      try {
        long size = Long.parseLong(result.stdout.split("\\s+")[0]);
        return size * 1024;
      } catch (NumberFormatException ignored) {
      }
    }
    return file.length();
  }

  public static long du(String pathToFile) {
    return du(new File(pathToFile));
  }

  /**
   * Scans the numeric directory names in /proc and compares each trimmed cmdline with processName.
   * When cmdline is empty, the parenthesised name from stat is used instead. Returns the first
   * matching pid, or -1 when there is none or /proc cannot be listed.
   */
  public static int pidof(String processName) {
    File[] files = new File("/proc").listFiles();
    if (files == null) return -1;
    for (File file : files) {
      if (!file.isDirectory()) continue;
      int pid;
      try {
        pid = Integer.parseInt(file.getName());
      } catch (NumberFormatException e) {
        continue;
      }
      String cmdline = null;
      try {
        File cmdlineFile = new File(String.format(Locale.ENGLISH, "/proc/%d/cmdline", pid));
        cmdline = FileUtils.readFileToString(cmdlineFile).trim();
      } catch (Exception ignored) {
      }
      if (TextUtils.isEmpty(cmdline)) {
        try {
          File statFile = new File(String.format(Locale.ENGLISH, "/proc/%d/stat", pid));
          // The second whitespace field of stat holds the name in parentheses, so (init) becomes
          // init.
          cmdline = FileUtils.readFileToString(statFile).split("\\s+")[1].replace("(", "").replace(")", "");
        } catch (Exception ignored) {
        }
      }
      if (TextUtils.equals(cmdline, processName)) {
        return pid;
      }
    }
    return -1;
  }

  /**
   * Tries killall by name first. If that tool is missing or fails, it finds the pid with pidof and
   * sends kill -9. Returns false when no process matches or no kill tool exists.
   */
  public static boolean kill(String processName) {
    String killall = Box.getTool("killall");
    if (killall != null) {
      CommandResult result = Shell.SU.run(killall + " " + quote(processName));
      if (result.success()) {
        return true;
      }
    }

    int pid = pidof(processName);
    if (pid == -1) return false;
    String kill = Box.getTool("kill");
    if (kill == null) return false;
    String killCmd = kill + " -9 " + pid;
    CommandResult result = Shell.SU.run(killCmd);
    return result.success();
  }

  /**
   * Creates a symbolic link at dest pointing to src. Both paths go to the shell as getPath gives
   * them, not mapped, and only dest's mount point is remounted.
   */
  public static boolean ln(File src, File dest) {
    String ln = Box.getTool("ln");
    if (ln == null) return false;
    String lnCmd = ln + " -s " + quote(src.getPath()) + " " + quote(dest.getPath());
    CommandResult result = remountThenRun(dest, lnCmd);
    return result.success();
  }

  public static boolean ln(String src, String dest) {
    return ln(new File(src), new File(dest));
  }

  /**
   * Returns the first whitespace-separated output field, the digest, or null when there is no
   * tool, the command fails, or the output is empty.
   */
  public static String md5sum(File file) {
    String md5sum = Box.getTool("md5sum", "md5");
    if (md5sum == null) return null;
    String sumCmd = md5sum + " " + quote(getPathForRootShell(file));
    CommandResult result;
    if (file.canRead()) {
      result = Shell.SU.run(sumCmd);
    } else {
      result = Shell.SU.run(sumCmd);
    }
    if (result.success() && !TextUtils.isEmpty(result.stdout)) {
      return result.stdout.split("\\s+")[0];
    }
    return null;
  }

  public static String md5sum(String pathToFile) {
    return md5sum(new File(pathToFile));
  }

  /**
   * mkdir -p also creates missing parents and succeeds if the directory already exists. Without a
   * tool, File.mkdirs runs without root.
   */
  public static boolean mkdir(File dir) {
    String mkdir = Box.getTool("mkdir");
    if (mkdir == null) return dir.mkdirs();
    String mkdirCmd = mkdir + " -p " + quote(getPathForRootShell(dir));
    CommandResult result = remountThenRun(dir, mkdirCmd);
    return result.success();
  }

  public static boolean mkdir(String path) {
    return mkdir(new File(path));
  }

  /**
   * -f overwrites an existing dest, and only dest's mount point is remounted. Without a tool,
   * File.renameTo is used instead.
   */
  public static boolean mv(File src, File dest) {
    String mv = Box.getTool("mv");
    if (mv == null) return src.renameTo(dest);
    String mvCmd =
        mv + " -f " + quote(getPathForRootShell(src)) + " " + quote(getPathForRootShell(dest));
    CommandResult result = remountThenRun(dest, mvCmd);
    return result.success();
  }

  public static boolean mv(String src, String dest) {
    return mv(new File(src), new File(dest));
  }

  public static String readlink(File file) {
    String readlink = Box.getTool("readlink");
    if (readlink == null) {
      try {
        return file.getCanonicalPath();
      } catch (IOException e) {
        return file.getAbsolutePath();
      }
    } else {
      // -f resolves every symlink in the path. Without the tool, or when it fails, the canonical
      // path is used, or the absolute path if that throws.
      CommandResult result =
          Shell.SU.run(readlink + " -f " + quote(getPathForRootShell(file)));
      if (result.success() && !TextUtils.isEmpty(result.stdout)) {
        return result.stdout;
      }
      try {
        return file.getCanonicalPath();
      } catch (IOException e) {
        return file.getAbsolutePath();
      }
    }
  }

  public static String readlink(String path) {
    return readlink(new File(path));
  }

  /**
   * With a tool, rm -R -f for directories or rm -f otherwise runs through remountThenRun. Without
   * one, deletion goes through java.io.File, recursively for directories.
   */
  public static boolean rm(File file) {
    String rm = Box.getTool("rm");
    if (rm == null) {
      if (file.isDirectory()) {
        return deleteDirectory(file);
      } else {
        return file.delete();
      }
    }
    String rmCmd = rm + (file.isDirectory() ? " -R " : " ") + "-f ";
    rmCmd += quote(getPathForRootShell(file));
    CommandResult result = remountThenRun(file, rmCmd);
    return result.success();
  }

  public static boolean rm(String pathToFile) {
    return rm(new File(pathToFile));
  }

  /**
   * Returns false when no tool is found or the root command fails.
   */
  public static boolean setprop(String property, String value) {
    String setprop = Box.getTool("setprop");
    if (setprop == null) return false;
    return Shell.SU.run(setprop + " " + quote(property) + " " + quote(value)).success();
  }

  /**
   * Returns the first output field, the digest, or null when there is no tool, the command fails,
   * or the output is empty.
   */
  public static String sha1(File file) {
    String sha1sum = Box.getTool("sha1sum");
    if (sha1sum == null) return null;
    String sumCmd = sha1sum + " " + quote(getPathForRootShell(file));
    CommandResult result;
    if (file.canRead()) {
      result = Shell.SU.run(sumCmd);
    } else {
      result = Shell.SU.run(sumCmd);
    }
    if (result.success() && !TextUtils.isEmpty(result.stdout)) {
      return result.stdout.split("\\s+")[0];
    }
    return null;
  }

  public static boolean tar(File dest, char compressionType, String... sources) {
    return tar(dest, compressionType, null, sources);
  }

  public static boolean tar(File dest, char compressionType, String[] excludes, String... sources) {
    String tar = Box.getTool("tar");
    if (tar == null) return false;
    // The compression letter sits between c and f, so 'z' gives '-czf'; every exclude and source
    // path is mapped for the root shell, and only dest's mount point is remounted.
    String tarCmd = tar + " " + quote("-c" + compressionType + "f") + " " + quote(getPathForRootShell(dest));
    if (excludes != null) {
      for (String exclude : excludes) {
        tarCmd += " " + quote("--exclude=" + getPathForRootShell(exclude)) + " ";
      }
    }
    for (String source : sources) {
      tarCmd += " " + quote(getPathForRootShell(source));
    }
    CommandResult result = remountThenRun(dest, tarCmd);
    return result.success();
  }

  /**
   * Defaults to gzip ('z') with no excludes.
   */
  public static boolean tar(File dest, String... sources) {
    return tar(dest, 'z', null, sources);
  }

  public static boolean touch(File file) {
    return touch(null, file);
  }

  public static boolean touch(String pathToFile) {
    return touch(null, new File(pathToFile));
  }

  public static boolean touch(String date, File file) {
    String touch = Box.getTool("touch");
    if (touch == null) return false;
    // The date is passed to -t exactly as given; without one, touch uses the current time.
    String touchCmd = TextUtils.isEmpty(date) ? touch : touch + " -t " + quote(date);
    touchCmd += " " + quote(getPathForRootShell(file));
    CommandResult result = remountThenRun(file, touchCmd);
    return result.success();
  }

  public static boolean touch(String date, String pathToFile) {
    return touch(date, new File(pathToFile));
  }
}
