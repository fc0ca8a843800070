/*
 * SQLiteOpenHelper for the profiles.dx2db file at schema version 1. onCreate builds the profiles
 * table with all eight param columns, and onUpgrade does nothing; ProfileDatabase adds any missing
 * param columns itself each time it opens.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ProfileDbHelper extends SQLiteOpenHelper {

	ProfileDbHelper(Context context) {
		// The version stays at 1, so onUpgrade is never called for this file; column changes rely
		// on ProfileDatabase's own check.
		super(context, "profiles.dx2db", null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
		String createTable = "create table profiles( ";
		// _id is the autoincrement key used by every row-id method in ProfileDatabase.
		createTable = createTable + "_id integer primary key autoincrement, ";
		createTable = createTable + "priority integer, ";
		createTable = createTable + "enabled integer, ";
		createTable = createTable + "profile_id integer, ";
		createTable = createTable + "max integer, ";
		createTable = createTable + "min integer, ";
		createTable = createTable + "governor text, ";
		createTable = createTable + "param1 integer, ";
		createTable = createTable + "param2 integer, ";
		createTable = createTable + "param3 integer, ";
		createTable = createTable + "param4 integer, ";
		createTable = createTable + "param5 integer, ";
		// Fresh tables get param6 to param8 as well, although no ProfileDatabase method reads or
		// writes them.
		createTable = createTable + "param6 integer, ";
		createTable = createTable + "param7 integer, ";
		createTable = createTable + "param8 integer";
		createTable = createTable + ");";
		db.execSQL(createTable);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
