/*
 * Orders FileEntry objects for FilePicker's list through its Comparator method; both arguments are
 * cast to FileEntry, so any other type throws ClassCastException.
 */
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

    public int compareEntries(FileEntry lhs, FileEntry rhs) {
        // ".." sorts ahead of every other entry.
        if (lhs.name.equals("..") || rhs.name.equals("..")) {
            return lhs.name.equals("..") ? (rhs.name.equals("..") ? 0 : -1) : 1;
        }
        // When folders come first, a directory always beats a plain file, whatever their names.
        if (foldersFirst && rhs.directory && !lhs.directory) {
            return 1;
        }
        if (foldersFirst && lhs.directory && !rhs.directory) {
            return -1;
        }
        // Lowercasing makes "B.txt" and "a.txt" sort as "a.txt", "b.txt".
        String lhsName = lhs.name.toLowerCase();
        String rhsName = rhs.name.toLowerCase();
        if (lhsName.equals("..") || rhsName.equals("..")) {
            return 0;
        } else {
            return lhsName.compareTo(rhsName);
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareEntries((FileEntry) lhs, (FileEntry) rhs);
    }
}
