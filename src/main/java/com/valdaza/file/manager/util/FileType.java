/*
 * Classifies file extensions into FileTypes categories and directory paths into Directories
 * categories by looking them up in parallel tables of string arrays. Each lookup scans a table of
 * arrays in order and turns the index of the first array holding a match into the enum constant at
 * the same position, falling back to the enum's last constant when nothing matches. It also tests
 * whether a file's resolved path lies under external storage.
 */
package com.valdaza.file.manager.util;

import com.valdaza.file.manager.Constants;

import java.io.File;
import java.io.IOException;

public class FileType {

  public static final String[] TEXT_EXTENSIONS = { "doc", "docx", "log", "msg", "odt", "pages", "rtf",
      "tex", "txt", "wpd", "wps" };

  public static final String[] IMAGE_EXTENSIONS = { "png", "jpg", "jpeg", "bmp", "gif", "jfif",
      "tif", "tiff", "ico", "yuv", "thm", "dds" };

  public static final String[] VIDEO_EXTENSIONS = { "3g2", "3gp", "asf", "asx", "avi", "flv", "mov",
      "mp4", "mpg", "mpeg", "mpeg-4", "rm", "srt", "swf", "vob", "wmv" };

  public static final String[] AUDIO_EXTENSIONS = { "aif", "iff", "flac", "m3u", "m4a", "mid",
      "mp2", "mp3", "mpa", "ogg", "ra", "wv", "wav", "wma" };

  public static final String[] ZIP_EXTENSIONS = { "7z", "bz2", "zip", "zipx" };

  public static final String[] FONT_EXTENSIONS = { "ttf", "otf", "fon", "fnt" };

  public static final String[] WEB_EXTENSIONS = { "css", "html", "js", "php", "rss", "xhtml", "xml" };

  public static final String[] WORD_DOC_EXTENSIONS = { "doc", "docx" };

  public static final String[] SPREADSHEET_EXTENSIONS = { "xltx", "fcs", "ots", "xlr", "xls",
      "xlsb", "xlshtml", "xlsm", "xlsmhtml", "xlsx" };

  public static final String[] SYSTEM_EXTENSIONS = { "cfg", "conf", "ini", "inf", "prf", "sys",
      "prop" };

  public static final String[] TAR_EXTENSIONS = { "tar", "gz", "bz2", "lz", "tgz", "tbz", "taz",
      "tlz", "txz", "lzma" };

  public static final String[] SCRIPT_EXTENSIONS = { "bsh", "sh", "ash", "rc" };

  public static final String[] DATABASE_EXTENSIONS = { "db", "sql", "sqlite" };

  public static final String[] PDF_EXTENSIONS = { "pdf" };

  public static final String[] APK_EXTENSIONS = { "apk" };

  public static final String[] JAR_EXTENSIONS = { "jar" };

  public static final String[] RAR_EXTENSIONS = { "rar" };

  /**
   * The position of each array here must match the order of the FileTypes constants, because
   * getFileType converts the array index straight into FileTypes.values()[i]; reordering or
   * inserting an array without updating the enum misclassifies files.
   */
  public static final String[][] FILE_EXTENSIONS = { TEXT_EXTENSIONS, IMAGE_EXTENSIONS,
      VIDEO_EXTENSIONS, AUDIO_EXTENSIONS, ZIP_EXTENSIONS, FONT_EXTENSIONS, WEB_EXTENSIONS,
      WORD_DOC_EXTENSIONS, SPREADSHEET_EXTENSIONS, SYSTEM_EXTENSIONS, TAR_EXTENSIONS,
      SCRIPT_EXTENSIONS, DATABASE_EXTENSIONS, PDF_EXTENSIONS, APK_EXTENSIONS, JAR_EXTENSIONS,
      RAR_EXTENSIONS };

  /**
   * MISC has no entry in FILE_EXTENSIONS, so it sits last and is only returned as the fallback.
   */
  public static enum FileTypes {
    TEXT, IMAGE, VIDEO, AUDIO, ZIP, FONT, WEB, WORD_DOC, SPREADSHEET, SYSTEM, TAR, SCRIPT, DATABASE, PDF, APK, JAR, RAR, MISC;
  }

  public static final String[] EXTERNAL_STORAGE_DIRECTORIES = { Constants.EXTERNAL_STORAGE };

  public static final String[] DOWNLOAD_DIRECTORIES = { Constants.EXTERNAL_STORAGE + "/download" };

  public static final String[] PICTURE_DIRECTORIES = { Constants.EXTERNAL_STORAGE + "/dcim",
      Constants.EXTERNAL_STORAGE + "/pictures" };

  public static final String[] MUSIC_DIRECTORIES = { Constants.EXTERNAL_STORAGE + "/music",
      Constants.EXTERNAL_STORAGE + "/ringtones", Constants.EXTERNAL_STORAGE + "/podcasts" };

  public static final String[] VIDEO_DIRECTORIES = { Constants.EXTERNAL_STORAGE + "/video",
      Constants.EXTERNAL_STORAGE + "/movies" };

  public static final String[] DOCUMENT_DIRECTORIES = { Constants.EXTERNAL_STORAGE + "/documents" };

  public static final String[] FONT_DIRECTORIES = { "/system/fonts" };

  public static final String[] SYSTEM_DIRECTORIES = { "/system" };

  /**
   * The order must match the Directories constants, with NORMAL_DIR last as the no-match fallback,
   * for the same index mapping used in getDirectoryType.
   */
  public static final String[][] DIRECTORIES = { EXTERNAL_STORAGE_DIRECTORIES, DOWNLOAD_DIRECTORIES,
      PICTURE_DIRECTORIES, MUSIC_DIRECTORIES, VIDEO_DIRECTORIES, DOCUMENT_DIRECTORIES,
      FONT_DIRECTORIES, SYSTEM_DIRECTORIES };

  public static enum Directories {
    EXTERNAL_STORAGE_DIR, DOWNLOAD_DIR, PICTURE_DIR, MUSIC_DIR, VIDEO_DIR, DOCUMENTS_DIR, FONT_DIR, SYSTEM_DIR, NORMAL_DIR;
  }

  /**
   * Returns the FileTypes Object type for a extension.
   * 
   * @param ext
   *          - the file extension used for checking file type
   * @return the FileTypes object found
   */
  public static FileTypes getFileType(String ext) {
    // Null or empty input short-circuits to MISC before toLowerCase could fail on null.
    if (ext == null || ext.equals("")) {
      return FileTypes.MISC;
    }
    // Lowercasing makes "JPG" match "jpg"; the tables themselves are all lowercase.
    final String extension = ext.toLowerCase();
    int length = FILE_EXTENSIONS.length;
    for (int i = 0; i < length; i++) {
      String[] extensions = FILE_EXTENSIONS[i];
      int extensionCount = extensions.length;
      for (int j = 0; j < extensionCount; j++) {
        String candidate = extensions[j];
        if (candidate.equals(extension)) {
          // The first array scanned wins for extensions listed twice: "doc" yields TEXT rather
          // than WORD_DOC, and "bz2" yields ZIP rather than TAR.
          return FileTypes.values()[i];
        }
      }
    }
    return FileTypes.MISC;
  }

  /**
   * Finds the directory type given its path.
   * 
   * @param dir
   *          - the path to the directory
   * @return the Directories object found
   */
  public static Directories getDirectoryType(String dir) {
    File file = new File(dir);
    try {
      // Resolving to the canonical path removes "." and ".." segments and trailing separators so
      // "/system/" compares equal to "/system"; on IOException the caller's string is used
      // unchanged.
      dir = file.getCanonicalPath();
    } catch (IOException e) {
    }
    final String directory = dir;
    int length = DIRECTORIES.length;
    for (int i = 0; i < length; i++) {
      String[] paths = DIRECTORIES[i];
      int pathCount = paths.length;
      for (int j = 0; j < pathCount; j++) {
        String path = paths[j];
        // Only an exact match counts, so "/system/fonts" gives FONT_DIR while
        // "/system/fonts/extra" gives NORMAL_DIR; only the candidate path is lowercased, not the
        // table entry.
        if (path.equals(directory.toLowerCase())) {
          return Directories.values()[i];
        }
      }
    }
    return Directories.NORMAL_DIR;
  }

  /**
   * Unlike getDirectoryType, this uses a prefix test, so any file nested below an external storage
   * root returns true, and null returns false.
   */
  public static boolean isFileOnExternalStorage(File file) {
    if (file == null) {
      return false;
    }
    String path = null;
    try {
      // Falls back to the absolute path when canonical resolution fails, so a path is always
      // available for the prefix check.
      path = file.getCanonicalPath();
    } catch (IOException e) {
      path = file.getAbsolutePath();
    }
    for (String dir : EXTERNAL_STORAGE_DIRECTORIES) {
      if (path.startsWith(dir)) {
        return true;
      }
    }
    return false;
  }

}
