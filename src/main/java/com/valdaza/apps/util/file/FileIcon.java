/*
 * Maps a file or directory to the address of a remote icon image. getUrl checks whether the File
 * is a directory and passes its absolute path to getDirectoryUrl or getFileUrl, and both use the
 * text after the last separator as the name. Directory icons join a theme-specific folder base
 * with one of the bare folder image names. File icons are complete constants under the shared file
 * base. No state is kept, so the static methods can be called in any order.
 */
package com.valdaza.apps.util.file;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileIcon {


	/**
	 * The FOLDER_ names are relative and only become usable once appended to one of the three
	 * folder bases, whereas SDCARD and the file constants already include the file base.
	 */
	public static class RemoteIcon {

		public enum FolderTheme {Black, Yellow, Gray}

		public static final String BASE_FOLDER_ICONS_BLACK_URL = "https://icons.example/android/apps/images/file_icons/folder_black/";
		public static final String BASE_FOLDER_ICONS_GRAY_URL = "https://icons.example/android/apps/images/file_icons/folder_gray/";
		public static final String BASE_FOLDER_ICONS_YELLOW_URL = "https://icons.example/android/apps/images/file_icons/folder_yellow/";
		public static final String BASE_FILE_ICONS_URL = "https://icons.example/android/apps/images/file_icons/files/";

		public static final String SDCARD = BASE_FILE_ICONS_URL + "sdcard.png";

		public static final String APK = BASE_FILE_ICONS_URL + "file_apk.png";
		public static final String FONT = BASE_FILE_ICONS_URL + "file_font.png";
		public static final String PDF = BASE_FILE_ICONS_URL + "file_pdf.png";
		public static final String RAR = BASE_FILE_ICONS_URL + "file_rar.png";
		public static final String SYSTEM = BASE_FILE_ICONS_URL + "file_system.png";
		public static final String TAR = BASE_FILE_ICONS_URL + "file_tar.png";
		public static final String WEB = BASE_FILE_ICONS_URL + "file_web.png";
		public static final String SYMLINK = BASE_FILE_ICONS_URL + "file_symlink.png";
		public static final String TXT = BASE_FILE_ICONS_URL + "file_txt.png";
		public static final String ZIP = BASE_FILE_ICONS_URL + "file_zip.png";
		public static final String SCRIPT = BASE_FILE_ICONS_URL + "file_script.png";
		public static final String ARCHIVE = BASE_FILE_ICONS_URL + "file_archive.png";
		public static final String DATABASE = BASE_FILE_ICONS_URL + "file_database.png";

		public static final String WORDDOC = BASE_FILE_ICONS_URL + "file_doc.png";
		public static final String MSWORD = BASE_FILE_ICONS_URL + "file_msword.png";
		public static final String MSXLS = BASE_FILE_ICONS_URL + "file_msxls.png";

		public static final String IMAGE = BASE_FILE_ICONS_URL + "file_image.png";
		public static final String MUSIC = BASE_FILE_ICONS_URL + "file_music.png";
		public static final String VIDEO = BASE_FILE_ICONS_URL + "file_video.png";

		public static final String FILE = BASE_FILE_ICONS_URL + "file_normal.png";


		public static final String FOLDER_NORMAL = "folder_normal.png";
		public static final String FOLDER_SYSTEM = "folder_system.png";
		public static final String FOLDER_DOWNLOAD = "folder_download.png";
		public static final String FOLDER_MUSIC = "folder_music.png";
		public static final String FOLDER_MOVIES = "folder_movies.png";
		public static final String FOLDER_LIBRARY = "folder_library.png";
		public static final String FOLDER_PHOTOS = "folder_photos.png";
		public static final String FOLDER_DOCUMENTS = "folder_documents.png";


		/**
		 * Uses the gray folder set; the theme affects only directories, since getFileUrl never
		 * reads it.
		 */
		public static String getUrl(File file) {
			return getUrl(file, FolderTheme.Gray);
		}

		public static String getUrl(File file, FolderTheme theme) {
			if (file.isDirectory()) {
				return getDirectoryUrl(file.getAbsolutePath(), theme);
			} else {
				return getFileUrl(file.getAbsolutePath(), theme);
			}
		}

		/**
		 * Well-known folder names are matched on the last path segment first, so a folder named
		 * like Paths.DIRECTORY_MUSIC anywhere in the tree gets the music icon. Only unmatched
		 * names are then compared as whole paths against the Android root and the secondary
		 * storage.
		 */
		public static String getDirectoryUrl(String path, FolderTheme theme) {

			String folderUrl;

			switch (theme) {
				case Black:
					folderUrl = BASE_FOLDER_ICONS_BLACK_URL;
					break;
				case Yellow:
					folderUrl = BASE_FOLDER_ICONS_YELLOW_URL;
					break;
				// Gray shares its branch with default, so the gray set is also the fallback.
				case Gray:
					default:
					folderUrl = BASE_FOLDER_ICONS_GRAY_URL;
			}

			// For a path /a/b/Movies this gives Movies; a path with no separator is used whole,
			// because lastIndexOf returns -1 and substring then starts at 0.
			String folderName = path.substring(path.lastIndexOf(File.separator) + 1);

			if (folderName.equals(Paths.DIRECTORY_DCIM) || folderName.equals(Paths.DIRECTORY_PICTURES)) {
				return folderUrl + FOLDER_PHOTOS;
			} else if (folderName.equals(Paths.DIRECTORY_DOCUMENTS)) {
				return folderUrl + FOLDER_DOCUMENTS;
			} else if (folderName.equals(Paths.DIRECTORY_DOWNLOADS)) {
				return folderUrl + FOLDER_DOWNLOAD;
			} else if (folderName.equals(Paths.DIRECTORY_MOVIES)) {
				return folderUrl + FOLDER_MOVIES;
			}  else if (folderName.equals(Paths.DIRECTORY_MUSIC)
						|| folderName.equals(Paths.DIRECTORY_RINGTONES)
						|| folderName.equals(Paths.DIRECTORY_NOTIFICATIONS)
						|| folderName.equals(Paths.DIRECTORY_ALARMS)) {
				return folderUrl + FOLDER_MUSIC;
			} else {
				if (path.equals(Paths.ANDROID_ROOT.getAbsolutePath())) {
					return folderUrl + FOLDER_SYSTEM;
				} else {
					// The memory-card icon is a full file-set address, so it is returned as is,
					// whatever the theme; a null result means there is no such storage and the
					// default folder icon is used.
					File secondaryStorage = Paths.getSecondaryStorageDirectory();
					if (secondaryStorage != null && secondaryStorage.getAbsolutePath().equals(path)) {
						return SDCARD;
					} else {
						return folderUrl + FOLDER_NORMAL;
					}
				}
			}
		}

		/**
		 * The lowercased extension feeds only the MIME lookup, while FileType.getType receives the
		 * whole filename. Several types share an icon: Script and ShellScript both give SCRIPT,
		 * and Archive and Jar both give ARCHIVE.
		 */
		public static String getFileUrl(String path, FolderTheme theme) {
			String filename = path.substring(path.lastIndexOf(File.separator) + 1);
			String extension = FileUtil.getExtension(filename).toLowerCase();
			FileType type = FileType.getType(filename);

			// When FileType finds no match, the platform MIME table is tried by top-level type
			// (image, video, audio); anything else, including an unknown extension, gets the
			// generic FILE icon.
			if (type == null) {
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				if (!TextUtils.isEmpty(mimeType)) {
					if (mimeType.startsWith("image/")) {
						return IMAGE;
					} else if (mimeType.startsWith("video/")) {
						return VIDEO;
					} else if (mimeType.startsWith("audio/")) {
						return MUSIC;
					}
				}
				return FILE;
			} else {
				switch (type) {
					case Archive:
						return ARCHIVE;
					case AndroidApp:
						return APK;
					case Video:
						return VIDEO;
					case Spreadsheet:
						return MSXLS;
					case Image:
						return IMAGE;
					case Text:
						return TXT;
					case Tar:
						return TAR;
					case System:
						return SYSTEM;
					case Web:
						return WEB;
					case Script:
						return SCRIPT;
					case ShellScript:
						return SCRIPT;
					case Font:
						return FONT;
					case Zip:
						return ZIP;
					case Database:
						return DATABASE;
					case Word:
						return MSWORD;
					case Rar:
						return RAR;
					case Pdf:
						return PDF;
					case Audio:
						return MUSIC;
					case Jar:
						return ARCHIVE;
					// Types without a case of their own get the same MIME fallback as an
					// unrecognized file.
					default:
						String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
						if (!TextUtils.isEmpty(mimeType)) {
							if (mimeType.startsWith("image/")) {
								return IMAGE;
							} else if (mimeType.startsWith("video/")) {
								return VIDEO;
							} else if (mimeType.startsWith("audio/")) {
								return MUSIC;
							}
						}
						return FILE;
				}
			}
		}

	}

}
