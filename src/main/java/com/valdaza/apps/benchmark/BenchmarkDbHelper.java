/*
 * Opens or creates the local SQLite file that holds saved benchmark results, and creates the
 * benchmarks table on first use. At schema version 1, onUpgrade does nothing.
 */
package com.valdaza.apps.benchmark;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class BenchmarkDbHelper extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "benchmark.db";
	private static final int DATABASE_VERSION = 1;
	
	BenchmarkDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	    // Scores and times are stored as text, cpu as an integer and date as a long. Because _id
	    // autoincrements, each inserted row gets a new key.
	    final String DATABASE_CREATE = "create table benchmarks( _id integer primary key autoincrement, mflops text, time text, name text, rom text, notes text, model text, fingerprint text, cpu int, kernel text, date Long);";
	    Log.d("SQL", "onCreate: " + DATABASE_CREATE);
	    db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
