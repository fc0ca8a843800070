/*
 * Shared constants for SMS backup: the SMS content URI, the backup folder under external storage,
 * two column name lists, and a lookup helper.
 */
package com.valdaza.apps.app.manager.backup;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class BackupConstants {
	public static final Uri SMS_URI = Uri.parse("content://sms");
	private static final String BACKUP_DIR_PATH = Environment
			.getExternalStorageDirectory().toString() + "/App_Manager/App_Backups/xml/";
	public static File BACKUP_DIR = new File(BACKUP_DIR_PATH);
	public static final int SDK_VERSION = Build.VERSION.SDK_INT;
	
	public static final String[] SMS_COLUMNS = {
        "date",
        "address",
        "type",
        "read",
        "status"
    };
	
	public static final String[] SMS_EXTRA_COLUMNS = {
        "locked",
        "date_sent",
        "seen",
        "error_code",
        "service_center"
    };
	
	/**
	 * Returns the first index whose entry equals str, or -1; a null array, null entries and a null
	 * str never match, so indexOf(SMS_COLUMNS, "type") gives 2.
	 */
	public static int indexOf(String[] strings, String str) {
		int index = -1;
		int length = strings != null ? strings.length : 0;
		for (int i =0 ; i < length; i++) {
			if (strings[i] != null && strings[i].equals(str)) {
				index = i;
				break;
			}
		}
		return index;
	}
}
