/*
 * Resolves the block device for a named partition. It uses a root shell to locate a "by-name"
 * directory under /dev/block, lists that directory, and matches each entry's file name against the
 * requested name. getPartition wraps getPartitionInfo and turns the FileInfo it returns into a
 * path string.
 */
package com.valdaza.apps.rom.installer.util;

import android.content.Context;

import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.exceptions.RootAccessDeniedException;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.file.LS;
import com.valdaza.apps.root.shell.Shell;

import java.io.FileNotFoundException;

public class PartitionHelper {
	
	/**
	 * Returns the symlink target when the by-name entry is a link, and otherwise the entry's own
	 * path.
	 */
	public static String getPartition(Context context, String mountpoint) throws FileNotFoundException, RootAccessDeniedException {
		FileInfo info = getPartitionInfo(context, mountpoint);
		return info.isSymlink ? info.symlinkPath : info.path;
	}
	
	public static FileInfo getPartitionInfo(Context context, String mountpoint) throws FileNotFoundException, RootAccessDeniedException {
		final String BB = RootUtils.getBusyboxUtil(context) + " ";
		final String command = BB + "find /dev/block -type d -name " + "\"by-name\"";
		Shell.CommandResult result = Root.executeAsRoot(new String[]{command});
		if (result.stdout == null) {
			throw new RootAccessDeniedException(
				"Result returned non-zero exit staus or stdout was null\n\ncommand: "
				+ command 
				+ "\n\nexit code: "
				+ result.exitValue
				+ "\n\nstdout: "
				+ result.stdout
				+ "\n\nstderr: "
				+ result.stderr
			);
		}
		// use the first line that is not a permission error
		String path = null;
		// Lines are checked in the order find prints them, so when there are several by-name
		// directories the first one not reporting a permission error is used.
		for (String line : result.stdout.split("\n")) {
			if (!line.toLowerCase().contains("permission denied")) {
				path = line;
				break;
			}
		}
		if (path == null) {
			throw new FileNotFoundException("Unable to locate " + mountpoint + " partition.");
		}
		// The match is exact and case-sensitive, so "boot" does not match an entry named "BOOT".
		for (FileInfo info : new LS().list(path)) {
			if (info.filename.equals(mountpoint))
				return info;
		}
		throw new FileNotFoundException("Unable to locate " + mountpoint + " partition.");
	}

}
