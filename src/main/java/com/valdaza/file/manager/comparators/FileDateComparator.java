package com.valdaza.file.manager.comparators;

import com.valdaza.file.manager.filelist.FileInfo;

import java.util.Comparator;

/**
 * Orders by last-modified time.
 */
public class FileDateComparator implements Comparator<FileInfo> {

	private final boolean mDesc;

	public FileDateComparator(String order) {
		mDesc = FileSorter.DESC.equals(order);
	}

	@Override
	public int compare(FileInfo lhs, FileInfo rhs) {
		int c = Long.compare(lhs.getLastModified(), rhs.getLastModified());
		return mDesc ? -c : c;
	}
}
