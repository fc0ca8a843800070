/*
 * Parses one line of `ls -l` output, from either toolbox or busybox, into a Parcelable record
 * holding a file's path, name, type, permission string, owner, group, size, symlink target and
 * modification time. The single-path constructor runs a single-entry LS listing through the shell
 * and parses its first output line, while LS.list builds one entry per output line through the
 * four-argument constructor. Permission checks combine the stored permission string with an
 * ownership class derived from uid and gid. Listing, name lookup and file counting go back through
 * LS, so they run shell commands. FileNameComparator orders entries for display.
 */
package com.valdaza.apps.root.file;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.valdaza.apps.root.Permission;
import com.valdaza.apps.root.exceptions.InvalidPermissionException;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.download.util.Md5Util;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class FileInfo implements Parcelable {

	public static final String ASC = "asc", DESC = "desc";

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
	 * mirrored in the other.
	 */
	public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
		@Override
		public FileInfo createFromParcel(Parcel in) {
			FileInfo info = new FileInfo();
			info.path = in.readString();
			info.filename = in.readString();
			info.isDirectory = in.readInt() == 1;
			info.isSymlink = in.readInt() == 1;
			// fileType travels as a one-character string, and charAt(0) turns it back into a char.
			info.fileType = in.readString().charAt(0);
			info.permissionLine = in.readString();
			info.uid = in.readString();
			info.gid = in.readString();
			info.symlinkPath = in.readString();
			info.lastModified = in.readLong();
			info.size = in.readLong();
			// The File object is not parceled. It is rebuilt from the path instead.
			info.file = new File(info.path);
			info.fileCount = in.readInt();
			info.isSelected = in.readInt() == 1;
			return info;
		}

		@Override
		public FileInfo[] newArray(int size) {
			return new FileInfo[size];
		}
	};
	public String path;
	public String filename;
	public boolean isDirectory;
	public boolean isSymlink;
	public char fileType;
	public String permissionLine;
	public String uid;
	public String gid;
	public String symlinkPath;
	public long lastModified;
	public long size;
	public File file;
	/**
	 * getFileCount treats 0 as "not yet counted", so an empty directory is recounted on every
	 * call.
	 */
	public int fileCount = 0;
	public boolean isSelected;

	public FileInfo(){}

	public String getPath() {
		return path;
	}

	public String getCanonicalPath() throws IOException {
		return file.getCanonicalPath();
	}
	
	public FileInfo(String path) throws RuntimeException {
		LS ls = new LS().path(path).listSingle(true);
		Shell.CommandResult result = ls.execute();
		boolean isShortFormat = ls.isShortFormat();
		// Splitting on runs of CR/LF drops blank lines. With -d there is one entry, so only the
		// first line is used.
		String[] output = result.stdout.split("[\r\n]+");
		String stdoutLine = output[0];
		try {
			parseStdout(path, stdoutLine, isShortFormat, true);
		} catch (Exception e) {
			throw new RuntimeException("Failed getting any file info for '" + path + "'");
		}
	}

	public FileInfo(String path, String stdoutLine, boolean isShortFormat, boolean isListSingle) throws IllegalArgumentException {
		parseStdout(path, stdoutLine, isShortFormat, isListSingle);
	}

	public FileInfo(File parent, String path) {
		// The parent and child are resolved to an absolute path, which is then listed as a single
		// entry through the shell.
		this(new File(parent, path).getAbsolutePath());
	}

	public FileInfo(String parent, String path) {
		this(new File(parent, path).getAbsolutePath());
	}

	/**
	 * lastModified is milliseconds since the epoch, and SimpleDateFormat.format accepts it as a
	 * Number.
	 */
	public String formatDate(SimpleDateFormat format) {
		return format.format(lastModified);
	}

	public boolean isHidden() {
		return filename.startsWith(".");
	}

	public boolean isFile() {
		return !isDirectory;
	}

	public String getExtension() {
		return FileUtil.getExtension(filename);
	}

	public String getMimeType() {
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		return mime.getMimeTypeFromExtension(getExtension());
	}

	public String getMd5Sum() throws Exception {
		return Md5Util.computeMd5(path);
	}

	/**
	 * For example, "/sdcard/a.txt" gives "/sdcard", "/a" gives "", and a path with no separator
	 * gives "/".
	 */
	public String getParent() {
		int index = path.lastIndexOf(File.separator);
		if (index == -1)
			return File.separator;
		return path.substring(0, index);
	}

	public FileInfo getParentFile() {
		// getParent gives "" for an entry right under "/" (TarReader.listDirectory relies on it).
		String parent = getParent();
		return new FileInfo(parent.isEmpty() ? File.separator : parent);
	}
	
	public String[] list() {
		FileInfo[] files = listFiles();
		String[] filenames = new String[files.length];
		for (int i = 0; i < filenames.length; i++)
			filenames[i] = files[i].filename;
		return filenames;
	}
	
	public FileInfo[] listFiles() {
		return new LS().path(path).list().toArray(new FileInfo[0]);
	}
	
	public FileInfo[] listFiles(int timeout) {
		return new LS().path(path).setTimeout(timeout).list().toArray(new FileInfo[0]);
	}
	
	public boolean canRead(Context context) {
		return new Permission.PermissionInfo(permissionLine).canRead(getApplicationOwnershipFlag(context));
	}
	
	public boolean canWrite(Context context) {
		return new Permission.PermissionInfo(permissionLine).canWrite(getApplicationOwnershipFlag(context));
	}
	
	public boolean canExecute(Context context) {
		return new Permission.PermissionInfo(permissionLine).canExecute(getApplicationOwnershipFlag(context));
	}
	
	public boolean canRead(int uid) {
		return new Permission.PermissionInfo(permissionLine).canRead(getOwnershipFlag(uid));
	}
	
	public boolean canWrite(int uid) {
		return new Permission.PermissionInfo(permissionLine).canWrite(getOwnershipFlag(uid));
	}
	
	public boolean canExecute(int uid) {
		return new Permission.PermissionInfo(permissionLine).canExecute(getOwnershipFlag(uid));
	}
	
	// Ownership flags: 1 = owner, 2 = group, 3 = other
	protected int getOwnershipFlag(int uid) {
		// Uid 0 counts as owner, so root's result follows the owner bits. For a file owned by 1000
		// with group 1015, uid 1000 gives 1, uid 1015 gives 2, and any other uid gives 3.
		if (uid == getUid() || uid == 0)
			return 1;
		if (uid == getGid())
			return 2;
		return 3;
	}
	
	/**
	 * Checks the process uid first, then the package's supplementary gids. A gid equal to the file
	 * owner returns 1 at once. A gid equal to the file group sets 2, but the scan continues in
	 * case a later gid matches the owner. An unknown package falls back to 3.
	 */
	protected int getApplicationOwnershipFlag(Context context) {
		int uid = android.os.Process.myUid();
		int finfoUid = getUid();
		int finfoGid = getGid();
		if (uid == finfoUid || uid == 0)
			return 1;
		if (uid == finfoGid)
			return 2;
		PackageManager pm = context.getPackageManager();
		int ownershipFlag = 3;
		try {
			int[] gids = pm.getPackageGids(context.getPackageName());
			for (int gid : gids) {
				if (gid == finfoUid)
					return 1;
				else if (gid == finfoGid)
					ownershipFlag = 2;
			}
		} catch (PackageManager.NameNotFoundException e) {
			ownershipFlag = 3;
		}
		return ownershipFlag;
	}
	
	/**
	 * uid holds text: numeric when listed with -n, which is LS's default, or a name otherwise.
	 * Names are resolved through Process.getUidForName.
	 */
	public int getUid() {
		try {
			return Integer.parseInt(uid);
		} catch (NumberFormatException e) {
			return android.os.Process.getUidForName(uid);
		}
	}
	
	public String getUidName() {
		try {
			Integer.parseInt(uid);
			// A numeric uid triggers a second listing without -n, which shows names, and the owner
			// is read from its first entry. If uid is already a name or that listing fails, the
			// stored value is returned.
			return new LS().path(path).setIdType(LS.IdType.Name).listSingle(true).list().get(0).uid;
		} catch (Exception e) {
			return uid;
		}
	}
	
	public int getGid() {
		try {
			return Integer.parseInt(gid);
		} catch (NumberFormatException e) {
			return android.os.Process.getUidForName(gid);
		}
	}
	
	public String getGidName() {
		try {
			Integer.parseInt(gid);
			return new LS().path(path).setIdType(LS.IdType.Name).listSingle(true).list().get(0).gid;
		} catch (Exception e) {
			return gid;
		}
	}

	public String getMode() throws InvalidPermissionException {
		return Permission.parsePermissionMode(permissionLine);
	}

	public File getFile() {
		if (file == null)
			file = new File(path);
		return file;
	}

	/**
	 * Obtains and stores the file count for this file if it is a directory
	 * @param timeout The timeout used when listing the directory
	 * @return Stored file count
	 */
	public int getFileCount(int timeout) {
		// The java.io listing is tried first when the directory is readable. If File.listFiles
		// returns null, the resulting exception is swallowed and the shell listing with the given
		// timeout is used instead.
		if (fileCount == 0 && isDirectory) {
			if (file != null && file.canRead()) {
				try {
					fileCount = file.listFiles().length;
					return fileCount;
				} catch (Exception e) {}
			}
			FileInfo[] files = listFiles(timeout);
			fileCount = 0;
			if (files != null)
				fileCount = files.length;
		}
		return fileCount;
	}

	/**
	 * Toolbox columns are permissions, owner, group, an optional size, date, time and name.
	 * Busybox columns are permissions, link count, owner, group, size, month, day, time or year,
	 * and name.
	 */
	private void parseStdout(String path, String stdoutLine, boolean isShortFormat, boolean isListSingle) throws IllegalArgumentException {
		String[] split = stdoutLine.split("\\s+");

		// The first character of the permission string gives the type: 'd' for a directory, 'l'
		// for a link, 's' for a socket. Anything else is treated as a regular entry.
		fileType = stdoutLine.charAt(0);
		switch (fileType) {
			case 's':
				break;
			case 'd':
				isDirectory = true;
				break;
			case 'l':
				// Symlink lines end with "name -> target"
				int symlinkSepIndex = stdoutLine.lastIndexOf(" -> ");
				if (symlinkSepIndex != -1) {
					isSymlink = true;
					// The +4 skips the four characters of " -> ".
					symlinkPath = stdoutLine.substring(symlinkSepIndex + 4);
					// Relative targets are joined onto the listed folder, or onto the link's own
					// folder when the link itself was listed.
					if (!symlinkPath.startsWith(File.separator))
						symlinkPath = isListSingle ? new File(new File(path).getParentFile(), symlinkPath).getPath() : path + File.separator + symlinkPath;
					// The target is cut off so that the filename derivation below sees only the
					// link's own name.
					stdoutLine = stdoutLine.substring(0, symlinkSepIndex);
					
					// See if the symlink is pointing to a directory
					File symlinkFile = new File(symlinkPath);
					if (symlinkFile.isDirectory())
						isDirectory = true;
					else {
						File symlinkParent = symlinkFile.getParentFile();
						// If the symlink is in a folder which can't be read as the current user, we'll use root
						if (symlinkParent != null && !symlinkParent.canRead()) {
							// LS.execute itself falls back to root when the path cannot be read,
							// and the first character of the result tells whether the target is a
							// directory.
							Shell.CommandResult result = new LS().listSingle(true).path(symlinkPath).execute();
							if (result.success() && result.stdout != null)
								isDirectory = result.stdout.charAt(0) == 'd';
						}
					}
				}
				break;
		}

		// Only entries that are not directories, links or sockets carry a size column. A line that
		// splits into exactly five tokens is also treated as having no size column.
		boolean calculateSize = !isDirectory && !isSymlink && fileType != 's' && split.length != 5;

		int filenameIdIndex;
		// This is the index of the token just before the name: the time column in toolbox output,
		// and the time-or-year column in busybox output.
		if (isShortFormat)
			filenameIdIndex = calculateSize ? 5 : 4;
		else
			filenameIdIndex = 7;

		try {
			// The name is everything after that token plus one space, so names containing spaces
			// survive. For example, "-rw-r--r-- 0 0 12 <date> 12:30 my file.txt" has the time at
			// index 5 and yields "my file.txt". A line that is too short throws here, and LS.list
			// drops such lines.
			filename = stdoutLine.substring(stdoutLine.lastIndexOf(split[filenameIdIndex]) + split[filenameIdIndex].length() + 1);
		} catch (IndexOutOfBoundsException e) {
			throw new IllegalArgumentException("Bad output: " + stdoutLine);
		}
		// For a single listing the path is the entry itself. Otherwise it is the listed directory,
		// and the name is appended to it.
		if (isListSingle)
			this.path = path;
		else {
			if (path.endsWith(File.separator))
				this.path = path + filename;
			else
				this.path = path + File.separator + filename;
		}
		this.file = new File(this.path);
		this.permissionLine = split[0];
		// This is 0 when Java cannot see the file, which triggers parsing the date from the ls
		// columns below.
		this.lastModified = file.lastModified();
		// Busybox places a link count before the owner, which shifts owner and group one column to
		// the right.
		this.uid = split[isShortFormat ? 1 : 2];
		this.gid = split[isShortFormat ? 2 : 3];
		this.size = 0;
		if (calculateSize) {
			try {
				int i = isShortFormat ? 3 : 4;
				// A size that is not numeric falls back to File.length.
				size = Long.parseLong(split[i]);
			} catch (NumberFormatException e) {
				size = new File(this.path).length();
			}
		}

		if (this.lastModified == 0) {
			if (isShortFormat)
				try {
					// The date and time sit at 3 and 4 without a size column, and at 4 and 5 when a
					// size column precedes them.
					this.lastModified = parseToolboxDate(split[calculateSize ? 4 : 3], split[calculateSize ? 5 : 4]);
				} catch (ParseException e) {}
			else if (split.length >= 9)
				this.lastModified = parseBusyboxDate(split);
		}
	}

	/**
	 * Joins the date and time with a space and parses them with LS's "yyyy-MM-dd HH:mm" format in
	 * the default time zone. The calendar round-trip returns the same instant.
	 */
	private static long parseToolboxDate(String... dates) throws ParseException {
		String date = dates[0] + " " + dates[1];
		Date result = LS.TOOLBOX_LS_DATE_FORMAT.parse(date);
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(result);
		return calendar.getTime().getTime();
	}

	/**
	 * Reads the month, day and time-or-year from columns 5 to 7, matching the month by prefix
	 * against FileUtil.SHORT_MONTHS. A time containing a colon means the current year. For
	 * example, "Mar 7 14:05" gives month 2, day 7, 14:05 in this year. A bare number is taken as
	 * the year instead.
	 */
	private static long parseBusyboxDate(String[] lsInfo) {
		String month = lsInfo[5];
		String day = lsInfo[6];
		String time = lsInfo[7];

		month = month.toLowerCase();
		int realMonth;
		for (realMonth = 0; realMonth < 12; realMonth++)
			if (month.startsWith(FileUtil.SHORT_MONTHS[realMonth].toLowerCase()))
				break;
		// These defaults remain for any part that fails to parse. An unmatched month leaves
		// realMonth at 12, which the lenient Calendar rolls into January of the following year.
		int realYear = 1969;
		int realDay = 31;
		int realHour = 0;
		int realMinute = 0;
		if (time.contains(":")) {
			realYear = Calendar.getInstance().get(Calendar.YEAR);

			String[] split = time.split(":");
			try {
				realHour = Integer.parseInt(split[0]);
				realMinute = Integer.parseInt(split[1]);
			} catch (NumberFormatException e) {} catch (IndexOutOfBoundsException e) {}
		}
		else
		try {
			realYear = Integer.parseInt(time);
		} catch (NumberFormatException e) {}

		try {
			realDay = Integer.parseInt(day);
		} catch (NumberFormatException e) {}

		Calendar date = Calendar.getInstance();
		date.set(realYear, realMonth, realDay, realHour, realMinute, 0);
		return date.getTime().getTime();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Must stay in step with CREATOR's read order. The File object is not written.
		out.writeString(path);
		out.writeString(filename);
		out.writeInt(isDirectory ? 1 : 0);
		out.writeInt(isSymlink ? 1 : 0);
		out.writeString(fileType + "");
		out.writeString(permissionLine);
		out.writeString(uid);
		out.writeString(gid);
		out.writeString(symlinkPath);
		out.writeLong(lastModified);
		out.writeLong(size);
		out.writeInt(fileCount);
		out.writeInt(isSelected ? 1 : 0);
	}

	/**
	 * Lists the path as a directory with the default LS settings: toolbox, numeric ids and hidden
	 * files shown.
	 */
	public static List<FileInfo> listFiles(String path) {
		return new LS().path(path).list();
	}

	/**
	 * Puts ".." first, then directories if listFoldersFirst is set, then sorts by name ignoring
	 * case. Any direction other than ASC sorts descending.
	 */
	public static final class FileNameComparator implements Comparator<FileInfo> {
		private String direction;
		private boolean listFoldersFirst = true;

		public FileNameComparator(String direction) {
			this.direction = direction;
		}

		public FileNameComparator() {
			this(ASC);
		}

		public FileNameComparator setListFoldersFirst(boolean listFoldersFirst) {
			this.listFoldersFirst = listFoldersFirst;
			return this;
		}

		@Override
		public int compare(FileInfo f1, FileInfo f2) {
			// ".." is pinned to the top regardless of direction.
			if (f1.filename.equals("..") && f2.filename.equals(".."))
				return 0;
			if (f1.filename.equals(".."))
				return -1;
			if (f2.filename.equals(".."))
				return 1;
			if (listFoldersFirst) {
				if (f2.isDirectory && !f1.isDirectory)
					return 1;
				else if (f1.isDirectory && !f2.isDirectory)
					return -1;
			}
			if (TextUtils.equals(direction, ASC))
				return f1.filename.compareToIgnoreCase(f2.filename);
			else
				return f2.filename.compareToIgnoreCase(f1.filename);

		}
	}
}
