package com.jrummyapps.android.shell.superuser.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.jrummyapps.android.io.files.LocalFile;
import com.jrummyapps.android.io.permissions.FilePermission;
import com.jrummyapps.android.io.storage.Storage;
import com.jrummyapps.android.shell.tools.RootTools;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class SQLiteDB implements Closeable {

  /**
   * Row cap used by getFields and getTable. It is static, so setLimit changes every later query in
   * the process.
   */
  private static int limit = 10000;
  /** The permissions each file had before tempChangePermissions first changed them, by path. */
  private static final ConcurrentHashMap<String, String> originalPermissions = new ConcurrentHashMap<>();
  public final SQLiteDatabase database;
  public final LocalFile file;
  private final boolean changedPermissions;

  public static int getLimit() {
    return limit;
  }

  public static void setLimit(int limit) {
    SQLiteDB.limit = limit;
  }

  /**
   * The returned instance owns the open database. close() must be called so that changed
   * permissions get reset.
   */
  public static SQLiteDB open(LocalFile file) {
    return new SQLiteDB(file);
  }

  /**
   * Get a list of all the columns in a table
   *
   * @param database  the SQLite database
   * @param tableName the name of the table to get columns from
   * @return the names of the columns in the table
   */
  public static String[] getColumnNames(SQLiteDatabase database, String tableName) {
    // Only the existing -journal, -wal and -shm files get new permissions here; the database file
    // itself is left as it is.
    ArrayList<LocalFile> tempFiles = getDatabaseTempFiles(new LocalFile(database.getPath()));
    try {
      tempChangePermissions(tempFiles);
      // A null column list selects every column; the cursor is used only for its column names.
      Cursor cursor = database.query(tableName, null, null, null, null, null, null);
      String[] columns = cursor.getColumnNames();
      cursor.close();
      return columns;
    } finally {
      undoPermissionChanges(tempFiles);
    }
  }

  public static int update(String dbPath, String table, ContentValues values, String whereClause,
      String[] whereArgs) {
    LocalFile dbFile = new LocalFile(dbPath);
    SQLiteDatabase database;
    // If the file is already readable and writable, the database is opened before any permission
    // change. The permission change below still runs in both cases.
    if (dbFile.canRead() && dbFile.canWrite()) {
      // no need to mess with permissions if we can read and write already
      database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    } else {
      database = null;
    }
    List<LocalFile> filesToChangePermissions = new ArrayList<>();
    filesToChangePermissions.add(dbFile);
    filesToChangePermissions.addAll(getDatabaseTempFiles(dbFile));

    // Covers the database file plus its existing temp files, and the finally block resets the same
    // list.
    tempChangePermissions(filesToChangePermissions);

    try {
      if (database == null) {
        database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
      }

      return database.update(table, values, whereClause, whereArgs);
    } finally {
      if (database != null) {
        database.close();
      }
      undoPermissionChanges(filesToChangePermissions);
    }
  }

  /**
   * Reads the data fields out of a table in the SQLite database
   *
   * @param database  the SQLite database
   * @param tableName the name of the table
   * @return an {@code List<Field>} representing the data
   */
  public static ArrayList<Field> getFields(SQLiteDatabase database, String tableName) {
    return getFields(database, tableName, "*");
  }

  /**
   * Reads the data fields out of a table in the SQLite database
   *
   * @param database  the SQLite database
   * @param tableName the name of the table
   * @param columns   the columns to select
   * @return an {@code List<Field>} representing the data
   */
  public static ArrayList<Field> getFields(SQLiteDatabase database, String tableName,
      String columns) {
    ArrayList<LocalFile> databaseTempFiles = getDatabaseTempFiles(new LocalFile(database.getPath()));
    ArrayList<Field> fields = new ArrayList<>();

    try {
      tempChangePermissions(databaseTempFiles);
      // Locale.ENGLISH keeps the %d limit in ASCII digits, so the SQL parses in any default
      // locale. columns and tableName go into the SQL text as given.
      String query = String.format(Locale.ENGLISH, "SELECT %s FROM %s LIMIT %d",
          columns,
          tableName,
          limit);
      Cursor cursor = database.rawQuery(query, null);
      String[] columnNames = cursor.getColumnNames();


      if (cursor.moveToFirst()) {
        do {
          for (String columnName : columnNames) {
            int columnIndex = cursor.getColumnIndex(columnName);
            int fieldType = cursor.getType(columnIndex);
            Object data = null;
            // FIELD_TYPE_NULL has no case here, so SQL NULL values keep data == null. Integers are
            // read with getInt here, while getTable uses getLong.
            switch (fieldType) {
              case Cursor.FIELD_TYPE_BLOB:
                data = cursor.getBlob(columnIndex);
                break;
              case Cursor.FIELD_TYPE_FLOAT:
                data = cursor.getFloat(columnIndex);
                break;
              case Cursor.FIELD_TYPE_INTEGER:
                data = cursor.getInt(columnIndex);
                break;
              case Cursor.FIELD_TYPE_STRING:
                data = cursor.getString(columnIndex);
                break;
            }

            // Fields are added row by row, each row in column order, so the list size is rows ×
            // columns.
            fields.add(new Field(columnName, columnIndex, fieldType, data));
          }
        } while (cursor.moveToNext());
      }
      cursor.close();
    } finally {
      undoPermissionChanges(databaseTempFiles);
    }
    return fields;
  }

  public static Table getTable(SQLiteDatabase database, String tableName) {
    ArrayList<LocalFile> databaseTempFiles = getDatabaseTempFiles(new LocalFile(database.getPath()));
    ArrayList<Field> fields = new ArrayList<>();

    try {
      tempChangePermissions(databaseTempFiles);
      String query = String.format(Locale.ENGLISH, "SELECT %s FROM %s LIMIT %d", "*", tableName, limit);
      Cursor cursor = database.rawQuery(query, null);
      ArrayList<Column> columns = new ArrayList<>();
      String[] columnNames = cursor.getColumnNames();
      // Because of the LIMIT, numRows is at most the current limit, not the table's full row
      // count.
      int numRows = cursor.getCount();

      if (cursor.moveToFirst()) {
        do {
          for (String columnName : columnNames) {
            int columnIndex = cursor.getColumnIndex(columnName);
            int fieldType = cursor.getType(columnIndex);
            Object data = null;
            switch (fieldType) {
              case Cursor.FIELD_TYPE_BLOB:
                data = cursor.getBlob(columnIndex);
                break;
              case Cursor.FIELD_TYPE_FLOAT:
                data = cursor.getFloat(columnIndex);
                break;
              case Cursor.FIELD_TYPE_INTEGER:
                data = cursor.getLong(columnIndex);
                break;
              case Cursor.FIELD_TYPE_STRING:
                data = cursor.getString(columnIndex);
                break;
            }
            fields.add(new Field(columnName, columnIndex, fieldType, data));
          }
        } while (cursor.moveToNext());
      }

      // Grouping by name keeps each column's fields in row order. Table.buildWhereStatement relies
      // on this when it looks up fields.get(rowIndex).
      for (int i = 0, numColumns = columnNames.length; i < numColumns; i++) {
        // find all the fields in this column
        ArrayList<Field> columnFields = new ArrayList<>();
        for (Field f : fields) {
          if (f.columnName.equals(columnNames[i])) {
            columnFields.add(f);
          }
        }
        // add a column to the table
        columns.add(new Column(columnFields, columnNames[i], i));
      }
      cursor.close();
      return new Table(columns, tableName, numRows);
    } finally {
      undoPermissionChanges(databaseTempFiles);
    }
  }

  /**
   * Get a list of all the tables in the database
   *
   * @param database the SQLite database
   * @return the names of the tables in the database
   */
  public static ArrayList<String> getTables(SQLiteDatabase database) {
    ArrayList<LocalFile> databaseTempFiles = getDatabaseTempFiles(new LocalFile(database.getPath()));
    try {
      tempChangePermissions(databaseTempFiles);
      ArrayList<String> tables = new ArrayList<>();
      Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
      if (cursor.moveToFirst()) {
        do {
          tables.add(cursor.getString(0));
        } while (cursor.moveToNext());
      }
      cursor.close();
      return tables;
    } finally {
      undoPermissionChanges(databaseTempFiles);
    }
  }

  public static SQLiteDatabase getWritableDatabase(String dbPath) {
    LocalFile dbFile = new LocalFile(dbPath);
    if (dbFile.canRead() && dbFile.canWrite()) {
      // no need to mess with permissions if we can read and write already
      return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }
    // The permissions are reset once the database is open. The returned handle stays open, and the
    // caller must close it.
    List<LocalFile> filesToChangePermissions = new ArrayList<>();
    filesToChangePermissions.add(dbFile);
    filesToChangePermissions.addAll(getDatabaseTempFiles(dbFile));
    tempChangePermissions(filesToChangePermissions);
    try {
      return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    } finally {
      undoPermissionChanges(filesToChangePermissions);
    }
  }

  /**
   * Lists all the temp files that accompany a database
   *
   * @return the existing journal, write ahead log and shared memory files of the database
   */
  static ArrayList<LocalFile> getDatabaseTempFiles(LocalFile database) {
    ArrayList<LocalFile> databaseTempFiles = new ArrayList<>();
    for (String suffix : new String[]{"-journal", "-wal", "-shm"}) {
      LocalFile dbTmp = new LocalFile(database.path + suffix);
      if (dbTmp.exists()) {
        databaseTempFiles.add(dbTmp);
      }
    }
    return databaseTempFiles;
  }

  /**
   * Changes the file permissions of all the given files to be read/writeable by all
   *
   * @param tempFiles a list of files to change the permissions of
   */
  static void tempChangePermissions(List<LocalFile> tempFiles) {
    for (LocalFile f : tempFiles) {
      // Files on primary storage are never chmodded.
      if (Storage.isOnPrimaryStorage(f)) {
        continue;
      }
      FilePermission filePermission = f.getFilePermissions();
      if (filePermission == null) {
        continue;
      }
      String permissions = filePermission.symbolicNotation;
      originalPermissions.putIfAbsent(f.path, permissions);
      StringBuilder tempPermission = new StringBuilder();
      // Positions 0, 3 and 6 become 'r', and positions 1, 4 and 7 become 'w'. Every other
      // character is kept, so "rw-------" becomes "rw-rw-rw-" and "rwx------" becomes "rwxrw-rw-".
      for (int i = 0, length = permissions.length(); i < length; i++) {
        if (i == 0 || i == 3 || i == 6) {
          tempPermission.append('r');
        } else if (i == 1 || i == 4 || i == 7) {
          tempPermission.append('w');
        } else {
          tempPermission.append(permissions.charAt(i));
        }
      }

      RootTools.chmod(FilePermission.convertSymbolicToNumericNotation(tempPermission.toString()),
          new File[]{f});
    }
  }

  /**
   * Undoes permission changes made by {@link #tempChangePermissions(List)}
   *
   * @param tempFiles a list of files to set the original permissions on
   */
  static void undoPermissionChanges(List<LocalFile> tempFiles) {
    // Skips the same files as tempChangePermissions, meaning primary storage and unreadable
    // permissions. Each remaining file is chmodded back to the permissions recorded for it there,
    // and a file with none recorded is left as it is.
    for (LocalFile f : tempFiles) {
      if (Storage.isOnPrimaryStorage(f)) {
        continue;
      }
      String permissions = originalPermissions.remove(f.path);
      if (permissions == null) {
        continue;
      }
      RootTools.chmod(FilePermission.convertSymbolicToNumericNotation(permissions), new File[]{f});
    }
  }

  private SQLiteDB(LocalFile file) {
    this.file = file;
    // changedPermissions records which branch ran, so close() only touches permissions when this
    // constructor changed them.
    if (file.canRead() && file.canWrite()) {
      database = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE);
      changedPermissions = false;
    } else {
      List<LocalFile> filesToChangePermissions = new ArrayList<>();
      filesToChangePermissions.add(file);
      filesToChangePermissions.addAll(getDatabaseTempFiles(file));
      tempChangePermissions(filesToChangePermissions);
      changedPermissions = true;
      database = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE);
    }
  }

  @Override
  public void close() throws IOException {
    // The finally block ensures that the permission reset still runs if closing the database
    // throws.
    try {
      if (database.isOpen()) {
        database.close();
      }
    } finally {
      if (changedPermissions) {
        // The database file and the temp files that exist at close time are reset.
        ArrayList<LocalFile> filesToReset = getDatabaseTempFiles(file);
        filesToReset.add(file);
        undoPermissionChanges(filesToReset);
      }
    }
  }

  public static class Table implements Parcelable {

    public final ArrayList<Column> columns;
    public final String name;
    public final int numberOfRows;


    protected Table(ArrayList<Column> columns, String name, int numberOfRows) {
      this.columns = columns;
      this.name = name;
      this.numberOfRows = numberOfRows;
    }

    protected Table(Parcel in) {
      // The presence byte written by writeToParcel tells a null list apart from an empty one.
      // Reads must follow the write order: flag, list, name, row count.
      if (in.readByte() == 0x01) {
        columns = new ArrayList<>();
        in.readList(columns, Column.class.getClassLoader());
      } else {
        columns = null;
      }
      name = in.readString();
      numberOfRows = in.readInt();
    }

    public Column getColumn(String columnName) {
      // Returns the first column with a matching name, or null if none matches.
      for (Column col : columns) {
        if (col.name.equals(columnName)) {
          return col;
        }
      }
      return null;
    }

    public String[] getColumnNames() {
      int size = columns.size();
      String[] columnNames = new String[size];
      for (int i = 0; i < size; i++) {
        columnNames[i] = columns.get(i).name;
      }
      return columnNames;
    }

    /**
     * columns and values are parallel arrays, and values must be at least as long as columns. A
     * value of any type not listed below is left out of the result without an error.
     */
    public ContentValues buildContentValues(String[] columns, Object[] values) {
      ContentValues cv = new ContentValues();
      for (int i = 0; i < columns.length; i++) {
        Object value = values[i];
        String columnName = columns[i];
        if (value == null) {
          cv.putNull(columnName);
        } else if (value instanceof Boolean) {
          cv.put(columnName, (Boolean) value);
        } else if (value instanceof Byte) {
          cv.put(columnName, (Byte) value);
        } else if (value instanceof byte[]) {
          cv.put(columnName, (byte[]) value);
        } else if (value instanceof Double) {
          cv.put(columnName, (Double) value);
        } else if (value instanceof Float) {
          cv.put(columnName, (Float) value);
        } else if (value instanceof Integer) {
          cv.put(columnName, (Integer) value);
        } else if (value instanceof Long) {
          cv.put(columnName, (Long) value);
        } else if (value instanceof Short) {
          cv.put(columnName, (Short) value);
        } else if (value instanceof String) {
          cv.put(columnName, (String) value);
        }
      }
      return cv;
    }

    private String buildWhereStatement(int rowIndex) {
      StringBuilder where = new StringBuilder();
      for (Column col : columns) {
        Field field = col.fields.get(rowIndex);
        String data = field.dataToString();
        // Null values, blobs (shown as "(data)"), and strings that are empty or are literally
        // "null" or "(data)" are left out of the match. If every column is skipped, the result is
        // an empty string.
        if (TextUtils.isEmpty(data)
            || data.equals("null") || data.equals("(data)")) {
          continue;
        }
        if (where.length() > 0) {
          where.append(" AND ");
        }
        // Numbers are written unquoted, and everything else is quoted with sqlEscapeString. For
        // example, id 5 and name O'Neil give "id = 5 AND name = 'O''Neil'".
        if (field.data instanceof Number) {
          where.append(col.name + " = " + field.data);
        } else {
          where.append(col.name + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(field.data)));
        }
      }
      return where.toString();
    }

    /**
     * The row is identified by matching its current field values, not by a row id, so rowIndex
     * must be within the loaded rows. A row with no value to match on (every field null, a blob or
     * empty) is not updated, and 0 is returned.
     */
    public int update(String dbPath, int rowIndex, String[] columns, Object[] values) {
      String where = buildWhereStatement(rowIndex);
      if (where.isEmpty()) {
        // An empty where clause would update every row of the table.
        return 0;
      }
      return SQLiteDB.update(dbPath, name, buildContentValues(columns, values), where, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The format is a flag byte, then the list only when the flag is 0x01. Table(Parcel) reads
      // it in the same order.
      if (columns == null) {
        dest.writeByte((byte) (0x00));
      } else {
        dest.writeByte((byte) (0x01));
        dest.writeList(columns);
      }
      dest.writeString(name);
      dest.writeInt(numberOfRows);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<Table> CREATOR = new Creator<Table>() {
      @Override
      public Table createFromParcel(Parcel in) {
        return new Table(in);
      }

      @Override
      public Table[] newArray(int size) {
        return new Table[size];
      }
    };
  }


  public static class Column implements Parcelable {

    public final ArrayList<Field> fields;
    public final String name;
    public final int index;

    protected Column(ArrayList<Field> fields, String name, int index) {
      this.fields = fields;
      this.name = name;
      this.index = index;
    }

    protected Column(Parcel in) {
      if (in.readByte() == 0x01) {
        fields = new ArrayList<>();
        in.readList(fields, Field.class.getClassLoader());
      } else {
        fields = null;
      }
      name = in.readString();
      index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Must stay in the same order as Column(Parcel): flag, fields, name, index.
      if (fields == null) {
        dest.writeByte((byte) (0x00));
      } else {
        dest.writeByte((byte) (0x01));
        dest.writeList(fields);
      }
      dest.writeString(name);
      dest.writeInt(index);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<Column> CREATOR = new Creator<Column>() {
      @Override
      public Column createFromParcel(Parcel in) {
        return new Column(in);
      }

      @Override
      public Column[] newArray(int size) {
        return new Column[size];
      }
    };
  }


  public static class Field implements Parcelable {

    public final String columnName;
    public final int columnIndex;
    public final int type;
    Object data;

    protected Field(String columnName, int columnIndex, int type, Object data) {
      this.columnName = columnName;
      this.columnIndex = columnIndex;
      this.type = type;
      this.data = data;
    }

    protected Field(Parcel in) {
      columnName = in.readString();
      columnIndex = in.readInt();
      type = in.readInt();
      // writeValue and readValue round-trip null, Integer, Long, Float, String and byte[] data.
      data = in.readValue(Object.class.getClassLoader());
    }

    public String dataToString() {
      // A null value and FIELD_TYPE_NULL both print "null", and blobs print "(data)" rather than
      // their bytes.
      if (data == null) {
        return "null";
      }
      switch (type) {
        case Cursor.FIELD_TYPE_NULL:
          return "null";
        case Cursor.FIELD_TYPE_INTEGER:
          return data.toString();
        case Cursor.FIELD_TYPE_FLOAT:
          return data.toString();
        case Cursor.FIELD_TYPE_STRING:
          return (String) data;
        case Cursor.FIELD_TYPE_BLOB:
          return "(data)";
        default:
          return data.toString();
      }
    }

    public String dataToString(int maxLength) {
      String text = dataToString();
      // The minimum is 4 so that at least one character stays before the "...". For example,
      // "abcdefgh" with maxLength 6 gives "abc...".
      if (maxLength < 4) {
        throw new IllegalArgumentException("Minimum maxLength is 4");
      }
      if (text.length() <= maxLength) {
        return text;
      } else {
        return text.substring(0, maxLength - 3) + "...";
      }
    }

    public Object getData() {
      return data;
    }

    public void setData(Object data) {
      // Strings are parsed to match the field's type, so an edited INTEGER field stores an Integer
      // and a FLOAT field stores a Float. Other objects are stored unchanged.
      if (data instanceof String) {
        String dataStr = (String) data;
        // Convert the input type to numeric if the field type is numeric
        try {
          if (type == Cursor.FIELD_TYPE_INTEGER) {
            this.data = Integer.parseInt(dataStr);
            return;
          } else if (type == Cursor.FIELD_TYPE_FLOAT) {
            this.data = Float.parseFloat(dataStr);
            return;
          } else if (type == Cursor.FIELD_TYPE_BLOB) {
            // Setting blob data from a string is not supported, so keep the existing data
            return;
          }
        } catch (NumberFormatException e) {
          // On a parse failure, execution falls through, and the raw String is stored despite the
          // numeric type.
          Log.w("SQL", "Cannot set field to " + dataStr + " when the type is " + type, e);
        }
      }
      this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Must stay in the same order as Field(Parcel): columnName, columnIndex, type, data.
      dest.writeString(columnName);
      dest.writeInt(columnIndex);
      dest.writeInt(type);
      dest.writeValue(data);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<Field> CREATOR = new Creator<Field>() {
      @Override
      public Field createFromParcel(Parcel in) {
        return new Field(in);
      }

      @Override
      public Field[] newArray(int size) {
        return new Field[size];
      }
    };
  }
}
