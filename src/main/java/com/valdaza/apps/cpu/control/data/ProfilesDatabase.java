/*
 * Stores CPU profiles in one SQLite table and offers insert, delete, query and update calls on it.
 * A caller builds it with a Context, then calls open before any other method, and calls close when
 * done. Every query and update goes through mDb, which open sets. open may use root to take
 * ownership of an existing database file. It then runs checkDB to add later columns to a table
 * that lacks them.
 */
package com.valdaza.apps.cpu.control.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdaza.apps.root.RootCommands;

import java.io.File;

public class ProfilesDatabase {
	public static final String DATABASE_NAME = "profiles.dx2db";
	
	/**
	 * Column names of the profiles table. Android's CursorAdapter expects a key column named _id,
	 * and every update and delete in this class matches rows on it.
	 */
	public static final String DATABASE_TABLE = "profiles",
						KEY_PRIORITY = "priority",
						KEY_ENABLED = "enabled",
						KEY_PROFILE_ID = "profile_id",
						KEY_MAX = "max",
						KEY_GOVERNOR = "governor",
						KEY_MIN = "min",
						KEY_PARAM1 = "param1",
						KEY_PARAM2 = "param2",
						KEY_PARAM3 = "param3",
						KEY_PARAM4 = "param4",
						KEY_PARAM5 = "param5",
						KEY_PARAM6 = "param6",
						KEY_PARAM7 = "param7",
						KEY_PARAM8 = "param8",
						KEY_ROWID = "_id";
	
	private static final int DATABASE_VERSION = 1;
	private final Context mCtx;
	
	/**
	 * Creates the table on first open. onUpgrade does nothing, so the later param columns are
	 * added by checkDB after each open, not through DATABASE_VERSION.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table "+DATABASE_TABLE+"( "+KEY_ROWID+" integer primary key autoincrement, "
					+KEY_PRIORITY+" integer, "
					+KEY_ENABLED+" integer, "
					+KEY_PROFILE_ID+" integer, "
					+KEY_MAX+" integer, "
					+KEY_MIN+" integer, "
					+KEY_GOVERNOR+" text, "
					+KEY_PARAM1+" integer, "
					+KEY_PARAM2+" integer, "
					+KEY_PARAM3+" integer, "
					+KEY_PARAM4+" integer, "
					+KEY_PARAM5+" integer, "
					+KEY_PARAM6+" integer, "
					+KEY_PARAM7+" integer, "
					+KEY_PARAM8+" integer);");
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
	}
	
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	
	public ProfilesDatabase(Context ctx) {
		this.mCtx = ctx;
	}
	
	/**
	 * write picks a writable or a read-only handle. A handle from an earlier open is closed first
	 * by closing its helper. The method returns this so calls can be chained, as in new
	 * ProfilesDatabase(ctx).open(true).
	 */
	public ProfilesDatabase open(Boolean write) throws SQLException {
		if (mDb != null)
			mDbHelper.close();
		
		File database = mCtx.getDatabasePath(DATABASE_NAME);
		// If the database file exists but this process cannot write to it, root hands it to the
		// app's uid and makes it owner and group read/write before opening.
		if (database.exists() && !database.canWrite()) {
			String uid = String.valueOf(android.os.Process.myUid());
			RootCommands.chown(database.getPath(), uid, uid);
			RootCommands.chmod(database, "0660");
		}
		
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = (write) ? mDbHelper.getWritableDatabase() : mDbHelper.getReadableDatabase();
		
		// checkDB returns true only when it had to add columns, and that case is logged.
		if(checkDB())
			Log.i("SQL", "Database Upgraded");
		
		return this;
	}
	
	public void close() {
		if (mDb != null) {
			try {
				mDbHelper.close();
			}catch (Exception e) {}
		}
	}
	
	
	/**
	 * Returns true when the query yields no row, so true means the searched text was not found.
	 */
	private boolean field_exists(String sql) {
		boolean cursorempty = true;
		Cursor field = mDb.rawQuery(sql, null);
		if (field != null && field.moveToFirst()) {
			cursorempty = false;
		}
		field.close();
		return cursorempty;
	}
	
	/**
	 * Reads the table's CREATE statement from sqlite_master. If that statement has no param4, the
	 * table lacks the later columns, so param4 to param8 are added. param4 and param5 are NOT NULL
	 * with default 0, which gives existing rows 0. A table made by onCreate already contains
	 * param4, so nothing is altered for it.
	 */
	private boolean checkDB() {
		String sql = "select * from sqlite_master where name = '"+DATABASE_TABLE+"' and sql like '%param4%' ";
		if(field_exists(sql)) {			
			String alter1 = "ALTER TABLE "+DATABASE_TABLE+" ADD COLUMN param4 INTEGER NOT NULL DEFAULT '0';";
			String alter2 = "ALTER TABLE "+DATABASE_TABLE+" ADD COLUMN param5 INTEGER NOT NULL DEFAULT '0';";
			String alter3 = "ALTER TABLE "+DATABASE_TABLE+" ADD COLUMN param6 INTEGER;";
			String alter4 = "ALTER TABLE "+DATABASE_TABLE+" ADD COLUMN param7 INTEGER;";
			String alter5 = "ALTER TABLE "+DATABASE_TABLE+" ADD COLUMN param8 INTEGER;";
			
			mDb.execSQL(alter1);
			mDb.execSQL(alter2);
			mDb.execSQL(alter3);
			mDb.execSQL(alter4);
			mDb.execSQL(alter5);
			
			return true;
		}
		return false;
	}
	
	/**
	 * Inserts one row and returns its new _id, or -1 if SQLiteDatabase.insert fails. param6 to
	 * param8 are not set and stay null.
	 */
	public long createProfile(int priority, int enabled, int profileID, int max, int min, String governor, int param1, int param2, int param3, int param4, int param5) {
		ContentValues initialValues = new ContentValues();
		
		initialValues.put(KEY_PARAM5, param5);
		initialValues.put(KEY_PARAM4, param4);
		initialValues.put(KEY_PARAM3, param3);
		initialValues.put(KEY_PARAM2, param2);
		initialValues.put(KEY_PARAM1, param1);
		initialValues.put(KEY_GOVERNOR, governor);
		initialValues.put(KEY_MIN, min);
		initialValues.put(KEY_MAX, max);
		initialValues.put(KEY_PROFILE_ID, profileID);
		initialValues.put(KEY_ENABLED, enabled);
		initialValues.put(KEY_PRIORITY, priority);

		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}
	
	/**
	 * True when at least one row with that _id was removed.
	 */
	public boolean deleteProfile(long rowId) {
		return mDb.delete(DATABASE_TABLE, KEY_ROWID +"="+ rowId, null) > 0;
	}
	
	/**
	 * Returns all profiles, highest priority first. The projection stops at param5.
	 */
	public Cursor fetchAllProfiles() {
		return mDb.query(DATABASE_TABLE, new String[] {
				KEY_ROWID,
				KEY_PRIORITY,
				KEY_ENABLED,
				KEY_PROFILE_ID,
				KEY_MAX,
				KEY_MIN,
				KEY_GOVERNOR,
				KEY_PARAM1,
				KEY_PARAM2,
				KEY_PARAM3,
				KEY_PARAM4,
				KEY_PARAM5
				}, null, null, null, null, KEY_PRIORITY + " DESC");
	}

	public Cursor fetchProfile(long rowId) throws SQLException {
		
		// Reopens for writing if the handle was closed, so this call still works after close().
		if (!mDb.isOpen()) {
			open(true);
		}
		
		Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {
				KEY_ROWID,
				KEY_PRIORITY,
				KEY_ENABLED,
				KEY_PROFILE_ID,
				KEY_MAX,
				KEY_MIN,
				KEY_GOVERNOR,
				KEY_PARAM1,
				KEY_PARAM2,
				KEY_PARAM3,
				KEY_PARAM4,
				KEY_PARAM5
				}, KEY_ROWID +"="+ rowId, null, null, null, null, null);
		
		// Moves the cursor onto the matching row so the caller can read columns at once. With no
		// match the cursor is empty and moveToFirst returns false.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}
	
	/**
	 * Matches rows whose enabled value, read as text, starts with 1, such as 1 or 10 but not 0.
	 * Results are ordered by priority, highest first.
	 */
	public Cursor fetchService() {
		return mDb.query(DATABASE_TABLE, new String[] {
				KEY_ROWID,
				KEY_PRIORITY,
				KEY_ENABLED,
				KEY_PROFILE_ID,
				KEY_MAX,
				KEY_MIN,
				KEY_GOVERNOR,
				KEY_PARAM1,
				KEY_PARAM2,
				KEY_PARAM3,
				KEY_PARAM4,
				KEY_PARAM5
				}, KEY_ENABLED + " LIKE '1%'", null, null, null, KEY_PRIORITY + " DESC");
	}
	
	//UPDATE
	
	public boolean updateEnable(long rowId, int enabled) {
		// Changes only the enabled column of the row with that _id. Returns true when a row was
		// updated.
		ContentValues args = new ContentValues();
		
		args.put(KEY_ENABLED, enabled);
		
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID +"="+ rowId, null) > 0;
	}
	
	/**
	 * Writes priority, profile id, max, min, governor and param1 to param5 for the row with that
	 * _id. Returns true when a row matched.
	 */
	public boolean updateProfile(long rowId, int priority, int enabled, int profileID, int max, int min, String governor, int param1, int param2, int param3, int param4, int param5) {
		ContentValues args = new ContentValues();
		
		args.put(KEY_PARAM5, param5);
		args.put(KEY_PARAM4, param4);
		args.put(KEY_PARAM3, param3);
		args.put(KEY_PARAM2, param2);
		args.put(KEY_PARAM1, param1);
		args.put(KEY_GOVERNOR, governor);
		args.put(KEY_MIN, min);
		args.put(KEY_MAX, max);
		args.put(KEY_PROFILE_ID, profileID);
		args.put(KEY_PRIORITY, priority);
		
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID +"="+ rowId, null) > 0;
	}
}
