package com.valdaza.apps.util.file;

/**
 * The kind of a file, from its extension, as the file manager's extension lists tell it; null for
 * an extension none of them holds.
 */
public enum FileType {
	Archive, AndroidApp, Video, Spreadsheet, Image, Text, Tar, System, Web, Script, ShellScript,
	Font, Zip, Database, Word, Rar, Pdf, Audio, Jar;

	public static FileType getType(String filename) {
		String extension = FileUtil.getExtension(filename).toLowerCase();
		switch (com.valdaza.file.manager.util.FileType.getFileType(extension)) {
			case TEXT: return Text;
			case IMAGE: return Image;
			case VIDEO: return Video;
			case AUDIO: return Audio;
			case ZIP: return Zip;
			case FONT: return Font;
			case WEB: return Web;
			case WORD_DOC: return Word;
			case SPREADSHEET: return Spreadsheet;
			case SYSTEM: return System;
			case TAR: return Tar;
			case SCRIPT: return extension.equals("sh") ? ShellScript : Script;
			case DATABASE: return Database;
			case PDF: return Pdf;
			case APK: return AndroidApp;
			case JAR: return Jar;
			case RAR: return Rar;
			default: return null;
		}
	}
}
