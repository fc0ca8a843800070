/*
 * Wraps one SQLite table, lists, in AdBlocker.db, whose rows hold a type, URL, IP and enabled
 * flag. Every data method uses mDatabase directly, so open must run first. Calling open again
 * reopens the database in the requested mode after closing the previous helper. Before opening, an
 * existing file the app can't write is handed back to it through the root shell. The table is
 * created when the database is new, and at version 1 with an empty onUpgrade no migration runs.
 */
package com.valdaza.apps.ad.blocker.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdaza.apps.root.RootCommands;

import java.io.File;

public class BlockListDatabase {
	private Context mContext;
	private OpenHelper mHelper;
	private SQLiteDatabase mDatabase;

	/**
	 * Column order for queryAll cursors: index 0 is _id through index 4 for ENABLED.
	 */
	public static final String[] columns = { "_id", "TYPE", "URL", "IP", "ENABLED" };

	public BlockListDatabase(Context context) {
		mContext = context;
	}

	public long insertEntry(String type, String url, String ip, int enabled) {
		ContentValues cv = new ContentValues();
		cv.put("TYPE", type);
		cv.put("URL", url);
		cv.put("IP", ip);
		cv.put("ENABLED", enabled);
		// Returns the new row id, or -1 if the insert failed, as SQLiteDatabase.insert reports.
		return mDatabase.insert("lists", null, cv);
	}

	public BlockListDatabase open(Boolean writeMode) {
		if (mDatabase != null) {
			mHelper.close();
		}
		
		File dbFile = mContext.getDatabasePath("AdBlocker.db");
		// Only an existing file that can't be written is handed to the app's uid and made 0660
		// through the root shell, before the helper opens it.
		if (!dbFile.canWrite() && dbFile.exists()) {
			Log.i("SQL", "Fixing permissions on DB file");
			String uid = String.valueOf(android.os.Process.myUid());
			RootCommands.chown(dbFile.getPath(), uid, uid);
			RootCommands.chmod(dbFile, "0660");
		}
		
		mHelper = new OpenHelper(mContext);
		// Getting the database runs OpenHelper.onCreate when the database is new, so the table
		// exists before any query.
		mDatabase = writeMode ? mHelper.getWritableDatabase() : mHelper.getReadableDatabase();
		return this;
	}

	public void close() {
		// mHelper and mDatabase are set together in open, so a non-null database implies a helper
		// to close.
		if (mDatabase != null)
			mHelper.close();
	}

	public boolean deleteEntry(int id) {
		// True only if at least one row had this id.
		return mDatabase.delete("lists", "_id='" + id + "'", null) > 0;
	}

	public boolean updateEntry(int id, String type, String url, String ip, int enabled) {
		ContentValues cv = new ContentValues();
		cv.put("TYPE", type);
		cv.put("URL", url);
		cv.put("IP", ip);
		cv.put("ENABLED", enabled);
		return mDatabase.update("lists", cv, "_id=" + id, null) > 0;
	}

	public boolean setEntryEnabled(int id, boolean enabled) {
		ContentValues cv = new ContentValues();
		cv.put("ENABLED", enabled ? 1 : 0);
		return mDatabase.update("lists", cv, "_id=" + id, null) > 0;
	}

	public boolean deleteAll() {
		// A null where clause removes every row; the result is false when the table was already
		// empty.
		return mDatabase.delete("lists", null, null) > 0;
	}

	public Cursor queryAll() {
		return mDatabase.query("lists", columns, null, null, null, null, null);
	}

	public int getLastId() {
		// sqlite_sequence holds the highest AUTOINCREMENT value handed out. With lists as the only
		// such table, the first row is the last inserted _id, even if that row has since been
		// deleted. When nothing was ever inserted there is no row, and -1 comes back.
		Cursor cursor = mDatabase.rawQuery("SELECT seq FROM sqlite_sequence", null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			super(context, "AdBlocker.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT stops ids from being reused after deletes and creates the
			// sqlite_sequence entry that getLastId reads.
			db.execSQL("create table lists( _id integer primary key autoincrement, TYPE text, URL text, IP text, ENABLED integer);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
}
