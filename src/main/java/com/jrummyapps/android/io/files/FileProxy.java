package com.jrummyapps.android.io.files;

import android.os.Parcelable;

import com.jrummyapps.android.io.common.FileType;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URI;

/**
 * A common interface for file implementations, modelled on {@link File}.
 */
public interface FileProxy<T> extends Parcelable {

  /**
   * Creates a new, empty file on the file system according to the path information stored in this file.
   *
   * @return <code>true</code> if the named file does not exist and was successfully created; <code>false</code> if the
   * named file already exists
   *
   * @throws IOException If the file could not be created
   * @see File#createNewFile()
   */
  boolean createNewFile() throws IOException;

  /**
   * Returns an array of strings naming the files and directories in the directory denoted by this abstract pathname.
   *
   * @return An array of strings naming the files and directories in the directory denoted by this abstract pathname.
   *
   * @see File#list()
   */
  String[] list();

  /**
   * Returns an array of strings naming the files and directories in the directory denoted by this abstract pathname
   * that satisfy the specified filter.
   *
   * @param filter A file name filter
   *
   * @return An array of strings naming the files and directories in the directory denoted by this abstract pathname
   * that were accepted by the given filter.
   *
   * @see FilenameFilter
   */
  String[] list(FilenameFilter filter);

  /**
   * Returns an array of abstract pathnames denoting the files in the directory denoted by this abstract pathname.
   *
   * @return An array of abstract pathnames denoting the files and directories in the directory denoted by this abstract
   * pathname.
   *
   * @see #list() list
   */
  T[] listFiles();

  /**
   * Returns an array of abstract pathnames denoting the files and directories in the directory denoted by this
   * abstract pathname that satisfy the specified filter.
   *
   * @param filter A file filter
   *
   * @return An array of abstract pathnames denoting the files and directories in the directory denoted by this abstract
   * pathname that were accepted by the given filter.
   *
   * @see FileFilter
   */
  T[] listFiles(FileFilter filter);

  /**
   * Returns an array of abstract pathnames denoting the files and directories in the directory denoted by this
   * abstract pathname that satisfy the specified filter.
   *
   * @param filter A file name filter
   *
   * @return An array of abstract pathnames denoting the files and directories in the directory denoted by this abstract
   * pathname that were accepted by the given filter.
   *
   * @see FilenameFilter
   */
  T[] listFiles(FilenameFilter filter);

  /**
   * Creates the directory named by this abstract pathname.
   *
   * @return <code>true</code> if and only if the directory was created; <code>false</code> otherwise
   */
  boolean mkdir();

  /**
   * Creates the directory named by this abstract pathname, including any necessary but nonexistent parent directories.
   *
   * @return <code>true</code> if and only if the directory was created, along with all necessary parent directories;
   * <code>false</code> otherwise
   */
  boolean mkdirs();

  /**
   * Creates a MD5 hash of current file
   *
   * @return The MD5 sum for the file
   */
  String md5();

  /**
   * Returns the absolute path to the current file.
   *
   * @see File#getAbsolutePath
   */
  String getAbsolutePath();

  /**
   * Returns the parent path of the current file.
   *
   * @return the parent file path in String
   */
  String getParent();

  /**
   * Returns the parent of the current file.
   *
   * @return parent file
   *
   * @see File#getParentFile
   */
  T getParentFile();

  /**
   * Returns the file path of given file.
   *
   * @see File#getPath
   */
  String getPath();

  /**
   * Returns time of last modification of that file.
   *
   * @return Time of last modification.
   *
   * @see File#lastModified
   */
  long lastModified();

  /**
   * Returns length of the file in bytes.
   *
   * @return length of file or folder
   *
   * @see File#length
   */
  long length();

  /**
   * Returns name of file or folder.
   *
   * @return File or folder name.
   *
   * @see File#getName
   */
  String getName();

  /**
   * Returns the canonical form of this file.
   *
   * @return The canonical file denoting the same file or directory as this object
   *
   * @throws IOException If an I/O error occurs
   *
   * @see File#getCanonicalFile
   */
  T getCanonicalFile() throws IOException;

  /**
   * Returns True if file or folder exists otherwise returns False.
   *
   * @return True if the file of folder exists, otherwise false.
   */
  boolean exists();

  /**
   * Checks if the given file path is a folder.
   *
   * @return True if the file is a folder, OTHERWISE false.
   *
   * @see File#isDirectory
   */
  boolean isDirectory();

  /**
   * Checks if the given file path is a file path or not.
   *
   * @return True if the file path is a file, OTHERWISE false.
   *
   * @see File#isFile
   */
  boolean isFile();

  /**
   * Tests whether the application can read the file denoted by this abstract pathname.
   *
   * @return <code>true</code> if and only if the file specified by this abstract pathname exists <em>and</em> can be
   * read by the application; <code>false</code> otherwise
   */
  boolean canRead();

  /**
   * Tests whether the application can modify the file denoted by this abstract pathname.
   *
   * @return <code>true</code> if and only if the file system actually contains a file denoted by this abstract pathname
   * <em>and</em> the application is allowed to write to the file; <code>false</code> otherwise.
   */
  boolean canWrite();

  /**
   * Tests whether the application can execute the file denoted by this abstract pathname.
   *
   * @return {@code true} if and only if the abstract pathname exists <em>and</em> the application is allowed to execute
   * the file
   */
  boolean canExecute();

  /**
   * Sets the time when this file was last modified to {@code time}.
   *
   * @param time The new last modified time, measured in milliseconds since the epoch.
   *
   * @return {@code true} if and only if the operation succeeded; {@code false} otherwise
   */
  boolean setLastModified(long time);

  /**
   * Deletes the file or folder denoted by this object.
   *
   * @return <code>true</code> if and only if the file or directory is successfully deleted; <code>false</code> otherwise
   *
   * @see File#delete
   */
  boolean delete();

  /**
   * Tests whether or not the file is hidden.
   *
   * @return True if this is a hidden file; otherwise, false.
   *
   * @see File#isHidden
   */
  boolean isHidden();

  /**
   * Returns the name of the current file.
   *
   * @see File#getName
   */
  String getFilename();

  /**
   * Returns the extension of the file name filename.
   *
   * @return Filename extension, or empty string when does not exist.
   */
  String getExtension();

  /**
   * Returns the {@link FileType} of this file.
   *
   * @return The file type.
   */
  FileType getFileType();

  /**
   * Renames the file denoted by this object to the file denoted by <code>dest</code>.
   *
   * @param dest The new path name
   *
   * @return true if rename was successful.
   *
   * @see File#renameTo
   */
  boolean renameTo(File dest);

  /**
   * Returns the canonical pathname string of this file.
   *
   * @return The canonical pathname string denoting the same file or directory as this object.
   *
   * @see File#getCanonicalPath
   */
  String getCanonicalPath() throws IOException;

  /**
   * Returns a {@link FileCount} which contains the number and type folders and files contained within this file path.
   *
   * @return The file count for this file path.
   */
  FileCount getFileCount();

  /**
   * Returns the amount of free storage space on the file partition containing pathname, in bytes.
   *
   * @see File#getFreeSpace
   */
  long getFreeSpace();

  /**
   * Returns the usable amount of free storage space on the file partition containing pathname, in bytes.
   *
   * @see File#getUsableSpace
   */
  long getUsableSpace();

  /**
   * Returns the total size of the file partition containing pathname, in bytes.
   *
   * @see File#getTotalSpace
   */
  long getTotalSpace();

  /**
   * Calculates the SHA1 hash on the current file.
   *
   * @return a String containing the SHA1 for the file
   */
  String sha1();

  /**
   * Constructs a {@code file:} URI that represents this abstract pathname.
   *
   * @return A URI representing this abstract pathname
   *
   * @see URI
   */
  URI toURI();

}
