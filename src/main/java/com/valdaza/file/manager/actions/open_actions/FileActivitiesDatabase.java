package com.valdaza.file.manager.actions.open_actions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdaza.apps.root.RootCommands;

import java.io.File;

/** Helper class to handle database operations
 * for remembering menu selections of package and activity for a given file
 * extension. **/
public class FileActivitiesDatabase {

	/**
	 * Raising this runs onUpgrade, which leaves the existing table as it is.
	 */
	private static final int DATABASE_VERSION = 1;
	public static final String DATABASE_TABLE = "activities";
	public static final String DATABASE_NAME = "file_activites.db";
	public static final String KEY_EXTENSION = "extension";
	public static final String KEY_PACKAGE = "package";
	public static final String KEY_CLASS = "class";
	
	/**
	 * These indexes match the order of KEYS and of the columns that fetch and fetchAll request.
	 */
	public static final int INDEX_EXTENSION = 0;
	public static final int INDEX_PACKAGE = 1;
	public static final int INDEX_CLASS = 2;
	
	public static final String[] KEYS = {
		KEY_EXTENSION, KEY_PACKAGE, KEY_CLASS };

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private final Context mCtx;

	public FileActivitiesDatabase(Context ctx) {
		this.mCtx = ctx;
	}

	/** Open (and create) the database whether readable or writable. **/
	public FileActivitiesDatabase open(Boolean writeable) throws SQLException {
		// Reopening first closes the previous helper, so switching between read and write access
		// doesn't leave a helper open.
		if (mDb != null)
			mDbHelper.close();
		File dbFile = mCtx.getDatabasePath(DATABASE_NAME);
		// If the file exists but this process can't write it, it is made 0666 through root before
		// opening.
		if (!dbFile.canWrite() && dbFile.exists()) {
			Log.i("SQL", "Fixing permissions on DB file");
			RootCommands.chmod(dbFile, "0666");
		}
		mDbHelper = new DatabaseHelper(mCtx);
		if (writeable)
			mDb = mDbHelper.getWritableDatabase();
		else
			mDb = mDbHelper.getReadableDatabase();
		return this;
	}

	/** Close the database. **/
	public void close() {
		// mDb is kept after closing. fetch checks isOpen and reopens writable.
		if (mDb != null)
			mDbHelper.close();
	}

	/** Insert a new entry into the database. **/
	public long insert(String extension, String pkg, String cls) {
		ContentValues values = new ContentValues();
		values.put(KEY_EXTENSION, extension);
		values.put(KEY_PACKAGE, pkg);
		values.put(KEY_CLASS, cls);
		return mDb.insert(DATABASE_TABLE, null, values);
	}

	/** Update an existing entry in the database. **/
	public boolean update(String extension, String pkg, String cls) {
		ContentValues values = new ContentValues();
		values.put(KEY_EXTENSION, extension);
		values.put(KEY_PACKAGE, pkg);
		values.put(KEY_CLASS, cls);
		// Every row with this extension is rewritten.
		int rows = mDb.update(DATABASE_TABLE, values, KEY_EXTENSION+"=?", new String[]{ String.valueOf(extension) });
		return rows > 0;
	}

	/** Delete an entry from the database. **/
	public boolean delete(String extension) {
		int rows = mDb.delete(DATABASE_TABLE, KEY_EXTENSION+"=?", new String[]{ String.valueOf(extension) });
		return rows > 0;
	}

	/** Delete all entries from the database. **/
	public boolean deleteAll() {
		int rows = mDb.delete(DATABASE_TABLE, null, null);
		return rows > 0;
	}

	/** Fetch all entries from the database. **/
	public Cursor fetchAll() {
		return mDb.query(DATABASE_TABLE, new String[]{ KEY_EXTENSION, KEY_PACKAGE, KEY_CLASS }, null, null, null, null, null);
	}

	/**
	 * Return a Cursor positioned at the record that matches the given
	 * extension.
	 */
	public Cursor fetch(String extension) throws SQLException {
		// open must have been called once before, since mDb is null until then.
		if (!mDb.isOpen()) open(true);

		// The query is distinct. For an unknown extension, moveToFirst returns false and the
		// cursor is empty, so callers must check getCount or the position.
		Cursor cursor = mDb.query(true, DATABASE_TABLE, new String[]{
				KEY_EXTENSION, KEY_PACKAGE, KEY_CLASS }, KEY_EXTENSION+"=?", new String[]{ String.valueOf(extension) }, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/** Helper class for access to db. **/
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// There is no primary key or unique constraint, so duplicate extensions are possible.
			db.execSQL("create table activities(extension text, package text, class text);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

}
