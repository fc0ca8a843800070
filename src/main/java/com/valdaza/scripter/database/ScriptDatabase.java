/*
 * Wraps the SQLite file scripter.db, which has a single scripts table. open must be called before
 * any insert, delete, update or query, because those use the database field it sets. Closing goes
 * through the helper that open created.
 */
package com.valdaza.scripter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdaza.apps.root.b.Shell;

import java.io.File;

public class ScriptDatabase {

	private final Context context;

	private DatabaseHelper helper;
	private SQLiteDatabase database;

	/**
	 * Listed in the same order queryAll uses, so cursor index 0 is _id and 4 is set_on_boot.
	 */
	public static final String[] columns = new String[] { "_id", "name", "commands", "last_runtime", "set_on_boot" };

	public ScriptDatabase(Context context) {
		this.context = context;
	}

	public ScriptDatabase open(Boolean writable) {
		// Reopening closes the previous helper first, so only one connection is held.
		if (database != null)
			helper.close();

		File db = context.getDatabasePath("scripter.db");

		// Make the existing DB file writable if it is not
		if (!db.canWrite() && db.exists()) {
			Log.i("SQL", "Fixing permissions on DB file");
			Shell.SH.exec("chmod 0660 " + db);
		}

		helper = new DatabaseHelper(context);
		database = writable ? helper.getWritableDatabase() : helper.getReadableDatabase();

		return this;
	}

	public void close() {
		if (database != null)
			helper.close();
	}

	public long insert(String name, String commands, long last_runtime, int set_onboot) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("commands", commands);
		values.put("last_runtime", last_runtime);
		values.put("set_on_boot", set_onboot);
		return database.insert("scripts", null, values);
	}

	public boolean delete(int id) {
		return database.delete("scripts", "_id='" + id + "'", null) > 0;
	}

	/**
	 * Only String, Integer and Long values are written. Any other type, or null, returns false
	 * without touching the database. For example, update(3, "name", "x") sets name on row 3 and
	 * returns true if a row changed.
	 */
	public boolean update(int id, String what, Object data) {
		ContentValues values = new ContentValues();
		if (data instanceof String) values.put(what, (String) data);
		else if (data instanceof Integer) values.put(what, (Integer) data);
		else if (data instanceof Long) values.put(what, (Long) data);
		else return false;
		return database.update("scripts", values, "_id=" + id, null) > 0;
	}

	public boolean exists() {
		File db = context.getDatabasePath("scripter.db");
		return db.exists();
	}

	public Cursor queryAll() {
		return database.query("scripts", columns, null, null, null, null, null);
	}

	public int getSequence() {
		// sqlite_sequence holds the last autoincrement id. Returns the seq of its first row, or -1
		// when it has no rows, as before the first insert.
		Cursor c = database.rawQuery("SELECT seq FROM sqlite_sequence", null);
		try {
			if (c != null && c.moveToFirst()) {
				return c.getInt(0);
			}
		} finally {
			if (c != null)
				c.close();
		}
		return -1;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, "scripter.db",  null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(
				"create table scripts("
				+ " _id integer primary key autoincrement,"
				+ " name text,"
				+ " commands text,"
				+ " last_runtime integer,"
				+ " set_on_boot integer);"
			);
		}

		/**
		 * The schema is at version 1, so there is nothing to migrate yet.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	}

}
