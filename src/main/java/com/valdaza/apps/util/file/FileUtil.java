/*
 * Static helpers for Android file-system work: path normalization, name and extension splitting,
 * size formatting, whole-file reads and writes, recursive copy and delete, and storage and archive
 * checks. Most methods catch failures and report them as a false, empty or null result;
 * copyDirectory and isSymbolicLink let IOException through. The name helpers are reused by
 * getCopyFile. isTarArchive alone leaves the Java file API, running tar through a shell that is
 * opened as root when the file is unreadable.
 */
package com.valdaza.apps.util.file;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.OpenShell;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.root.shell.SimpleCommand;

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
import java.util.concurrent.TimeoutException;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipFile;

public class FileUtil {
	
	private final static String TAG = FileUtil.class.getName();

	public final static String[] DATE_FORMATS = new String[]{"MM-dd-yyyy",
		"dd-MM-yyyy", "yyyy-dd-MM", "yyyy-MM-dd", "dd MMMMMMM, yyyy",
		"dd MMM, yyyy", "MMMMMMM dd, yyyy", "MMM dd, yyyy", "E dd MMM, yyyy",
		"E MMM dd, yyyy"};

	public final static String[] TIME_FORMATS = new String[]{"KK:mm:ss a",
		"HH:mm:ss"};

	public final static String[] SHORT_MONTHS = new String[]{"Jan", "Feb", "Mar",
		"Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

	/**
	 * Joins index 6 and index 0, giving "MMMMMMM dd, yyyy KK:mm:ss a", a 12-hour clock with an
	 * AM/PM marker.
	 */
	public final static String DEFAULT_DATE_FORMAT = DATE_FORMATS[6] + " " + TIME_FORMATS[0];
	public final static String COPY_TAG = "Copy";
	
	public static String getCanonicalPath(String path) {
		return getCanonicalPath(new File(path));
	}
	
	/**
	 * Falls back to the absolute path when resolution fails, so callers still get a string, though
	 * that fallback may contain links or . and .. segments.
	 */
	public static String getCanonicalPath(File file) {
		try {
			return file.getCanonicalPath();
		} catch (IOException e) {
			return file.getAbsolutePath();
		}
	}
	
	/**
	 * Has a side effect: missing parent directories are created, and if that fails the result is
	 * false. Paths under Paths.INTERNAL_STORAGE also require external storage to be mounted; any
	 * other path passes once its parent exists.
	 */
	public static boolean isStorageWritable(String filePath) {
		File parent = new File(filePath).getParentFile();
		if (parent != null) {
			if (!parent.isDirectory()) {
				if (!parent.mkdirs()) return false;
			}
		}
		if (isPathOnInternalStorage(filePath)) {
			if (!FileUtil.isSdAvailable()) return false;
		}
		return true;
	}
	
	public static boolean isPathOnInternalStorage(String path) {
		path = FileUtil.getCanonicalPath(path);
		if (path.startsWith(Paths.INTERNAL_STORAGE.getAbsolutePath())) return true;
		return false;
	}
	
	public static boolean isSdAvailable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Canonical resolution follows links in every segment and removes . and .. steps, so this is
	 * also true when only an ancestor is a link or when the path contains such steps.
	 */
	public static boolean isSymbolicLink(File file) throws IOException {
		return !file.getAbsolutePath().equals(file.getCanonicalPath());
	}
	
	public static String formatFileSize(long bytes) {
		return formatFileSize(bytes, true);
	}
	
	/**
	 * The exponent is the whole number of unit steps: 1500 bytes in SI gives exp 1, prefix k and
	 * "1.5 kB"; 2048 bytes in binary gives exp 1, prefix Ki and "2.0 KiB". Values below one unit
	 * print as plain bytes.
	 */
	public static String formatFileSize(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit) return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	
	/**
	 * Replaces rather than appends: an existing file is deleted first, and any failure while
	 * opening or writing gives false.
	 */
	public static boolean writeNewFile(File file, String fileInfo) {
		if (file.exists()) file.delete();
		try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
			bufferedWriter.write(fileInfo);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Takes the text after the last dot, so "archive.tar.gz" gives "gz" and "name." gives an empty
	 * string.
	 */
	public static String getExtension(String name) {
		if (!name.contains(".")) return "";
		try {
			return name.substring(name.lastIndexOf(".") + 1);
		} catch (IndexOutOfBoundsException e) {
			return "";
		} catch (NullPointerException e) {
			return "";
		}
	}
	
	public static String getNameWithNoExtension(String filename) {
		if (!filename.contains(".")) return filename;
		try {
			return filename.substring(0, filename.lastIndexOf("."));
		} catch (IndexOutOfBoundsException e) {
		} catch (NullPointerException e) {
		}
		return filename;
	}
	
	public static String getFilename(String path) {
		try {
			return path.substring(path.lastIndexOf(File.separator) + 1);
		} catch (Exception e) {
			return new File(path).getName();
		}
	}
	
	public static boolean isValidZip(String apkpath) {  
		try {  
			new ZipFile(apkpath).close();  
			return true;  
		} catch(Exception e) {return false;}  
	}
	
	public static boolean isValidApkFile(PackageManager pm, File file) {
		return isValidApkFile(pm, file.getAbsolutePath());
	}
	
	/**
	 * The file is first opened as a zip; only if that succeeds is the package manager asked to
	 * parse it, and a null answer means it is not a readable package.
	 */
	public static boolean isValidApkFile(PackageManager pm, String apkpath) {  
	    if (!isValidZip(apkpath)) return false;
	    return (pm.getPackageArchiveInfo(apkpath, 0) != null);
	} 

	public static boolean writeNewFile(String filePath, String fileInfo)  {
		File file = new File(filePath);
		return writeNewFile(file, fileInfo);
	}

	public static File getCopyFile(String target) {
		return getCopyFile(new File(target), COPY_TAG);
	}

	public static File getCopyFile(String target, String tag) {
		return getCopyFile(new File(target), tag);
	}

	public static File getCopyFile(File origin) {
		return getCopyFile(origin, COPY_TAG);
	}

	/**
	 * Tries "name - tag.ext", then "name - tag (2).ext", "(3)" and so on in the same directory
	 * until a name is free; for photo.jpg with the default tag the first try is "photo -
	 * Copy.jpg". A null tag means Copy, and an origin that does not exist is returned unchanged.
	 */
	public static File getCopyFile(File origin, String tag) {
		if (origin.exists()) {
			String filename = getNameWithNoExtension(origin.getName());
			String tempExtension = getExtension(origin.getName());

			String dir = origin.getParent();
			File dupe = null;

			if (!tempExtension.equals("")) tempExtension = "." + tempExtension;
			if (dir == null) dir = File.separator;
			if (tag == null) tag = COPY_TAG;
			// Number further copies so the loop ends once a free name is found
			int copyNumber = 1;
			do {
				String tempFilePath = filename + " - " + tag
						+ (copyNumber > 1 ? " (" + copyNumber + ")" : "") + tempExtension;
				dupe = new File(dir, tempFilePath);
				copyNumber++;
			} while (dupe.exists());
			return dupe;
		}
		return origin;
	}
	
	/**
	 * Recurses per entry and creates each target directory before its children; the mkdir result
	 * is not checked, so a failure shows up later when a child file cannot be opened. Files are
	 * streamed through a 1 KB buffer, and the nested finally closes the output even if closing the
	 * input throws.
	 */
	public static void copyDirectory(File src, File dst) throws IOException {
		if (src.isDirectory()) {
			if (!dst.exists()) dst.mkdir();
			String[] files = src.list();
			// An unreadable directory lists as null: that fails the copy instead of a crash.
			if (files == null) throw new IOException("Cannot list " + src);
			for (int i = 0; i < files.length; i++) {
				copyDirectory(new File(src, files[i]), new File(dst, files[i]));
			}
		} else {
			InputStream in = new FileInputStream(src);
			OutputStream out = null;
			try {
				out = new FileOutputStream(dst);

				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) out.write(buf, 0, len);
			} finally {
				try {
					in.close();
				} finally {
					if (out != null) out.close();
				}
			}
		}
	}
	
	public static boolean copyFile(File src, File dst) {
		try (InputStream in = new FileInputStream(src);
				OutputStream out = new FileOutputStream(dst)) {
			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	public static boolean copy(File src, File dst) {
		if (src.isDirectory()) {
			try {
				copyDirectory(src, dst);
			} catch (IOException e) {
				return false;
			}
			return true;
		} else {
			return copyFile(src, dst);
		}
	}
	
	/**
	 * Deletes children depth first and ignores their failures; the result comes only from the
	 * final delete of path itself, which fails if anything was left. A directory that cannot be
	 * listed gets a single direct delete attempt.
	 */
	public static boolean deleteDirectory(File path) {
		if (path == null) return false;
		if (path.isDirectory()) {
			File[] files = path.listFiles();
			if (files == null) return path.delete();
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDirectory(file);
				} else {
					file.delete();
				}
			}
		}
		return path.delete();
	}
	
	/**
	 * Removes only directories that are empty when listed: a parent emptied during this pass keeps
	 * its earlier listing and stays, so a chain of nested empty directories needs repeated calls.
	 */
	public static void deleteEmptyDirectories(String path) {
		File dir = new File(path);
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					if (file.isDirectory())
						deleteEmptyDirectories(file.getAbsolutePath());
				}
			} else {
				// Empty dir
				dir.delete();
			}
		}
	}
	
	/**
	 * Measures the partition of the parent directory and needs size strictly below the free bytes.
	 * Any failure, such as a path with no parent, is logged and treated as enough space.
	 */
	public static boolean hasEnoughSpaceOnPartition(String filePath, long size) {
		try {
			String pathDir = new File(filePath).getParent();
			String desPartition = pathDir.toString();
			StatFs statFsDest = new StatFs(desPartition);
			long blockSizeDest = statFsDest.getBlockSize();
			long availableBlocksDest = statFsDest.getAvailableBlocks();
			long availableSpaceDest = blockSizeDest * availableBlocksDest;
			if (!(size < availableSpaceDest)) {
				Log.e(TAG, "Not enough space on partition");
				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, "Problem while getting available space on partition", e);
			return true;
		}
		return true;
	}
	
	public static String readFile(String path) {
		return readFile(new File(path));
	}
	
	/**
	 * Line numbers start at 0 and are checked before each read, so up to numLines plus one lines
	 * are read: numLines 2 reads up to three lines. Lines are joined with no separator, and a
	 * missing file or a read error returns null.
	 */
	public static String readFile(File file, int numLines) {
		try (FileReader fileReader = new FileReader(file);
				LineNumberReader lineReader = new LineNumberReader(fileReader, 256)) {
			String toReturn = "";

			String line;
			while (lineReader.getLineNumber() <= numLines
					&& (line = lineReader.readLine()) != null) {
				toReturn += line;
			}
			return toReturn;
		} catch (FileNotFoundException e) {
			Log.e(TAG, file + " not found", e);
		} catch (IOException e) {
		}
		return null;
	}
	
	/**
	 * Returns an empty string when the file is missing or unreadable, but null for an empty
	 * readable file, because the first readLine result is stored directly. Lines are rejoined with
	 * \n, which drops a final newline.
	 */
	public static String readFile(File file) {
		BufferedReader reader = null;
		String toReturn = "";

		if (file.exists() && file.canRead()) {

			try {
				reader = new BufferedReader(new FileReader(file), 256);
				String line = reader.readLine();

				toReturn = line;
				while ((line = reader.readLine()) != null) toReturn += "\n" + line;

			} catch (IOException ioe) {
				Log.e(TAG, "Error reading " + file);

			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return toReturn;
	}

	/**
	 * Works in two stages: a file whose gzip header parses counts as a tar without its contents
	 * being listed; otherwise tar lists the path through a shell, and its output decides.
	 */
	public static boolean isTarArchive(File file) {
		boolean result = true;

		// First check the gzip magic number
		FileInputStream fileIn = null;
		GZIPInputStream in = null;
		try {
			fileIn = new FileInputStream(file);
			in = new GZIPInputStream(new BufferedInputStream(fileIn));
			in.close();
			result = true;
		} catch (Exception e) {
			// not gzip-compressed, go on to the tar listing check
			e.printStackTrace();
			result = false;
		} finally {
			try {
				fileIn.close();
				in.close();
			} catch (Exception e) {
			}
		}

		// If it isn't gzip-compressed, list it with tar to see if it is a valid tar
		if (!result) {
			// Each single quote is closed, escaped and reopened, so the whole path stays one
			// single-quoted shell word.
			String listTarCommand = RootUtils.getBusyboxUtil()
					+ " tar tf '"
					+ file.toString().replace("'", "'\\''")
					+ "'";

			SimpleCommand command = new SimpleCommand(500, new String[]{listTarCommand});
			OpenShell shell = null;

			try {
				// A root shell is opened only when this process cannot read the file itself.
				if (!file.canRead()) shell = OpenShell.startRootShell();
				else shell = OpenShell.startShell();
			} catch (IOException e) {
				Log.i(TAG, "Error while opening the shell", e);
				return false;
			}

			Log.i(TAG, "Checking " + file + " readable?" + file.canRead());
			try {
				shell.add(command).waitForFinish();
			} catch (TimeoutException e) {
				// A timeout counts as a tar and skips the output check below.
				result = true;
			} catch (Exception e) {
				Log.i(TAG, "Error while running "
						+ listTarCommand, e);
				return false;
			}

			// check tar's output for error messages
			if (!result) {
				Shell.CommandResult r = new Shell.CommandResult(command);
				if (r.success() && r.stdout != null) {
					String[] lines = r.stdout.split("[\r\n]+");
					// A single output line that contains "tar:" is an error from tar; with more
					// lines, only the invalid tar magic message rejects the file. A failed command
					// or null output leaves the result false.
					if (lines.length == 1) {
						result = !r.stdout.contains("tar:");
					}
					else {
						result = !r.stdout.contains("invalid tar magic");
					}
				}	
			}
		}
		return result;
	}
}
