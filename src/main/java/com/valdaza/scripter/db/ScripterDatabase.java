package com.valdaza.scripter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdaza.apps.root.shell.Shell;

import java.io.File;

/**
 * Wraps the single "scripts" table. open() must be called before any query or update, since mDb
 * stays null until then.
 */
public class ScripterDatabase {
    
    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "scripter.db";
    public static final String DATABASE_TABLE = "scripts";
    public static final String KEY_SCRIPT_NAME = "name";
    public static final String KEY_COMMANDS = "commands";
    public static final String KEY_LAST_RUNTIME = "last_runtime";
    public static final String KEY_SET_ON_BOOT = "set_on_boot";
    public static final String KEY_ROWID = "_id";
    /**
     * The INDEX_ constants are column positions in KEYS. Every query here projects KEYS, so
     * reordering either list breaks the cursor reads in BootService.
     */
    public static final int INDEX_ROWID = 0;
    public static final int INDEX_SCRIPT_NAME = 1;
    public static final int INDEX_COMMANDS = 2;
    public static final int INDEX_LAST_RUNTIME = 3;
    public static final int INDEX_SET_ON_BOOT = 4;
    
    public static final String[] KEYS = { KEY_ROWID, KEY_SCRIPT_NAME, KEY_COMMANDS, KEY_LAST_RUNTIME, KEY_SET_ON_BOOT };
    
    private final Context mCtx;
    private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;
    
    private static class DatabaseHelper extends SQLiteOpenHelper {
        
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet. Existing installs keep whatever
            // schema they already have.
            db.execSQL("create table " + DATABASE_TABLE
                    + "( "+KEY_ROWID+" integer primary key autoincrement, "
                    + KEY_SCRIPT_NAME+" text, "
                    + KEY_COMMANDS+" text, "
                    + KEY_LAST_RUNTIME+" integer, "
                    + KEY_SET_ON_BOOT+" integer" + ");");
        }
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
        
    }
    
    public ScripterDatabase(Context ctx) {
        this.mCtx = ctx;
    }
    
    /**
     * Closes any earlier helper first, so calling open again does not leave a second connection.
     * RW is unboxed, so passing null throws NullPointerException.
     */
    public ScripterDatabase open(Boolean RW) throws SQLiteException {
        
        if (mDb != null) {
            mDbHelper.close();
        }
        
        File database = mCtx.getDatabasePath(DATABASE_NAME);
        
        // Only an existing file that this process cannot write gets a shell chmod to 0660, before
        // the helper opens it. A fresh install skips this.
        if (!database.canWrite() && database.exists()) {
            Log.i("SQL","Fixing permissions on DB file");
            Shell.BourneShell.execute("chmod 0660 " + database);
        }
        
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = RW ? mDbHelper.getWritableDatabase() : mDbHelper.getReadableDatabase();
        return this;
    }
    
    public void close() {
        // mDb is not cleared here, so after close() it still refers to a closed database.
        // fetchScript relies on isOpen() to detect that state.
        if (mDb != null)
            mDbHelper.close();
    }
    
    public boolean exists() {
        return mCtx.getDatabasePath(DATABASE_NAME).exists();
    }
    
    /**
     * Create a new script
     * 
     * @param script_name the name of the script
     * @param commands the commands of the script
     * @param lastRuntime the last time the script was run
     * @param setOnBoot 1 if the script runs at boot, 0 otherwise
     * @return rowId or -1 if it failed
     */
    public long createScript(String script_name, String commands, long lastRuntime, int setOnBoot) {
        
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SCRIPT_NAME, script_name);
        initialValues.put(KEY_COMMANDS, commands);
        initialValues.put(KEY_LAST_RUNTIME, lastRuntime);
        initialValues.put(KEY_SET_ON_BOOT, setOnBoot);
        return mDb.insert(DATABASE_TABLE, null, initialValues);
    }
    
    /**
     * Delete the script with the given rowId
     * 
     * @param rowId id of script to delete
     * @return true if deleted, false otherwise
     */
    public boolean deleteScript(int rowId) {
        return mDb.delete(DATABASE_TABLE, KEY_ROWID + "='" + rowId + "'", null) > 0;
    }
    
    public boolean deleteAllScripts() {
        // Returns false when the table was already empty.
        return mDb.delete(DATABASE_TABLE, null, null) > 0;
    }
    
    /**
     * Return a Cursor over the list of all scripts in the database
     * 
     * @return Cursor over all scripts
     */
    public Cursor fetchAllScripts() {
        return mDb.query(DATABASE_TABLE, KEYS, null, null, null, null, null);
    }
    
    public int getLastID() {
        // sqlite_sequence holds one row per AUTOINCREMENT table, and this database has only
        // "scripts". The value is the highest id ever issued and does not drop after deletes.
        // Returns -1 before the first insert.
        Cursor c = mDb.rawQuery("SELECT seq FROM sqlite_sequence", null);
        try {
            return c != null && c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            if (c != null) c.close();
        }
    }
    
    /**
     * Return a Cursor positioned at the script that matches the given rowId
     * 
     * @param rowId id of script to retrieve
     * @return Cursor positioned to matching script, if found
     */
    public Cursor fetchScript(int rowId) throws SQLException {
        // Reopens read-write when close() was called earlier.
        if (!mDb.isOpen()) open(true);
        Cursor cursor = mDb.query(true, DATABASE_TABLE, KEYS, KEY_ROWID + "='" + rowId + "'", null, null, null, null, null);
        if (cursor != null) {
            // With no matching row, moveToFirst returns false and the cursor is returned empty,
            // not null.
            cursor.moveToFirst();
        }
        return cursor;
    }
    
    /**
     * Update a single column of the script with the given rowId. Only String,
     * Integer and Long values are stored.
     * 
     * @param rowId ID of script to update
     * @param key column to update
     * @param data new value of the column
     * @return true if the script was successfully updated, false otherwise
     */
    public boolean updateField(int rowId, String key, Object data) {
        ContentValues args = new ContentValues();
        // Only String, Integer and Long are written. Any other type, including null, returns false
        // without touching the database.
        if (data instanceof String) {
            args.put(key, (String) data);
        } else if (data instanceof Integer){
            args.put(key, (Integer) data);
        } else if (data instanceof Long){
            args.put(key, (Long) data);
        } else {
            return false;
        }
        return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }
    
    /**
     * Overwrites all four columns, so every value must be supplied, not only the changed one.
     */
    public boolean updateScript(int rowId, String script_name, String commands, long lastRuntime, int setOnBoot) {
        ContentValues args = new ContentValues();
        args.put(KEY_SCRIPT_NAME, script_name);
        args.put(KEY_COMMANDS, commands);
        args.put(KEY_LAST_RUNTIME, lastRuntime);
        args.put(KEY_SET_ON_BOOT, setOnBoot);
        return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }
    
}
