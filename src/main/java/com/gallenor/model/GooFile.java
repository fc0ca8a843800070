/*
 * Models one entry of a remote listing: a folder built from a parent path and a name, or a file
 * parsed from a JSON object. It also provides the name and date comparators and sortFolderFirst,
 * which GooBrowser uses to order what it returns.
 */
package com.gallenor.model;

import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class GooFile {
	public static final Comparator<GooFile> NAME_COMPARATOR = new NameComparator();
	public static final Comparator<GooFile> DATE_COMPARATOR = new DateComparator();
	
	/**
	 * Set to true only by the two-argument folder constructor.
	 */
	public boolean isFolder = false;
	public String name;
	public String dir;
	public int id;
	public String path;
	public String md5;
	public String fileType;
	public String description;
	public boolean flashable;
	public long modified;
	public int developer;
	public String developerId;
	public String board;
	public String rom;
	public long romVersion;
	public int gappsPackage;
	public long fileSize;
	public int downloadCount;
	public long lastDownload;
	
	/**
	 * dirPath must end with a separator: ("/devs/", "foo") gives path "/devs/foo/". Folder entries
	 * keep fileType null and modified 0.
	 */
	public GooFile(String dirPath, String name) {
		isFolder = true;
		this.name = name;
		dir = dirPath;
		path = dir + name + File.separator;
	}
	
	/**
	 * Missing keys fall back to the defaults of the opt methods: 0, false or an empty string. Both
	 * timestamps are multiplied by 1000.
	 */
	public GooFile(JSONObject file) {
		isFolder = false;
		id = file.optInt("id");
		path = file.optString("path");
		md5 = file.optString("md5");
		fileType = file.optString("filetype");
		description = file.optString("description");
		flashable = file.optBoolean("is_flashable");
		modified = file.optLong("modified") * 1000;
		developer = file.optInt("developer");
		developerId = file.optString("ro_developerid");
		board = file.optString("ro_board");
		rom = file.optString("ro_rom");
		romVersion = file.optLong("ro_version");
		gappsPackage = file.optInt("gapps_package");
		fileSize = file.optLong("filesize");
		downloadCount = file.optInt("download_count");
		lastDownload = file.optLong("last_download") * 1000;
		// The name is the last path segment, so "/devs/foo/rom.zip" gives "rom.zip". A path
		// without a separator is used whole.
		name = path.substring(path.lastIndexOf(File.separator) + 1);
	}
	
	/**
	 * True only when fileType is exactly "File", so folder entries, whose fileType is null, return
	 * false.
	 */
	public boolean isFile() {
		return TextUtils.equals(fileType, "File");
	}
	
	public boolean isHidden() {
		return name.startsWith(".");
	}
	
	public long getModified() {
		return modified;
	}
	
	public String getUrl() {
		return "https://goo.im" + path;
	}
	
	/**
	 * @return The developer username for this file. If the path does not start
	 * With "/devs/" then an empty string is returned.
	 */
	public String getDeveloper() {
		String dev = "";
		if (path.startsWith("/devs/") && !path.equals("/devs/")) {
			dev = path.replaceFirst("/devs/", "");
			dev = dev.substring(0, dev.indexOf(File.separator));
		}
		return dev;
	}
	
	/**
	 * Only names starting with the first prefix plus board, or with the second prefix, are
	 * rewritten; the replacements run in order on every occurrence. With board "x", the first
	 * prefix followed by "x_kitkat_nightly.zip" becomes " KitKat Nightly", leading space included.
	 */
	public String getDisplayName() {
		String displayName = name;
		if (displayName.startsWith("aokp_" + board)) {
			displayName = displayName
					.replace("aokp_" + board, "")
					.replace(".zip", "")
					.replace("_", " ")
					.replace("one-", "one ")
					.replace("uild-", "uild ")
					.replace("kitkat", "KitKat")
					.replace("nightly", "Nightly")
					.replace("jb ", "JB ")
					.replace("jb-", "JB ")
					.replace("mr", "MR")
					.replace("build", "Build")
					.replace("milestone", "Milestone");
		} else if (displayName.startsWith("pa_")) {
			displayName = displayName
					.replace("pa_" + board, "Paranoid Android ")
					.replace(".zip", "")
					.replace("-", " ");
		}
		return displayName;
	}
	
	public static void sortFolderFirst(List<GooFile> files) {
		// Both sorts are stable, so after the date sort, ties keep name order. Folders all have
		// modified 0, so they end up in name order.
		Collections.sort(files, NAME_COMPARATOR);
		Collections.sort(files, DATE_COMPARATOR);
		
		// A copy is needed because files is cleared and then refilled. The two passes put folders
		// before files and keep the sorted order within each group. Entries that are neither a
		// folder nor of type "File" are dropped.
		LinkedList<GooFile> tempFiles = new LinkedList<GooFile>();
		tempFiles.addAll(files);
		
		files.clear();
		
		for (GooFile file : tempFiles) {
			if (file.isFolder) {
				files.add(file);
			}
		}
		
		for (GooFile file : tempFiles) {
			if (file.isFile()) {
				files.add(file);
			}
		}
	}
}
