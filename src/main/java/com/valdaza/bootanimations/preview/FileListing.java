/*
 * Collects the image files under a directory tree into one sorted list, which the player uses to
 * get the frames of each part folder. The walk recurses into subfolders and keeps files whose path
 * ends in png or jpg, ignoring case. Sorting follows File's natural path order, so frame names
 * must sort in play order, as 001.png before 002.png does.
 */
package com.valdaza.bootanimations.preview;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileListing {

    private static final String TAG = "FileListing";

    public static List<File> main(String folderName) {
        return getFileListing(new File(folderName));
    }

    public static List<File> getFileListing(File directory) {
        // Here validateDirectory only logs. A missing or unreadable folder shows up as null from
        // listFiles, and this method then returns null.
        validateDirectory(directory);
        List<File> fileList = getFileListingNoSort(directory);
        if (fileList == null) return null;

        // Sorting compares path strings, so "img10.png" comes before "img2.png" when the numbers
        // are not zero-padded.
        Collections.sort(fileList);
        return fileList;
    }

    private static List<File> getFileListingNoSort(File directory) {
        List<File> itemlist = new ArrayList<File>();
        File[] itemarray = directory.listFiles();
        if (itemarray == null) {
            return null;
        }
        List<File> items = Arrays.asList(itemarray);
        for (File item : items) {
            if (item.isDirectory()) {
                // An unreadable subfolder yields null and is skipped, so only the top folder can
                // make the whole result null.
                List<File> subItems = getFileListingNoSort(item);
                if (subItems != null) {
                    itemlist.addAll(subItems);
                }
            } else {
                if (item.toString().toLowerCase().endsWith("png") || item.toString().toLowerCase().endsWith("jpg")) {
                    itemlist.add(item);
                }
            }
        }
        return itemlist;
    }

    /**
     * The checks run in order (null, existence, directory, readability), and the method logs and
     * returns false at the first one that fails.
     */
    public static boolean validateDirectory(File dir) {
        if (dir == null) {
            Log.e(TAG, "Directory should not be null.");
            return false;
        }
        if (!dir.exists()) {
            Log.e(TAG, "Directory does not exist: " + dir);
            return false;
        }
        if (!dir.isDirectory()) {
            Log.e(TAG, "Is not a directory: " + dir);
            return false;
        }
        if (!dir.canRead()) {
            Log.e(TAG, "Directory cannot be read: " + dir);
            return false;
        }
        return true;
    }

}
