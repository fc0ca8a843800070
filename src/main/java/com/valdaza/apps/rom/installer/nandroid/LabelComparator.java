/*
 * Orders files case-insensitively by the label cached at index 1 in appInfoCache. Each compared
 * file must already have a cache entry with a non-null label, which the loader ensures before
 * sorting.
 */
package com.valdaza.apps.rom.installer.nandroid;

import com.valdaza.apps.root.file.FileInfo;

import java.util.Comparator;

class LabelComparator implements Comparator<FileInfo> {
	final AppInfoLoader owner;

	LabelComparator(AppInfoLoader loader) {
		owner = loader;
	}

	public int compareByLabel(FileInfo first, FileInfo second) {
		return ((String) NandroidRestoreView.appInfoCache.get(first.path)[1])
				.compareToIgnoreCase((String) NandroidRestoreView.appInfoCache.get(second.path)[1]);
	}

	@Override
	public int compare(FileInfo first, FileInfo second) {
		return compareByLabel(first, second);
	}

}
