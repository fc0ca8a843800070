package com.valdaza.apps.dialog;

import java.util.Comparator;

/**
 * Sorts entries by name, ignoring case, optionally with folders first.
 * A ".." entry sorts ahead of everything else.
 */
final class FileComparator implements Comparator {

    private boolean foldersFirst;
    final FilePicker owner;

    FileComparator(FilePicker owner, boolean foldersFirst) {
        this.owner = owner;
        this.foldersFirst = foldersFirst;
    }

    public int compareEntries(FileEntry fileentry, FileEntry fileentry1) {
        // ".." sorts ahead of every other entry.
        if (fileentry.name.equals("..") || fileentry1.name.equals("..")) {
            return fileentry.name.equals("..") ? (fileentry1.name.equals("..") ? 0 : -1) : 1;
        }
        // With foldersFirst set, a directory always sorts ahead of a file.
        if (foldersFirst && fileentry1.directory && !fileentry.directory) {
            return 1;
        }
        if (foldersFirst && fileentry.directory && !fileentry1.directory) {
            return -1;
        }
        // Lower-casing makes "Apple" sort before "banana".
        String s = fileentry.name.toLowerCase();
        String s1 = fileentry1.name.toLowerCase();
        if (s.equals("..") || s1.equals("..")) {
            return 0;
        } else {
            return s.compareTo(s1);
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareEntries((FileEntry) lhs, (FileEntry) rhs);
    }
}
