/*
 * Builds lists of FileInfo rows for a file browser from several sources: local folders read
 * through LocalFile, shell listing lines parsed column by column, zip and rar archives read with
 * java.util.zip and junrar, and tar archives listed by running busybox tar in a plain or root
 * shell. Each archive lister shows only the direct children of a folder given relative to the
 * archive root, using separator counts from getFileDepth to pick the level. All listers share two
 * switches that are set before a call: mAddParent puts a '..' row from getParent first, and
 * mOnlyListDirs drops non-directories. Dates are formatted with the pattern given at construction,
 * and two static helpers measure sizes as root with du.
 */
package com.valdaza.file.manager.filelist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.file.manager.util.FileType;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.ThumbnailUtil;
import com.jrummyapps.android.io.files.LocalFile;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Set setAddParent and setOnlyListDirs before calling a lister; each call reads them afresh and
 * returns a new list.
 */
public class FileLister {
    private static final String TAG = "FileLister";

    /**
     * These are the values that the toolbox argument of getFileFromLine is compared against to
     * pick a column layout.
     */
    private static final String TOOLBOX = "toolbox";

    private static final String BUSYBOX = "busybox";

    /**
     * When true, the listers put a '..' row built by getParent at the head of the list.
     */
    private boolean mAddParent;

    private Context mContext;

    /**
     * This is the busybox command prefix looked up from RootUtils, and getTarFiles puts it before
     * 'tar -tvf'.
     */
    private String mBusybox;

    /**
     * This is the SimpleDateFormat pattern used for every date string that this class produces.
     */
    private String mDateFormat;

    /**
     * When true, every lister drops entries that are not directories.
     */
    private boolean mOnlyListDirs;

    public FileLister(Context context) {
        // KK gives the hour as 0 to 11, paired with the AM/PM marker a.
        this(context, "MMM dd, yyyy KK:mm:ss a");
    }

    public FileLister(Context context, String dateFormat) {
        mContext = context;
        mDateFormat = dateFormat;
        mAddParent = false;
        // The prefix is looked up only once, so getTarFiles keeps using the value found at
        // construction.
        mBusybox = RootUtils.getBusyboxUtil(context);
    }

    /**
     * Whether to add the ".." directory
     *
     * @param addParent True if add or false otherwise
     */
    public void setAddParent(boolean addParent) {
        mAddParent = addParent;
    }

    /**
     * Whether to only list directories
     *
     * @param onlyListDirs True if only listing directories or false otherwise
     */
    public void setOnlyListDirs(boolean onlyListDirs) {
        mOnlyListDirs = onlyListDirs;
    }

    /**
     * @param file     The path to the file to get information of
     * @param listener The listener to call when finished
     */
    public void loadFileInfo(final File file, final OnFileLoadListener listener) {
        // The Handler binds to the calling thread's Looper, so the caller must run on a Looper
        // thread and onFinshed is delivered there. onStart is not called by this method.
        final Handler handler = new Handler();
        new Thread() {
            @Override
            public void run() {
                // This prepares a Looper on the worker thread so that Handlers can be created
                // there, but the loop is never started.
                Looper.prepare();
                final FileInfo info = getFileInfo(file.getAbsolutePath());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinshed(info);
                    }
                });
            }
        }.start();
    }

    /**
     * @param path The path to the file to get the directory depth of
     * @return int The depth of the file
     */
    public static int getFileDepth(String path) {
        // Counts separator characters, so 'a/b/' gives 2, 'a/b.txt' gives 1 and '' gives 0. The
        // archive listers compare these counts with the depth of their dir argument.
        int depth = 0;
        for (int i = 0, length = path.length(); i < length; i++) {
            if (path.charAt(i) == File.separatorChar) {
                depth++;
            }
        }
        return depth;
    }

    /**
     * @param root The path to get the "parent" file of
     * @return Fileinfo The parent ("..") file
     */
    public FileInfo getParent(String root) {
        File file = new File(root);
        String path = file.getParent();
        FileInfo fi = new FileInfo();
        fi.setDirectory(true);
        fi.setFilename("..");
        fi.setFileIcon(mContext.getResources().getDrawable(
                R.drawable.fb_back));
        // A root such as '/' has no parent, so the path becomes an empty string rather than null.
        fi.setPath(path == null ? "" : path);
        fi.setFileSize(0L);
        fi.setExtension("");
        return fi;
    }

    /**
     * @param path The path of the file to find the information of
     * @return FileInfo The file information
     */
    public FileInfo getFileInfo(String path) {
        // All metadata comes from the FileInfo constructor that reads a LocalFile.
        return new FileInfo(new LocalFile(path));
    }

    /**
     * @param dir    The file directory
     * @param stdout The stdout of the command which printed out all files and
     *               directories of a specific location on the device
     * @return List<FileInfo> A list of FileInfo of all files and
     * directories given the stdout
     */
    private List<FileInfo> getFilesFromStdout(
            String dir, String stdout, String toolbox) {
        List<FileInfo> files = new ArrayList<FileInfo>();
        // Splitting on runs of CR and LF drops blank lines, including the empty pieces that CRLF
        // endings would leave.
        String[] lines = stdout.split("[\r\n]+");
        for (String line : lines) {
            FileInfo fi = getFileFromLine(dir, line, toolbox);
            // Lines that fail to parse come back null and are skipped. With mOnlyListDirs set,
            // only directories are kept.
            if (fi != null && (fi.isDirectory() || !mOnlyListDirs)) {
                files.add(fi);
            }
        }
        return files;
    }

    /*
     * Parsing the output of Toolbox: - (-rwx-wx----)
     * fieldA_\/\/\/\/\/\_fieldB_\/\_fieldC_\/\_fieldD_\/\_fieldE_\/\_
     * fieldF_\/\_field[G_\/\/\_field]H_\/\/\/\_fieldI_\/\ (-rwx-wx----) 1 app_2
     * app_2 464 Nov 17 16:00 XposedBridge.jar ->
     * /data/data/de.robv.android.xposed.installer ( fieldA) Permissions of the
     * file and type ( fieldB) link count ( fieldC) 1st owner, i.e. the user (
     * fieldD) 2nd owner, i.e. the group ( fieldE) Filesize ( fieldF) Date ( fieldG)
     * Month ( fieldH) Day ( fieldI) Time/year/symlink
     */

    /**
     * toolbox:
     * <p/>
     * [ <mode> <user> <group> <size> <4 date fields> name ->] <mode> <user> <group>
     * <size> <6 date fields> name ->]
     * <p/>
     * busybox:
     * <p/>
     * [ <mode> <links> <user> <size> <6 date fields> name -> ] [ <mode> <links>
     * <user> <group> <size> <6 date fields> name -> ]
     *
     * @param dir  The file directory
     * @param line The line to parse into a FileInfo
     * @return FileInfo The FileInfo containing all information of the file
     */
    private FileInfo getFileFromLine(String dir, String line, String toolbox) {
        FileInfo fi;
        long lastmodified;
        long filesize = 0;
        // Only the exact value 'toolbox' picks the toolbox layout, and any other value uses the
        // busybox columns. The date fallback below runs only for 'toolbox' or 'busybox'.
        boolean isToolbox = toolbox.equals(TOOLBOX), raw;
        String sLastModified, group, owner, size, symlink = null, filename, permissions;
        File file;
        try {
            String[] columns = line.split("\\s+");
            // A line with fewer than five whitespace-separated columns, such as a short summary
            // line, yields null.
            if (columns.length >= 5) {// correct number of fields required
                // The first mode character gives the type: 's' marks a raw entry, 'l' a link and
                // 'd' a directory.
                raw = line.charAt(0) == 's';
                final boolean link = line.charAt(0) == 'l';
                boolean isDir = line.charAt(0) == 'd';
                if (link) {
                    // For a link, everything after the last ' -> ' is the target, and the
                    // directory flag then follows the target. The arrow and target are cut from
                    // line so the filename search below stops at the link name. columns still
                    // holds the uncut split, but only earlier columns are read from it.
                    symlink = line.substring(line.lastIndexOf(" -> ") + 4, line.length());
                    // Check if symlink is a directory or file
                    isDir = new File(symlink).isDirectory();
                    line = line.substring(0, line.length() - symlink.length() - 4);
                }

                // Drops the type character so only the permission letters remain.
                permissions = columns[0].substring(1, columns[0].length());
                // The toolbox layout has no link count, so owner and group sit one column earlier
                // than in busybox output.
                owner = isToolbox ? columns[1] : columns[2];
                group = isToolbox ? columns[2] : columns[3];

                // index names the last column before the name, and the name starts one character
                // after that column's last occurrence. In toolbox '-rw-r--r-- root root 464 <date>
                // 16:00 foo.jar' the time is column 5, so lastIndexOf('16:00')+5+1 lands on
                // 'foo.jar'. Directories, links, raw entries and five-column lines are read as
                // having no size column, so their time is column 4. Busybox '-rw-r--r-- 1 root
                // root 464 <month> <day> 16:00 foo.jar' uses column 7.
                int index = isToolbox ? isDir || link || raw || columns.length == 5 ? 4 : 5 : 7;
                filename = line.substring(line.lastIndexOf(columns[index])
                        + columns[index].length() + 1, line.length());

                // file supplies only the path and the modification time, and the file does not
                // have to exist.
                file = new File(dir, filename);

                /* Add a fallback date extractor */
                lastmodified = file.lastModified();

                // File.lastModified returns 0 when the file can't be read or doesn't exist, and
                // only then are the date columns parsed.
                if (lastmodified == 0) {
                    try {
                        // Get the date of the file using Java to set the date on
                        // the fileInfo
                        if (isToolbox) {
                            // Toolbox dates are read as 'yyyy-MM-dd HH:mm' from columns 3 and 4
                            // for entries flagged as directories, and from columns 4 and 5 for all
                            // others.
                            String dateformat = "yyyy-MM-dd HH:mm";
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    dateformat);
                            Date parsedDate;
                            if (isDir)
                                parsedDate = sdf
                                        .parse(columns[3] + " " + columns[4]);
                            else
                                parsedDate = sdf
                                        .parse(columns[4] + " " + columns[5]);
                            Calendar calendar = new GregorianCalendar();
                            calendar.setTime(parsedDate);

                            lastmodified = calendar.getTime().getTime();
                        } else if (toolbox.equals(BUSYBOX)) {
                            String[] months = new String[] {"Jan", "Feb",
                                    "Mar", "Apr", "May", "Jun", "Jul", "Aug",
                                    "Sep", "Oct", "Nov", "Dec"};
                            // This initial month is kept when no abbreviation below matches the
                            // month column.
                            int monthnumber = Calendar.FEBRUARY;

                            // Bad linux file means no date data
                            if (columns.length < 9)
                                throw new Exception();

                            // Busybox puts the month, day and time-or-year in columns 5 to 7. With
                            // fewer than nine columns there is no name after them, so the throw
                            // above leaves lastmodified at 0.
                            String month = columns[5], day = columns[6], yearorTime = columns[7];

                            // Matching is by case-insensitive prefix, so 'Nov' maps to 10, because
                            // Calendar months start at 0.
                            for (int i = 0; i < 12; i++) {
                                if (month.toLowerCase().startsWith(
                                        months[i].toLowerCase())) {
                                    monthnumber = i;
                                    break;
                                }
                            }

                            // A time shown in place of a year means the current year is assumed.
                            int year = Calendar.getInstance().get(
                                    Calendar.YEAR);
                            int hours = 0;
                            int minutes = 0;

                            // Test whether there is a time defined or a year
                            // defined
                            if (yearorTime.contains(":")) {
                                // '16:00' gives 16 hours and 0 minutes, and a missing or
                                // non-numeric part leaves that value at 0.
                                int temp = 0;
                                String[] times = yearorTime.split(":");
                                try {
                                    hours = Integer.parseInt(times[temp++]);
                                    minutes = Integer.parseInt(times[temp++]);
                                } catch (NumberFormatException e) {
                                    // Do nothing
                                } catch (IndexOutOfBoundsException e) {
                                    // Do nothing
                                }
                            } else {
                                // A year column that is not a number falls back to 1970.
                                year = 1970;
                                try {
                                    year = Integer.parseInt(yearorTime);
                                } catch (NumberFormatException e) {
                                }
                            }

                            // defaults to 1
                            int days = 1;
                            // A non-numeric day column leaves day 1.
                            try {
                                days = Integer.parseInt(day);
                            } catch (NumberFormatException e) {
                            }
                            Calendar calendar = Calendar.getInstance();

                            // Calendar.getInstance starts at the current moment, and set keeps its
                            // seconds and milliseconds. For example, month 10, day 17 and '16:00'
                            // give 16:00 on that day of the current year.
                            calendar.set(year, monthnumber, days, hours, minutes);
                            lastmodified = calendar.getTime().getTime();
                        }
                    } catch (Exception e) {
                    }
                }

                // If every route fails, lastmodified stays 0 and formats as the epoch start in the
                // local zone.
                sLastModified = new SimpleDateFormat(mDateFormat)
                        .format(lastmodified);

                // Directories keep size 0. The size is column 3 for toolbox and column 4 for
                // busybox, and a non-numeric value also leaves 0.
                if (!isDir) {
                    size = isToolbox ? columns[3] : columns[4];
                    // The stdout can differ depending on permissions
                    if (size != null) {
                        try {
                            filesize = Long.parseLong(size);
                        } catch (NumberFormatException e) {
                        }
                    }
                }

                String sizeStr = Formatter.formatFileSize(mContext, filesize);

                String ext = FileUtils.getExtension(filename);
                FileType.FileTypes ft = FileType.getFileType(ext);

                fi = new FileInfo();

                fi.setDate(sLastModified);
                fi.setFile(file);
                fi.setFilename(filename);
                fi.setFileSize(filesize);
                fi.setGid(group);
                fi.setLastModified(lastmodified);
                fi.setPath(file.getAbsolutePath());
                fi.setPermissions(permissions);
                fi.setSizeStr(sizeStr);
                fi.setSymlink(symlink);
                fi.setUid(owner);
                fi.setDirectory(isDir);
                // The target string and the link flag are set through two setSymlink overloads.
                fi.setSymlink(link);
                fi.setExtension(ext);
                fi.setFileType(ft);
                // Marks the row as coming from a folder rather than an archive.
                fi.fileSource = FileInfo.FileSource.Folder;
                fi.setFileIcon(ThumbnailUtil.getThumbnail(mContext, fi));

                return fi;
            }
        } catch (Exception e) {
            // Any parsing error, such as a busybox line too short to have column 7, is logged and
            // yields null.
            Log.e(TAG, "Failed parsing " + line);
        }

        return null;
    }

    /** True if one of files already has this path. */
    private static boolean isListed(List<FileInfo> files, String path) {
        // Matching is by exact path. It is used to skip zip folders that have already been added,
        // and each check scans the whole list.
        for (FileInfo fi : files) {
            if (fi.getPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps a value in single quotes so the shell takes it literally
     */
    private static String escapeShellArg(String arg) {
        // Closes the quote, emits an escaped quote and reopens, so it's becomes 'it'\''s'.
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * Runs busybox du as root, where -s gives one total, -k gives kilobytes and -H follows a link
     * given as the path. Output '12\t/sdcard' gives 12 * 1024 = 12288 bytes. A failed command or
     * unparsable output returns 0.
     */
    public static long getFileSizeWithRoot(String path) {
        Shell.CommandResult result = Root.executeAsRoot(new String[]{
                RootUtils.getBusyboxUtil() + " du -Hsk " + escapeShellArg(path)});
        if (result.success() && result.stdout != null) {
            String column = result.stdout.split("\\s+")[0];
            try {
                return Long.parseLong(column) * 1024;
            } catch (NumberFormatException e) {
                Log.e(TAG, "Failed parsing " + result.stdout);
            }
        }
        return 0L;
    }

    /**
     * Takes the same measurement through a new su Shell and the context-based busybox lookup
     * instead of Root.executeAsRoot.
     */
    public static long getFileSizeWithRoot(Context context, String path) {
        Shell shell = new Shell("su");
        Shell.CommandResult result = shell.run(
                RootUtils.getBusyboxUtil(context) + " du -Hsk " + escapeShellArg(path));
        if (result.success() && result.stdout != null) {
            String column = result.stdout.split("\\s+")[0];
            try {
                return Long.parseLong(column) * 1024;
            } catch (NumberFormatException e) {
                Log.e(TAG, "Failed parsing " + result.stdout);
            }
        }
        return 0L;
    }

    /**
     * Lists a real folder through LocalFile, and each child's FileInfo is built by its LocalFile
     * constructor.
     */
    public List<FileInfo> listFiles(String path) {
        Log.d(TAG, "listFiles() called with: path = [" + path + "]");
        List<FileInfo> files = new ArrayList<FileInfo>();

        // The '..' row is added only when path has a parent, so '/' gets none.
        if (mAddParent && new File(path).getParent() != null) {
            files.add(getParent(path));
        }

        LocalFile dir = new LocalFile(path);
        LocalFile[] contents = dir.listFiles();
        // A missing, unreadable or empty folder gives only the optional '..' row.
        if (contents != null && contents.length > 0) {
            for (LocalFile file : contents) {
                // When only directories are wanted (the folder pickers), files are left out.
                if (!mOnlyListDirs || file.isDirectory())
                    files.add(new FileInfo(file));
            }
        }

        return files;
    }

    /**
     * Returns a List of FileInfo that were contained in a zip file at the
     * specified dir
     *
     * @param path The path of the zip folder to list
     * @param dir  The directory of files to list, relative to the zip folder
     * @return List<FileInfo> all the files that have the same parent specified
     * in {dir}, relative to the zip folder
     */
    public List<FileInfo> getZipFiles(String path, String dir) {
        List<FileInfo> files = new ArrayList<FileInfo>();

        // dir is relative to the archive root and must end with '/'. For example 'docs/' has depth
        // 1, and '' means the root with depth 0.
        int dirsplength = getFileDepth(dir);

        // The '..' row takes dir's parent as a File path, so 'docs/sub/' gives 'docs' and a
        // top-level 'docs/' gives ''.
        if (mAddParent && getParent(dir) != null)
            files.add(getParent(dir));
        ZipFile zip = null;
        try {
            zip = new ZipFile(path);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                boolean isDirectory = entry.isDirectory();
                String entryPath = entry.getName();

                int level = 0;
                String name = "";

                boolean isValid = false;

                // At the root every entry is used with its full name. Otherwise only entries under
                // dir are used, with the dir prefix cut off.
                if (dir.equals("")) {
                    name = entryPath;
                    level = getFileDepth(entryPath);
                    isValid = true;
                } else if (entryPath.startsWith(dir)) {
                    name = entryPath.substring(dir.length(), entryPath.length());
                    level = getFileDepth(name);
                    isValid = true;
                }

                if (isValid) {
                    // Some directories are included in the search
                    if (isDirectory && (level == 1)) {
                        name = name.replace("/", "");
                        isValid = !isListed(files, entryPath);
                    } else if (!isDirectory && (level == 0)) {
                        // Do nothing
                    } else if (isDirectory || (level < 1)) {
                        // A file directly in dir stays valid. Directory entries at other levels,
                        // including dir itself with an empty remainder, are dropped.
                        isValid = false;
                    } else {
                        // A file deeper down stands for the child folder that holds it. With dir
                        // 'docs/' (depth 1), 'docs/sub/a.txt' splits into docs, sub and a.txt, and
                        // the first two parts give path 'docs/sub/' and name 'sub'. That row
                        // appears once as a directory even when the archive has no entry for it.
                        String[] dirs = entryPath.split("/");
                        int splength = dirs.length;

                        if (splength < dirsplength) {
                            isValid = false;
                        } else {
                            String newEntryPath = "";
                            for (int i = 0; i < splength; i++) {
                                if (i <= dirsplength)
                                    newEntryPath += dirs[i] + "/";
                                else
                                    break;
                            }
                            entryPath = newEntryPath;
                            // The path check skips this folder when an explicit entry or another
                            // file already produced it.
                            boolean validFolder = !isListed(files, entryPath);
                            if (validFolder) {
                                name = dirs[dirsplength];
                                isDirectory = true;
                            }
                            isValid = validFolder;
                        }
                    }

                    if (isValid) {
                        FileInfo fi = new FileInfo();
                        boolean isDir = isDirectory;
                        // Directories, including built ones, show size 0. The date is the entry's
                        // own time, which for a built folder is the time of the file that led to
                        // it.
                        long size = isDir ? 0 : entry.getSize();
                        String filesize = Formatter.formatFileSize(mContext, size);
                        long date = entry.getTime();
                        String sLastModified = new SimpleDateFormat(mDateFormat)
                                .format(date);

                        String ext = FileUtils.getExtension(name);
                        FileType.FileTypes ft = FileType.getFileType(ext);

                        // Under mOnlyListDirs files are skipped here, but folders built from files
                        // still appear.
                        if (!isDir && mOnlyListDirs) {
                            continue;
                        }

                        fi.setPath(entryPath);
                        fi.setFilename(name);
                        fi.setSizeStr(filesize);
                        fi.setFileSize(size);
                        fi.setDirectory(isDir);
                        fi.setDate(sLastModified);
                        fi.setFileType(ft);
                        fi.setFileIcon(ThumbnailUtil.getThumbnail(mContext, fi));
                        // The zip entry stays on the row, and for a built folder it is the file
                        // entry that led to it.
                        fi.setZipEntry(entry);
                        fi.fileSource = FileInfo.FileSource.Zip;
                        files.add(fi);
                    }
                }
            }
        } catch (IOException e) {
            // An unreadable or invalid zip is logged, and the rows built so far are returned.
            Log.e(TAG, "Error opening zip file", e);
        } finally {
            // The zip is closed on every path, and errors while closing are ignored.
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
        }

        return files;
    }

    /**
     * Returns a List of FileInfo that were contained in a tar file at the
     * specified dir
     *
     * @param path The path of the tar folder to list
     * @param dir  The directory of files to list, relative to the tar folder
     * @return List<FileInfo> all the files that have the same parent specified
     * in {dir}, relative to the tar folder
     */
    public List<FileInfo> getTarFiles(String path, String dir) {
        List<FileInfo> files = new ArrayList<FileInfo>();

        // dir follows the same rules as in getZipFiles, ending with '/' or empty for the root.
        int dirsplength = getFileDepth(dir);
        File testFile = new File(path);

        if (mAddParent && getParent(dir) != null)
            files.add(getParent(dir));

        // A readable archive is listed in a plain shell, and otherwise tar runs as root.
        final Shell tarShell = testFile.canRead() ? new Shell.BourneShell() : new Shell.RootShell();

        String cmd = mBusybox + " tar -tvf " + escapeShellArg(path);
        String stdout = tarShell.run(cmd).stdout;

        // A null stdout leaves only the optional '..' row.
        if (stdout != null) {
            String[] lines = stdout.split("[\r\n]+");
            lines_:
            for (String line : lines) {
                String[] fields = line.split("\\s+");
                // [d/r][w][x] 6653/6653 16321 0000-00-00 00:00:00 name [->]
                if (fields.length < 6)
                    continue;
                // The path is everything from the sixth field, found after the time field, so
                // names with spaces stay whole.
                String entryPath = line.substring(line.indexOf(fields[5], line.indexOf(fields[4]) + fields[4].length()));
                long size = 0;
                try {
                    // Field 2 is the size, and a non-numeric value counts as 0.
                    size = Long.parseLong(fields[2]);
                } catch (NumberFormatException e) {
                }
                String name = "";

                try {
                    // The path part at dir's depth is the child name, so with dir 'docs/',
                    // 'docs/sub/b.txt' gives 'sub'. Paths with too few parts are skipped.
                    name = entryPath.split("/")[dirsplength];
                } catch (ArrayIndexOutOfBoundsException e) {
                    continue;
                }

                // Only paths under dir count. A name already in the list, including '..', is not
                // added again, so all entries inside one subfolder collapse into one row.
                if (entryPath.startsWith(dir)) {
                    Iterator<FileInfo> e = files.iterator();
                    while (e.hasNext()) {
                        if (e.next().getFilename().equals(name))
                            continue lines_;
                    }

                    FileInfo fi = new FileInfo();
                    // An entry counts as a directory when its mode starts with 'd' or its path
                    // ends with '/'. The whole || expression is the condition of the ternary.
                    boolean isDir = line.charAt(0) == 'd'
                            || line.endsWith("/") ? true : false;

                    // The path is rebuilt as dir plus the child name, with '/' added only for
                    // directories.
                    entryPath = dir + name + (isDir ? "/" : "");
                    size = isDir ? 0 : size;
                    String filesize = Formatter.formatFileSize(mContext, size);
                    // Fields 3 and 4 hold the date and time as 'yyyy-MM-dd HH:mm:ss'. If they
                    // don't parse, the raw date field is shown instead.
                    String sLastModified = fields[3];

                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = sdf.parse(fields[3] + " " + fields[4]);

                        sLastModified = new SimpleDateFormat(mDateFormat)
                                .format(date.getTime());
                    } catch (ParseException e1) {
                        Log.e(TAG, "Failed parsing date: " + fields[3] + " " + fields[4], e1);
                    }

                    String ext = FileUtils.getExtension(name);
                    FileType.FileTypes ft = FileType.getFileType(ext);

                    // Drops the type character from the mode.
                    String permissions = fields[0].substring(1, fields[0].length());

                    // A skipped file is never added to the list, so a later entry with the same
                    // name is still checked.
                    if (!isDir && mOnlyListDirs) {
                        continue;
                    }

                    fi.setPermissions(permissions);
                    fi.setPath(entryPath);
                    fi.setFilename(name);
                    fi.setFileSize(size);
                    fi.setSizeStr(filesize);
                    fi.setDirectory(isDir);
                    fi.setDate(sLastModified);
                    fi.setFileType(ft);
                    fi.fileSource = FileInfo.FileSource.Tar;
                    fi.setFileIcon(ThumbnailUtil.getThumbnail(mContext, fi));
                    files.add(fi);
                }
            }
        }

        return files;
    }

    public List<FileInfo> getRarFiles(final String path, String dir) {
        // Only headers whose path has as many separators as dir are used. With dir 'docs/',
        // 'docs/a.txt' and a directory stored as 'docs/sub' qualify, but 'docs/sub/b.txt' does
        // not, and no folders are built from deeper files.
        List<FileInfo> files = new ArrayList<FileInfo>();

        int depthOfDir = getFileDepth(dir);

        if (mAddParent && getParent(dir) != null)
            files.add(getParent(dir));

        Archive archive = null;
        try {
            archive = new Archive(new File(path));
            // An archive with encrypted headers is logged and gives only the optional '..' row.
            // Single encrypted entries are skipped below.
            if (!archive.isEncrypted()) {
                headers_:
                for (FileHeader header : archive.getFileHeaders()) {
                    if (!header.isEncrypted()) {
                        // Unicode names come from getFileNameW, and backslash separators become
                        // '/' before the depth is counted.
                        String entryPath = header.isUnicode() ? header
                                .getFileNameW() : header.getFileNameString();
                        entryPath = entryPath.replaceAll("\\\\", "/");
                        int levelOfEntry = getFileDepth(entryPath);

                        if (levelOfEntry != depthOfDir) {
                            continue;
                        }

                        String name;
                        try {
                            name = entryPath.split("/")[depthOfDir];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            continue;
                        }

                        // Uses the same dedupe by name as the tar lister, with '..' included.
                        if (entryPath.startsWith(dir)) {
                            Iterator<FileInfo> e = files.iterator();
                            while (e.hasNext()) {
                                if (e.next().getFilename().equals(name))
                                    continue headers_;
                            }

                            FileInfo fi = new FileInfo();
                            boolean isDir = header.isDirectory();
                            // The size is the unpacked size, and the date is the header's
                            // modification time.
                            long size = isDir ? 0 : header.getUnpSize();
                            String sLastModified = new SimpleDateFormat(mDateFormat)
                                    .format(header.getMTime().getTime());
                            String filesize = Formatter.formatFileSize(mContext, size);

                            // The path is rebuilt as dir plus the name, with '/' added for
                            // directories.
                            entryPath = dir + name + (isDir ? "/" : "");

                            String ext = FileUtils.getExtension(name);
                            FileType.FileTypes ft = FileType.getFileType(ext);

                            if (!isDir && mOnlyListDirs) {
                                continue;
                            }

                            fi.setPath(entryPath);
                            fi.setFilename(name);
                            fi.setFileSize(size);
                            fi.setSizeStr(filesize);
                            fi.setDirectory(isDir);
                            fi.setDate(sLastModified);
                            fi.setFileType(ft);
                            fi.setFileIcon(ThumbnailUtil.getThumbnail(mContext, fi));
                            fi.fileSource = FileInfo.FileSource.Rar;

                            files.add(fi);
                        }
                    }
                }
            } else {
                Log.i(TAG, path + "is encrypted");
            }
        } catch (RarException e) {
            // Any failure while reading, including unchecked exceptions caught below, is logged,
            // and the rows built so far are returned.
            Log.e(TAG, "Failed reading " + path, e);
        } catch (IOException e) {
            Log.e(TAG, "Failed reading " + path, e);
        } catch (Exception e) {
            Log.e(TAG, "Failed reading " + path, e);
        } finally {
            // The archive is closed on every path, and errors while closing are ignored.
            if (archive != null) {
                try {
                    archive.close();
                } catch (IOException e) {
                }
            }
        }
        return files;
    }

    // Listener definition
    public interface OnFileLoadListener {
        /**
         * loadFileInfo does not call this; only onFinshed is called.
         */
        public void onStart();

        /**
         * Receives the loaded row on the thread that called loadFileInfo.
         */
        public void onFinshed(FileInfo file);
    }
}
