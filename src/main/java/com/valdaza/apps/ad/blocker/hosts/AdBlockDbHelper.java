package com.valdaza.apps.ad.blocker.hosts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AdBlockDbHelper extends SQLiteOpenHelper {
	/** The pattern of the database creation string */
	private static final String DATABASE_CREATE = "" + "create table "
			+ "lists" + "( " + "_id" + " integer primary key autoincrement, "
			+ "TYPE" + " text, " + "URL" + " text, " + "IP" + " text, "
			+ "ENABLED" + " integer" + ");";
	/** The version of the database */
	public static final int DATABASE_VERSION = 1;
	/** File name of the SQLite db file */
	public static final String DATABASE_FILENAME = "AdBlocker.db";

	/**
	 * Constructor of the abstracted database helper
	 * 
	 * @param context
	 *            the context of the application
	 */
	AdBlockDbHelper(Context context) {
		super(context, DATABASE_FILENAME, null, DATABASE_VERSION);
	}

	/**
	 * Creates the database when no identical database found
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	/**
	 * Does nothing when a new version is detected
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		return;
	}

}
