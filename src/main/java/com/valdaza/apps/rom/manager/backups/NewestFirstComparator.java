/*
 * Orders backups by file modification time, newest first.
 */
package com.valdaza.apps.rom.manager.backups;

import java.util.Comparator;

final class NewestFirstComparator implements Comparator {

	@Override
	public final int compare (Object lhs, Object rhs) {
		BackupEntry left = (BackupEntry) lhs;
		BackupEntry right = (BackupEntry) rhs;
		long leftModified = left.file.lastModified();
		long rightModified = right.file.lastModified();
		// For example, left 200 and right 100 give -1, so left sorts first; equal times give 0.
		return leftModified == rightModified ? 0 : (leftModified > rightModified ? -1 : 1);
	}

}
