/*
 * Stores profiles (priority, enabled flag, a profile id, frequency limits, governor and numbered
 * integer params) in a SQLite table through a SQLiteOpenHelper. open must be called before any
 * query, insert or update, since db is only assigned there, and close releases the helper. open
 * also hands an unwritable existing database file to the app's uid through root, and adds the
 * param4 to param8 columns to a table whose stored definition lacks param4. The query methods
 * return cursors over id through param5, and the list queries are ordered by priority, highest
 * first.
 */
package com.valdaza.apps.cpu.control.panel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdaza.apps.root.RootShell2;

import java.io.File;

public class ProfilesDatabase {

    /**
     * These names are used in the create statement, the writes and every projection. param6 to
     * param8 exist only as literal names in DATABASE_CREATE and the added columns.
     */
    public static final String id = "_id";
    public static final String priority = "priority";
    public static final String enabled = "enabled";
    public static final String profile_id = "profile_id";
    public static final String max = "max";
    public static final String min = "min";
    public static final String gov = "governor";
    public static final String param1 = "param1";
    public static final String param2 = "param2";
    public static final String param3 = "param3";
    public static final String param4 = "param4";
    public static final String param5 = "param5";

    public static final String DATABASE_TABLE = "profiles";

    private static final String DATABASE_NAME = "profiles.dx2db";
    private static final String DATABASE_CREATE = 
            "create table " + DATABASE_TABLE + "( " +
                    id + " integer primary key autoincrement, " +
                    priority + " integer, " + enabled + " integer, " +
                    profile_id + " integer, " + max + " integer, " +
                    min + " integer, " + gov + " text, " +
                    param1 + " integer, " + param2 + " integer, " +
                    param3 + " integer, " + param4 + " integer, " +
                    param5 + " integer, param6 integer, param7 integer, " +
                    "param8 integer" + ");";
    private static final String ALTER_TABLE = 
            "ALTER TABLE " + DATABASE_TABLE + " ADD COLUMN ";
    /**
     * onUpgrade does nothing at version 1; column additions are made by addParamColumns on every
     * open, not through the version number.
     */
    private static final int DATABASE_VERSION = 1;

    private final Context context;
    private ProfilesDbHelper dbHelper;
    private SQLiteDatabase db;

    private static class ProfilesDbHelper extends SQLiteOpenHelper {
        ProfilesDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    }

    public ProfilesDatabase(Context context) {
        this.context = context;
    }

    /**
     * Returns true when the query yields no row; the cursor is closed in both branches.
     */
    private boolean isQueryEmpty(String query) {
        Cursor cursor = db.rawQuery(query, null);
        boolean empty;
        if (cursor != null && cursor.moveToFirst()) {
            empty = false;
            cursor.close();
        } else {
            empty = true;
            cursor.close();
        }
        return empty;
    }

    /**
     * Looks in sqlite_master for this table's CREATE text containing param4 and, if it is absent,
     * adds param4 through param8. param4 and param5 are NOT NULL with default 0, so existing rows
     * get 0, while param6 to param8 stay null. SQLite updates the stored CREATE text on ADD
     * COLUMN, so the check finds param4 on later opens and nothing is added twice.
     */
    private boolean addParamColumns() {
        String col = "param4";
        boolean updated = false;
        if (isQueryEmpty("select * from sqlite_master where name = '"
                + DATABASE_TABLE + "' and sql like '%" + col + "%' ")) {
            db.execSQL(ALTER_TABLE + col + " INTEGER NOT NULL DEFAULT '0';");
            db.execSQL(ALTER_TABLE + "param5 INTEGER NOT NULL DEFAULT '0';");
            db.execSQL(ALTER_TABLE + "param6 INTEGER;");
            db.execSQL(ALTER_TABLE + "param7 INTEGER;");
            db.execSQL(ALTER_TABLE + "param8 INTEGER;");
            updated = true;
        }
        return updated;
    }

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public long insertProfile(int priority, int enabled, int profile_id,
            int max, int min, String gov, int param1, int param2, int param3,
            int param4, int param5) {
        ContentValues vals = new ContentValues();
        vals.put(ProfilesDatabase.param5, param5);
        vals.put(ProfilesDatabase.param4, param4);
        vals.put(ProfilesDatabase.param3, param3);
        vals.put(ProfilesDatabase.param2, param2);
        vals.put(ProfilesDatabase.param1, param1);
        vals.put(ProfilesDatabase.gov, gov);
        vals.put(ProfilesDatabase.min, min);
        vals.put(ProfilesDatabase.max, max);
        vals.put(ProfilesDatabase.profile_id, profile_id);
        vals.put(ProfilesDatabase.enabled, enabled);
        vals.put(ProfilesDatabase.priority, priority);
        return db.insert(ProfilesDatabase.DATABASE_TABLE, null, vals);
    }

    /**
     * Closes any earlier helper first, so repeated calls reuse this object. An existing database
     * file the app cannot write is handed to the app's uid and made 0660 through root before opening.
     */
    public ProfilesDatabase open(Boolean write) {
        if (db != null) {
            dbHelper.close();
        }

        File dbFile = context.getDatabasePath(DATABASE_NAME);
        if (dbFile.exists()) {
            if (!dbFile.canWrite()) {
                String uid = String.valueOf(android.os.Process.myUid());
                RootShell2.chown(dbFile.getPath(), uid, uid);
                RootShell2.chmod(dbFile, "0660");
            }
        }
        dbHelper = new ProfilesDbHelper(context);

        db = (write) ? dbHelper.getWritableDatabase() :
            dbHelper.getReadableDatabase();

        // Runs on every open, including read-only ones.
        if (addParamColumns()) {
            Log.i("SQL", "Database Upgraded");
        }
        return this;
    }

    /**
     * Exceptions from closing the helper are swallowed. db stays set, so a later open closes this
     * helper again before building a new one.
     */
    public void close() {
        if (db != null) {
            try {
                dbHelper.close();
            } catch (java.lang.IllegalStateException e) {
            } catch (Exception e) {
            }
        }
    }

    /**
     * rowId is appended to the where clause as a number; returns true when at least one row was
     * removed.
     */
    public boolean deleteProfile(long rowId) {
        return db.delete(DATABASE_TABLE, id + "=" + rowId, null) > 0;
    }

    /**
     * Changes only the enabled column; returns true when a row matched.
     */
    public boolean setProfileEnabled(long rowId, int e) {
        ContentValues cv = new ContentValues();
        cv.put(enabled, e);
        return db.update(DATABASE_TABLE, cv, id + "=" + rowId, null) > 0;
    }

    /**
     * Writes the listed columns of the row with the given id; returns true when a row matched.
     */
    public boolean updateProfile(long rowId, int priority, int enabled,
            int profile_id, int max, int min, String gov,
            int param1, int param2, int param3, int param4, int param5) {
        ContentValues args = new ContentValues();
        args.put(ProfilesDatabase.param5, param5);
        args.put(ProfilesDatabase.param4, param4);
        args.put(ProfilesDatabase.param3, param3);
        args.put(ProfilesDatabase.param2, param2);
        args.put(ProfilesDatabase.param1, param1);
        args.put(ProfilesDatabase.gov, gov);
        args.put(ProfilesDatabase.min, min);
        args.put(ProfilesDatabase.max, max);
        args.put(ProfilesDatabase.profile_id, profile_id);
        args.put(ProfilesDatabase.priority, priority);
        return db.update(DATABASE_TABLE, args, id + "=" + rowId, null) > 0;
    }

    public Cursor queryAll() {
        return db.query(DATABASE_TABLE, new String[] {
                id,
                priority,
                enabled,
                profile_id,
                max,
                min,
                gov,
                param1,
                param2,
                param3,
                param4,
                param5
        }, null, null, null, null, "priority DESC");
    }

    /**
     * Reopens writable if the database was closed. The cursor is moved to its first row so callers
     * can read it directly; for an unknown id it holds no row.
     */
    public Cursor queryProfile(long rowId) {
        if (!db.isOpen()) {
            open(true);
        }
        Cursor cursor = db.query(true, DATABASE_TABLE, new String[] {
                id,
                priority,
                enabled,
                profile_id,
                max,
                min,
                gov,
                param1,
                param2,
                param3,
                param4,
                param5
        }, id + "=" + rowId, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }
    
    /**
     * Matches rows whose enabled value, as text, starts with 1: enabled 1 matches and 0 does not.
     */
    public Cursor queryEnabled() {
        return db.query(DATABASE_TABLE, new String[] {
                id,
                priority,
                enabled,
                profile_id,
                max,
                min,
                gov,
                param1,
                param2,
                param3,
                param4,
                param5
        }, enabled + " LIKE '" + 1 + "%'", null, null, null, "priority DESC");
    }

}
