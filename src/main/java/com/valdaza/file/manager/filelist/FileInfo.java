/*
 * Holds the details of one file or folder shown in a list: path, owner names, permissions, symlink
 * target, size, date, type and icon, plus a selection flag. The two filling constructors read
 * everything once from a LocalFile, so the formatted date and size strings are snapshots. The
 * setters change single fields without recomputing the others. Filename and display name fall back
 * lazily to the file's own name.
 */
package com.valdaza.file.manager.filelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

import com.valdaza.file.manager.util.FileType;
import com.valdaza.file.manager.util.ThumbnailUtil;
import com.jrummyapps.android.io.IOHelper;
import com.jrummyapps.android.io.files.LocalFile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.zip.ZipEntry;

public class FileInfo {
	
	/**
	 * Shared by every instance and built with the default locale when the class loads. KK is a 0
	 * to 11 hour, so 13:05:09 formats as 01:05:09 followed by the PM marker.
	 */
	private static final SimpleDateFormat SDF =
            new SimpleDateFormat("MMM dd, yyyy KK:mm:ss a", Locale.getDefault());
	
	public enum FileSource {Folder, Zip, Rar, Tar}
	
	private File file;
	private String path;
	private String permissions;
	private String uid;
	private String gid;
	private String filename;
	private String symlink;
	private String date;
	private String sizeStr;
	private long lastModified;
	private long fileSize;
	private ZipEntry zipEntry;
	private Drawable fileIcon;
	private Drawable thumbnail;
	private String extension;
	private FileType.FileTypes fileType;
	private boolean isDirectory;
	private boolean isSymlink;
	private boolean isSelected;
	private String displayName;
	
	/**
	 * Public and not set by either constructor.
	 */
	public String realPath;
	
	/**
	 * Both filling constructors set Folder.
	 */
	public FileSource fileSource;
	
	/**
	 * Leaves every field empty or false, so callers fill it through the setters; getFilename then
	 * needs either a filename or a file.
	 */
	public FileInfo() {
		
	}
	
	/**
	 * Uses IOHelper's context for size formatting and the icon, and keeps the LocalFile itself as
	 * the File.
	 */
	public FileInfo(LocalFile file) {
		this.file = file;
		path = file.path;
		permissions = file.getPermissions();
		uid = file.getUidName();
		gid = file.getGidName();
		filename = file.filename;
		isSymlink = file.isSymbolicLink();
		lastModified = file.lastModified();
		date = SDF.format(lastModified);
		fileSize = file.length();
		sizeStr = Formatter.formatFileSize(IOHelper.getContext(), fileSize);
		isDirectory = file.isDirectory();
		// The target path is stored only for symbolic links; otherwise symlink stays null.
		if (file.isSymbolicLink())
			symlink = file.readlink().getAbsolutePath();
		fileSource = FileSource.Folder;
		isSelected = false;
		extension = file.getExtension();
		fileType = FileType.getFileType(extension);
		// Runs last because it receives this object, whose other fields are all set by now.
		fileIcon = ThumbnailUtil.getThumbnail(IOHelper.getContext(), this);
	}
    
	/**
	 * Same steps as the LocalFile constructor, but it wraps a plain File for the reads, keeps the
	 * given File and uses the given context.
	 */
	public FileInfo(Context context, File file) {
		LocalFile tempFile = new LocalFile(file);
		this.file = file;
		path = tempFile.path;
		permissions = tempFile.getPermissions();
		uid = tempFile.getUidName();
		gid = tempFile.getGidName();
		filename = tempFile.filename;
		isSymlink = tempFile.isSymbolicLink();
		lastModified = tempFile.lastModified();
		date = SDF.format(lastModified);
		fileSize = tempFile.length();
		sizeStr = Formatter.formatFileSize(context, fileSize);
		isDirectory = tempFile.isDirectory();
		if (tempFile.isSymbolicLink())
			symlink = tempFile.readlink().getAbsolutePath();
		fileSource = FileSource.Folder;
		isSelected = false;
		extension = tempFile.getExtension();
		fileType = FileType.getFileType(extension);
		fileIcon = ThumbnailUtil.getThumbnail(context, this);
    }
	
	/**
	 * Defined as the negation of isDirectory, so each entry is exactly one of the two.
	 */
	public boolean isFile() {
		return !isDirectory;
	}
	
	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPermissions() {
		return permissions;
	}

	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getFilename() {
		// Caches the name of the backing File on the first call; with neither a name nor a file
		// set, this throws NullPointerException.
		if (filename == null) filename = getFile().getName();
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getSymlink() {
		return symlink;
	}

	public void setSymlink(String symlink) {
		this.symlink = symlink;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSizeStr() {
		return sizeStr;
	}

	public void setSizeStr(String sizeStr) {
		this.sizeStr = sizeStr;
	}

	public boolean isDirectory() {
		return isDirectory;
	}

	public void setDirectory(boolean isDirectory) {
		this.isDirectory = isDirectory;
	}

	public boolean isSymlink() {
		return isSymlink;
	}

	public void setSymlink(boolean isSymlink) {
		this.isSymlink = isSymlink;
	}
	
	public long getLastModified() {
		return lastModified;
	}
	
	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}


	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public Drawable getFileIcon() {
		return fileIcon;
	}
	
	public void setFileIcon(Drawable icon) {
		fileIcon = icon;
	}
	
	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public FileType.FileTypes getFileType() {
		return fileType;
	}

	public void setFileType(FileType.FileTypes fileType) {
		this.fileType = fileType;
	}

	public ZipEntry getZipEntry() {
		return zipEntry;
	}

	public void setZipEntry(ZipEntry zipEntry) {
		this.zipEntry = zipEntry;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	/**
	 * Resolves . and .. and links, so /a/b/../c gives /a/c; on an IOException it falls back to the
	 * stored path.
	 */
	public String getCanonicalPath() {
		try {
			return getFile().getCanonicalPath();
		} catch (IOException e) {
			return path;
		}
	}
	
	public void setThumbnail(Drawable thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public Drawable getThumbnail() {
		return thumbnail;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getDisplayName() {
		// Copies the filename on the first call, so a later setFilename does not change a display
		// name that has already been read.
		if (displayName == null)
			displayName = getFilename();
		return displayName;
	}
}
