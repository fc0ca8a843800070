/*
 * Wraps the SQLite table of recorded app actions; each row holds action, packages, state and save
 * time under an autoincrement id. open must run before any other method, since all of them use the
 * handle it sets; it closes any earlier helper first, and close releases it.
 */
package com.valdaza.apps.app.manager.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valdaza.apps.root.shell.RootShell;

import java.io.File;

public class ActionDatabase {
	
	/**
	 * Index 0 is the row id; indexes 1 to 4 follow the argument order of insert and update.
	 */
	public static final String[] COLUMNS = new String[] { "_id", "actions", "packages", "state", "time" };

	private ActionDbHelper helper;
	private Context context;
	private SQLiteDatabase db;

	public ActionDatabase(Context context) {
		this.context = context;
	}

	public long insert(String action, String packages, String state, long saveTime) {
		ContentValues values = new ContentValues();
		values.put(COLUMNS[1], action);
		values.put(COLUMNS[2], packages);
		values.put(COLUMNS[3], state);
		values.put(COLUMNS[4], saveTime);
		return db.insert("actions", null, values);
	}

	public ActionDatabase open(Boolean writeAccess) {
		if (db != null) {
			helper.close();
		}
		File path = context.getDatabasePath("app_actions.db");
		// An existing but unwritable file gets its mode changed through a root shell before the
		// helper opens it.
		if (!path.canWrite()) {
			if (path.exists()) {
				Log.i("SQL", "Fixing permissions on DB file");
				RootShell.execute("chmod 0666 \"" + path + "\"");
			}
		}
		helper = new ActionDbHelper(context);
		db = writeAccess ? helper.getWritableDatabase() : helper
				.getReadableDatabase();
		return this;
	}

	public void close() {
		if (db != null) {
			helper.close();
		}
	}

	public boolean delete(int ID) {
		return db.delete("actions", COLUMNS[0] + "='" + ID + "'", null) > 0;
	}

	public boolean update(int ID, String action, String packages, String state, long saveTime) {
		ContentValues args = new ContentValues();
		args.put(COLUMNS[1], action);
		args.put(COLUMNS[2], packages);
		args.put(COLUMNS[3], state);
		args.put(COLUMNS[4], saveTime);
		return db.update("actions", args, COLUMNS[0] + "=" + ID, null) > 0;
	}

	public boolean deleteAll() {
		return db.delete("actions", null, null) > 0;
	}

	public Cursor queryAll() {
		return db.query("actions", COLUMNS,
				null, null, null, null, null);
	}

	/**
	 * Reads the first row of sqlite_sequence, where SQLite stores the highest autoincrement id
	 * issued, and returns -1 if there is no row.
	 */
	public int lastId() {
		Cursor cursor = db.rawQuery("SELECT seq FROM sqlite_sequence", null);
		int id = -1;
		if (cursor != null && cursor.moveToFirst()) {
			id = cursor.getInt(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return id;
	}
}
