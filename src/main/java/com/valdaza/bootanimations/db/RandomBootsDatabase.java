/*
 * Stores boot animation entries (icon bytes, name, path, last-used time) in one SQLite table and
 * offers insert, delete, update, list and last-issued-id operations. Every data method goes
 * through mDb, which only open sets, so open must run before any of them, and close releases the
 * helper. Before opening, checkPermissions runs a shell chmod on the database file when it exists
 * but cannot be written, and the helper then opens it.
 */
package com.valdaza.bootanimations.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdaza.apps.root.shell.Shell;

import java.io.File;

public class RandomBootsDatabase {

    private static final String TAG = "RandomizeDatabase";

    public static final String DATABASE_NAME = "random_boots.db";
    public static final String DATABASE_TABLE = "bootanimations";
    public static final int DATABASE_VERSION = 1;

    public static final String KEY_ROWID = "_id";
    public static final String KEY_ICON = "ICON";
    public static final String KEY_NAME = "NAME";
    public static final String KEY_PATH = "PATH";
    public static final String KEY_LAST_USED = "LAST_USED";
    public static final String[] KEYS = {KEY_ROWID, KEY_ICON, KEY_NAME, KEY_PATH, KEY_LAST_USED};
    /**
     * Positions follow the order of KEYS, so a cursor from fetchAll can be read with these
     * indexes; for example getString(INDEX_PATH) reads column 3.
     */
    public static final int INDEX_ROWID = 0, INDEX_ICON = 1, INDEX_NAME = 2, INDEX_PATH = 3, INDEX_LAST_USED = 4;

    private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;
    private Context mCtx;

    public RandomBootsDatabase(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Reopening closes the previous helper first, so only one helper is held at a time. The
     * writable flag picks getWritableDatabase or getReadableDatabase. Returning this allows new
     * RandomBootsDatabase(ctx).open(true) in one expression.
     */
    public RandomBootsDatabase open(boolean writable) throws SQLException {
        if (mDb != null) {
            mDbHelper.close();
        }
        checkPermissions();
        mDbHelper = new DatabaseHelper(mCtx);
        if (writable) mDb = mDbHelper.getWritableDatabase();
        else mDb = mDbHelper.getReadableDatabase();
        return this;
    }

    public void close() {
        // This only acts once open has run. mDb keeps its reference afterwards, so a later open
        // will close the old helper again before replacing it.
        if (mDb != null) mDbHelper.close();
    }

    public void checkPermissions() {
        File db = mCtx.getDatabasePath(DATABASE_NAME);
        // The chmod runs only for an existing file that this process cannot write. A missing file
        // is left for the helper to create.
        if (!db.canWrite() && db.exists()) {
            Log.i(TAG, "Fixing permissions on DB file");
            Shell.BourneShell.execute("chmod 0666 \"" + db + "\"");
        }
    }

    /**
     * onCreate runs the first time the database file is created. onUpgrade is empty, so a change
     * of DATABASE_VERSION leaves any existing table as it is.
     */
    class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context ctx) {
            super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Because _id uses autoincrement, SQLite records the highest id it has issued in
            // sqlite_sequence, which getLastID reads back.
            db.execSQL("create table " + DATABASE_TABLE + "( " + KEY_ROWID + " integer primary key autoincrement, " +
                    KEY_ICON + " blob, " + KEY_NAME + " text, " + KEY_PATH + " text, " + KEY_LAST_USED + " integer);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    }

    public long createBootAnimation(byte[] icon, String name, String path, long last_used) {
        ContentValues values = new ContentValues();
        values.put(KEY_ICON, icon);
        values.put(KEY_NAME, name);
        values.put(KEY_PATH, path);
        values.put(KEY_LAST_USED, last_used);
        // insert returns the new row id, or -1 when the insert fails.
        return mDb.insert(DATABASE_TABLE, null, values);
    }

    public boolean deleteBootAnimation(int row_id) {
        // The id is compared as a quoted literal, and the INTEGER affinity of _id converts it back
        // to a number, so the match still works. The result is true only if at least one row was
        // removed.
        return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + "'" + row_id + "'", null) > 0;
    }

    public boolean deleteAll() {
        // On an already empty table nothing is deleted, so this returns false.
        return mDb.delete(DATABASE_TABLE, null, null) > 0;
    }

    public Cursor fetchAll() {
        return mDb.query(DATABASE_TABLE, KEYS, null, null, null, null, null);
    }

    /**
     * Only String, Integer, Long and Byte values are written. Null or any other type, a byte[] for
     * instance, returns false without touching the database. Otherwise the result is true when a
     * row with row_id was updated.
     */
    public boolean updateField(int row_id, String key, Object obj) {
        ContentValues values = new ContentValues();
        if (obj == null) return false;
        else if (obj instanceof String) values.put(key, (String) obj);
        else if (obj instanceof Integer) values.put(key, (Integer) obj);
        else if (obj instanceof Long) values.put(key, (Long) obj);
        else if (obj instanceof Byte) values.put(key, (Byte) obj);
        else return false;
        return mDb.update(DATABASE_TABLE, values, KEY_ROWID + "=" + row_id, null) > 0;
    }

    public int getLastID() {
        int lastID = -1;
        // This reads the first row of sqlite_sequence, which holds one row per autoincrement
        // table. bootanimations is the only table the helper creates, so the value is its highest
        // id ever issued, and it stays after rows are deleted. Before the first insert there is no
        // row, and -1 is returned.
        Cursor cursor = mDb.rawQuery("SELECT seq FROM sqlite_sequence", null);
        if (cursor != null && cursor.moveToFirst()) {
            lastID = cursor.getInt(0);
        }
        if (cursor != null) cursor.close();
        return lastID;
    }
}
