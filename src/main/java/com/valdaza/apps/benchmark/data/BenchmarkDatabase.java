/*
 * Wraps one SQLite table that stores benchmark results, opened through a private SQLiteOpenHelper.
 * Callers must call open before any insert, update, delete or fetch, then call close afterwards;
 * the list screen brackets each operation this way. open always discards the previous helper and
 * builds a new one. createBenchmark stamps the device model, a hash, the kernel version and the
 * current time itself, so callers pass only the result and the user's text.
 */
package com.valdaza.apps.benchmark.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.cpu.control.util.CpuUtil;
import com.valdaza.apps.root.shell.Shell;

public class BenchmarkDatabase {

    public static final String KEY_ROWID = "_id";
    public static final String KEY_MFLOPS = "mflops";
    public static final String KEY_TIME = "time";
    public static final String KEY_NAME = "name";
    public static final String KEY_ROM = "rom";
    public static final String KEY_NOTES = "notes";
    public static final String KEY_MODEL = "model";
    public static final String KEY_FINGERPRINT = "fingerprint";
    public static final String KEY_CPU = "cpu";
    public static final String KEY_KERNEL = "kernel";
    public static final String KEY_DATE = "date";

    public static final String LINPACKVER = "1.2.8 ";
    /**
     * Column positions in the KEYS array, so KEYS[INDEX_DATE] is KEY_DATE. They only match cursors
     * built with KEYS as the projection, as fetchAllBenchmarks does.
     */
    public static final int INDEX_ROWID = 0;
    public static final int INDEX_MFLOPS = 1;
    public static final int INDEX_TIME = 2;
    public static final int INDEX_NAME = 3;
    public static final int INDEX_ROM = 4;
    public static final int INDEX_NOTES = 5;
    public static final int INDEX_MODEL = 6;
    public static final int INDEX_FINGERPRINT = 7;
    public static final int INDEX_CPU = 8;
    public static final int INDEX_KERNEL = 9;
    public static final int INDEX_DATE = 10;

    public static final String DATABASE_NAME = "benchmark.db";
    public static final String DATABASE_TABLE = "benchmarks";
    private static final int DATABASE_VERSION = 1;

    public static final String[] KEYS = new String[]{ 
        KEY_ROWID, KEY_MFLOPS, KEY_TIME, KEY_NAME, KEY_ROM, KEY_NOTES, 
        KEY_MODEL, KEY_FINGERPRINT, KEY_CPU, KEY_KERNEL, KEY_DATE };

    private final Context mCtx;

    private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;

    public BenchmarkDatabase(Context context) {
        this.mCtx = context;
    }

    /**
     * Closes through the helper only when a database has been opened. mDb keeps its reference
     * afterwards.
     */
    public void close() {
        if (mDb != null) {
            mDbHelper.close();
        }
    }

    public long createBenchmark(String mflops, String time, String name, String rom, String notes,
                                int cpu) {
        ContentValues values = new ContentValues();
        values.put(KEY_MFLOPS, mflops);
        values.put(KEY_TIME, time);
        values.put(KEY_NAME, name);
        values.put(KEY_ROM, rom);
        values.put(KEY_NOTES, notes);
        // Stores LINPACKVER, the model and the build fingerprint joined together, with a space
        // between model and fingerprint.
        values.put(KEY_MODEL, (LINPACKVER + Build.MODEL + " " + Build.FINGERPRINT));
        // MD5 over the result and the device identity
        values.put(KEY_FINGERPRINT, CpuUtil.getMd5Hash(
                new StringBuilder(mflops).append(LINPACKVER).append(Build.MODEL).append(" ")
                        .append(Build.FINGERPRINT).append("42").toString()));
        values.put(KEY_CPU, cpu);
        values.put(KEY_KERNEL, CpuUtil.getFormattedKernelVersion());
        values.put(KEY_DATE, System.currentTimeMillis());

        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return mDb.insert(DATABASE_TABLE, null, values);
    }

    public boolean updateBenchmark(long rowId, String name, String rom, String notes) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_ROM, rom);
        values.put(KEY_NOTES, notes);
        // True when at least one row changed. An unknown rowId gives false. Only name, rom and
        // notes are ever rewritten.
        return mDb.update(DATABASE_TABLE, values, (KEY_ROWID + "=" + rowId), null) > 0;
    }

    /**
     * Reads seq from the first row of SQLite's sqlite_sequence table, which AUTOINCREMENT tables
     * update with the highest id handed out. Returns -1 when that table has no rows. The cursor is
     * closed on every path.
     */
    public int getLastID() {
        Cursor mCursor = mDb.rawQuery("SELECT seq FROM sqlite_sequence", null);
        try {
            if (mCursor != null && mCursor.moveToFirst()) {
                return mCursor.getInt(0);
            }
            return -1;
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }

    public boolean deleteBenchmark(long rowId) {
        return mDb.delete(DATABASE_TABLE, (KEY_ROWID + "=" + rowId), null) > 0;
    }

    public Cursor fetchAllBenchmarks() {
        String sort;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mCtx);
        // The preference defaults to true, so the oldest results come first unless the user turns
        // ascending sort off.
        boolean sortAsc = prefs.getBoolean("benchmark_sort_asc", true);
        if (sortAsc) {
            sort = KEY_DATE + " ASC";
        } else {
            sort = KEY_DATE + " DESC";
        }
        return mDb.query(DATABASE_TABLE, KEYS, null, null, null, null, sort);
    }

    /**
     * Reopens for writing if the database was closed. Its projection differs from KEYS, so the
     * INDEX_ constants do not apply to this cursor: KEY_CPU sits at position 6 here, not 8. The
     * cursor is moved to its first row, and it is empty when no row matches.
     */
    public Cursor fetchBenchmark(long rowId) throws SQLException {
        if (!mDb.isOpen()) {
            open(true);
        }
        String[] columns = new String[] { KEY_ROWID, KEY_MFLOPS, KEY_TIME, KEY_NAME, KEY_ROM, KEY_NOTES,
                KEY_CPU, KEY_DATE, KEY_KERNEL };
        Cursor mCursor = mDb.query(true, DATABASE_TABLE, columns, (KEY_ROWID + "=" + rowId), null, null,
                null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * When the database file is not writable, a shell chmod to mode 0666 runs on its path first.
     * wrt chooses a writable or a readable handle. Returns this so calls can be chained.
     */
    public BenchmarkDatabase open(Boolean wrt) throws SQLException {
        if (mDb != null) {
            mDbHelper.close();
        }
        if (!mCtx.getDatabasePath(DATABASE_NAME).canWrite()) {
            Log.i("SQL", "Fixing permissions on DB file");
            Shell.BourneShell
                    .execute("chmod " + "0666" + " \"" + mCtx.getDatabasePath(DATABASE_NAME).getPath()
                            + "\"");
        }
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = (wrt.booleanValue() ? mDbHelper.getWritableDatabase() : mDbHelper.getReadableDatabase());
        return this;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The _id column is AUTOINCREMENT, which is what makes SQLite keep the sqlite_sequence
            // row that getLastID reads. date is a long of epoch milliseconds.
            String createTable = ("create table " + DATABASE_TABLE + "( ")
                    + KEY_ROWID + " integer primary key autoincrement, " + KEY_MFLOPS + " text, "
                    + KEY_TIME + " text, " + KEY_NAME + " text, " + KEY_ROM + " text, " + KEY_NOTES
                    + " text, " + KEY_MODEL + " text, " + KEY_FINGERPRINT + " text, " + KEY_CPU
                    + " int, " + KEY_KERNEL + " text, " + KEY_DATE + " Long);";
            db.execSQL(createTable);
        }

        /**
         * Empty, so raising DATABASE_VERSION would change nothing in an existing table.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
