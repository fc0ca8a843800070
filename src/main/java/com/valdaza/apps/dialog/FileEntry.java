package com.valdaza.apps.dialog;

import java.io.File;

final class FileEntry {

	public boolean directory;
	public File[] children;

	/**
	 * A snapshot of the file taken at construction; children is null for non-directories or
	 * unreadable ones.
	 */
	public FileEntry(FilePicker owner, File paramFile) {
		this.owner = owner;
		this.directory = paramFile.isDirectory();
		this.children = paramFile.listFiles();
		this.path = paramFile.getAbsolutePath();
		this.name = paramFile.getName();
		this.size = paramFile.length();
		this.modified = paramFile.lastModified();
	}

	public String path;
	public String name;
	public long size;
	public long modified;
	final FilePicker owner;
}
