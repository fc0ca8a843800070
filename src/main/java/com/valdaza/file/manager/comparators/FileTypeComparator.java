package com.valdaza.file.manager.comparators;

import com.valdaza.file.manager.filelist.FileInfo;

import java.util.Comparator;

/**
 * Orders files by extension, ignoring case. Directories stay ahead of files and keep their order.
 */
public class FileTypeComparator implements Comparator<FileInfo> {

	private final boolean mDesc;

	public FileTypeComparator(String order) {
		mDesc = FileSorter.DESC.equals(order);
	}

	@Override
	public int compare(FileInfo lhs, FileInfo rhs) {
		if (lhs.isDirectory() || rhs.isDirectory()) {
			return lhs.isDirectory() == rhs.isDirectory() ? 0 : (lhs.isDirectory() ? -1 : 1);
		}
		String l = lhs.getExtension() == null ? "" : lhs.getExtension();
		String r = rhs.getExtension() == null ? "" : rhs.getExtension();
		int c = l.compareToIgnoreCase(r);
		return mDesc ? -c : c;
	}
}
