/*
 * Stores benchmark results in one SQLite table through a private SQLiteOpenHelper. open must run
 * before insert, update, delete, query or lastInsertId, since each of them uses the db field that
 * open sets, and close ends the session; a repeated open closes the earlier helper first. insert
 * fills the device-derived columns itself, while update changes only name, rom and notes.
 */
package com.valdaza.apps.benchmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.cpu.control.settings.CpuUtil;
import com.valdaza.apps.root.b.Shell;

import java.io.File;

public class BenchmarkDatabase {

	/**
	 * Projection for query, with one entry per column created in onCreate; readers look the
	 * columns up by name.
	 */
	public static final String[] columns = {
			"_id",
			"mflops",
			"time",
			"name",
			"rom",
			"notes",
			"model",
			"fingerprint",
			"cpu",
			"kernel",
			"date"
	};

	private final Context mContext;
	private SQLiteDatabase db;
	private DatabaseHelper helper;

	public BenchmarkDatabase(Context context) {
		mContext = context;
	}
	
	public long insert(String mflops, String time, String name, String rom, String notes, int cpu) {
		ContentValues values = new ContentValues();
		values.put("mflops", mflops);
		values.put("time", time);
		values.put("name", name);
		values.put("rom", rom);
		values.put("notes", notes);
		// Holds the version prefix, the device model and the build fingerprint joined by spaces,
		// not the model alone.
		values.put("model", "1.2.8 " + Build.MODEL + " " + Build.FINGERPRINT);
		// hash of the score together with the app version and device identity
		values.put("fingerprint",
				CpuUtil.md5Hash(new StringBuilder(mflops).append("1.2.8 ").append(Build.MODEL)
						.append(" ").append(Build.FINGERPRINT).append("42").toString()));
		values.put("cpu", cpu);
		values.put("kernel", CpuUtil.getKernelVersion());
		values.put("date", System.currentTimeMillis());
		return db.insert("benchmarks", null, values);
	}

	public BenchmarkDatabase open(Boolean write) {
		if (db != null) helper.close();

		File db = mContext.getDatabasePath("benchmark.db");
		// canWrite is also false when the file does not exist yet, so chmod 0666 also runs through
		// Shell.ShShell.run2 before the very first open.
		if (!db.canWrite()) {
			Log.i("SQL", "Fixing permissions on DB file");
			Shell.ShShell.run2("chmod 0666 \"" + mContext.getDatabasePath("benchmark.db").getPath() + "\"");
		}

		helper = new DatabaseHelper(mContext);

		this.db = write ? helper.getWritableDatabase() : helper.getReadableDatabase();
		return this;
	}

	public void close() {
		if (db != null) helper.close();
	}

	public boolean delete(long id) {
		// Returns true only when at least one row with this _id was removed; update below reports
		// its result the same way.
		return db.delete("benchmarks", "_id=" + id, null) > 0;
	}

	public boolean update(long id, String name, String rom, String notes) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("rom", rom);
		values.put("notes", notes);
		return db.update("benchmarks", values, "_id=" + id, null) > 0;
	}

	public int lastInsertId() {
		// sqlite_sequence holds one row per AUTOINCREMENT table and benchmarks is the only one, so
		// its first row gives the highest _id assigned so far; -1 means no row was read.
		Cursor c = db.rawQuery("SELECT seq FROM sqlite_sequence", null);
		int id = -1;
		if (c != null) {
			if (c.moveToFirst())
				id = c.getInt(0);
			c.close();
		}
		return id;
	}

	public Cursor query() {
		// Rows come back sorted ascending by date unless the benchmark_sort_asc preference is set
		// to false.
		String order_by = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("benchmark_sort_asc", true) ? " ASC" : " DESC";
		return db.query("benchmarks", columns, null, null, null, null, "date" + order_by);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, "benchmark.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table benchmarks(" +
					" _id integer primary key autoincrement," +
					" mflops text," +
					" time text," +
					" name text," +
					" rom text," +
					" notes text," +
					" model text," +
					" fingerprint text," +
					" cpu int," +
					" kernel text," +
					" date Long);"
					);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}
}
