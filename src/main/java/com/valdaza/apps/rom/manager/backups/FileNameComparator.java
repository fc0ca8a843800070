/*
 * Orders files by name alone, ignoring case and parent folder, so "a.zip" sorts before "B.zip"
 * wherever each one lives.
 */
package com.valdaza.apps.rom.manager.backups;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {

	final LoadBackupsThread owner;

	FileNameComparator (LoadBackupsThread thread) {
		this.owner = thread;
	}

	@Override
	public final int compare (Object a, Object b) {
		File file1 = (File) a;
		File file2 = (File) b;
		return (file1.getName().compareToIgnoreCase(file2.getName()));
	}

}
