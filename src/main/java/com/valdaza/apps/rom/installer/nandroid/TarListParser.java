/*
 * Builds a browsable file list from a tar archive. listArchive runs tar -tvf, running it as root
 * when the archive can't be read, and parseLine turns each verbose line into a FileInfo with a
 * normalized path that starts with a separator and has no trailing one. Folders that appear only
 * as parents of entries are then created by addParentDirs, so every level can be opened.
 * filterByParent picks the entries of one folder from that list.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.text.TextUtils;

import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.b.CommandResult;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TarListParser {
	
	/**
	 * Parses the date and time columns of a verbose listing joined by one space.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Expects the columns mode, owner/group, size, date, time and name; lines with fewer than six
	 * fields, or whose name after the last separator is blank, give null.
	 */
	private static FileInfo parseLine(String line) {
		FileInfo fileInfo = null;
		String[] lineValues = line.split("\\s+");
		
		if (lineValues.length < 6)
			return null;

		char type = line.charAt(0);
		boolean isSymlink = type == 'l';
		String linkTarget = null;

		// For a symlink the target after the last " -> " is cut off, so the name parsed below
		// doesn't include it.
		if (isSymlink) {
			linkTarget = line.substring(line.lastIndexOf(" -> ")+4);
			line = line.substring(0, line.length()-linkTarget.length()-4);
		}

		// Moves past the first five fields by finding each token after the end of the previous
		// one; the path is everything from the sixth token on, so spaces inside names are kept,
		// e.g. "... 12:30:00 my file.txt" gives "my file.txt".
		int start = 0;
		for (int i = 0; i < 5; i++)
			start = line.indexOf(lineValues[i], start) + lineValues[i].length();
		String path = line.substring(line.indexOf(lineValues[5], start));
		String filename;
		int index = path.lastIndexOf(File.separator);
		if (index != -1) {
			filename = path.substring(index+1);
		} else {
			filename = path;
		}
		if (filename.trim().equals("")) {
			return null;
		}
		
		boolean isDirectory = (type == 'd' || path.endsWith(File.separator));
		
		// Size stays 0 for folders and for a size field that isn't a valid int.
		int size = 0;
		try {
			if (!isDirectory)
				size = Integer.parseInt(lineValues[2]);
		} catch (NumberFormatException e) { }
		
		// The value -1 marks a date or time that couldn't be parsed.
		long date = -1;
		try {
			date = DATE_FORMAT.parse(lineValues[3]+" "+lineValues[4]).getTime();
		} catch (ParseException e) { }

		String mode = lineValues[0].substring(1, lineValues[0].length());
		String uid = null;
		String gid = null;

		// Owner and group are set only when the field has exactly one slash.
		String[] permValues = lineValues[1].split("/");

		if (permValues.length == 2) {
			uid = permValues[0];
			gid = permValues[1];
		}

		fileInfo = new FileInfo();
		fileInfo.path = normalizePath(path);
		fileInfo.name = filename;
		fileInfo.file = new File(fileInfo.path);
		fileInfo.type = type;
		fileInfo.group = gid;
		fileInfo.owner = uid;
		fileInfo.isDirectory = isDirectory;
		fileInfo.isSymlink = isSymlink;
		fileInfo.linkTarget = linkTarget;
		fileInfo.lastModified = date;
		fileInfo.permissions = mode;
		fileInfo.size = size;

		return fileInfo;
	}

	public static List<FileInfo> listArchive(File archiveFile) {
		List<FileInfo> files = new ArrayList<FileInfo>();
		
		String tar = BinaryLocator.getTarBinary();
		String cmd = tar+" tar -tvf '"+archiveFile.toString().replace("'", "'\\''")+"'";
		CommandResult result;
		if (archiveFile.canRead())
			result = RootShell.run(240000, cmd);
		else
			result = RootShell.runAsRoot(240000, cmd);
		String out = result.output;
		if (out != null) {
			// Splits on runs of CR and LF, so blank lines are skipped.
			String[] lines = out.split("[\r\n]+");
			for (String line : lines) {
				FileInfo fileInfo = parseLine(line);
				if (fileInfo != null)
					files.add(fileInfo);
			}
			files.addAll(addParentDirs(files));
		}

		return files;
	}

	/**
	 * Returns only the folders that are new; existingDirs starts with the listed folders and grows
	 * as folders are added, so each one is created once. Walking up with File.getParent from
	 * "/a/b" adds "/a/b" and "/a", then stops at "/".
	 */
	private static List<FileInfo> addParentDirs(List<FileInfo> list) {
		List<String> existingDirs = new ArrayList<String>();
		List<FileInfo> newDirs = new ArrayList<FileInfo>();
		
		for (FileInfo info : list) {
			if (info.isDirectory) {
				existingDirs.add(info.path);
			}
		}

		for (FileInfo info : list) {
			String parent = info.getParentPath();
			
			while (parent != null) {
				if (!existingDirs.contains(parent) && !parent.equals("") && !parent.equals(File.separator)) {
					FileInfo newFile = new FileInfo();
					newFile.path = parent;
					newFile.name = parent.substring(parent.lastIndexOf(File.separator)+1);
					newFile.type = 'd';
					newFile.file = new File(newFile.path);
					newFile.group = "--";
					newFile.owner = "--";
					newFile.isDirectory = true;
					newFile.isSymlink = false;
					newFile.lastModified = -1;
					newFile.permissions = "----------";
					newFile.size = 0;
					
					newDirs.add(newFile);
					existingDirs.add(parent);
				}
				
				parent = new File(parent).getParent();
			}
		}
		
		return newDirs;
	}

	/**
	 * A null or "/" parent, and any entry whose parent path is null, count as "", so the top-level
	 * entries match each other.
	 */
	public static List<FileInfo> filterByParent(List<FileInfo> list, String parent) {
		List<FileInfo> result = new ArrayList<FileInfo>();
		if (parent == null || parent.equals(File.separator))
			parent = "";
		
		for (FileInfo info : list) {
			String parentDir = info.getParentPath();
			if (parentDir == null)
				parentDir = "";
			
			if (TextUtils.equals(parentDir, parent)) {
				result.add(info);
			}
		}

		return result;
	}

	/**
	 * Example: "./system/" loses the dot to become "/system/", then the trailing separator to
	 * become "/system"; "." becomes "" and then "/".
	 */
	private static String normalizePath(String path) {
		if (path.equals(".") || path.startsWith("." + File.separator)) {
			path = path.substring(1);
		}
		if (path.endsWith(File.separator)) {
			path = path.substring(0, path.length()-1);
		}
		if (!path.startsWith(File.separator)) {
			path = File.separator+path;
		}
		return path;
	}
}
