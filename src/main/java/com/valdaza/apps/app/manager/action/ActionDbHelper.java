/*
 * Creates the schema for the app actions database at version 1: one actions table with an
 * autoincrement id, three text columns and an integer time.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ActionDbHelper extends SQLiteOpenHelper {
	ActionDbHelper(Context context) {
		super(context, "app_actions.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String create = "create table actions(" 
				+ " _id integer primary key autoincrement, "
				+ "actions text, " 
				+ "packages text, " 
				+ "state text, "
				+ "time integer);";
		db.execSQL(create);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
