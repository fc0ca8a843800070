package com.valdaza.file.manager.util;

import android.os.Environment;
import android.util.Log;

import com.valdaza.apps.root.Root;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/**
 * Static helpers for paths, archive detection, copying and deleting on the local file system.
 */
public class FileUtils {

	private static final String TAG = "FileUtils";

	/**
	 * The canonical path is tried first, so symlinked paths resolve before the comparison.
	 * Matching is a plain string prefix, so "/sdcard2" also counts as under "/sdcard".
	 */
	public static boolean isFileOnExternalStorage(File f) {
		try {
			if (f.getCanonicalPath().startsWith(Root.getSdcardPath())) {
				return true;
			}
		} catch (IOException e) {
			// Only reached when canonicalisation throws. The unresolved absolute path is then
			// compared with these fixed prefixes.
			String paths[] = new String[] {"/sdcard", "/mnt/sdcard", "/storage/sdcard0", "/storage/emulated", Environment.getExternalStorageDirectory().getAbsolutePath()};
			String p = f.getAbsolutePath();
			for (int i = 0; i < paths.length; ++i) {
				if (p.startsWith(paths[i])) return true;
			}
		}
		return false;
	}

	public static boolean fileExists(String path) {
		return Root.fileExists(new File(path));
	}

	public static boolean fileExists(File file) {
		return Root.fileExists(file);
	}

	/**
	 * Returns the text after the last separator. "/a/b.txt" gives "b.txt", and a trailing
	 * separator gives "".
	 */
	public static String getFilename(String path) {
		int ind = path.lastIndexOf(File.separator);
		return (ind != -1) ? path.substring(ind + 1) : new File(path).getName();
	}

	/**
	 * Cuts at the last dot, so "a.tar.gz" gives "a.tar" and ".bashrc" gives "". A null name throws
	 * at contains, before the try.
	 */
	public static String getNameWithNoExtension(String filename) {
		if (!filename.contains(".")) return filename;
		try {
			return filename.substring(0, filename.lastIndexOf("."));
		} catch (IndexOutOfBoundsException | NullPointerException e) {
			return filename;
		}
	}

	/**
	 * Returns the part after the last dot, without the dot. "a.tar.gz" gives "gz" and "name."
	 * gives "".
	 */
	public static String getExtension(String filename) {
		if (!filename.contains(".")) return "";
		try {
			return filename.substring(filename.lastIndexOf(".") + 1);
		} catch (IndexOutOfBoundsException | NullPointerException e) {
			return "";
		}
	}

	public static boolean isZipFile(String zipFile) {
		try {
			new ZipFile(zipFile).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isGzip(String path) {
		return isGzip(new File(path));
	}

	/**
	 * Returns true once the gzip header has been read and accepted; the compressed body is not
	 * checked. When opening fails, the finally block can hit a null stream, and that exception is
	 * swallowed.
	 */
	public static boolean isGzip(File file) {
		FileInputStream fis = null;
		GZIPInputStream gz = null;
		try {
			fis = new FileInputStream(file);
			gz = new GZIPInputStream(new BufferedInputStream(fis));
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			try {fis.close(); gz.close();} catch (Exception ignored) {}
		}
	}

	public static boolean isTar(String path) {
		return isTar(new File(path));
	}

	/**
	 * No tar entry is read here. The result depends only on the gzip header, so an uncompressed
	 * tar returns false.
	 */
	public static boolean isTar(File file) {
		FileInputStream fis = null;
		GZIPInputStream gz = null;
		TarArchiveInputStream tar = null;
		try {
			fis = new FileInputStream(file);
			gz = new GZIPInputStream(new BufferedInputStream(fis));
			tar = new TarArchiveInputStream(gz);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			try {fis.close(); gz.close(); tar.close();} catch (Exception ignored) {}
		}
	}

	public static boolean canWrite(File file) {
		return canWrite(file.getAbsolutePath());
	}

	/**
	 * A null path is treated as "/". Writable means the parent directory is writable, or there is
	 * none, and the target is either absent or itself writable.
	 */
	public static boolean canWrite(String file) {
		if (file == null) file = "/";
		File target = new File(file);
		File targetDir = target.getParentFile();
		if (targetDir == null || targetDir.canWrite()) {
			return !target.exists() || target.canWrite();
		}
		return false;
	}

	public static boolean canRead(String file) {
		File target = new File(file);
		if (target != null) {
			if (target.exists() && target.canRead()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Lines are joined with no separator. The line number starts at 0 and is checked before each
	 * read, so lines = 2 reads up to three lines. Returns null if the file is missing or reading
	 * fails.
	 */
	public static String readFile(File file, int lines) {
		try (FileReader fr = new FileReader(file);
				LineNumberReader ln = new LineNumberReader(fr, 256)) {
			String ret = "";
			while (ln.getLineNumber() <= lines) {
				String line = ln.readLine();
				// stop at end of file, the line number no longer advances there
				if (line == null) break;
				ret += line;
			}
			return ret;
		} catch (FileNotFoundException e) {
			Log.e(TAG, file + " not found", e);
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Read a file fully.
	 *
	 * @param path The file to read
	 * @return The file contents as a String or empty string if there was an error
	 */
	public static String readFile(File path) {
		if (!path.exists() || !path.canRead()) return "";
		String ret = "";

		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path), 256);
			String line;

			// An empty file leaves ret null rather than "". Lines are rejoined with "\n", so a
			// trailing newline is lost. On a read error, the text read so far is returned.
			ret = br.readLine();
			while ((line = br.readLine()) != null) {
				ret += "\n" + line;
			}
		} catch (IOException e) {
			Log.e(TAG, "Error reading " + path);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException ex) {
				}
			}
		}

		return ret;
	}

	public static boolean createNewFile(File file, String data) {
		if (!canWrite(file.getAbsolutePath())) {
			Log.d(TAG, "cannot write to " + file);
			return false;
		}
		// The old file is removed before writing, so a failed write leaves no file at all.
		if (file.exists()) file.delete();
		try (FileWriter out = new FileWriter(file);
				BufferedWriter writer = new BufferedWriter(out)) {
			writer.write(data);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Get copy name for file.
	 *
	 * @param originalFile The original file location.
	 * @param type         The type of action being taken.
	 * @return A file name that is to be used for the copy file.
	 */
	public static File getCopyName(String originalFile, String type) {
		// Returns the original path unchanged when it does not exist. Otherwise, with type null,
		// "a.txt" becomes "a - Copy.txt", then "a - Copy (2).txt", and so on until a free name is
		// found.
		File oF = new File(originalFile);
		String fileName = oF.getName();
		String action = (type == null) ? "Copy" : type;
		if (FileUtils.fileExists(originalFile)) {
			String ext = FileUtils.getExtension(fileName);
			if (!ext.equals("")) {
				ext = "." + ext;
				fileName = fileName.substring(0, fileName.lastIndexOf("."));
			}
			int counter = 1;
			do {
				String nName = fileName + " - " + action;
				if (counter > 1) nName = nName + " (" + counter + ")";
				nName = nName + ext;
				oF = new File(oF.getParent(), nName);
				++counter;
			} while (FileUtils.fileExists(oF.getAbsolutePath()));
		}
		return oF;
	}

	/**
	 * Method to copy either a single file or an entire directory.
	 *
	 * @param source Source to be copied
	 * @param target Destination of the copy
	 * @return True if the copy was successful
	 */
	public static boolean copy(File source, File target) {
		// Only an IOException turns into false; unchecked exceptions propagate.
		boolean returnCode = false;
		if (source.isDirectory()) {
			try {
				copyDirectory(source, target);
				returnCode = true;
			} catch (IOException e) {
				returnCode = false;
			}
		} else {
			returnCode = copyFile(source, target);
		}
		return returnCode;
	}

	/**
	 * Copy a file to another file.
	 *
	 * @param source Source to be copied
	 * @param target Destination of the copy
	 * @return True if the copy was successful
	 */
	public static boolean copyFile(File source, File target) {
		// Overwrites the target. Returns false on any IOException.
		try (InputStream in = new FileInputStream(source);
				OutputStream out = new FileOutputStream(target)) {
			byte buf[] = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Called once per regular file, after its copy has been closed. Directories are not reported.
	 */
	public interface OnCopiedFileListener {
		public void OnCopied(File src, File dst);
	}

	/**
	 * mkdir creates one level only, so the target's parent must already exist. Existing target
	 * files are overwritten, and extra files in the target are left in place.
	 */
	public static void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
		if (sourceLocation.isDirectory()) {
			if (!targetLocation.exists()) {
				targetLocation.mkdir();
			}
			String[] children = sourceLocation.list();
			// An unreadable directory lists as null: that fails the copy instead of a crash.
			if (children == null)
				throw new IOException("Cannot list " + sourceLocation);
			for (int i = 0; i < children.length; i++) {
				copyDirectory(new File(sourceLocation, children[i]),
						new File(targetLocation, children[i]));
			}
		} else {
			try (InputStream in = new FileInputStream(sourceLocation);
					OutputStream out = new FileOutputStream(targetLocation)) {
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			}
		}
	}

	/**
	 * Copy a directory, for each copied file the listener will be notified.
	 */
	public static void copyDirectory(File sourceLocation, File targetLocation, OnCopiedFileListener listener) throws IOException {
		if (sourceLocation.isDirectory()) {
			if (!targetLocation.exists()) {
				targetLocation.mkdir();
			}
			String[] children = sourceLocation.list();
			// An unreadable directory lists as null and is skipped without error.
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					copyDirectory(new File(sourceLocation, children[i]),
							new File(targetLocation, children[i]), listener);
				}
			}
		} else {
			try (InputStream in = new FileInputStream(sourceLocation);
					OutputStream out = new FileOutputStream(targetLocation)) {
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			}
			// listener must be non-null whenever a file is copied.
			listener.OnCopied(sourceLocation, targetLocation);
		}
	}

	/**
	 * Recursively deletes a directory and its contents.
	 *
	 * @param directory Path of directory to be deleted
	 * @return True if the directory itself was deleted
	 */
	public static boolean deleteDirectory(String directory) {
		return deleteDirectory(new File(directory));
	}

	/**
	 * Recursively deletes a directory and its contents.
	 *
	 * @param target Directory to be deleted
	 * @return True if the directory itself was deleted
	 */
	public static boolean deleteDirectory(File target) {
		// Also accepts a plain file and simply deletes it. Only the final delete decides the
		// result, and a child that fails to delete makes that final delete fail.
		if (target == null) {
			return false;
		}
		if (target.isDirectory()) {
			File[] files = target.listFiles();
			if (files == null) {
				return target.delete();
			}
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDirectory(file);
				} else {
					file.delete();
				}
			}
		}
		return target.delete();
	}

	/**
	 * Search a directory for any empty folders and delete them</br> this is recursive, it will search SUB folders too, for any empty
	 * folders
	 *
	 * @param path path to folder to have empty sub folders deleted
	 */
	public static void deleteEmptyDirectories(String path) {
		// Also deletes the starting directory if it is empty, and treats an unlistable directory
		// as empty. A folder that becomes empty during this pass is not removed until the next
		// call.
		File searchDir = new File(path);
		if (!searchDir.isDirectory()) return; // bail no folder to search in
		File[] checkFiles = searchDir.listFiles();
		if (checkFiles != null && checkFiles.length > 0) {
			for (File file : checkFiles) {
				if (file.isDirectory()) deleteEmptyDirectories(file.getAbsolutePath()); // sub folder with content, search it
			}
		} else {
			searchDir.delete(); // empty folder, delete it
		}
	}

	/**
	 * Search a directory and all subdirectories for files with specified extension and add them to a list.
	 *
	 * @param path      Path of directory to be searched
	 * @param extension File extension(including the dot) eg ".db"
	 * @return Sorted list of file names without file path
	 */
	public static List<String> getAllFileNamesInDir(String path, String extension) {
		// Returns bare names, so files with the same name in different folders appear more than
		// once. The match is case-sensitive, and an empty extension matches every file. A missing
		// path gives an empty list.
		List<String> names = new ArrayList<>();
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					names.addAll(getAllFileNamesInDir(file.getAbsolutePath(), extension));
				} else if (file.getName().endsWith(extension)) {
					names.add(file.getName());
				}
			}
		}
		Collections.sort(names);
		return names;
	}

	/**
	 * Searches a zip file for it's root directories.
	 *
	 * @param path Path of zip file to search
	 * @return List of directory names
	 */
	public static List<String> listRootDirsInZip(String path) {
		// Collects the first path segment of every entry that is a directory or sits inside one.
		// "a/b.txt" and "d/" give "a" and "d", while a top-level "c.txt" gives nothing. If the zip
		// cannot be opened, the list is empty.
		ArrayList<String> list = new ArrayList<>();
		try {
			ZipFile zip = new ZipFile(path);
			Enumeration<?> e = zip.entries();
			while (e.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) e.nextElement();
				String name = entry.getName();
				// File.separator is used as a regex here. On Android it is "/", which has no
				// special meaning in a regex.
				String[] parts = name.split(File.separator);
				String first = parts[0];
				boolean add = entry.isDirectory() || name.endsWith(File.separator) || parts.length >= 2;
				if (add && !list.contains(first)) {
					list.add(first);
				}
			}
			zip.close();
		} catch (IOException e) {
			Log.e(TAG, "Error opening zip file", e);
		}
		Collections.sort(list);
		return list;
	}

	/**
	 * Returns the full entry names of all files below subFolder, nested ones included. The
	 * appended separator keeps "ab/x" out when subFolder is "a".
	 */
	public static List<String> listFilesInZip(String path, String subFolder) {
		ArrayList<String> list = new ArrayList<>();
		try {
			ZipFile zip = new ZipFile(path);
			Enumeration<?> e = zip.entries();
			while (e.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) e.nextElement();
				String name = entry.getName();
				boolean add = entry.isDirectory() || name.endsWith(File.separator);
				if (!add && name.startsWith(subFolder + File.separator)) {
					list.add(name);
				}
			}
			zip.close();
		} catch (IOException e) {
			Log.i(TAG, "Error opening zip file" + e);
		}
		Collections.sort(list);
		return list;
	}
	
}
