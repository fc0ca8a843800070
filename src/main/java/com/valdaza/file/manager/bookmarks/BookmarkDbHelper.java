/*
 * Creates and versions the SQLite file that BookmarkStore reads and writes, which holds one
 * bookmarks table keyed by an integer id.
 */
package com.valdaza.file.manager.bookmarks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class BookmarkDbHelper extends SQLiteOpenHelper {
	BookmarkDbHelper(Context context) {        
		super(context, "fb_bookmarks.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE bookmarks(" +
						   "id INTEGER PRIMARY KEY, " +
						   "name TEXT, " +
						   "location TEXT" +
						   ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DatabaseHelper2", "Upgrading database, this will drop tables and recreate.");
		// Any version change discards every stored bookmark, because the table is dropped and then
		// rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS bookmarks");
		onCreate(db);
	}
}
