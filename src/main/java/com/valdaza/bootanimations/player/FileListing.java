package com.valdaza.bootanimations.player;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileListing {

	/**
	 * Recursively collect the png and jpg files below a directory; the list is
	 * sorted using File.compareTo. Returns null if the directory cannot be
	 * listed. Problems with the directory are only logged.
	 * 
	 * @param rootDirectory
	 *            the directory to walk
	 */
	public static List<File> listImages(File rootDirectory) {
		// The result is ignored, and a bad directory only gets a log line.
		isReadableDirectory(rootDirectory);
		// Images in subfolders are merged and sorted by full path as strings, so part0/10.png
		// comes before part0/2.png. Frame names need zero padding.
		List<File> result = collectImages(rootDirectory);
		if (result != null) {
			Collections.sort(result);
		}
		return result;
	}

	public static List<File> listImagesAt(String path) {
		return listImages(new File(path));
	}

	public static boolean isReadableDirectory(File directory) {
		boolean result = false;

		if (directory == null) {
			Log.e("FileListing", "Directory should not be null.");
		} else if (!directory.exists()) {
			Log.e("FileListing", "Directory does not exist: " + directory);
		} else if (!directory.isDirectory()) {
			Log.e("FileListing", "Is not a directory: " + directory);
		} else if (!directory.canRead()) {
			Log.e("FileListing", "Directory cannot be read: " + directory);
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Recursively collect all File instances under rootDirectory which end with
	 * either .png or .jpg
	 */
	private static List<File> collectImages(File directory) {
		List<File> result = new ArrayList<File>();

		// listFiles gives null for a path that cannot be listed, and that null is passed up.
		File[] filesAndDirs = directory.listFiles();
		List<File> filesDirs = null;
		if (filesAndDirs != null)
			filesDirs = Arrays.asList(filesAndDirs);
		else
			return null;

		for (File file : filesDirs) {
			if (!file.isDirectory()) {
				// Matches the name ending case-insensitively, so "a.PNG" and "a.jpg" count, but
				// ".jpeg" does not.
				if (file.toString().toLowerCase().endsWith("png") || file.toString().toLowerCase().endsWith("jpg"))
					result.add(file);
				continue;
			}

			List<File> deeperList = collectImages(file);
			if (deeperList != null)
				result.addAll(deeperList);
		}

		return result;
	}
}
