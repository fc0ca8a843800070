/*
 * Defines the SQLite database behind the schedules, named schedules_info.db at version 1, with a
 * single schedules table that onCreate builds when the database is first created.
 */
package com.valdaza.apps.app.manager.schedules;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ScheduleDbHelper extends SQLiteOpenHelper {
  ScheduleDbHelper(Context context) {
    super(context, "schedules_info.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("create table schedules("
        + "_id integer primary key autoincrement, "
        + "enabled integer, "
        + "hour integer, "
        + "minute integer, "
        + "days text, "
        + "interval interval, "
        + "repeating integer, "
        + "sound text, "
        + "vibrate integer, "
        + "lastrun integer, "
        + "action text, "
        + "extra text);");
  }

  @Override
  public void onUpgrade(
      SQLiteDatabase db,
      int oldVersion,
      int newVersion) {}
}
