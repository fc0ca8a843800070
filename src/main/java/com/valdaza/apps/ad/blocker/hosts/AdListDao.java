package com.valdaza.apps.ad.blocker.hosts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valdaza.apps.root.RootCommands;

import java.io.File;

public class AdListDao {
	private Context context;
	/** Database fields */
	public static final String[] COLUMNS = new String[] { "_id", "TYPE", "URL",
			"IP", "ENABLED" };
	/** Stores a copy of the readable database if wanted */
	private SQLiteDatabase database;
	/** Stores a copy of the database helper if object needs to re-open db */
	private AdBlockDbHelper dbHelper;

	/**
	 * Constructor of the database
	 */
	public AdListDao(Context c) {
		context = c;
	}

	/**
	 * Inserts a row into the database
	 */
	public long insert(String type, String url, String ip, int enabled) {
		ContentValues insertValues = new ContentValues();
		insertValues.put("TYPE", type);
		insertValues.put("URL", url);
		insertValues.put("IP", ip);
		insertValues.put("ENABLED", enabled);
		return database.insert("lists", null, insertValues);
	}

	/**
	 * Opens the database
	 * 
	 * @return this {@link AdListDao} object
	 * @param writable
	 *            whether the database should be writable or only readable
	 */
	public AdListDao open(Boolean writable) {
		if (database != null) {
			dbHelper.close();
		}
		File db = context.getDatabasePath("AdBlocker.db");
		if (!db.canWrite() && db.exists()) {
			Log.i("SQL", "Fixing permissions on DB file");
			String uid = String.valueOf(android.os.Process.myUid());
			RootCommands.chown(db.getPath(), uid, uid);
			RootCommands.chmod(db, "0660");
		}
		dbHelper = new AdBlockDbHelper(context);
		if (writable) {
			database = dbHelper.getWritableDatabase();
		} else {
			database = dbHelper.getReadableDatabase();
		}
		return this;
	}

	/**
	 * De-allocates the {@link AdBlockDbHelper} object
	 */
	public void close() {
		if (database != null) {
			dbHelper.close();
		}
	}

	/**
	 * Removes a item from the database by its id
	 */
	public boolean deleteById(int id) {
		return database.delete("lists", "_id='" + id + "'", null) > 0;
	}

	/**
	 * Updates an entry in the list
	 */
	public boolean updateList(int id, String type, String url, String ip,
			int enabled) {
		ContentValues update = new ContentValues();
		update.put("TYPE", type);
		update.put("URL", url);
		update.put("IP", ip);
		update.put("ENABLED", enabled);
		return database.update("lists", update, "_id=" + id, null) > 0;
	}

	/**
	 * Sets the enabled field by the id
	 */
	public boolean updateEnabled(int id, boolean flag) {
		ContentValues enabled = new ContentValues();
		enabled.put("ENABLED", (flag) ? 1 : 0);
		return database.update("lists", enabled, "_id=" + id, null) > 0;
	}

	/**
	 * Deletes all the items from the database
	 */
	public boolean deleteAll() {
		return database.delete("lists", null, null) > 0;
	}

	/**
	 * Queries the database to return the cursor
	 */
	public Cursor queryAll() {
		return database.query("lists", COLUMNS, null, null, null, null, null);
	}

	/**
	 * Returns the last ID inserted into db, or -1 on error
	 */
	public int lastInsertId() {
		Cursor cur = database
				.rawQuery("SELECT seq FROM sqlite_sequence", null);
		int id = -1;
		if (cur != null) {
			if (cur.moveToFirst())
				id = cur.getInt(0);
			cur.close();
		}
		return id;
	}
}
