/*
 * Persists bookmarks in the table created by BookmarkDbHelper. It opens a writable database once
 * in the constructor and reuses one compiled insert statement for every add. Removal matches rows
 * on location, so callers use the path as the key.
 */
package com.valdaza.file.manager.bookmarks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public class BookmarkStore {
	private SQLiteDatabase database;
	private Context mContext;
	private SQLiteStatement insertStatement;

	public BookmarkStore(Context context) {
		mContext = context;
		database = new BookmarkDbHelper(mContext).getWritableDatabase();
		insertStatement = database.compileStatement("insert into bookmarks(name, location) values (?, ?)");
	}

	public long addBookmark(String name, String location) {
		insertStatement.bindString(1, name);
		insertStatement.bindString(2, location);
		// Returns the new row id, or -1 on failure; the same location can be stored more than
		// once.
		return insertStatement.executeInsert();
	}

	public ArrayList<Bookmark> getBookmarks() {
		ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();
		// Rows come back in descending name order, and BookmarkView then re-sorts them ascending
		// with BookmarkComparator.
		Cursor result = database.query(
			//db table
			"bookmarks",
			//columns to return
			new String[] { "name", "location" },
			//columns for the where clause
			null,
			//values for the where clause
			null,
			//group by
			null, 
			//having
			null,
			//order by
			"name desc");

		if (result.moveToFirst()) {
			do {
				Bookmark bookmark = new Bookmark();
				bookmark.setName(result.getString(0));
				bookmark.setLocation(result.getString(1));
				bookmarks.add(bookmark);
			} while (result.moveToNext());
		}

		if (result != null && !result.isClosed()) {
			result.close();
		}

		return bookmarks;
	}

	public boolean removeBookmark(String location) {
		// Deletes every row with that location and reports whether at least one row went.
		return database.delete(
			"bookmarks",
			"location=?",
			new String[] { String.valueOf(location) }) > 0;
	}
}
