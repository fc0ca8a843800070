/*
 * Stores boot animation entries (icon bytes, name, path, last-used time) in one SQLite table and
 * exposes insert, update, delete and query calls on it. The database field is only assigned in
 * open, so open must be called before any data method and close when done. Before opening,
 * fixPermissions uses a root shell to chmod the database file when it exists but this process
 * cannot write it. DatabaseHelper opens the file and creates the table the first time.
 */
package com.valdaza.bootanimations.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valdaza.apps.root.shell.RootShell;

import java.io.File;

/**
 * SQLite database holding the stored boot animation entries.
 */
public class BootAnimationStore {

	/**
	 * Same order as the table created in DatabaseHelper, so in queryAll cursors index 0 is _id and
	 * index 4 is LAST_USED.
	 */
	public static final String[] columns = { "_id", "ICON", "NAME", "PATH", "LAST_USED" };

	private DatabaseHelper helper;
	private SQLiteDatabase database;
	private Context context;

	/**
	 * Create a new BootAnimationStore
	 * 
	 * @param context
	 */
	public BootAnimationStore(Context context) {
		super();
		this.context = context;
	}

	public long insert(byte[] icon, String name, String path, long date) {
		ContentValues values = new ContentValues();
		values.put("ICON", icon);
		values.put("NAME", name);
		values.put("PATH", path);
		values.put("LAST_USED", date);

		// SQLiteDatabase.insert returns the new row id, or -1 if the row could not be inserted.
		return database.insert("bootanimations", null, values);
	}

	/**
	 * Open the database in read only mode or read/write
	 * 
	 * @param writable
	 *            True for read/write, false for read only.
	 * @return this
	 */
	public BootAnimationStore open(boolean writable) {
		// A second open closes the previous helper first, so switching from read-only to writable
		// reopens the file.
		if (database != null)
			helper.close();

		fixPermissions();
		helper = new DatabaseHelper(this, context);
		if (writable)
			database = helper.getWritableDatabase();
		else
			database = helper.getReadableDatabase();

		return this;
	}

	public void close() {
		if (database != null)
			helper.close();
	}

	public boolean delete(int id) {
		return database.delete("bootanimations", "_id='" + id + "'", null) > 0;
	}

	/**
	 * Only String, Integer, Long and Byte values are written; a null value or any other type
	 * returns false without touching the table. Returns true when a row with this id was changed.
	 */
	public boolean update(int id, String column, Object item) {
		boolean success = false;

		ContentValues values = new ContentValues();
		if (item == null)
			return success;

		if (item instanceof String)
			values.put(column, (String) item);
		else if (item instanceof Integer)
			values.put(column, (Integer) item);
		else if (item instanceof Long)
			values.put(column, (Long) item);
		else if (item instanceof Byte)
			values.put(column, (Byte) item);
		else
			return success;

		if (database.update("bootanimations", values, "_id=" + id, null) > 0)
			success = true;

		return success;
	}

	public void fixPermissions() {
		File db = context.getDatabasePath("random_boots.db");
		// On first run the file does not exist yet, so no chmod is issued.
		if (!db.canWrite() && db.exists()) {
			Log.i("RandomizeDatabase", "Fixing permissions on DB file");
			RootShell.execute("chmod 0666 \"" + db + "\"");
		}
	}

	public Cursor queryAll() {
		return database.query("bootanimations", columns, null, null, null, null, null);
	}

	public int getLastId() {
		// sqlite_sequence has a row for the autoincrement table, holding the highest _id ever
		// assigned, even if that row was later deleted. Returns -1 when nothing has been inserted
		// yet.
		Cursor cursor = database.rawQuery("SELECT seq FROM sqlite_sequence", null);
		if (cursor == null)
			return -1;
		try {
			if (cursor.moveToFirst())
				return cursor.getInt(0);
		} finally {
			cursor.close();
		}

		return -1;
	}
}
