package com.valdaza.apps.sdboost;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;

import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A helper class to handle various file statistics when recursively acquiring the size of a file's contents, among other things
 *
 */

public class FileStatHelper {
    /** A simple file object that contains statistics for the specific file */
    public static class FileStat {
        // The size of the file
        public String fileSize;
        // The size of the file in bytes
        public long bytes;
        // The file instance of given stats
        public File file;
    }

    /**
     * Recursively goes through a file's directory to calculate the size of its contents
     * @param file the path to scan
     * @return the total size of the file's contents
     */
    public static long getFileSize(final File file) {
        // A missing file gives length 0, and a directory that can't be listed adds 0.
        long size = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    size += child.isDirectory() ? getFileSize(child) : child.length();
                }
            }
        } else {
            size += file.length();
        }

        return size;
    }

    /**
     * Lists the direct children of a directory together with the total size of each child's contents,
     * sorted from largest to smallest.
     *
     * @param c the context to use
     * @param file the path to scan
     * @return a List of {@link FileStat FileStat}s representing the statistics of the root file's contents
     */
    public static List<FileStat> getFileStats(Context c, File file) {
        List<FileStat> stats = new ArrayList<>();

        // Readable paths under external storage are listed directly. Anything else goes through
        // busybox du as root.
        if (file.canRead() && file.getPath().startsWith(Environment.getExternalStorageDirectory().getPath())) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    FileStat stat = new FileStat();
                    stat.bytes = getFileSize(f);
                    stat.fileSize = Formatter.formatFileSize(c, stat.bytes);
                    stat.file = f;

                    stats.add(stat);
                }
            }
        } else {
            // Prefers the busybox copy in the app's files directory, and falls back to whichever
            // busybox the root shell finds on its path.
            File busyBox = new File(c.getFilesDir(), "busybox");
            // single-quote the path so the root shell treats it literally
            String quotedPath = "'" + (file + "/").replace("'", "'\\''") + "'";
            // For example, /mnt/it's becomes '/mnt/it'\''s/', which the shell reads back as the
            // original path plus a trailing slash.
            Shell.CommandResult result = Root.executeAsRoot(new String[]{((busyBox.exists()) ? busyBox.getPath() : "busybox") + " du -k -d 1 -a 1 " + quotedPath});

            if (result.stdout != null) {
                // Each du line holds the size in kilobytes, whitespace, then the path. Lines with
                // fewer than two columns or a non-numeric size are skipped.
                for (String line : result.stdout.split("[\\r\\n]+")) {
                    String[] columns = line.split("\\s+");
                    if (columns.length >= 2) {
                        try {
                            FileStat stat = new FileStat();
                            // du -k reports kilobytes
                            stat.bytes = Long.parseLong(columns[0]) * 1024;
                            stat.fileSize = Formatter.formatFileSize(c, stat.bytes);
                            // Keeps the line from the scanned path onward, so a path containing
                            // spaces stays whole.
                            stat.file = new File(line.substring(line.indexOf(file.getPath())));

                            stats.add(stat);
                        } catch (NumberFormatException e) {
                            Log.e("FileStatHelper", "Failed parsing " + line);
                        }
                    }
                }

                // the last line is the total size of the directory itself
                if (!stats.isEmpty()) {
                    stats.remove(stats.size() - 1);
                }
            }
        }

        // Largest first. Collections.sort is stable, so entries of equal size keep their listing
        // order.
        Collections.sort(stats, new Comparator<FileStat>() {
            @Override
            public int compare(FileStat lhs, FileStat rhs) {
                if (lhs.bytes > rhs.bytes) {
                    return -1;
                } else if (lhs.bytes < rhs.bytes) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        return stats;
    }
}
