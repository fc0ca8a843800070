/*
 * Keeps one row per app action run in a SQLite table named actions, holding the action name, the
 * packages string, a state and a time. Callers open the database, call insertAction or
 * updateAction, then close it. getLastInsertId reads the autoincrement counter so that a newly
 * inserted row can be updated later.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdaza.apps.root.b.Shell;

import java.io.File;

public class AppActionDatabase {

	public static final String KEY_ID = "_id";
	public static final String KEY_ACTIONS = "actions";
	public static final String KEY_PACKAGES = "packages";
	public static final String KEY_STATE = "state";
	public static final String KEY_TIME = "time";

	public static final String[] columns = { KEY_ID, KEY_ACTIONS, KEY_PACKAGES,
			KEY_STATE, KEY_TIME, };

	private Context context;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public long insertAction(String action, String packages, String state,
			long time) {
		ContentValues actionVals = new ContentValues();
		actionVals.put(KEY_ACTIONS, action);
		actionVals.put(KEY_PACKAGES, packages);
		actionVals.put(KEY_STATE, state);
		actionVals.put(KEY_TIME, time);
		// SQLiteDatabase.insert returns the new row id, or -1 on error.
		return database.insert("actions", null, actionVals);
	}

	public AppActionDatabase(Context context) {
		this.context = context;
	}

	/**
	 * First closes any helper left from an earlier open. If the file exists but cannot be written,
	 * a superuser shell hands it to the app's uid with mode 0660 before opening. writable chooses
	 * between a writable and a readable handle.
	 */
	public AppActionDatabase open(Boolean writable) {
		if (database != null)
			dbHelper.close();
		File databaseFile = context.getDatabasePath("app_actions.db");
		if (!databaseFile.canWrite() && databaseFile.exists()) {
			Log.i("SQL", "Fixing permissions on DB file");
			int uid = context.getApplicationInfo().uid;
			Shell.SU.run("chown " + uid + ":" + uid + " \"" + databaseFile
					+ "\"; chmod 0660 \"" + databaseFile + "\"");
		}
		dbHelper = new DatabaseHelper(context);
		database = writable ? dbHelper.getWritableDatabase() : dbHelper
				.getReadableDatabase();
		return this;
	}

	public void close() {
		if (database != null) {
			dbHelper.close();
		}
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context c) {
			super(c, "app_actions.db", null, 1);
		}

		public void onCreate(SQLiteDatabase dbs) {
			dbs.execSQL("create table actions( " + "_id "
					+ "integer primary key autoincrement, " + "actions "
					+ "text, " + "packages " + "text, " + "state " + "text, "
					+ "time " + "integer" + ");");
		}

		public void onUpgrade(SQLiteDatabase db, int i, int j) {
		}
	}

	public boolean updateAction(int id, String actions, String packages,
			String state, long time) {
		ContentValues actionValues = new ContentValues();
		actionValues.put(KEY_ACTIONS, actions);
		actionValues.put(KEY_PACKAGES, packages);
		actionValues.put(KEY_STATE, state);
		actionValues.put(KEY_TIME, time);
		// Returns true only when at least one row matched the id.
		return database.update("actions", actionValues, KEY_ID + "=" + id,
				null) > 0;
	}

	/**
	 * Reads the first row of sqlite_sequence, which SQLite keeps for autoincrement tables; the
	 * actions table is the only table created here. Returns -1 when no row exists.
	 */
	public int getLastInsertId() {
		String query = "SELECT seq FROM sqlite_sequence";
		Cursor getIdCursor = database.rawQuery(query, null);
		int id = -1;
		if (getIdCursor != null && getIdCursor.moveToFirst()) {
			id = getIdCursor.getInt(0);
		}
		if (getIdCursor != null)
			getIdCursor.close();
		return id;
	}

}
