/*
 * Orders java.io.File objects for file listings. The static sort builds a comparator through the
 * chained setters and passes it to Collections.sort. compare applies the optional folders-first
 * rule, then switches on sortOrder: 0–7 cover name, date, size and extension, each ascending and
 * then descending, and any other value falls back to ascending name. Every call reads file system
 * metadata (isDirectory, lastModified, length), so the order reflects the disk state at the moment
 * of sorting.
 */
package com.jrummyapps.android.io.comparator;

import com.jrummyapps.android.io.common.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A {@link Comparator} that sorts files by name, date, size or file type, optionally listing folders first.
 */
public class FileComparator implements Comparator<File>, Sorting {

  /**
   * Even codes sort ascending and odd codes sort descending; values outside 0..7 use the default
   * branch.
   */
  public int sortOrder = 0;
  public boolean foldersFirst = true;

  /**
   * Sorts the caller's list in place, so it must be mutable.
   */
  public static void sort(List<File> list, int sortOrder, boolean foldersFirst) {
    Collections.sort(list, new FileComparator().setSortOrder(sortOrder).setFoldersFirst(foldersFirst));
  }

  /**
   * Update the sorting order used by the comparator.
   *
   * @param sortOrder the sort order to use for the comparator.
   */
  public FileComparator setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
    return this;
  }

  public FileComparator setFoldersFirst(boolean foldersFirst) {
    this.foldersFirst = foldersFirst;
    return this;
  }

  @Override
  public int compare(File file1, File file2) {

    // A directory compared with a file returns -1 for the directory, so it comes first. When both
    // entries are directories or both are files, the comparison falls through to sortOrder.
    if (foldersFirst) {
      final boolean isDirectory1 = file1.isDirectory();
      final boolean isDirectory2 = file2.isDirectory();
      if (isDirectory1 || isDirectory2) {
        if (!(isDirectory1 && isDirectory2)) {
          return isDirectory1 ? -1 : 1;
        }
      }
    }

    int compare;
    switch (sortOrder) {
      // name
      case 0:
        compare = file1.getName().compareToIgnoreCase(file2.getName());
        break;

      // name, descending
      case 1:
        compare = file2.getName().compareToIgnoreCase(file1.getName());
        break;

      // date
      case 2:
        // Uses explicit comparisons rather than subtracting the long timestamps, so no long
        // difference has to be narrowed into the int result.
        if (file1.lastModified() > file2.lastModified()) {
          compare = 1;
        } else if (file1.lastModified() < file2.lastModified()) {
          compare = -1;
        } else {
          compare = 0;
        }
        break;

      // date, descending
      case 3:
        if (file1.lastModified() < file2.lastModified()) {
          compare = 1;
        } else if (file1.lastModified() > file2.lastModified()) {
          compare = -1;
        } else {
          compare = 0;
        }
        break;

      // size
      case 4: {
        // Two directories are ordered by ascending name in this size mode, and the method returns
        // early. Otherwise lengths are compared, so a 10-byte file against a 20-byte file gives
        // -1.
        if (file1.isDirectory() && file2.isDirectory()) {
          return file1.getName().compareToIgnoreCase(file2.getName());
        }
        final long file1Length = file1.length();
        final long file2Length = file2.length();
        if (file1Length > file2Length) {
          compare = 1;
        } else if (file1Length < file2Length) {
          compare = -1;
        } else {
          // Files of equal size are tie-broken by ascending, case-insensitive name.
          compare = file1.getName().compareToIgnoreCase(file2.getName());
        }
      }
      break;

      // size, descending
      case 5: {
        // As in the ascending size mode, two directories are ordered by ascending name. Otherwise
        // the larger length gives -1, so bigger files come first.
        if (file1.isDirectory() && file2.isDirectory()) {
          return file1.getName().compareToIgnoreCase(file2.getName());
        }
        final long file1Length = file1.length();
        final long file2Length = file2.length();
        if (file1Length < file2Length) {
          compare = 1;
        } else if (file1Length > file2Length) {
          compare = -1;
        } else {
          compare = 0;
        }
      }
      break;

      // file type
      case 6:
        // Directories precede files here even when foldersFirst is false. Entries of the same kind
        // compare the strings from FileUtils.getExtension case-insensitively, so "a.txt" against
        // "b.PDF" compares "txt" with "pdf", which is positive.
        if (file2.isDirectory() && !file1.isDirectory()) {
          compare = 1;
        } else if (file1.isDirectory() && !file2.isDirectory()) {
          compare = -1;
        } else {
          compare = FileUtils.getExtension(file1.getName())
              .compareToIgnoreCase(FileUtils.getExtension(file2.getName()));
        }
        break;

      // file type, descending
      case 7:
        if (file2.isDirectory() && !file1.isDirectory()) {
          compare = 1;
        } else if (file1.isDirectory() && !file2.isDirectory()) {
          compare = -1;
        } else {
          compare = FileUtils.getExtension(file2.getName())
              .compareToIgnoreCase(FileUtils.getExtension(file1.getName()));
        }
        break;

      // Unknown sortOrder codes order by ascending, case-insensitive name.
      default:
        compare = file1.getName().compareToIgnoreCase(file2.getName());

    }
    return compare;
  }

}
