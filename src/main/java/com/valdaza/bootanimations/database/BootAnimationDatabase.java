/*
 * Keeps boot animation records (icon blob, name, path, last-used time) in table bootanimations of
 * random_boots.db. open() must run before any insert, query, update or delete, since they all use
 * the database it sets. open() closes an earlier helper and chmods an existing file that is not
 * writable through the root shell. It then opens the database writable or readable.
 */
package com.valdaza.bootanimations.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdaza.apps.root.b.Shell;

import java.io.File;

public class BootAnimationDatabase {
	
	/**
	 * Column order returned by queryAll, so cursor indexes follow this array.
	 */
	public static final String[] columns = {"_id", "ICON", "NAME", "PATH", "LAST_USED"};

	class DbHelper extends SQLiteOpenHelper {

		/**
		 * Constructor
		 * 
		 * @param context
		 *            initialized context
		 */
		DbHelper(Context context) {
			super(context, "random_boots.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The autoincrement key makes SQLite keep the sqlite_sequence row that getLastSequence
			// reads.
			String sql = "create table bootanimations( _id integer primary key autoincrement, "
					+ "ICON blob, " + "NAME text, " + "PATH text, "
					+ "LAST_USED integer);";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private DbHelper dbHelper;
	private Context context;
	private SQLiteDatabase database;

	public BootAnimationDatabase(Context context) {
		this.context = context;
	}

	public long insertAnimation(byte[] icon, String name, String path,
			long last_used) {
		ContentValues values = new ContentValues();
		values.put("ICON", icon);
		values.put("NAME", name);
		values.put("PATH", path);
		values.put("LAST_USED", last_used);
		return database.insert("bootanimations", null, values);
	}

	/**
	 * Calling it again closes the previous helper first, so a reopen does not leave the old
	 * connection open.
	 */
	public BootAnimationDatabase open(boolean createIfNecessary) {
		if (database != null) {
			dbHelper.close();
		}
		fixDatabasePermissions();
		dbHelper = new DbHelper(context);
		if (createIfNecessary) {
			database = dbHelper.getWritableDatabase();
		} else {
			database = dbHelper.getReadableDatabase();
		}
		return this;
	}

	public void close() {
		if (database != null) {
			dbHelper.close();
		}
	}

	public boolean deleteAnimation(int id) {
		// True only when at least one row was removed.
		return database.delete("bootanimations", "_id='" + id + "'", null) > 0;
	}

	/**
	 * Accepts only String, Integer, Long or Byte values; any other type returns false without
	 * touching the database.
	 */
	public boolean updateField(int id, String field, Object value) {
		ContentValues values = new ContentValues();
		if (value instanceof String) {
			values.put(field, (String) value);
		} else if (value instanceof Integer) {
			values.put(field, (Integer) value);
		} else if (value instanceof Long) {
			values.put(field, (Long) value);
		} else if (value instanceof Byte) {
			values.put(field, (Byte) value);
		} else {
			return false;
		}
		return database.update("bootanimations", values, "_id=" + id, null) > 0;
	}

	public void fixDatabasePermissions() {
		File dbFile = context.getDatabasePath("random_boots.db");
		// The root chmod runs only when the file exists and cannot be written.
		if (!dbFile.canWrite() && dbFile.exists()) {
			Log.i("RandomizeDatabase", "Fixing permissions on DB file");
			Shell.SU.run("chmod 0666 \"" + dbFile + "\"");
		}
	}

	public Cursor queryAll() {
		return database.query("bootanimations", columns, null, null, null,
				null, null);
	}
	
	/**
	 * Returns the first seq value found, or -1 when there is no row, and closes the cursor in
	 * every case.
	 */
	public int getLastSequence() {
		String sql = "SELECT seq FROM sqlite_sequence";
		Cursor rs = database.rawQuery(sql, null);
		try {
			if (rs != null && rs.moveToFirst()) {
				return rs.getInt(0);
			}
			return -1;
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}
}
