/*
 * Takes a snapshot of a file's type, children, path, name, size and modification time when
 * constructed; later changes on disk are not reflected.
 */
package com.valdaza.apps.dialog;

import java.io.File;

final class FileEntry {

	public boolean directory;
	public File[] children;

	public FileEntry(FilePicker owner, File file) {
		this.owner = owner;
		this.directory = file.isDirectory();
		// listFiles returns null for a plain file or an unreadable directory.
		this.children = file.listFiles();
		this.path = file.getAbsolutePath();
		this.name = file.getName();
		this.size = file.length();
		this.modified = file.lastModified();
	}

	public String path;
	public String name;
	public long size;
	public long modified;
	final FilePicker owner;
}
