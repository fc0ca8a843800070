package com.valdaza.file.manager.comparators;

import com.valdaza.file.manager.filelist.FileInfo;

import java.util.Comparator;

/**
 * Orders files by size. Directories stay ahead of files and keep their order.
 */
public class FileSizeComparator implements Comparator<FileInfo> {

	private final boolean mDesc;

	public FileSizeComparator(String order) {
		mDesc = FileSorter.DESC.equals(order);
	}

	@Override
	public int compare(FileInfo lhs, FileInfo rhs) {
		if (lhs.isDirectory() || rhs.isDirectory()) {
			return lhs.isDirectory() == rhs.isDirectory() ? 0 : (lhs.isDirectory() ? -1 : 1);
		}
		int c = Long.compare(lhs.getFileSize(), rhs.getFileSize());
		return mDesc ? -c : c;
	}
}
