package com.valdaza.apps.app.manager.actions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdaza.apps.root.shell.Shell;

import java.io.File;

/**
 * Wraps one SQLite table of app actions. open() must run before any other method, since mDatabase
 * starts null.
 */
public class AppActionsDatabase {
	
	public static final String PACKAGE_NAME_SEPERATOR = ";";

    public static final String DATABASE_NAME = "app_actions.db";
    public static final String DATABASE_TABLE = "actions";
    private static final int DATABASE_VERSION = 1;

    public static final String KEY_ROWID = "_id";
    public static final String KEY_ACTION = "actions";
    public static final String KEY_PACKAGES = "packages";
    public static final String KEY_STATE = "state";
    public static final String KEY_TIME = "time";

    /**
     * These positions follow the order of KEYS, so cursors from fetch() and fetchAll() can be read
     * by index. Reordering KEYS means renumbering these.
     */
    public static final int INDEX_ROWID = 0;
    public static final int INDEX_ACTION = INDEX_ROWID + 1;
    public static final int INDEX_PACKAGES = INDEX_ROWID + 2;
    public static final int INDEX_STATE = INDEX_ROWID + 3;
    public static final int INDEX_TIME = INDEX_ROWID + 4;

    public static final String[] KEYS = new String[] { KEY_ROWID, KEY_ACTION,
            KEY_PACKAGES, KEY_STATE, KEY_TIME };

    /**
     * Values stored in the state column. The table itself does not restrict the column to these
     * strings.
     */
    public static final class States {
        public static final String IN_PROGRESS = "in_progress";
        public static final String CANCELED = "canceled";
        public static final String COMPLETED = "completed";
    }

	private DatabaseHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    private Context mContext;

    public AppActionsDatabase(Context context){
        mContext = context;
    }

    /**
     * Open this database.
     * 
     * @param writable
     *            true to open the database for writing, false for reading
     * @return this database
     * @throws android.database.SQLException
     */
    public AppActionsDatabase open(Boolean writable) throws SQLException {
        // Closes the previous helper before a new one replaces it, so calling open() twice does
        // not leave the first connection open.
        if (mDatabase != null) {
            mDatabaseHelper.close();
        }
        File database = mContext.getDatabasePath(DATABASE_NAME);
        // Only an existing file this process cannot write gets mode 0660, set through a shell
        // before the helper opens it. A missing file is left for the helper to create.
        if (!database.canWrite() && database.exists()) {
            Log.i("SQL", "Fixing permissions on DB file");
            Shell.BourneShell.execute("chmod 0660 \"" + database + "\"");
        }
        mDatabaseHelper = new DatabaseHelper(mContext);
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        if (writable) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        } else {
            mDatabase = mDatabaseHelper.getReadableDatabase();
        }
        return this;
    }

    /**
     * Close the Database.
     */
    public void close() {
        // mDatabase is never reset to null, so after close() fetch() relies on isOpen() to notice
        // the closed connection.
        if (mDatabase != null) {
            mDatabaseHelper.close();
        }
    }

    /**
     * Create a new action if possible.
     * 
     * @param action
     * @param packageName
     * @param state
     * @param time
     * @return rowId or -1 if failed
     */
    public long create(String action, String packageName, String state,
            long time) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ACTION, action);
        initialValues.put(KEY_PACKAGES, packageName);
        initialValues.put(KEY_STATE, state);
        initialValues.put(KEY_TIME, time);
        // insert() returns -1 on failure instead of throwing.
        return mDatabase.insert(DATABASE_TABLE, null, initialValues);
    }

    /**
     * Delete the action with the given rowId if it exists.
     * 
     * @param rowId
     *            id of action to delete
     * @return true if deleted, false otherwise
     */
    public boolean delete(int rowId) {
        // The id is quoted here but not in the update methods. Integer affinity on the key column
        // makes both forms match the same row.
        return mDatabase.delete(DATABASE_TABLE, KEY_ROWID + "='" + rowId
                + "'", null) > 0;
    }

    /**
     * Delete all actions in the database.
     * 
     * @return true if deleted, false otherwise
     */
    public boolean deleteAll() {
        // Also returns false when the table was already empty.
        return mDatabase.delete(DATABASE_TABLE, null, null) > 0;
    }

    /**
     * Return a cursor over all app actions.
     * 
     * @return a cursor over all rows of the actions table
     */
    public Cursor fetchAll() {
        return mDatabase.query(DATABASE_TABLE, KEYS, null, null, null, null,
                null);
    }

    /**
     * Return a cursor over the app actions selected.
     * 
     * @param rowId
     * @return a cursor positioned at the matching row
     * @throws SQLException
     */
    public Cursor fetch(int rowId) throws SQLException {
        // Reopens for writing after a close(). This works only if open() was called once before,
        // because mDatabase is otherwise null.
        if (!mDatabase.isOpen()) {
            open(true);
        }
        // At most one row can match the key. When none matches, moveToFirst() leaves the cursor
        // empty, so callers must check getCount(). The caller owns the cursor and must close it.
        Cursor mCursor = mDatabase.query(true, DATABASE_TABLE, KEYS, KEY_ROWID
                + "='" + rowId + "'", null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Change state of the db entry according to rowId.
     * 
     * @param rowId
     * @param value
     * @return true if updated, false otherwise
     */
    public boolean updateState(int rowId, String value) {
        ContentValues args = new ContentValues();
        args.put(KEY_STATE, value);
        return mDatabase.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId,
                null) > 0;
    }

    /**
     * Change time of the db entry according to rowId.
     * 
     * @param rowId
     * @param time
     * @return true if updated, false otherwise
     */
    public boolean updateTime(int rowId, long time) {
        ContentValues args = new ContentValues();
        args.put(KEY_TIME, time);
        return mDatabase.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId,
                null) > 0;
    }

    /**
     * Return the last rowId in the database.
     * 
     * @return rowId if succeeded, -1 if field or database don't exist.
     */
    public int getLastRowId() {
        // The first sqlite_sequence row is the highest id ever issued, counting deleted rows,
        // because this is the only AUTOINCREMENT table. Before the first insert there is no row,
        // and the method returns -1.
        Cursor mCursor = mDatabase.rawQuery("SELECT seq FROM sqlite_sequence",
                null);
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

    /**
     * Update a record in the database.
     * 
     * @param rowId
     * @param action
     * @param packageName
     * @param state
     * @param time
     * @return true if updated, false otherwise
     */
    public boolean update(int rowId, String action, String packageName,
            String state, long time) {
        ContentValues args = new ContentValues();
        args.put(KEY_ACTION, action);
        args.put(KEY_PACKAGES, packageName);
        args.put(KEY_STATE, state);
        args.put(KEY_TIME, time);
        return mDatabase.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId,
                null) > 0;
    }

    /**
     * Update a column in the database with an int, long, or string value.
     * 
     * @param rowId
     * @param column
     * @param value
     * @return true if updated, false otherwise
     */
    public boolean updateField(int rowId, String column, Object value) {
        // Only String, Integer and Long are written. Any other type, including null, returns false
        // without touching the database.
        ContentValues args = new ContentValues();
        boolean result = false;
        if (value instanceof String) {
            args.put(column, (String) value);
        } else if (value instanceof Integer) {
            args.put(column, (Integer) value);
        } else if (value instanceof Long) {
            args.put(column, (Long) value);
        } else {
            return result;
        }
        result = mDatabase.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId,
                null) > 0;
        return result;
    }
    
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // onUpgrade is empty, so raising DATABASE_VERSION keeps the old schema unless upgrade
            // code is added.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT stops ids from being reused after deletes, and it is what creates the
            // sqlite_sequence row read by getLastRowId().
            db.execSQL("create table " + DATABASE_TABLE + "( " + KEY_ROWID
                    + " integer primary key autoincrement, " + KEY_ACTION
                    + " text, " + KEY_PACKAGES + " text, " + KEY_STATE
                    + " text, " + KEY_TIME + " integer);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
