/*
 * Reads and edits one database file by running the sqlite3 command-line tool through a shell. Each
 * method builds a single command string. The database path and the SQL text are each passed
 * through escapeShell and wrapped in double quotes, values inside SQL literals first go through
 * escapeLiteral, and stderr is thrown away. The shell is su when the constructor found the file
 * unreadable, and sh otherwise. Output is split on line breaks and on the pipe separator sqlite3
 * prints between fields. Table and column names are joined into the SQL exactly as given.
 */
package com.valdaza.apps.root;

import android.util.Log;

import com.valdaza.apps.root.shell.Shell;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SqliteHelper {
    private final static String TAG = "SqliteHelper";

    private String sqlite3;
    private File mDatabase;
    private boolean mNeedRootShell;

    public SqliteHelper(File database) {
        mDatabase = database;
        // Resolved through RootUtils.findUtility, which checks PATH and then other packages' files
        // dirs; if both fail it falls back to the bare name "sqlite3".
        sqlite3 = RootUtils.findUtility("sqlite3");
        // Decided once here and never rechecked, so every later call keeps the same shell choice.
        mNeedRootShell = !database.canRead();
    }

    public List<String> getTables() {
        try {
            String cmd = sqlite3 + " \"" + escapeShell(mDatabase.getPath()) + "\" .tables 2>/dev/null";
            Shell.CommandResult result = new Shell(mNeedRootShell ? "su" : "sh").run(cmd);
            // The .tables output lists names separated by runs of spaces and line breaks, so
            // splitting on \s+ yields one name per element. A null return means the command threw
            // or gave no stdout, which is not the same as an empty list.
            return result != null && result.stdout != null ? Arrays.asList(result.stdout.split("\\s+")) : null;
        } catch (Exception e) { }
        return null;
    }

    public List<String> getColumns(String table) {
       List<String> columns = new ArrayList<String>();
       String cmd = sqlite3 + " \"" + escapeShell(mDatabase.getPath()) + "\" \""
               + escapeShell("PRAGMA table_info( " + table + " ) ") + "\" 2>/dev/null";
       String out = new Shell(mNeedRootShell ? "su" : "sh").run(cmd).stdout;
       if (out != null) {
           for (String col : out.split("\n")) {
               columns.add(col.split("\\|")[1]);
           }
       }

       return columns;
   }

    public List<String[]> getRows(String table) {
        return getRows(table, 1000);
    }

    public List<String[]> getRows(String table, int limit) {
        List<String[]> rows = new ArrayList<String[]>();
        // The marker lets a NULL cell be told apart from an empty string; such cells are turned
        // into the text "null" below. String.split drops trailing empty strings, so a row ending
        // in empty values yields a shorter array.
        String cmd = sqlite3 + " -nullvalue '@@NULL@@' \"" + escapeShell(mDatabase.getPath()) +
                "\" \"" + escapeShell("SELECT * FROM " + table + " LIMIT " + limit) + "\" 2>/dev/null";
        Shell.CommandResult result = new Shell(mNeedRootShell ? "su" : "sh").run(cmd);
        String out = result.stdout;
        if (result.success() && out != null) {
            for (String line : out.split("[\r\n]+")) {
                String[] values = line.split("\\|");
                for (int i = 0; i < values.length; i++) {
                    if (values[i].equals("@@NULL@@")) {
                        values[i] = "null";
                    }
                }
                rows.add(values);
            }
        }

        return rows;
    }

    public List<String> getRow(String table, String idCol, String id) {
        String cmd = sqlite3 + " \"" + escapeShell(mDatabase.getPath()) + 
                "\" \"" + escapeShell("SELECT * FROM " + table + " WHERE " + idCol + "='" + escapeLiteral(id) + "'")
                + "\" 2>/dev/null";
        String rowValues = new Shell(mNeedRootShell ? "su" : "sh").run(cmd).stdout;
        return rowValues != null && !rowValues.trim().equals("") ?
                    Arrays.asList(rowValues.split("\\|")) : null;

    }

    public List<String> getColumnValues(String table, String column) {
        return selectColumn("SELECT " + column + " FROM " + table);
    }

    private List<String> selectColumn(String query) {
        List<String> result = new ArrayList<String>();
        // With -nullvalue ' ', NULL cells come back as a single space. A LinkedList is returned
        // when there is output, and an empty ArrayList when there is none.
        String cmd = sqlite3 + " -list -nullvalue ' ' \"" + escapeShell(mDatabase.getPath()) +
                "\" \"" + escapeShell(query) + "\" 2>/dev/null";
        String out = new Shell(mNeedRootShell ? "su" : "sh").run(cmd).stdout;
        return out != null ? new LinkedList<String>(Arrays.asList(out.split("\n"))) : result;
    }

    public List<HashMap<String, Object>> getTable(String table, int limit) {
        List<HashMap<String, Object>> tableContents = new ArrayList<HashMap<String, Object>>();
        // Builds the result column by column, with one map per column holding "name" and a
        // "values" array. Each column costs a separate sqlite3 run after the one for getColumns.
        List<String> columns = getColumns(table);
        for (String col : columns) {
            Log.i(TAG, "column: " + col);
            HashMap<String, Object> columnMap = new HashMap<String, Object>();
            columnMap.put("name", col);
            columnMap.put("values", selectColumn("SELECT " + col + " FROM " + table + " LIMIT " + limit).toArray(new String[0]));
            tableContents.add(columnMap);
        }

        return tableContents;
    }

    public boolean deleteRow(String table, String idCol, String id) {
        String cmd = sqlite3 + " \"" + escapeShell(mDatabase.getPath()) + 
                "\" \"" + escapeShell("DELETE FROM " + table + " WHERE " + idCol + "='" + escapeLiteral(id) + "'")
                + "\" 2>/dev/null";
        return new Shell(mNeedRootShell ? "su" : "sh").run(cmd).success();
    }

    public boolean insertValues(String table, String[] values) {
        StringBuilder buf = new StringBuilder();
        int valLen = values.length;
        int valLenMinusOne = valLen - 1;
        StringBuilder sql = new StringBuilder();
        // OR REPLACE makes a row whose key clashes with an existing one replace it. Values are
        // given in table column order as text literals; for example {"a","it's"} becomes
        // VALUES('a','it''s'), and a null element becomes 'null'.
        sql.append("INSERT OR REPLACE INTO " + table + " ");
        sql.append("VALUES(");
        for (int i = 0; i < valLen; i++) {
            sql.append("'" + escapeLiteral(values[i]) + "'");
            if (i < valLenMinusOne) sql.append(",");
        }
        sql.append(")");
        buf.append(sqlite3 + " \"" + escapeShell(mDatabase.getPath()) + "\" \"");
        buf.append(escapeShell(sql.toString()));
        buf.append("\" 2>/dev/null");
        return new Shell(mNeedRootShell ? "su" : "sh").run(buf.toString()).success();
    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeLiteral(String value) {
        // For example, it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }

    // Escapes characters that keep a special meaning inside a double-quoted shell argument
    private static String escapeShell(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            // These four characters stay special inside double quotes, so each gets a backslash;
            // for example a"b$c becomes a\"b\$c. Single quotes need nothing here.
            if (c == '\\' || c == '"' || c == '`' || c == '$') sb.append('\\');
            sb.append(c);
        }
        return sb.toString();
    }
}
