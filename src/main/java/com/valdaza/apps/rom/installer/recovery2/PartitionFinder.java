/*
 * Finds the block device for a named partition. It runs busybox find as root to locate a "by-name"
 * directory under /dev/block, lists that directory and returns the entry whose name matches.
 * getPartitionPath resolves a symlink entry to its target. Missing output raises ShellException,
 * and a missing directory or entry raises FileNotFoundException.
 */
package com.valdaza.apps.rom.installer.recovery2;

import android.content.Context;

import com.valdaza.apps.root.BusyboxHelper;
import com.valdaza.apps.root.Shell;
import com.valdaza.apps.root.errors.ShellException;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.file.FileLister;
import com.valdaza.apps.root.shell.CommandResult;

import java.io.FileNotFoundException;

public class PartitionFinder {

	public static String getPartitionPath(Context mContext, String partition) throws ShellException, FileNotFoundException {
		FileInfo info = findPartitionInfo(mContext, partition);
		if (info.isLink)
			return info.linkTarget;
		return info.path;
	}

	public static FileInfo findPartitionInfo(Context mContext, String partition) throws ShellException, FileNotFoundException {
		String atPath = "/dev/block";
		String BBOX = BusyboxHelper.getBusyboxPath(mContext);
		String cmd = BBOX+" find "+atPath+" -type d -name \"by-name\"";
		CommandResult r = Shell.runAsRoot(new String[]{cmd});
		String byNameDir = null;
		// Only a null stdout aborts here; a non-zero exit code that still produced output goes on
		// to the line scan.
		if (r.stdout == null)
			throw new ShellException("Result returned non-zero exit staus or stdout was null\n\ncommand: "+cmd+"\n\nexit code: "+r.exitCode+"\n\nstdout: "+r.stdout+"\n\nstderr: "+r.stderr);
		// use the first line of output that is not a permission error
		for (String line : r.stdout.split("\n")) {
			// The check ignores case, so a line such as "find: /dev/block/x: Permission denied" is
			// skipped.
			if (!line.toLowerCase().contains("permission denied")) {
				byNameDir = line;
				break;
			}
		}
		if (byNameDir == null) {
			throw new FileNotFoundException("Unable to locate "+partition+" partition.");
		}
		FileLister finder = new FileLister();
		for (FileInfo info : finder.listFiles(byNameDir)) {
			// The match is exact and case-sensitive, and the first matching entry wins.
			if (info.name.equals(partition))
				return info;
		}
		throw new FileNotFoundException("Unable to locate "+partition+" partition.");
	}	
}
