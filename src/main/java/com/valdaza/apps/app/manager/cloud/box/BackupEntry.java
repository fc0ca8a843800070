package com.valdaza.apps.app.manager.cloud.box;

import com.box.androidlib.a.a;

import java.io.File;

/**
 * files is {json, apk, tar.gz, png}. apk is non-null, while tar.gz and png may be null.
 */
class BackupEntry {
	public String name;
	public a[] files;
	public File jsonFile;

	public BackupEntry(String name, a[] files, File jsonFile) {
		this.name = name;
		this.files = files;
		this.jsonFile = jsonFile;
	}
}
