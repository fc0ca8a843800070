/*
 * Wraps a single SQLite table of list entries, each with a type (black, white or redirection), a
 * URL, an IP and an enabled flag. open must run before any other data method, because it creates
 * the helper and sets mDb. It also closes any earlier connection and uses root commands to repair
 * a database file the app cannot write. Row methods then insert, update, delete or query through
 * mDb, and close releases the helper.
 */
package com.valdaza.apps.ad.blocker.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdaza.apps.root.RootCommands;

import java.io.File;

public class AdDatabase {

	public static final String DATABASE_NAME = "AdBlocker.db";

	private static final int DATABASE_VERSION = 1;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// SQLiteOpenHelper calls this only when the file holds no database yet; the column
			// order here matches KEYS and the INDEX_ constants.
			db.execSQL("create table " + DATABASE_TABLE + "" + "( "
					+ "_id integer primary key autoincrement, " + "TYPE text, " + "URL text, "
					+ "IP text, " + "ENABLED integer" + ");");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private Context mContext;
	private SQLiteDatabase mDb;
	private DatabaseHelper mDbHelper;

	public static final String DATABASE_TABLE = "lists";
	public static final String BLACKLIST = "Black";
	public static final String WHITELIST = "White";
	public static final String REDIRECTION = "Redirection";

	public static final String KEY_ROWID = "_id";
	public static final String KEY_TYPE = "TYPE";
	public static final String KEY_URL = "URL";
	public static final String KEY_IP = "IP";
	public static final String KEY_ENABLED = "ENABLED";

	public static final int ENABLED = 1;
	/**
	 * These are column positions in cursors from fetchAll and fetchItem, which request KEYS in
	 * this same order.
	 */
	public static final int INDEX_ROWID = 0;
	public static final int INDEX_TYPE = 1;
	public static final int INDEX_URL = 2;
	public static final int INDEX_IP = 3;
	public static final int INDEX_ENABLED = 4;

	public static final int DISABLED = 0;

	public final static String[] KEYS = { KEY_ROWID, KEY_TYPE, KEY_URL, KEY_IP, KEY_ENABLED };

	public AdDatabase(Context context) {
		mContext = context;
	}

	public void close() {
		// Only open sets mDb, so nothing is closed before the first open; afterwards mDb reports
		// itself closed, which fetchItem checks before reopening for writing.
		if (mDb != null) {
			mDbHelper.close();
		}
	}

	public long createRow(String type, String url, String ip, int enabled) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TYPE, type);
		initialValues.put(KEY_URL, url);
		initialValues.put(KEY_IP, ip);
		initialValues.put(KEY_ENABLED, enabled);
		// Returns the new row id, or -1 from SQLiteDatabase.insert when the insert fails.
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	public boolean deleteRow(int rowId) {
		// The quoted id still matches the integer _id column through SQLite type affinity; this
		// returns true only if a row was removed.
		return mDb.delete(DATABASE_TABLE, KEY_ROWID + "='" + rowId + "'", null) > 0;
	}

	public boolean deleteAll() {
		return mDb.delete(DATABASE_TABLE, null, null) > 0;
	}

	public Cursor fetchAll() {
		return mDb.query(DATABASE_TABLE, KEYS, null, null, null, null, null);
	}

	public int getLastID() {
		Cursor cursor;
		// sqlite_sequence holds the last AUTOINCREMENT value for each table, and lists is the only
		// such table created here, so its first row is the highest id ever issued, which deleting
		// rows does not lower. Returns -1 while no row exists, before the first insert.
		cursor = mDb.rawQuery("SELECT seq FROM sqlite_sequence", null);
		int lastId = -1;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				lastId = cursor.getInt(0);
			}
			cursor.close();
		}
		return lastId;
	}

	public Cursor fetchItem(int rowId) throws SQLException {
		if (!mDb.isOpen())
			open(true);

		Cursor mCursor = null;
		// The cursor is moved to its first row, and it is empty when no row has that id.
		mCursor = mDb.query(true, DATABASE_TABLE, KEYS, KEY_ROWID + "='" + rowId + "'", null, null,
				null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public AdDatabase open(Boolean write) throws SQLException {
		if (mDb != null) {
			mDbHelper.close();
		}

		final File f = mContext.getDatabasePath(DATABASE_NAME);

		// Uses root to hand an existing but unwritable file to the app's uid and make it 0660 before
		// SQLiteOpenHelper opens it. A missing file is left for onCreate to create.
		if (!f.canWrite() && f.exists()) {
			Log.i("SQL", "Fixing permissions on DB file");
			String uid = String.valueOf(android.os.Process.myUid());
			RootCommands.chown(f.getPath(), uid, uid);
			RootCommands.chmod(f, "0660");
		}

		mDbHelper = new DatabaseHelper(mContext);
		if (write) {
			mDb = mDbHelper.getWritableDatabase();
		} else {
			mDb = mDbHelper.getReadableDatabase();
		}
		return this;
	}

	public boolean updateEnabledSetting(int position, boolean enabled) {
		ContentValues args = new ContentValues();
		args.put(KEY_ENABLED, enabled ? ENABLED : DISABLED);
		// position is matched against _id, so it must be a row id and not a list index; returns
		// true when at least one row changed.
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + position, null) > 0;
	}

	public boolean updateField(int position, String key, Object val) {
		ContentValues args = new ContentValues();
		// Only String, Integer and Long values are stored; any other type, and null, returns false
		// without touching the table.
		if (val instanceof String) {
			args.put(key, (String) val);
		} else if (val instanceof Integer) {
			args.put(key, (Integer) val);
		} else if (val instanceof Long) {
			args.put(key, (Long) val);
		} else
			return false;
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + position, null) > 0;
	}

	public boolean updateRow(int rowId, String type, String url, String ip, int enabled) {
		ContentValues args = new ContentValues();
		args.put(KEY_TYPE, type);
		args.put(KEY_URL, url);
		args.put(KEY_IP, ip);
		args.put(KEY_ENABLED, enabled);
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}

}
