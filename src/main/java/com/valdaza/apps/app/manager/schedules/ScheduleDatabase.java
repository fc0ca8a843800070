/*
 * Stores schedules in a single SQLite table and converts between table rows and ScheduleInfo
 * objects. Callers must call open before any read or write and close afterwards; open builds a
 * fresh DatabaseHelper and SQLiteDatabase each time and first closes the previous helper if a
 * database was open. Writes come in two forms: the full create and update that set every column,
 * and the single-column updateX methods that route through the generic update(rowId, key, value).
 * Booleans are stored as 1 or 0, and the days array is kept as comma-separated text built by
 * toDaysStr and split again in getSchedules.
 */
package com.valdaza.apps.app.manager.schedules;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScheduleDatabase {
	
	public static final String DATABASE_NAME   = "schedules_info.db";
	public static final String DATABASE_TABLE  = "schedules";
	private static final int   DATABASE_VERSION = 1;
	
	public static final String KEY_ROWID    = "_id";
	public static final String KEY_ENABLED  = "enabled";
	public static final String KEY_HOUR     = "hour";
	public static final String KEY_MINUTE   = "minute";
	public static final String KEY_DAYS     = "days";
	public static final String KEY_INTERVAL = "interval";
	public static final String KEY_REPEATING = "repeating";
	public static final String KEY_SOUND    = "sound";
	public static final String KEY_VIBRATE  = "vibrate";
	public static final String KEY_LAST_RUN = "lastrun";
	public static final String KEY_ACTION   = "action";
	public static final String KEY_EXTRA    = "extra";
	
	/**
	 * Same order as the table created in DatabaseHelper.onCreate and as the INDEX_ constants
	 * below, so KEYS[INDEX_SOUND] is "sound".
	 */
	public static final String[] KEYS       = new String[] { KEY_ROWID, KEY_ENABLED,
		KEY_HOUR, KEY_MINUTE, KEY_DAYS, KEY_INTERVAL, KEY_REPEATING, KEY_SOUND,
		KEY_VIBRATE, KEY_LAST_RUN, KEY_ACTION, KEY_EXTRA };
	
	/**
	 * Cursor column positions for the column list used by fetchAll and fetch; getSchedules reads
	 * columns by these same numbers.
	 */
	public static final int INDEX_ROWID      = 0;
	public static final int INDEX_ENABLED    = 1;
	public static final int INDEX_HOUR       = 2;
	public static final int INDEX_MINUTE     = 3;
	public static final int INDEX_DAYS       = 4;
	public static final int INDEX_INTERVAL   = 5;
	public static final int INDEX_REPEATING  = 6;
	public static final int INDEX_SOUND      = 7;
	public static final int INDEX_VIBRATE    = 8;
	public static final int INDEX_LAST_RUN   = 9;
	public static final int INDEX_ACTION     = 10;
	public static final int INDEX_EXTRA      = 11;
	
	private Context mContext;
	private DatabaseHelper mDatabaseHelper;
	private SQLiteDatabase mDatabase;
	
	public ScheduleDatabase(Context context) {
		mContext = context;
	}
	
	/**
	 * Proceeds when the database file is writable or not created yet, and otherwise throws
	 * SQLException. With writeAccess false it uses getReadableDatabase, which SQLiteOpenHelper
	 * documents as returning the same read-write database unless a problem such as a full disk
	 * forces read-only, so inserts after open(false) normally succeed. The Boolean argument is
	 * unboxed, so passing null throws.
	 */
	public ScheduleDatabase open(Boolean writeAccess) throws SQLException {
		if (mDatabase != null)
			mDatabaseHelper.close();
		File dbfile = mContext.getDatabasePath(DATABASE_NAME);
		if (dbfile.canWrite() || !dbfile.exists()) {
			mDatabaseHelper = new DatabaseHelper(mContext);
			if (writeAccess)
				mDatabase = mDatabaseHelper.getWritableDatabase();
			else
				mDatabase = mDatabaseHelper.getReadableDatabase();
			return this;
		} else
			throw new SQLException("Error reading " + dbfile);
	}
	
	/**
	 * Closes through the helper, which also closes the database it opened; mDatabase keeps its
	 * reference afterwards.
	 */
	public void close() {
		if (mDatabase != null)
			mDatabaseHelper.close();
	}
	
	public long create(ScheduleInfo info) {
		return create(info.enabled, info.hourOfDay, info.minuteOfHour, info.days,
				info.interval, info.repeating, info.sound, info.vibrate,
				info.lastRun, info.action, info.extra);
	}
	
	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails; _id is not
	 * set here and is left to autoincrement.
	 */
	public long create(boolean enabled, int hourOfDay, int minuteOfHour,  int[] days,
			long interval, boolean repeating, String sound, boolean vibrate,
			long lastRun, String action, String extra) {
		String daysStr = toDaysStr(days);
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ENABLED, enabled ? 1 : 0);
		initialValues.put(KEY_HOUR, hourOfDay);
		initialValues.put(KEY_MINUTE, minuteOfHour);
		initialValues.put(KEY_DAYS, daysStr);
		initialValues.put(KEY_INTERVAL, interval);
		initialValues.put(KEY_REPEATING, repeating ? 1 : 0);
		initialValues.put(KEY_SOUND, sound);
		initialValues.put(KEY_VIBRATE, vibrate ? 1 : 0);
		initialValues.put(KEY_LAST_RUN, lastRun);
		initialValues.put(KEY_ACTION, action);
		initialValues.put(KEY_EXTRA, extra);
		return mDatabase.insert(DATABASE_TABLE, null, initialValues);
	}
	
	/**
	 * Returns true only when at least one row was removed.
	 */
	public boolean delete(int rowId) {
		return mDatabase.delete(DATABASE_TABLE,
				KEY_ROWID + "=" + "'" + rowId + "'", null) > 0;
	}
	
	public boolean deleteAll() {
		return mDatabase.delete(DATABASE_TABLE, null, null) > 0;
	}
	
	public Cursor fetchAll() {
		return mDatabase.query(DATABASE_TABLE, new String[] { KEY_ROWID,
				KEY_ENABLED, KEY_HOUR, KEY_MINUTE,
				KEY_DAYS, KEY_INTERVAL, KEY_REPEATING, KEY_SOUND,
				KEY_VIBRATE, KEY_LAST_RUN, KEY_ACTION, KEY_EXTRA }, null, null, null,
				null, null);
	}
	
	/**
	 * Builds one ScheduleInfo per cursor row, reading columns by position. A row whose read throws
	 * is skipped rather than failing the whole load, and the cursor still advances to the next
	 * row. Day tokens that are not integers are dropped, so stored text "2,x,6" yields days {2,
	 * 6}; when no token parses, days is left as ScheduleInfo sets it.
	 */
	public List<ScheduleInfo> getSchedules() {
		List<ScheduleInfo> schedules = new ArrayList<ScheduleInfo>();
		Cursor cursor = fetchAll();
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			try {
				ScheduleInfo schedule = new ScheduleInfo();
				schedule.id = cursor.getInt(0);
				schedule.enabled = cursor.getInt(1) == 1 ? true : false;
				schedule.hourOfDay = cursor.getInt(2);
				schedule.minuteOfHour = cursor.getInt(3);
				String daysStr = cursor.getString(4);
				List<Integer> daysList = new ArrayList<Integer>();
				if (!TextUtils.isEmpty(daysStr)) {
					for (String day : daysStr.split(",")) {
						try {
							int iDay = Integer.parseInt(day);
							daysList.add(iDay);
						} catch (NumberFormatException e) {}
					}
				}
				if (!daysList.isEmpty()) {
					schedule.days = new int[daysList.size()];
					for (int day = 0; day < daysList.size(); day++)
						schedule.days[day] = daysList.get(day);
				}
				schedule.interval = cursor.getLong(5);
				schedule.repeating = cursor.getInt(6) == 1 ? true : false;
				schedule.sound = cursor.getString(7);
				schedule.vibrate = cursor.getInt(8) == 1 ? true : false;
				schedule.lastRun = cursor.getLong(9);
				schedule.action = cursor.getString(10);
				schedule.extra = cursor.getString(11);
				schedules.add(schedule);
			} catch (Exception e) {}
			cursor.moveToNext();
		}
		cursor.close();
		return schedules;
	}
	
	/**
	 * Reopens for writing if the database was closed, and returns the cursor already moved to its
	 * first row; the caller must close it.
	 */
	public Cursor fetch(int rowId) throws SQLException {
		if (!mDatabase.isOpen())
			open(true);
		Cursor mCursor = mDatabase.query(true, DATABASE_TABLE, new String[] {
				KEY_ROWID, KEY_ENABLED, KEY_HOUR, KEY_MINUTE, KEY_DAYS,
				KEY_INTERVAL, KEY_REPEATING, KEY_SOUND, KEY_VIBRATE, KEY_LAST_RUN,
				KEY_ACTION, KEY_EXTRA }, KEY_ROWID + "=" + "'" + rowId + "'", null,
				null, null, null, null);
		if (mCursor != null)
			mCursor.moveToFirst();
		return mCursor;
	}
	
	/**
	 * Reads seq from sqlite_sequence, the table SQLite keeps for AUTOINCREMENT counters, taking
	 * its first row; returns -1 when that table has no row.
	 */
	public int getLastRowId() {
		Cursor mCursor = mDatabase.rawQuery("SELECT seq FROM sqlite_sequence", null);
		int rowId = -1;
		if (mCursor != null) {
			if (mCursor.moveToFirst())
				rowId = mCursor.getInt(0);
			mCursor.close();
		}
		return rowId;
	}
	
	public boolean update(ScheduleInfo info) {
		return update(info.id, info.enabled, info.hourOfDay, info.minuteOfHour,
				info.days, info.interval, info.repeating, info.sound, info.vibrate,
				info.lastRun, info.action, info.extra);
	}
	
	public boolean updateEnabled(ScheduleInfo info) {
		return update(info.id, KEY_ENABLED, info.enabled);
	}
	
	/**
	 * Makes two separate writes, and && stops after the hour write if that changes no row, so the
	 * minute is then left as it was.
	 */
	public boolean updateTime(ScheduleInfo info) {
		return update(info.id, KEY_HOUR, info.hourOfDay)
			&& update(info.id, KEY_MINUTE, info.minuteOfHour);
	}
	
	public boolean updateDays(ScheduleInfo info) {
		String daysStr = toDaysStr(info.days);
		return update(info.id, KEY_DAYS, daysStr);
	}
	
	public boolean updateInterval(ScheduleInfo info) {
		return update(info.id, KEY_INTERVAL, info.interval);
	}
	
	public boolean updateRepeating(ScheduleInfo info) {
		return update(info.id, KEY_REPEATING, info.repeating);
	}
	
	public boolean updateSound(ScheduleInfo info) {
		return update(info.id, KEY_SOUND, info.sound);
	}
	
	public boolean updateVibrate(ScheduleInfo info) {
		return update(info.id, KEY_VIBRATE, info.vibrate);
	}
	
	public boolean updateLastRun(ScheduleInfo info) {
		return update(info.id, KEY_LAST_RUN, info.lastRun);
	}
	
	public boolean updateAction(ScheduleInfo info) {
		return update(info.id, KEY_ACTION, info.action);
	}
	
	public boolean updateExtra(ScheduleInfo info) {
		return update(info.id, KEY_EXTRA, info.extra);
	}
	
	
	public boolean update(int rowId, boolean enabled, int hourOfDay,
			int minuteOfHour, int[] days, long interval, boolean repeating,
			String sound, boolean vibrate, long lastRun, String action, String extra) {
		String daysStr = toDaysStr(days);
		ContentValues args = new ContentValues();
		args.put(KEY_ENABLED, enabled ? 1 : 0);
		args.put(KEY_HOUR, hourOfDay);
		args.put(KEY_MINUTE, minuteOfHour);
		args.put(KEY_DAYS, daysStr);
		args.put(KEY_INTERVAL, interval);
		args.put(KEY_REPEATING, repeating ? 1 : 0);
		args.put(KEY_SOUND, sound);
		args.put(KEY_VIBRATE, vibrate ? 1 : 0);
		args.put(KEY_LAST_RUN, lastRun);
		args.put(KEY_ACTION, action);
		args.put(KEY_EXTRA, extra);
		return mDatabase.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}
	
	/**
	 * Accepts String, Integer, Long or Boolean, with Boolean stored as 1 or 0; null or any other
	 * type writes nothing and returns false. Returns true only if a row with this id exists and
	 * was updated.
	 */
	public boolean update(int rowId, String key, Object value) {
		boolean result = false;
		ContentValues args = new ContentValues();
		if (value == null)
			return false;
		else if (value instanceof String)
			args.put(key, (String) value);
		else if (value instanceof Integer)
			args.put(key, (Integer) value);
		else if (value instanceof Long)
			args.put(key, (Long) value);
		else if (value instanceof Boolean)
			args.put(key, ((Boolean) value) ? 1 : 0);
		else
			return false;
		if (mDatabase.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0)
			result = true;
		return result;
	}
	
	/**
	 * Joins the days with commas, so {2, 4, 6} gives "2,4,6"; null or an empty array gives an
	 * empty string, which getSchedules reads back as no days.
	 */
	private String toDaysStr(int[] days) {
		String daysStr = "";
		if (days != null && days.length > 0) {
			daysStr = "" + Integer.toString(days[0]);
			for (int i = 1; i < days.length; i++)
				daysStr += "," + Integer.toString(days[i]);
		}
		return daysStr;
	}
	
	private static class DatabaseHelper extends SQLiteOpenHelper {
		
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Column order here matches KEYS; the autoincrement _id is what makes SQLite keep the
			// sqlite_sequence row that getLastRowId reads.
			db.execSQL("create table schedules( _id integer primary key autoincrement, "
					+ "enabled integer, hour integer, minute integer, days text, "
					+ "interval interval, repeating integer, sound text, vibrate integer, "
					+ "lastrun integer, action text, extra text);");
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
