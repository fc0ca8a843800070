package com.valdaza.apps.cpu.control.governor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Version stays 1 and onUpgrade does nothing. Column additions happen in
 * ProfileDatabase.upgradeSchema instead.
 */
class ProfileDbHelper extends SQLiteOpenHelper {

	ProfileDbHelper(Context context) {
		super(context, "profiles.dx2db", null, 1);
	}

	/**
	 * New tables already include param6 to param8, so upgradeSchema finds param4 and changes
	 * nothing. The shown queries read only up to param5.
	 */
	public void onCreate(SQLiteDatabase db) {
		String str1 = "create table profiles( ";
		String str2 = str1 + "_id integer primary key autoincrement, ";
		str2 = str2 + "priority integer, ";
		str2 = str2 + "enabled integer, ";
		str2 = str2 + "profile_id integer, ";
		str2 = str2 + "max integer, ";
		str2 = str2 + "min integer, ";
		str2 = str2 + "governor text, ";
		str2 = str2 + "param1 integer, ";
		str2 = str2 + "param2 integer, ";
		str2 = str2 + "param3 integer, ";
		str2 = str2 + "param4 integer, ";
		str2 = str2 + "param5 integer, ";
		str2 = str2 + "param6 integer, ";
		str2 = str2 + "param7 integer, ";
		str2 = str2 + "param8 integer";
		str2 = str2 + ");";
		db.execSQL(str2);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
