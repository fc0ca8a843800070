/*
 * Opens or creates the database file at schema version 1 for BootAnimationStore and creates the
 * bootanimations table on first creation; upgrades do nothing.
 */
package com.valdaza.bootanimations.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {

	final BootAnimationStore owner;

	DatabaseHelper(BootAnimationStore owner, Context context) {
		super(context, "random_boots.db", null, 1);
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The autoincrement key is what fills sqlite_sequence, which getLastId reads.
		db.execSQL("create table bootanimations( _id integer primary key autoincrement, " + "ICON blob, "
				+ "NAME text, " + "PATH text, " + "LAST_USED integer);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// not implemented.
	}
}
