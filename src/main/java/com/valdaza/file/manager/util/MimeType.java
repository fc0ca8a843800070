package com.valdaza.file.manager.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * The MIME type of a file name, from its extension.
 */
public class MimeType {

	/**
	 * @return the MIME type, or null for an unknown extension or a name without one.
	 */
	public static String getMimeType(String name) {
		int dot = name.lastIndexOf('.');
		if (dot < 0) return null;
		String ext = name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		if (type != null) return type;
		switch (ext) {
		case "txt": case "log": case "prop": case "sh": case "rc": case "conf": return "text/plain";
		case "xml": return "text/xml";
		case "html": case "htm": return "text/html";
		case "png": return "image/png";
		case "jpg": case "jpeg": return "image/jpeg";
		case "gif": return "image/gif";
		case "mp3": return "audio/mpeg";
		case "mp4": return "video/mp4";
		case "zip": return "application/zip";
		case "apk": return "application/vnd.android.package-archive";
		case "pdf": return "application/pdf";
		default: return null;
		}
	}
}
