/*
 * Lists the contents of a tar archive by running busybox "tar -tvf" through a shell and turning
 * each output line into a FileInfo. It then adds directory entries for parent paths the archive
 * never lists, so listDirectory can walk the flat list one folder at a time by matching parent
 * paths. Paths are normalised to an absolute form with no trailing slash. setAppView is separate:
 * it fills an icon and a label for an APK entry, either from a matching APK on disk or from a
 * background web lookup whose result is posted back through a Handler.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.ui.helper.ImageHelper;
import com.valdaza.apps.util.download.NetworkUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TarReader {

  /**
   * Matches the date and time tokens of tar's verbose output, such as "2014-01-01 12:00:00".
   */
  private static final SimpleDateFormat TAR_DATE_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public interface ListListener {

    void addedFile(FileInfo fileInfo);

    void onFinished(List<FileInfo> list);
  }

  /**
   * Returns the entries whose parent equals path. A null path or "/" is treated as "", and a null
   * parent also counts as "", so root-level entries match.
   */
  public static List<FileInfo> listDirectory(List<FileInfo> masterList, String path) {
    List<FileInfo> dirList = new ArrayList<FileInfo>();

    if (path == null || path.equals("/")) {
      path = "";
    }

    for (FileInfo fileInfo : masterList) {
      String parent = fileInfo.getParent();
      if (parent == null) {
        parent = "";
      }
      if (TextUtils.equals(parent, path)) {
        dirList.add(fileInfo);
      }
    }

    return dirList;
  }

  // Parses one line of "tar -tvf" output into a FileInfo, or null if the line is not an entry.
  private static FileInfo parseStdoutToFileInfo(String line) {
    FileInfo fileInfo;
    // Verbose lines look like "-rw-r--r-- root/root 1234 2014-01-01 12:00:00 data/foo". Token 0 is
    // the mode, 1 is uid/gid, 2 is the size, 3 and 4 are the date and time, and 5 starts the path.
    String[] tokens = line.split("\\s+");

    if (tokens.length < 6) {
      return null;
    }

    char fileType = line.charAt(0);
    boolean isSymlink = fileType == 'l';
    String symlinkPath = null;
    if (isSymlink) {
      // For "... system/bin/sh -> mksh" the target is "mksh", and the line is cut back to end
      // before " -> " so the path below excludes it.
      symlinkPath = line.substring(line.lastIndexOf(" -> ") + 4);
      line = line.substring(0, line.length() - symlinkPath.length() - 4);
    }

    // Takes the path from the first occurrence of token 5 after the time token. A name containing
    // spaces is therefore kept whole rather than cut at token 5.
    int index = line.indexOf(tokens[5], line.indexOf(tokens[4]) + tokens[4].length());
    String path = line.substring(index);
    String filename;
    index = path.lastIndexOf('/');
    if (index != -1) {
      filename = path.substring(index + 1);
    } else {
      filename = path;
    }
    // An entry such as "./" gives an empty filename and is dropped.
    if (filename.trim().equals("")) {
      return null;
    }

    boolean isDirectory = fileType == 'd' || path.endsWith("/");

    int size = 0;
    if (!isDirectory) {
      try {
        // A size that does not parse leaves 0; directories always get 0.
        size = Integer.parseInt(tokens[2]);
      } catch (NumberFormatException e) {
      }
    }

    long lastModified = -1;
    // An unparsable date leaves lastModified at -1.
    try {
      Date date = TAR_DATE_FORMAT.parse(tokens[3] + " " + tokens[4]);
      lastModified = date.getTime();
    } catch (ParseException e) {
    }

    String permissionLine = tokens[0];
    // Drops the type character, so "-rw-r--r--" becomes "rw-r--r--".
    permissionLine = permissionLine.substring(1, permissionLine.length());
    tokens = tokens[1].split("/");
    String uid = null;
    String gid = null;
    if (tokens.length == 2) {
      uid = tokens[0];
      gid = tokens[1];
    }

    path = correctPath(path);
    fileInfo = new FileInfo();
    fileInfo.path = path;
    fileInfo.filename = filename;
    fileInfo.file = new File(path);
    fileInfo.fileType = fileType;
    fileInfo.gid = gid;
    fileInfo.uid = uid;
    fileInfo.isDirectory = isDirectory;
    fileInfo.isSymlink = isSymlink;
    fileInfo.symlinkPath = symlinkPath;
    fileInfo.lastModified = lastModified;
    fileInfo.permissionLine = permissionLine;
    fileInfo.size = size;
    return fileInfo;
  }

  public static List<FileInfo> listTarball(File tarball) {
    List<FileInfo> fileList = new ArrayList<FileInfo>();
    // The archive path is single-quoted so spaces and shell characters reach tar unchanged.
    String command = RootUtils.getBusyboxUtil() + " tar -tvf " + shellQuote(tarball.getPath());
    Shell.CommandResult response;
    if (tarball.canRead()) {
      // The timeout is 4 minutes in milliseconds. A readable archive is listed without root;
      // otherwise the root shell is used.
      response = Root.execute(4 * 60 * 1000, new String[]{command});
    } else {
      response = Root.executeAsRoot(4 * 60 * 1000, new String[]{command});
    }
    // No output yields an empty list rather than null.
    if (response.stdout == null) {
      return fileList;
    }
    // Splitting on runs of CR/LF skips blank lines.
    for (String line : response.stdout.split("[\r\n]+")) {
      FileInfo fileInfo = parseStdoutToFileInfo(line);
      if (fileInfo != null) {
        fileList.add(fileInfo);
      }
    }

    List<FileInfo> missingDirectories = getMissingDirectoriesList(fileList);
    fileList.addAll(missingDirectories);

    return fileList;
  }

  // Builds directory entries for parent paths that the archive does not list itself.
  private static List<FileInfo> getMissingDirectoriesList(List<FileInfo> listFileInfo) {
    // Collects the known directory paths. Each synthetic directory is added here too, so every
    // missing parent is created only once.
    List<String> rootDirectories = new ArrayList<String>();
    List<FileInfo> missingDirectories = new ArrayList<FileInfo>();
    for (FileInfo fileInfo : listFileInfo) {
      if (fileInfo.isDirectory) {
        rootDirectories.add(fileInfo.path);
      }
    }
    // If the archive lists only "/system/app/Foo.apk", the walk adds "/system/app" and then
    // "/system". "" and "/" are never added.
    for (FileInfo fileInfo : listFileInfo) {
      String parentDirPath = fileInfo.getParent();
      while (parentDirPath != null) {
        if (!rootDirectories.contains(parentDirPath)) {
          if (!parentDirPath.equals("") && !parentDirPath.equals("/")) {
            FileInfo f = new FileInfo();
            f.path = parentDirPath;
            f.filename = parentDirPath.substring(parentDirPath.lastIndexOf('/') + 1);
            f.fileType = 'd';
            f.file = new File(parentDirPath);
            // Synthetic directories get placeholder owner, mode, size and date values because the
            // archive gives none.
            f.gid = "--";
            f.uid = "--";
            f.isDirectory = true;
            f.isSymlink = false;
            f.lastModified = -1;
            f.permissionLine = "----------";
            f.size = 0;
            missingDirectories.add(f);
            rootDirectories.add(parentDirPath);
          }
        }
        File parentFile = new File(parentDirPath);
        parentDirPath = parentFile.getParent();
      }
    }
    return missingDirectories;
  }

  private static String shellQuote(String value) {
    // Each embedded quote closes the quoted string, adds an escaped quote and reopens it, so a'b
    // becomes 'a'\''b'.
    return "'" + value.replace("'", "'\\''") + "'";
  }

  /**
   * Examples: "./system/app/" becomes "/system/app", "data/foo" becomes "/data/foo", and "."
   * becomes "/".
   */
  private static String correctPath(String path) {
    if (path.equals(".") || path.startsWith("./")) {
      path = path.substring(1);
    }
    if (path.endsWith("/")) {
      path = path.substring(0, path.length() - 1);
    }
    if (!path.startsWith("/")) {
      path = "/" + path;
    }
    return path;
  }

  public static boolean setAppView(final Context context,
       final FileInfo fileInfo,
       final ImageView imageView,
       final TextView textView) {
    File packageFile = null;
    String packageName = null;
    // If the entry path does not exist as is, it is also tried under /data and /system.
    if (!fileInfo.getFile().exists()) {
      if (new File("/data" + fileInfo.path).exists()) {
        packageFile = new File("/data" + fileInfo.path);
      } else if (new File("/system" + fileInfo.path).exists()) {
        packageFile = new File("/system" + fileInfo.path);
      }
    } else {
      packageFile = fileInfo.getFile();
    }
    if (packageFile != null && packageFile.exists() && packageFile.canRead()) {
      try {
        String packagePath = packageFile.getPath();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(packagePath, 0);
        packageName = packageInfo.packageName;
        // Pointing sourceDir at the archive lets loadLogo and loadLabel read resources from that
        // APK file.
        packageInfo.applicationInfo.sourceDir = packagePath;
        packageInfo.applicationInfo.publicSourceDir = packagePath;
        Drawable icon = packageInfo.applicationInfo.loadLogo(pm);
        icon = ImageHelper.resizeAppIcon(context.getResources(), icon);
        String name = packageInfo.applicationInfo.loadLabel(pm).toString();
        imageView.setImageDrawable(icon);
        textView.setText(name);
        return true;
      } catch (Exception e) {}
    }

    if (packageName == null) {
      // Strips an install suffix, so "com.example.app-1.apk" gives "com.example.app".
      String[] appendix = {"-1.apk", "_1.apk", "-2.apk", "_2.apk"};
      for (String append : appendix) {
        if (fileInfo.filename.endsWith(append)) {
          packageName = fileInfo.filename.replace(append, "");
          break;
        }
      }
      if (packageName == null && fileInfo.path.startsWith("/mnt/asec/")) {
        if (fileInfo.filename.equals("pkg.apk")) {
          String parent = fileInfo.getParent();
          if (parent != null) {
            // For "/mnt/asec/com.example.app-1/pkg.apk" the folder name minus its last two
            // characters gives "com.example.app".
            packageName = parent.substring(parent.lastIndexOf('/') + 1, parent.length() - 2);
          }
        }
      }
    }

    if (packageName != null) {
      String url = "http://dev.appaware.com/1/app/show.json?p="
          + packageName + "&client_token=YOUR_CLIENT_TOKEN";
      // The Handler is bound to the calling thread's Looper, so the posted results run on that
      // thread, normally the UI thread.
      final Handler handler = new Handler();
      new Thread() {
        public void run() {
          try {
            JSONObject jsonObject = new JSONObject(NetworkUtil.readFromUrl(url));
            final String iconUrl = jsonObject.getString("icon_full");
            final String name = jsonObject.getString("name");
            handler.post(new Runnable() {
              public void run() {
                Picasso.with(imageView.getContext()).load(iconUrl).into(imageView);
                textView.setText(name);
              }
            });
          } catch (Exception e) {
            // If the fetch or JSON parsing fails, the views fall back to the default app icon and
            // the file name.
            handler.post(new Runnable() {
              public void run() {
                imageView.setImageResource(android.R.drawable.sym_def_app_icon);
                textView.setText(fileInfo.filename);
              }
            });
          }
        };
      }.start();
      // Returns true as soon as the lookup starts, before its result is known. It returns false
      // only when no package name could be found.
      return true;
    }
    return false;
  }

}
