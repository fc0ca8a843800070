package com.valdaza.file.manager.bookmarks;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;

/**
 * Create a simple database to store bookmarks in
 */
public class BookmarkDatabase {
	
	public static final String DATABASE_NAME = "fb_bookmarks.db";
	public static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "bookmarks";
	
	private Context mContext;
	private SQLiteDatabase mDatabase;
	
	private SQLiteStatement insertStmt;
	private static final String INSERT = "insert into " + TABLE_NAME
			+ "(name, location) values (?, ?)";
	
	/**
	 * Opens or creates the database and compiles the insert statement once; every later insert
	 * call reuses this statement.
	 */
	public BookmarkDatabase(Context context) {
		mContext = context;
		OpenHelper mOpenHelper = new OpenHelper(mContext);
		mDatabase = mOpenHelper.getWritableDatabase();
		this.insertStmt = mDatabase.compileStatement(INSERT);
	}
	
	/**
	 * This method is used to add values in the Bookmarks table.
	 * 
	 * @param name Name of bookmark.
	 * @param location Location of bookmark.
	 * @return Returns the row ID of the newly inserted item or -1 on error.
	 */
	public long insert(String name, String location) {
		// Bindings replace the values from the previous insert. A null name or location makes
		// bindString throw an IllegalArgumentException, so null is never stored through this
		// method.
		this.insertStmt.bindString(1, name);
		this.insertStmt.bindString(2, location);
		return this.insertStmt.executeInsert();
	}
	
	/**
	 * Delete a selected bookmark.
	 * 
	 * @param location String of the bookmark.
	 * @return Returns true if bookmark was successfully deleted.
	 */
	public boolean deleteBookmark(String location) {
		// Removes every row with this location, so duplicate bookmarks of one folder all go at
		// once. String.valueOf turns a null location into the text "null", which never matches a
		// SQL NULL.
		return mDatabase.delete(TABLE_NAME, "location=?", new String[] { String.valueOf(location) }) > 0;
	}
	
	/**
	 * This deletes all rows in bookmarks table
	 */
	public void deleteAll() {
		mDatabase.delete(TABLE_NAME, null, null);
	}
	
	/**
	 * This method is used to retrieve all the values from the bookmarks table.
	 * 
	 * @return Returns an ArrayList containing all the rows as a Bookmark.
	 */
	public ArrayList<Bookmark> selectAll() {
		ArrayList<Bookmark> list = new ArrayList<Bookmark>();
		// Rows come back ordered by name descending with SQLite's case-sensitive default
		// collation. Callers that need another order must sort the list again.
		Cursor cursor = mDatabase.query(TABLE_NAME, new String[] { "name", "location" }, null,
				null, null, null, "name" + " desc");
		if (cursor.moveToFirst()) {
			do {
				Bookmark bookmark = new Bookmark();
				bookmark.setName(cursor.getString(0));
				bookmark.setLocation(cursor.getString(1));
				list.add(bookmark);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return list;
	}
	
	/**
	 * This method is used for returning a Bookmark of a specified item.
	 * 
	 * @param item Position of item in list.
	 * @return Returns specified bookmark
	 */
	public Bookmark bookmark(int item) {
		Cursor cursor = mDatabase.query(TABLE_NAME, new String[] { "name", "location" }, null,
				null, null, null, "name" + " desc");
		// item is a position in the same name-descending order that selectAll uses. A negative or
		// out-of-range position returns null.
		try {
			if (cursor.moveToPosition(item)) {
				Bookmark bookmark = new Bookmark();
				bookmark.setName(cursor.getString(0));
				bookmark.setLocation(cursor.getString(1));
				return bookmark;
			} else {
				return null;
			}
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * A bookmark has these items
	 * 
	 */
	public static class Bookmark {
		private String location, name;
		
		/**
		 * This is used for setting the location of a Bookmark
		 * 
		 * @param bookmarkLocation The location of bookmark as a string.
		 */
		public void setLocation(String bookmarkLocation) {
			location = bookmarkLocation;
		}
		
		/**
		 * This is used for getting the location of a Bookmark
		 * 
		 * @return Returns location of Bookmark
		 */
		public String getLocation() {
			return location;
		}
		
		/**
		 * This is used for setting the name of a Bookmark
		 * 
		 * @param bookmarkName The name of bookmark as a string.
		 */
		public void setName(String bookmarkName) {
			name = bookmarkName;
		}
		
		/**
		 * This is used for getting the name of a Bookmark
		 * 
		 * @return Returns name of Bookmark
		 */
		public String getName() {
			return name;
		}
	}
	
	private static class OpenHelper extends SQLiteOpenHelper {
		
		OpenHelper(Context context) {
			// Changing DATABASE_VERSION makes onUpgrade run on the next open.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// id is an INTEGER PRIMARY KEY, so it aliases the rowid that executeInsert returns.
			// Nothing makes location unique, so the same folder can be stored more than once.
			db.execSQL("CREATE TABLE " + TABLE_NAME
					+ "(id INTEGER PRIMARY KEY, name TEXT, location TEXT)");
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change discards every stored bookmark.
			Log.w("DatabaseHelper2", "Upgrading database, this will drop tables and recreate.");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
}
