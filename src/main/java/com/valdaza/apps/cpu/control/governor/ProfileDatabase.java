/*
 * Wraps the profiles SQLite table. open builds a ProfileDbHelper, takes a writable or readable
 * handle and adds the param4 to param8 columns to tables that lack them. The insert, update,
 * delete and query methods then work on that handle, keyed by the _id row id, and each of them
 * expects open to have run. The list queries return cursors sorted by priority, highest first, and
 * leave them open for the caller.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valdaza.apps.root.RootCommands;

import java.io.File;

public class ProfileDatabase {

	private final Context		context;
	private ProfileDbHelper		dbHelper;
	private SQLiteDatabase		database;

	public ProfileDatabase(Context c) {
		context = c;
	}

	/**
	 * Returns true when the query yields no row, closing the cursor in both branches.
	 */
	private boolean hasNoRows(String query) {
		boolean result;
		Cursor c = database.rawQuery(query, null);
		if (c != null && c.moveToFirst()) {
			c.close();
			result = false;
		} else {
			c.close();
			result = true;
		}
		return result;
	}

	private boolean upgradeSchema() {
		boolean result = false;

		// sqlite_master keeps each table's CREATE text, and ALTER TABLE appends new columns to it,
		// so a profiles table whose text lacks param4 predates those columns, and the check stops
		// matching once the upgrade has run.
		if (hasNoRows("select * from sqlite_master where name = 'profiles' and sql like '%param4%' ")) {

			// field not found so upgrading
			database.execSQL("ALTER TABLE profiles ADD COLUMN param4 INTEGER NOT NULL DEFAULT '0';");
			// param4 and param5 are NOT NULL, which SQLite accepts for an added column only with a
			// non-null default, so existing rows get 0; param6 to param8 stay nullable.
			database.execSQL("ALTER TABLE profiles ADD COLUMN param5 INTEGER NOT NULL DEFAULT '0';");
			database.execSQL("ALTER TABLE profiles ADD COLUMN param6 INTEGER;");
			database.execSQL("ALTER TABLE profiles ADD COLUMN param7 INTEGER;");
			database.execSQL("ALTER TABLE profiles ADD COLUMN param8 INTEGER;");

			result = true;
		}
		return result;
	}

	public long insertProfile(int priority, int enabled, int profileId, int max, int min,
			String gov, int param1, int param2, int param3, int param4, int param5) {
		// param6 to param8 are not set, so new rows leave them null; the result is the new row id,
		// or -1 when the insert fails.
		ContentValues v = new ContentValues();
		v.put("param5", Integer.valueOf(param5));
		v.put("param4", Integer.valueOf(param4));
		v.put("param3", Integer.valueOf(param3));
		v.put("param2", Integer.valueOf(param2));
		v.put("param1", Integer.valueOf(param1));
		v.put("governor", gov);
		v.put("min", Integer.valueOf(min));
		v.put("max", Integer.valueOf(max));
		v.put("profile_id", Integer.valueOf(profileId));
		v.put("enabled", Integer.valueOf(enabled));
		v.put("priority", Integer.valueOf(priority));
		return database.insert("profiles", null, v);
	}

	/**
	 * Closes any earlier helper first. A file that exists but is not writable is handed to the
	 * app's uid and set to 0660 through root before opening. The schema check runs on every open.
	 */
	public ProfileDatabase open(Boolean writable) {
		// Only the helper is closed here; database keeps pointing at the old handle until it is
		// reassigned below.
		if (database != null)
			dbHelper.close();
		File f = context.getDatabasePath("profiles.dx2db");
		if (f.exists() && !f.canWrite()) {
			String uid = String.valueOf(android.os.Process.myUid());
			RootCommands.chown(f.getPath(), uid, uid);
			RootCommands.chmod(f, "0660");
		}
		dbHelper = new ProfileDbHelper(context);
		database = writable.booleanValue() ? dbHelper.getWritableDatabase() : dbHelper
				.getReadableDatabase();
		boolean upgraded = upgradeSchema();
		if (upgraded)
			Log.i("SQL", "Database Upgraded");
		return this;
	}

	public void close() {
		// dbHelper and database are set together in open, so a non-null database means a helper
		// exists; any exception from closing is swallowed.
		if (database != null) {
			try {
				dbHelper.close();
			} catch (IllegalStateException e) {
			} catch (Exception e) {
				// some other exception type
			}
		}
	}

	public boolean deleteProfile(long rowId) {
		// True means at least one row was removed; rowId is a long, so concatenating it into the
		// where clause yields a plain number.
		return database.delete("profiles", "_id=" + rowId, null) > 0;
	}

	public boolean setProfileEnabled(long rowId, int enabled) {
		ContentValues args = new ContentValues();
		args.put("enabled", Integer.valueOf(enabled));
		return database.update("profiles", args, "_id=" + rowId, null) > 0;
	}

	public boolean updateProfile(long rowId, int priority, int enabled, int profileId, int max,
			int min, String gov, int param1, int param2, int param3, int param4, int param5) {
		// Overwrites every column except enabled and param6 to param8; enabled changes only
		// through setProfileEnabled.
		ContentValues args = new ContentValues();
		args.put("param5", Integer.valueOf(param5));
		args.put("param4", Integer.valueOf(param4));
		args.put("param3", Integer.valueOf(param3));
		args.put("param2", Integer.valueOf(param2));
		args.put("param1", Integer.valueOf(param1));
		args.put("governor", gov);
		args.put("min", Integer.valueOf(min));
		args.put("max", Integer.valueOf(max));
		args.put("profile_id", Integer.valueOf(profileId));
		args.put("priority", Integer.valueOf(priority));
		return database.update("profiles", args, "_id=" + rowId, null) > 0;
	}

	public Cursor getAllProfiles() {
		String[] fields = new String[]{"_id", "priority", "enabled", "profile_id", "max", "min",
				"governor", "param1", "param2", "param3", "param4", "param5"};
		return database.query("profiles", fields, null, null, null, null, "priority DESC");
	}

	public Cursor getProfile(long rowId) {
		// A closed handle is reopened as writable before the query.
		if (!database.isOpen())
			open(Boolean.valueOf(true));
		String[] fields = new String[]{"_id", "priority", "enabled", "profile_id", "max", "min",
				"governor", "param1", "param2", "param3", "param4", "param5"};
		Cursor cursor = database.query(true, "profiles", fields, "_id=" + rowId, null, null, null,
				null, null);
		// The cursor is moved to its first row; when no row matches, moveToFirst returns false and
		// the cursor is empty.
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public Cursor getEnabledProfiles() {
		String[] fields = new String[]{"_id", "priority", "enabled", "profile_id", "max", "min",
				"governor", "param1", "param2", "param3", "param4", "param5"};
		// Matches any enabled value whose text begins with 1, such as 1 or 12, but not 0 or 21.
		return database.query("profiles", fields, "enabled LIKE '1%'", null, null, null,
				"priority DESC");
	}
}
