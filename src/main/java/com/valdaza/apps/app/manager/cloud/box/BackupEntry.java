/*
 * Groups one listed backup's base name, its remote files ordered json, apk, tar.gz, png, and its
 * local json path.
 */
package com.valdaza.apps.app.manager.cloud.box;

import com.box.androidlib.DAO.BoxFile;

import java.io.File;

class BackupEntry {
	public String name;
	public BoxFile[] files;
	public File jsonFile;

	public BackupEntry(String name, BoxFile[] files, File jsonFile) {
		this.name = name;
		this.files = files;
		this.jsonFile = jsonFile;
	}
}
