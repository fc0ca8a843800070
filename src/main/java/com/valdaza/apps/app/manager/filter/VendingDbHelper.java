/*
 * Reads and edits the appstate table of the SQLite database at LOCAL_APP_STATE_DB. The constructor
 * makes sure a sqlite3 binary is in place. insertApp checks hasApp, then fills one value per
 * column through buildValues, which draws on the lazily cached column names, package manager and
 * account. The account is resolved once, from preferences or from the distinct values in the
 * table's account column, then cached in the field and in preferences. setAutoUpdate bypasses
 * SqliteHelper and runs an UPDATE through the sqlite3 binary as a shell command.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.SqliteHelper;
import com.valdaza.apps.util.assets.AssetCopier;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class VendingDbHelper {
    public static final File LOCAL_APP_STATE_DB = new File("/data/data/com.android.vending/databases/", "localappstate.db");
    /**
     * Created at field initialisation, before the constructor body copies sqlite3 into place.
     */
    private SqliteHelper database = new SqliteHelper(LOCAL_APP_STATE_DB);
    private Context context;
    /**
     * Cached on first use by getColumnNames, so later schema changes are not seen by this
     * instance.
     */
    private List<String> columnNames;
    private PackageManager packageManager;
    private String marketAccount;

    public VendingDbHelper(Context pContext) {
        this.context = pContext;
        // When no sqlite3 file exists at the located path, it is copied from the app assets and
        // made executable with mode 0755.
        String sqliteBinary = BinaryLocator.findBinary("sqlite3");
        File file = new File(sqliteBinary);
        if (!file.exists()) {
            AssetCopier.copyAsset(pContext, "sqlite3");
            RootUtils.runCommand(new String[]{"chmod 0755 " + BinaryLocator.findBinary("sqlite3")});
        }
    }

    /**
     * Returns values in the same order as pColumnNames, matching names case-insensitively, and any
     * column not listed gets an empty string. Any exception, for example from the account lookup
     * or label loading, produces an empty array instead.
     */
    private String[] buildValues(List<String> pColumnNames, AppInfo pApp) {
        try {
            String[] rowValues = new String[pColumnNames.size()];
            for (int i = 0; i < pColumnNames.size(); i++) {
                String columnName = pColumnNames.get(i).toLowerCase();
                if (columnName.equals("account")) {
                    rowValues[i] = getMarketAccount();
                } else if (columnName.equals("auto_update")) {
                    // Auto-update starts at "2", the same value setAutoUpdate writes when turning
                    // it off.
                    rowValues[i] = "2";
                } else if (columnName.equals("desired_version")) {
                    rowValues[i] = "-1";
                } else if (columnName.equals("download_uri")) {
                    rowValues[i] = "";
                } else if (columnName.equals("delivery_data")) {
                    rowValues[i] = "";
                } else if (columnName.equals("delivery_data_timestamp_ms")) {
                    rowValues[i] = "";
                } else if (columnName.equals("installer_state")) {
                    rowValues[i] = "";
                } else if (columnName.equals("first_download_ms")) {
                    // Current time in epoch milliseconds.
                    rowValues[i] = Long.toString(new Date().getTime());
                } else if (columnName.equals("referrer")) {
                    rowValues[i] = "";
                } else if (columnName.equals("title")) {
                    rowValues[i] = pApp.getLabelOrLoad(getPackageManager());
                } else if (columnName.equals("flags")) {
                    rowValues[i] = "0";
                } else if (columnName.equals("continue_url")) {
                    rowValues[i] = "";
                } else if (columnName.equals("last_notified_version")) {
                    // The installed versionCode as a decimal string.
                    rowValues[i] = String.valueOf(pApp.packageInfo.versionCode);
                } else if (columnName.equals("package_name")) {
                    rowValues[i] = pApp.packageName;
                } else {
                    rowValues[i] = "";
                }
            }
            return rowValues;
        } catch (Exception e) {
            return new String[0];
        }
    }

    private List<String> getColumnNames() {
        if (this.columnNames == null) {
            this.columnNames = this.database.getColumns("appstate");
        }
        return this.columnNames;
    }

    private PackageManager getPackageManager() {
        if (this.packageManager == null) {
            this.packageManager = this.context.getPackageManager();
        }
        return this.packageManager;
    }

    /**
     * Lookup order is the cached field, then the "market_account" preference, then
     * AccessChecker.pickAccount over getAccounts. A blank pick returns "" without caching or
     * saving, so the next call searches again. A real pick is stored in the field and committed to
     * preferences, so later instances skip the table scan.
     */
    public String getMarketAccount() {
        Log.i("VendingDbHelper", "mMarketAccount: " + this.marketAccount);
        if (this.marketAccount == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            this.marketAccount = prefs.getString("market_account", null);
            Log.i("VendingDbHelper", "mMarketAccount2: " + this.marketAccount);
            if (this.marketAccount == null) {
                List<String> accounts = getAccounts();
                Log.i("VendingDbHelper", "num accounts: " + accounts.size());
                Iterator<String> iterator = accounts.iterator();
                while (iterator.hasNext()) {
                    String account = iterator.next();
                    Log.i("VendingDbHelper", "account: " + account);
                }
                String accountName = AccessChecker.pickAccount(accounts);
                Log.i("VendingDbHelper", "accountName: " + accountName);
                if (accountName == null || accountName.trim().equals("")) {
                    return "";
                }
                this.marketAccount = AccessChecker.pickAccount(accounts);
                SharedPreferences.Editor e = prefs.edit();
                e.putString("market_account", this.marketAccount);
                e.commit();
            }
        }
        return this.marketAccount;
    }

    public boolean insertApp(AppInfo pApp) {
        boolean success = false;
        try {
            // A package already present is reported as success without changing its row.
            if (hasApp(pApp.packageName)) {
                Log.i("VendingDbHelper", String.valueOf(pApp.packageName) + " already exists in " + "appstate");
                success = true;
            } else {
                String[] rowValues = buildValues(getColumnNames(), pApp);
                success = this.database.insertOrReplace("appstate", rowValues);
            }
        } catch (Exception e) {
        }
        // Exceptions from the lookup or the insert are swallowed, giving false.
        return success;
    }

    public boolean removeApp(String pPackageName) {
        boolean success = false;
        try {
            // Returns deleteWhere's result directly; an exception falls through to false.
            return this.database.deleteWhere("appstate", "package_name", pPackageName);
        } catch (Exception e) {
        }
        return success;
    }

    public boolean setAutoUpdate(String pPackageName, boolean pOn) {
        boolean success = false;
        // the name goes into a root shell command, so only plain package names are accepted
        if (hasApp(pPackageName) && pPackageName != null && pPackageName.matches("[A-Za-z0-9_.]+")) {
            // Example: pOn true for com.example.app runs the sqlite3 path, the database path, and
            // "UPDATE appstate SET auto_update='1' WHERE package_name='com.example.app'".
            String on = pOn ? "1" : "2";
            String sqliteBinary = BinaryLocator.findBinary("sqlite3");
            String sqlQuery = String.valueOf(sqliteBinary) + " " + LOCAL_APP_STATE_DB + " \"";
            String sqlQuery2 = "SET auto_update='" + on + "' ";
            String sqlQuery3 = "WHERE package_name='" + pPackageName + "'\"";
            // Returns the shell command's success; a package not in the table is never updated and
            // yields false.
            success = RootUtils.runCommand(new String[]{String.valueOf(sqlQuery) + "UPDATE appstate " + sqlQuery2 + sqlQuery3}).isSuccessful();
        }
        return success;
    }

    /**
     * Collects distinct non-empty account values in order of first appearance.
     */
    public List<String> getAccounts() {
        List<String> accounts = new ArrayList<>();
        List<String> accountRows = this.database.getColumnValues("appstate", "account");
        for (String account : accountRows) {
            if (!accounts.contains(account) && !account.equals("")) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    public boolean hasApp(String pPackageName) {
        List<String> queryResult = this.database.queryWhere("appstate", "package_name", pPackageName);
        // True only for a non-null, non-empty result list.
        return (queryResult == null || queryResult.isEmpty()) ? false : true;
    }
}
