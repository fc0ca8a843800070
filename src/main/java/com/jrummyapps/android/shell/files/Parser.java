/*
 * Turns one line of long-format directory listing output into a FileInfo, reading each column at a
 * position that depends on the tool that printed it: BusyBox, ToyBox, or any other Box, which gets
 * a toolbox-style layout. parse drives private helpers that share mutable fields. getInode splits
 * the line into fields and drops a leading inode column. getSymlink cuts a " -> target" suffix off
 * the line, isDirectory reads that target, getFilename uses the directory flag and the shortened
 * line, and getPath joins the name onto the listed path. Each helper needs what the earlier ones
 * set, so their order in parse matters.
 */
package com.jrummyapps.android.shell.files;

import com.jrummyapps.android.io.permissions.FilePermission;
import com.jrummyapps.android.shell.tools.Box;
import com.jrummyapps.android.shell.tools.BusyBox;
import com.jrummyapps.android.shell.tools.ToyBox;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

final class Parser {

    /**
     * Read once when the class loads, so a process still running into a new year keeps the old
     * value for BusyBox dates that show no year.
     */
    private static final int THIS_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private static final SimpleDateFormat BUSYBOX_DATEFORMAT1 = new SimpleDateFormat(
            "MMM d HH:mm",
            Locale.ENGLISH
    );

    private static final SimpleDateFormat BUSYBOX_DATEFORMAT2 = new SimpleDateFormat(
            "MMM d yyyy",
            Locale.ENGLISH
    );

    private static final SimpleDateFormat TOOLBOX_DATEFORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm",
            Locale.ENGLISH
    );

    /**
     * Used by getPath and getSymlink: with flagD it is returned unchanged as the entry's path,
     * otherwise names and relative link targets are joined onto it.
     */
    private final String path;
    /**
     * True when each line starts with an inode number column that getInode must strip.
     */
    private final boolean flagI;
    private final boolean flagD;
    private final Box box;

    /**
     * Columns of line split on whitespace, filled by getInode before anything else reads them;
     * they still hold any " -> target" tokens because the split happens before getSymlink shortens
     * line.
     */
    private String[] fields;
    /**
     * Starts as the raw output line; getInode may drop the inode prefix and getSymlink drops the
     * link target, so getFilename sees the shortened text.
     */
    private String line;
    private String filename;
    private String symlink;
    private char fileType;
    private boolean isDir;

    protected Parser(String path, String line, boolean flagI, boolean flagD, Box box) {
        this.path = path;
        this.line = line;
        this.flagI = flagI;
        this.flagD = flagD;
        this.box = box;
    }

    /**
     * Lines with fewer columns than their layout expects fail with indexing exceptions; only a
     * date that cannot be parsed is tolerated, leaving lastModified at 0.
     */
    protected FileInfo parse() throws Exception {
        // Must run first, since it is what fills fields.
        long inode = getInode();
        String permissions = fields[0];
        fileType = permissions.charAt(0);
        // Must come before isDirectory, which reads the target, and before getFilename, which
        // needs the line without its " -> target" suffix.
        symlink = getSymlink();
        boolean isLink = fileType == 'l';
        isDir = isDirectory();
        filename = getFilename();
        String path = getPath();
        // BusyBox and ToyBox print a link-count column after the permissions, which moves owner
        // and group from columns 1 and 2 to 2 and 3.
        String uid = fields[(box instanceof BusyBox) || (box instanceof ToyBox) ? 2 : 1];
        String gid = fields[(box instanceof BusyBox) || (box instanceof ToyBox) ? 3 : 2];
        long size = getSize();
        long lastModified = 0;

        try {
            lastModified = getLastModified();
        } catch (ParseException ignore) {
        }

        return new FileInfo(inode,
                            fileType,
                            symlink,
                            isLink,
                            isDir,
                            filename,
                            path,
                            permissions,
                            uid,
                            gid,
                            size,
                            lastModified);
    }

    /**
     * The name is everything after the last column before it, so names containing spaces stay
     * whole. A character or block device shows "major, minor" instead of a size, which adds one
     * column.
     */
    private String getFilename() {
        // Index of the last column before the name: BusyBox puts the time at 7 (8 for devices),
        // ToyBox at 6 (7 for devices, kept from the default), and the toolbox layout at 5, at 4
        // when no size column is printed, or at 6 for devices.
        int filenameFieldIndex = 7;
        if (box instanceof BusyBox) {
            if (fileType == 'c' || fileType == 'b') {
                filenameFieldIndex = 8;
            }
        } else if (box instanceof ToyBox) {
            if (fileType != 'c' && fileType != 'b') {
                filenameFieldIndex = 6;
            }
        } else {
            if (fileType == 'c' || fileType == 'b') {
                filenameFieldIndex = 6;
            } else if (isDir || fileType == 'l' || fileType == 's' || fields.length == 5) {
                filenameFieldIndex = 4;
            } else {
                filenameFieldIndex = 5;
            }
        }
        // Finds each column in line after the previous one and steps past it, then skips the
        // single separating space. Example with BusyBox: in "-rw-r--r-- 1 root root 12 Jan 5 12:00
        // my file" column 7 is "12:00", so the name starts after "12:00 " and is "my file".
        int nameStartIndex = 0;
        for (int i = 0; i <= filenameFieldIndex; i++) {
            nameStartIndex = line.indexOf(fields[i], nameStartIndex) + fields[i].length();
        }
        nameStartIndex += 1;
        return line.substring(nameStartIndex);
    }

    /**
     * With flagI the first token is taken as the inode, and line is cut to start at the second
     * token before splitting, so later column indices match those of lines without the flag. If
     * the first token is not a number, the untouched line is split and -1 returned, as it also is
     * without flagI.
     */
    private long getInode() {
        if (flagI) {
            String[] inodeFields = line.trim().split("\\s+");
            long inode;
            try {
                inode = Long.parseLong(inodeFields[0]);
                line = line.substring(line.indexOf(inodeFields[1]), line.length());
                fields = line.split("\\s+");
            } catch (final NumberFormatException e) {
                fields = line.split("\\s+");
                return -1;
            }

            return inode;
        } else {
            fields = line.split("\\s+");
        }

        return -1;
    }

    /**
     * Picks the date columns and format for each tool; text that does not match throws
     * ParseException, which parse turns into 0.
     */
    private long getLastModified() throws ParseException {
        //add one when the first file field is a device number instead
        // of a file size
        int offset = (fileType == 'c' || fileType == 'b') ? 1 : 0;

        if (box instanceof BusyBox) {
            String month = fields[5 + offset];
            String day = fields[6 + offset];
            String third = fields[7 + offset];
            String date = month + " " + day + " " + third;

            // The third token is a time for recent files and a year for older ones. Example: "Jan
            // 5 12:00" becomes Jan 5 of THIS_YEAR at 12:00 (or of the year before when that would
            // lie in the future), while "Jan 5 2015" is parsed with its own year.
            if (date.contains(":")) {
                Date d = BUSYBOX_DATEFORMAT1.parse(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d);
                calendar.set(Calendar.YEAR, THIS_YEAR);
                if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                    calendar.add(Calendar.YEAR, -1);
                }
                return calendar.getTime().getTime();

            } else {
                return BUSYBOX_DATEFORMAT2.parse(date).getTime();
            }
        } else if (box instanceof ToyBox) {
            // ToyBox prints a year-month-day date and an hour-minute time in columns 5 and 6, one
            // place further right for devices.
            Date d = TOOLBOX_DATEFORMAT.parse(fields[5 + offset] + " " + fields[6 + offset]);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(d);
            return calendar.getTime().getTime();

        } else {
            // Directories, links and sockets have no size column here, so date and time sit one
            // place left.
            boolean noSize = isDir || fileType == 'l' || fileType == 's';
            // Example: "drwxr-xr-x root root 2015-01-05 12:00 dir" is a directory, so the date is
            // read from column 3 and the time from column 4.
            String dateString = fields[(noSize ? 3 : 4) + offset];
            String timeString = fields[(noSize ? 4 : 5) + offset];
            Date d = TOOLBOX_DATEFORMAT.parse(dateString + " " + timeString);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(d);
            return calendar.getTime().getTime();
        }
    }

    /**
     * Example: listing "/sdcard" with name "a.txt" gives "/sdcard/a.txt", while listing "/" gives
     * "/a.txt" because the separator is not doubled.
     */
    private String getPath() {
        String path;
        if (flagD) {
            path = this.path;
        } else if (this.path.endsWith(File.separator)) {
            path = this.path + filename;
        } else {
            path = this.path + File.separator + filename;
        }

        return path;
    }

    private long getSize() {
        long size = 0;
        // Character devices, directories, links, sockets and five-column lines keep size 0, as
        // does a value that is not a number. BusyBox and ToyBox keep the size at column 4 after
        // the link count, and the toolbox layout keeps it at 3.
        if ((fileType != 'c') && !isDir && fileType != 'l' && fileType != 's' && fields.length != 5) {
            try {
                size = Long.parseLong(fields[(box instanceof BusyBox) || (box instanceof ToyBox) ? 4 : 3]);
            } catch (final NumberFormatException ignore) {
            }

        }
        return size;
    }

    /**
     * Takes the text after the last " -> " as the target and resolves a relative one against path
     * without normalising it, so "../x" listed in "/data" becomes "/data/../x". Returns null for
     * non-links and for links that have no arrow.
     */
    private String getSymlink() {
        if (fileType == 'l') {
            int presymlink = line.lastIndexOf(" -> ");

            if (presymlink != -1) {
                final String temp = line.substring(presymlink + 4);
                final String symlink = temp.startsWith(File.separator)
                        ? temp
                        : path + File.separator + temp;
                // Cuts the line before the arrow, so getFilename ends the name at the link itself.
                line = line.substring(0, presymlink);
                return symlink;
            }

        }
        return null;
    }

    /**
     * Should be called after the symlink info is set.
     *
     * @return True if the file is a directory.
     */
    private boolean isDirectory() {
        if (fileType == 'd') {
            return true;
        } else if (fileType == 'l') {
            final File symFile = new File(symlink);

            // A link counts as a directory when its target is one.
            if (symFile.isDirectory()) {
                return true;
            } else {
                File parent = symFile.getParentFile();

                // A target with no parent directory is treated as not a directory.
                if (parent == null) {
                    return false;
                } else {
                    // When the parent can be read, the false answer from File.isDirectory is taken
                    // as final. Only an unreadable parent falls back to FilePermission.from on the
                    // target, and any exception there means not a directory.
                    if (parent.canRead()) {
                        return false;
                    } else {
                        try {
                            FilePermission parsedPerm = FilePermission.from(symlink);
                            return parsedPerm.fileType == 'd';
                        } catch (java.lang.Exception e) {
                            return false;
                        }
                    }
                }
            }
        }

        return false;
    }

}
