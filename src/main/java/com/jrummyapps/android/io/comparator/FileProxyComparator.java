/*
 * Orders FileProxy objects for file listings, following the same rules as the File-based
 * comparator. The static sort configures a comparator through the chained setters and hands it to
 * Collections.sort. compare first applies the optional folders-first rule, then switches on
 * sortOrder codes 0–7 (name, date, size, extension, each ascending and then descending), with
 * unknown codes falling back to ascending name. Every result depends on what the FileProxy
 * implementation reports for isDirectory, lastModified, length and getName at sort time.
 */
package com.jrummyapps.android.io.comparator;

import com.jrummyapps.android.io.common.FileUtils;
import com.jrummyapps.android.io.files.FileProxy;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A {@link Comparator} that sorts {@link FileProxy} instances by name, date, size or file type, optionally listing
 * folders first.
 */
public class FileProxyComparator implements Comparator<FileProxy>, Sorting {

  /**
   * Even codes sort ascending and odd codes sort descending; other values use the default branch.
   */
  public int sortOrder = 0;
  public boolean foldersFirst = true;

  /**
   * Sorts the given list in place, which requires a mutable list of any FileProxy subtype.
   */
  public static void sort(List<? extends FileProxy> list, int sortOrder, boolean foldersFirst) {
    Collections.sort(list, new FileProxyComparator().setSortOrder(sortOrder).setFoldersFirst(foldersFirst));
  }

  /**
   * Update the sorting order used by the comparator.
   *
   * @param sortOrder the sort order to use for the comparator.
   */
  public FileProxyComparator setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
    return this;
  }

  public FileProxyComparator setFoldersFirst(boolean foldersFirst) {
    this.foldersFirst = foldersFirst;
    return this;
  }

  @Override
  public int compare(FileProxy fp1, FileProxy fp2) {

    // When exactly one entry is a directory, it sorts first; for example, a folder against a file
    // returns -1.
    if (foldersFirst) {
      final boolean isDirectory1 = fp1.isDirectory();
      final boolean isDirectory2 = fp2.isDirectory();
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
        compare = fp1.getName().compareToIgnoreCase(fp2.getName());
        break;

      // name, descending
      case 1:
        compare = fp2.getName().compareToIgnoreCase(fp1.getName());
        break;

      // date
      case 2:
        // Relies on plain comparisons of the long timestamps, which keeps the int result free of
        // overflow.
        if (fp1.lastModified() > fp2.lastModified()) {
          compare = 1;
        } else if (fp1.lastModified() < fp2.lastModified()) {
          compare = -1;
        } else {
          compare = 0;
        }
        break;

      // date, descending
      case 3:
        if (fp1.lastModified() < fp2.lastModified()) {
          compare = 1;
        } else if (fp1.lastModified() > fp2.lastModified()) {
          compare = -1;
        } else {
          compare = 0;
        }
        break;

      // size
      case 4: {
        // Two directories compare by ascending name in this mode, returning early. For others the
        // smaller length sorts first, for example 10 bytes against 20 bytes gives -1.
        if (fp1.isDirectory() && fp2.isDirectory()) {
          return fp1.getName().compareToIgnoreCase(fp2.getName());
        }
        final long file1Length = fp1.length();
        final long file2Length = fp2.length();
        if (file1Length > file2Length) {
          compare = 1;
        } else if (file1Length < file2Length) {
          compare = -1;
        } else {
          // An equal length is broken by case-insensitive name.
          compare = fp1.getName().compareToIgnoreCase(fp2.getName());
        }
      }
      break;

      // size, descending
      case 5: {
        // Two directories again use ascending name. Otherwise the larger length sorts first.
        if (fp1.isDirectory() && fp2.isDirectory()) {
          return fp1.getName().compareToIgnoreCase(fp2.getName());
        }
        final long file1Length = fp1.length();
        final long file2Length = fp2.length();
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
        // Directories come before files even when foldersFirst is off. Entries of the same kind
        // are ordered by their extensions, compared case-insensitively.
        if (fp2.isDirectory() && !fp1.isDirectory()) {
          compare = 1;
        } else if (fp1.isDirectory() && !fp2.isDirectory()) {
          compare = -1;
        } else {
          compare = FileUtils.getExtension(fp1.getName())
              .compareToIgnoreCase(FileUtils.getExtension(fp2.getName()));
        }
        break;

      // file type, descending
      case 7:
        if (fp2.isDirectory() && !fp1.isDirectory()) {
          compare = 1;
        } else if (fp1.isDirectory() && !fp2.isDirectory()) {
          compare = -1;
        } else {
          compare = FileUtils.getExtension(fp2.getName())
              .compareToIgnoreCase(FileUtils.getExtension(fp1.getName()));
        }
        break;

      // Any unrecognised sortOrder falls back to ascending, case-insensitive name.
      default:
        compare = fp1.getName().compareToIgnoreCase(fp2.getName());

    }
    return compare;
  }

}
