package com.valdaza.file.manager.comparators;

import com.valdaza.file.manager.filelist.FileInfo;

import java.util.Comparator;

/**
 * Orders by file name, ignoring case; with foldersFirst, directories come before files.
 */
public class FileNameComparator implements Comparator<FileInfo> {

	private final boolean mDesc;
	private final boolean mFoldersFirst;

	public FileNameComparator(String order, boolean foldersFirst) {
		mDesc = FileSorter.DESC.equals(order);
		mFoldersFirst = foldersFirst;
	}

	@Override
	public int compare(FileInfo lhs, FileInfo rhs) {
		if (mFoldersFirst && lhs.isDirectory() != rhs.isDirectory()) {
			return lhs.isDirectory() ? -1 : 1;
		}
		int c = lhs.getFilename().compareToIgnoreCase(rhs.getFilename());
		return mDesc ? -c : c;
	}
}
