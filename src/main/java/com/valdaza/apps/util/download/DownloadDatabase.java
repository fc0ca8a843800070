/*
 * Stores download records in one SQLite table and turns them back into plain objects. A caller
 * creates a DownloadDatabase, calls open to get a readable or writable handle kept in mDatabase,
 * runs the create, update, delete or fetch methods, then calls close; these methods use mDatabase
 * directly, so open must run first. getDownloads runs the whole open, read and close sequence
 * itself. It filters rows by status, keeps only the last of rows sharing a URL and path, and
 * returns DownloadDatabaseInfo objects that the two comparators sort by end time or by length.
 */
package com.valdaza.apps.util.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdaza.apps.root.shell.Shell;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DownloadDatabase {

	// Database columns names
	public static final String
		KEY_ROWID = "_id",
		KEY_NAME = "name",
		KEY_URL = "url",
		KEY_DLPATH = "dlpath",
		KEY_STATUS = "status",
		KEY_RESUME_ON_BOOT = "resume_on_boot",
		KEY_LENGTH = "length",
		KEY_START_TIME = "start_time",
		KEY_END_TIME = "end_time";
	
	/**
	 * The column order here must match the INDEX_ constants, because getDownloads reads cursor
	 * columns by position from queries that project KEYS.
	 */
	public static final String[] KEYS = new String[] {
		KEY_ROWID, KEY_NAME, KEY_URL,KEY_DLPATH, KEY_STATUS, KEY_RESUME_ON_BOOT,
		KEY_LENGTH,	KEY_START_TIME, KEY_END_TIME
	};
	
	public static final int
		INDEX_ROWID = 0,
		INDEX_NAME = 1,
		INDEX_URL = 2,
		INDEX_DLPATH = 3,
		INDEX_STATUS = 4,
		INDEX_RESUME_ON_BOOT = 5,
		INDEX_LENGTH = 6,
		INDEX_START_TIME = 7,
		INDEX_END_TIME = 8;
	
	// Download statuses
	public static final String
	STATUS_DOWNLOADING = "DOWNLOADING",
	STATUS_FAILED = "FAILED",
	STATUS_CANCELLED = "CANCELLED",
	STATUS_FINISHED = "FINISHED";
	

	private static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "downloads.db";
	public static final String DATABASE_TABLE = "downloads";

	private DatabaseHelper mDatabaseHelper;
	private SQLiteDatabase mDatabase;
	private Context mContext;

	public DownloadDatabase(Context context) {
		this.mContext = context;
	}

	/**
	 * Any earlier helper is closed first, so reopening does not leave a second connection open. If
	 * the database file exists but this process cannot write it, a chmod to 0666 runs through the
	 * shell helper before SQLite opens the file.
	 */
	public DownloadDatabase open(Boolean write) throws SQLException {
		if (mDatabase != null) {
			mDatabaseHelper.close();
		}
		File databasePath = mContext.getDatabasePath(DATABASE_NAME);
		if (!databasePath.canWrite() && databasePath.exists()) {
			Shell.BourneShell.execute("chmod 0666 \"" + databasePath + "\"");
		}
		mDatabaseHelper = new DatabaseHelper(mContext);
		// Both getWritableDatabase and getReadableDatabase create the table through
		// DatabaseHelper.onCreate on first use.
		mDatabase = write ? 
				mDatabaseHelper.getWritableDatabase() : mDatabaseHelper.getReadableDatabase();
		return this;
	}

	/**
	 * Closes through the helper but keeps the mDatabase reference, so a later open still finds it
	 * non-null.
	 */
	public void close() {
		if (mDatabase != null) {
			mDatabaseHelper.close();
		}
	}

	public long create(String name, String url, String dlPath, String state,
			boolean autoLaunch, long length, long startTime, long endTime) {
		
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_NAME, name);
		contentValues.put(KEY_URL, url);
		contentValues.put(KEY_DLPATH, dlPath);
		contentValues.put(KEY_STATUS, state);
		contentValues.put(KEY_RESUME_ON_BOOT, autoLaunch ? 1 : 0);
		contentValues.put(KEY_LENGTH, length);
		contentValues.put(KEY_START_TIME, startTime);
		contentValues.put(KEY_END_TIME, endTime);

		// Returns the new row id, or -1 if the insert fails; resume_on_boot is stored as 1 or 0.
		return mDatabase.insert(DATABASE_TABLE, null, contentValues);
	}

	public boolean delete(int rowId) {
		return mDatabase.delete(DATABASE_TABLE,
				KEY_ROWID + "=" + "'" + rowId + "'", null) > 0;
	}
	
	public boolean deleteAll() {
		// Returns false when the table was already empty.
		return mDatabase.delete(DATABASE_TABLE, null, null) > 0;
	}

	public Cursor fetchAll() {
		return mDatabase.query(DATABASE_TABLE, KEYS, null, null, null, null,
				null);
	}

	public Cursor fetch(int rowId) throws SQLException {
		// Among these methods, only fetch reopens a closed handle, and it reopens it for writing.
		if (!mDatabase.isOpen()) {
			open(true);
		}
		Cursor cursor = mDatabase.query(true, DATABASE_TABLE, KEYS,
				KEY_ROWID + "=" + "'" + rowId + "'",
				null, null, null, null, null);
		if (cursor != null) {
			// Positions on the first row so callers can read columns at once; an unmatched id
			// leaves the cursor empty.
			cursor.moveToFirst();
		}
		return cursor;
	}

	public boolean updateState(int rowId, String state) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_STATUS, state);
		return mDatabase.update(DATABASE_TABLE, contentValues, KEY_ROWID + "="
				+ rowId, null) > 0;
	}

	public int getLastRowId() {
		// sqlite_sequence keeps the highest id AUTOINCREMENT has handed out, even after rows are
		// deleted. The first row's seq is returned, or -1 when no row exists yet, as before the
		// first insert.
		Cursor cursor = mDatabase.rawQuery("SELECT seq FROM sqlite_sequence",
				null);
		if (cursor != null && cursor.moveToFirst()) {
			int seq = cursor.getInt(0);
			cursor.close();
			return seq;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return -1;
		}
	}

	public boolean update(int rowId, String name, String url, String dlPath,
			String status, boolean resumeOnBoot, long length, long startTime,
			long endTime) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_NAME, name);
		contentValues.put(KEY_URL, url);
		contentValues.put(KEY_DLPATH, dlPath);
		contentValues.put(KEY_STATUS, status);
		contentValues.put(KEY_RESUME_ON_BOOT, resumeOnBoot ? 1 : 0);
		contentValues.put(KEY_LENGTH, length);
		contentValues.put(KEY_START_TIME, startTime);
		contentValues.put(KEY_END_TIME, endTime);
		return mDatabase.update(DATABASE_TABLE, contentValues, KEY_ROWID + "=" + rowId,
				null) > 0;
	}
	
	public boolean updateField(int rowId, String field, Object value) {
		ContentValues contentValues = new ContentValues();
		// Only String, Integer and Long values are written. Any other type, null included, returns
		// false without touching the database. The field name is used as given.
		if (value instanceof String) {
			contentValues.put(field, (String)value);
		} else if (value instanceof Integer) {
			contentValues.put(field, (Integer)value);
		} else if (value instanceof Long) {
			contentValues.put(field, (Long)value);
		} else {
			return false;
		}
		return mDatabase.update(DATABASE_TABLE, contentValues, KEY_ROWID + "=" + rowId,
				null) > 0;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The column names written here must equal the KEY_ constants.
			db.execSQL("create table " + DATABASE_TABLE + "( " + "_id"
					+ " integer primary key autoincrement, " + "name"
					+ " text, " + "url" + " text, " + "dlpath" + " text, "
					+ "status" + " text, " + "resume_on_boot" + " integer, "
					+ "length" + " integer, " + "start_time" + " integer, "
					+ "end_time" + " integer" + ");");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
	
	/**
	 * Value holder for one row, filled by getDownloads.
	 */
	public static class DownloadDatabaseInfo {
		public int rowId;
		public String name;
		public String url;
		public String dlPath;
		public String status;
		public long fileLength;
		public long startTime;
		public long endTime;
		public boolean resumeOnBoot;
		
		public DownloadDatabaseInfo(int rowId, String name, String url,
				String dlPath, String status, long fileLength, long startTime,
				long endTime, boolean resumeOnBoot) {
			super();
			this.rowId = rowId;
			this.name = name;
			this.url = url;
			this.dlPath = dlPath;
			this.status = status;
			this.fileLength = fileLength;
			this.startTime = startTime;
			this.endTime = endTime;
			this.resumeOnBoot = resumeOnBoot;
		}
	}
	
	public static List<DownloadDatabaseInfo> getDownloads(
			DownloadDatabase db, String requiredStatus) {
		List<DownloadDatabaseInfo> downloads =
				new ArrayList<DownloadDatabaseInfo>();
		// Opens read-only and closes both the cursor and the database before returning, so the
		// instance passed in is left closed.
		db.open(false);
		Cursor cursor = db.fetchAll();
		int rowId;
		String name, url, dlPath, status;
		boolean resumeOnBoot;
		long len, startTime, endTime;
		cursor.moveToFirst();
		downloads.clear();
		for (int i = 0; i < cursor.getCount(); i++) {
			try {
				status = cursor.getString(INDEX_STATUS);
				// A null requiredStatus accepts every row. Any exception while reading a row, such
				// as a null status when a status is required, skips only that row.
				if (requiredStatus == null || status.equals(requiredStatus)) {
					rowId = cursor.getInt(INDEX_ROWID);
					name = cursor.getString(INDEX_NAME);
					url = cursor.getString(INDEX_URL);
					dlPath = cursor.getString(INDEX_DLPATH);
					resumeOnBoot = cursor.getInt(INDEX_RESUME_ON_BOOT) == 1;
					len = cursor.getLong(INDEX_LENGTH);
					startTime = cursor.getLong(INDEX_START_TIME);
					endTime = cursor.getLong(INDEX_END_TIME);
					downloads.add(new DownloadDatabaseInfo(rowId, name, url, dlPath, 
							status, len, startTime, endTime, resumeOnBoot));
				}
			} catch (Exception e) {
			}
			cursor.moveToNext();
		}
		// Check for duplicate downloads and remove them
		for (Iterator<DownloadDatabaseInfo> iterator = downloads.iterator();
				iterator.hasNext();) {
			DownloadDatabaseInfo info = iterator.next();
			boolean duplicate = false;
			for (DownloadDatabaseInfo dup : downloads) {
				if (info != dup && dup.url.equals(info.url) && dup.dlPath.equals(info.dlPath)) {
					duplicate = true;
				}
			}
			if (duplicate) {
				iterator.remove();
			}
		}
		cursor.moveToFirst();
		cursor.close();
		db.close();
		return downloads;
	}
	
	/**
	 * The default order is descending, newest end time first; passing true reverses it. With end
	 * times 5 and 9, descending puts 9 first.
	 */
	public static class DateComparator implements Comparator<DownloadDatabaseInfo> {
		
		private boolean ascending;
		
		public DateComparator() { this(false); }
		
		public DateComparator(boolean ascending) { this.ascending = ascending; }

		@Override
		public int compare(DownloadDatabaseInfo i1, DownloadDatabaseInfo i2) {
			// Equal times return 0, so a stable sort keeps their earlier order.
			return i1.endTime > i2.endTime ? (!ascending ? -1 : 1) :
				i1.endTime < i2.endTime ? (ascending ? -1 : 1) : 0;
		}
		
	}
	
	/**
	 * Applies the DateComparator rule to fileLength; the no-argument form puts the largest first.
	 */
	public static class SizeComparator implements Comparator<DownloadDatabaseInfo> {
		
		private boolean ascending;
		
		public SizeComparator() { this(false); }
		
		public SizeComparator(boolean ascending) { this.ascending = ascending; }

		@Override
		public int compare(DownloadDatabaseInfo i1, DownloadDatabaseInfo i2) {
			return i1.fileLength > i2.fileLength ?(!ascending ? -1 : 1) :
				i1.fileLength < i2.fileLength ? (ascending ? -1 : 1) : 0;
		}
		
	}

}
