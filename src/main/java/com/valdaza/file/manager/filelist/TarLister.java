/*
 * Lists the contents of a tar archive by running busybox "tar -tvf" in a shell and parsing each
 * verbose output line into a FileInfo, then presents that flat list as browsable directories.
 * load() parses on a new background thread, stores the list in mTarFiles and posts onFinished
 * through a static handler; listFrom() throws until that field has been set. getFilesInDirectory
 * picks out the direct children of a path and adds folder entries for directories that only appear
 * as parents of deeper paths. isTarArchive checks the file type first, then falls back to a short
 * "tar tf" run.
 */
package com.valdaza.file.manager.filelist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;

import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.OpenShell;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.root.shell.SimpleCommand;
import com.valdaza.file.manager.util.FileType;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.ThumbnailUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class TarLister {

  public interface OnProgressListener {
    public void onStart();
    public void onFinished(List<FileInfo> files);
  }
  
  private static final String TAG = "TarLister";
  /**
   * A Handler built without a Looper argument binds to the Looper of the thread that initializes
   * this class, so every onFinished callback is delivered on that thread.
   */
  private static final Handler mHandler = new Handler();
  private File mTarFile;
  private List<FileInfo> mTarFiles;
  private Context mContext;
  
  public TarLister(Context context, File file) {
    this.mContext = context;
    this.mTarFile = file;
  }
  
  public File getTarFile() {
    return mTarFile;
  }
  
  public List<FileInfo> getTarFiles() {
    return mTarFiles;
  }
  
  public void load() {
    load(null);
  }
  
  /**
   * onStart runs on the caller's thread before the worker starts; onFinished gets null when tar
   * produced no stdout.
   */
  public void load(final OnProgressListener listener) {
    if (listener != null) {
      listener.onStart();
    }
    new Thread() {
      @Override
      public void run() {
        // Attaches a Looper to the worker thread; loop() is not called here.
        Looper.prepare();
        // The field is written on the worker thread, and listFrom reads it from whatever thread
        // calls it.
        mTarFiles = getTarFiles(mContext, mTarFile);
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            if (listener != null) {
              listener.onFinished(mTarFiles);
            }
          }
        });
      }
    }.start();
  }
  
  public List<FileInfo> listFrom(FileInfo file) {
    return listFrom(file.getPath());
  }
  
  public List<FileInfo> listFrom(File file) {
    return listFrom(file.getPath());
  }
  
  /**
   * Paths are compared with parents of paths built by correctPath, so they are absolute, like
   * "/dir".
   */
  public List<FileInfo> listFrom(String path) {
    if (mTarFiles == null) {
      throw new RuntimeException("You need to load the files first.");
    }
    return getFilesInDirectory(mContext, mTarFiles, path);
  }
  
  /**
   * Turns an archive path into an absolute one, for example "./dir/" into "/dir". Only a leading
   * "." path segment is removed, so ".hidden" becomes "/.hidden".
   */
  private static String correctPath(String file) {
    // Traces: "./a/b/" becomes "/a/b/" here, then "/a/b"; "." becomes "", which then turns into
    // "/".
    if (file.equals(".") || file.startsWith("." + File.separator)) {
      file = file.substring(1);
    }
    if (file.endsWith(File.separator)) {
      file = file.substring(0, file.length() - 1);
    }
    if (!file.startsWith(File.separator)) {
      file = File.separator + file;
    }
    return file;
  }

  // Wraps a value in single quotes so the shell passes it on literally.
  private static String shellQuote(String value) {
    // For example, it's becomes 'it'\''s': close the quote, add an escaped quote, reopen.
    return "'" + value.replace("'", "'\\''") + "'";
  }
  
  public static List<FileInfo> getTarFiles(Context context, String fileName) {
    return getTarFiles(context, new File(fileName));
  }
  
  public static List<FileInfo> getTarFiles(Context context, File file) {
    List<FileInfo> result = new ArrayList<FileInfo>();
    // Verbose tar lines have these columns: permissions, owner/group, size, date, time, then the
    // path, which may contain spaces.
    String command = RootUtils.getBusyboxUtil(context) + " tar -tvf " + shellQuote(String.valueOf(file));
    // A readable archive is listed without root; otherwise the command runs as root.
    Shell.CommandResult res = file.canRead() ? Root.execute(240000, new String[]{command})
        : Root.executeAsRoot(240000, new String[]{command});
    // No stdout gives null rather than an empty list, and load passes that null on.
    if (res.stdout == null) return null;
    final String output = res.stdout;

    // Splitting on runs of CR and LF drops blank lines.
    String[] lines = output.split("[\r\n]+");
    String parsedFile, parsedPath, parsedFilename, parsedSizeStr, parsedDate, parsedUid, parsedGid, parsedLink;
    FileType.FileTypes parsedFileType;
    parsedFile = parsedPath = parsedFilename = parsedSizeStr = parsedDate = parsedUid = parsedGid = parsedLink = "";
    long parsedSize;
    boolean isDir, parsedSymlink;
    SimpleDateFormat formater = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");

    for (String line : lines) {
      String[] chunks = line.split("\\s+");
      // bail out
      if (chunks.length < 6) continue;

      // The first permission character gives the entry type: 'l' for a symlink, 'd' for a
      // directory.
      char type = line.charAt(0);
      parsedSymlink = type == 'l';

      if (parsedSymlink) {
        // The link target is the text after the last " -> "; cutting it off leaves only the link's
        // own path for the parsing below.
        int i = line.lastIndexOf(" -> ");
        parsedLink = line.substring(i + 4);
        line = line.substring(0, line.length() - parsedLink.length() - 4);
      } else {
        parsedLink = null;
      }

      // The path starts at the sixth column of the line.
      parsedFile = line.substring(line.indexOf(chunks[5], line.indexOf(chunks[4]) + chunks[4].length()));

      // The file name is the part after the last separator, ignoring a trailing one.
      String namePart = parsedFile.endsWith(File.separator)
          ? parsedFile.substring(0, parsedFile.length() - 1) : parsedFile;
      // Example: "a/b/" gives namePart "a/b" and name "b".
      int fileSep = namePart.lastIndexOf(File.separator);
      if (fileSep != -1)
        parsedFilename = namePart.substring(fileSep + 1);
      else
        parsedFilename = namePart;

      // Entries with a blank name, and the archive root "./", are skipped here.
      if (parsedFilename.trim().equals("") || parsedFilename.equals(".")) continue;

      // true if the permissions or a trailing separator indicate a directory
      isDir = type == 'd' || parsedFile.endsWith(File.separator);

      // The raw archive path is kept in realPath, while setPath gets the absolute form from
      // correctPath.
      parsedPath = parsedFile;
      // A size that does not parse as a long is stored as 0.
      if (!isDir) {
        try {
          parsedSize = Long.parseLong(chunks[2]);
        } catch (NumberFormatException e) {
          parsedSize = 0;
        }
      } else {
        parsedSize = 0;
      }

      // default to the date chunk we found
      parsedDate = chunks[3];

      // A date that parses is reformatted; "2020-01-02 13:05:00" becomes "Jan 02, 2020 01:05:00
      // PM" in an English locale.
      SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      try {
        Date date = fileDateFormat.parse(chunks[3] + " " + chunks[4]);
        parsedDate = formater.format(date.getTime());
      } catch (ParseException e) {
        // keep the raw date chunk
      }
      
      parsedSizeStr = Formatter.formatFileSize(context, parsedSize);
      parsedFileType = FileType.getFileType(FileUtils.getExtension(parsedFilename));
      // Drops the type character, so "drwxr-xr-x" is stored as "rwxr-xr-x".
      final String permissions = chunks[0].substring(1, chunks[0].length());
      // The owner column is split as "user/group"; any other shape leaves both null.
      String[] userInfo = chunks[1].split("/");
      if (userInfo.length == 2) {
        parsedUid = userInfo[0];
        parsedGid = userInfo[1];
      } else {
        parsedUid = null;
        parsedGid = null;
      }

      FileInfo fileInfo = new FileInfo();
      fileInfo.realPath = parsedPath;
      fileInfo.setPermissions(permissions);
      fileInfo.setPath(correctPath(parsedPath));
      fileInfo.setFilename(parsedFilename);
      fileInfo.setFileSize(parsedSize);
      fileInfo.setSizeStr(parsedSizeStr);
      fileInfo.setDirectory(isDir);
      fileInfo.setDate(parsedDate);
      // Two overloads: the boolean flag first, then the target text, which is null for non-links.
      fileInfo.setSymlink(parsedSymlink);
      fileInfo.setSymlink(parsedLink);
      fileInfo.setFileType(parsedFileType);
      fileInfo.setUid(parsedUid);
      fileInfo.setGid(parsedGid);
      fileInfo.fileSource = FileInfo.FileSource.Tar;
      // The thumbnail is computed from the FileInfo, so the fields above must be set before this
      // call.
      if (isDir) {
        fileInfo.setFileIcon(context.getResources().getDrawable(R.drawable.fb_folder));
      } else {
        fileInfo.setFileIcon(ThumbnailUtil.getThumbnail(context, fileInfo));
      }
      
      result.add(fileInfo);
    }
    return result;
  }
  
  /**
   * Works in two passes: entries whose parent equals dir come first, then a synthetic folder for
   * each next path segment under dir that no collected entry already names.
   */
  public static List<FileInfo> getFilesInDirectory(Context context, List<FileInfo> files, String dir) {
    
    List<FileInfo> filesInDir = new ArrayList<FileInfo>();
    
    if (dir == null || dir.equals("")) {
      dir = File.separator;
    }
    
    // The depth of the tree path we are looking for
    int fileDepth = FileLister.getFileDepth(dir);
    // If the directory doesn't end in '/' then add 1 since we are looking
    // at files INSIDE that directory
    if (!dir.endsWith(File.separator)) fileDepth++;
    
    // Get all files in this directory only
    for (FileInfo item : files) {
      File file = new File(item.getPath());
      String parent = file.getParent();
      // File("/").getParent() is null, and a top-level entry like "/a" has parent "/", so both
      // count as children of the root.
      if (parent == null || parent.equals("")) parent = File.separator;
      // This is an exact string match, and parents never end in a separator, so dir (other than
      // "/") must be given without a trailing one to match here.
      if (parent.equals(dir)) {
        filesInDir.add(item);
      }
    }
    
    // Add the ending slash if not included already for the next test
    if (!dir.endsWith(File.separator)) dir += File.separator;
    
    // Look through every file to see if it's under the directory we need
    for (FileInfo item : files) {
      String path = item.getPath();
      if (path.startsWith(dir)) {
        String file;
        try {
          // Splitting "/a/b/c" gives ["", "a", "b", "c"], so the leading empty element shifts each
          // index by one; paths too short for fileDepth are skipped.
          file = path.split(File.separator)[fileDepth];
        } catch (ArrayIndexOutOfBoundsException e) {
          continue;
        }
        boolean found = false;
        // Matching is by name only, so a real child of either kind suppresses the synthetic
        // folder, and each folder added also blocks duplicates.
        for (FileInfo fi : filesInDir) {
          if (fi.getFilename().equals(file)) {
            found = true;
            break;
          }
        }
        if (!found) {
          // Synthetic folders have no realPath, gid "---" and type MISC.
          FileInfo fileInfo = new FileInfo();
          fileInfo.setPermissions("");
          fileInfo.setPath(dir + file);
          fileInfo.setFilename(file);
          fileInfo.setFileSize(0L);
          fileInfo.setGid("---");
          fileInfo.setSizeStr("");
          fileInfo.setDirectory(true);
          fileInfo.setDate("");
          fileInfo.setFileType(FileType.FileTypes.MISC);
          fileInfo.fileSource = FileInfo.FileSource.Tar;
          fileInfo.setFileIcon(context.getResources().getDrawable(R.drawable.fb_folder));
          filesInDir.add(fileInfo);
        }
      }
    }
    
    return filesInDir;
  }
  
  public static boolean isTarArchive(Context context, String file) {
    return isTarArchive(context, new File(file));
  }
  
  /**
   * If FileUtils.isTar rejects the file, "tar tf" runs with a 1000 timeout, and its outcome
   * decides the result.
   */
  public static boolean isTarArchive(Context context, File file) {
    boolean isTar = FileUtils.isTar(file);
    // if it's not a tar
    if (!isTar) {
      // try listing the archive with busybox tar
      String command = RootUtils.getBusyboxUtil(context) + " tar tf " + shellQuote(String.valueOf(file));
      SimpleCommand cmd = new SimpleCommand(1000, new String[]{command});
      OpenShell shell;
      try {
        // A plain shell is used when the file is readable, a root shell otherwise.
        shell = file.canRead() ? OpenShell.startShell() : OpenShell.startRootShell();
      } catch (IOException e) {
        Log.i(TAG, "Error while opening the shell", e);
        return false;
      }
      try {
        shell.add(cmd).waitForFinish();
      } catch (TimeoutException e) {
        // tar is still reading the file, so treat it as an archive
        isTar = true;
      } catch (Exception e) {
        // Any other failure to run the command counts as not a tar.
        Log.i(TAG, "Error while running " + command, e);
        return false;
      }
      if (!isTar) {
        Shell.CommandResult result = new Shell.CommandResult(cmd);
        // Successful output counts as a tar unless it is one line containing "tar:" or several
        // lines containing "invalid tar magic".
        if (result.success() && result.stdout != null) {
          String[] lines = result.stdout.split("[\r\n]+");
          isTar = true;
          if (lines.length == 1) {
            if (result.stdout.contains("tar:"))
              isTar = false;
          } else if (result.stdout.contains("invalid tar magic")) {
            isTar = false;
          }
        }
      }
    }
    return isTar;
  }

}
