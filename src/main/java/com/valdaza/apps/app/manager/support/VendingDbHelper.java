package com.valdaza.apps.app.manager.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.SqlDatabase;
import com.valdaza.apps.util.helper.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This is a simple class to help manage the Google Vending localappstate
 * database.
 *
 */
public class VendingDbHelper {

	public static final File VENDING_DB_FILE = new File("/data/data/com.android.vending/databases/", "localappstate.db");

	private Context context;
	private SqlDatabase sqlDatabase;
	private PackageManager packageManager;
	private String marketAccount;
	private List<String> appStateColumns;

	public VendingDbHelper(Context context) {
		sqlDatabase = new SqlDatabase(VENDING_DB_FILE);
		this.context = context;
		// The sqlite3 binary is copied from the app assets and made executable through a root
		// shell only when it is not already at the located path.
		String sqlite = BinaryLocator.getBinaryPath("sqlite3");
		if (!new File(sqlite).exists()) {
			CommonUtils.copyAsset(context, "sqlite3");
			RootShell.runCommand(new String[] { "chmod 0755 " + BinaryLocator.getBinaryPath("sqlite3") });
		}
	}

	private PackageManager getPackageManager() {
		if (packageManager == null)
			packageManager = context.getPackageManager();
		return packageManager;
	}

	/**
	 * This method builds the "values" String array needed to insert app data
	 * into the database.
	 * 
	 * @return String array
	 */
	private String[] buildValues(List<String> columns, AppInfo appInfo) {
		// Values follow the column order from getColumns. Columns not named here get "". Any
		// exception yields an empty array.
		String[] values = null;
		try {
			values = new String[columns.size()];
			for (int i = 0; i < columns.size(); i++) {
				String column = columns.get(i).toLowerCase();
				if (column.equals("account")) {
					values[i] = getMarketAccount();
				} else if (column.equals("auto_update")) {
					values[i] = "2";
				} else if (column.equals("desired_version")) {
					values[i] = "-1";
				} else if (column.equals("download_uri")) {
					values[i] = "";
				} else if (column.equals("delivery_data")) {
					values[i] = "";
				} else if (column.equals("delivery_data_timestamp_ms")) {
					values[i] = "";
				} else if (column.equals("installer_state")) {
					values[i] = "";
				} else if (column.equals("first_download_ms")) {
					// Current time in epoch milliseconds.
					values[i] = Long.toString(new Date().getTime());
				} else if (column.equals("referrer")) {
					values[i] = "";
				} else if (column.equals("title")) {
					values[i] = appInfo.getLabel(getPackageManager());
				} else if (column.equals("flags")) {
					values[i] = "0";
				} else if (column.equals("continue_url")) {
					values[i] = "";
				} else if (column.equals("last_notified_version")) {
					values[i] = String.valueOf(appInfo.packageInfo.versionCode);
				} else if (column.equals("package_name")) {
					values[i] = appInfo.packageName;
				} else {
					values[i] = "";
				}
			}
		} catch (Exception exception) {
			values = new String[0];
		}
		return values;
	}

	/**
	 * Column names are read once and cached for this instance.
	 */
	private List<String> getColumns() {
		if (appStateColumns == null)
			appStateColumns = sqlDatabase.getColumnNames("appstate");
		return appStateColumns;
	}

	/**
	 * This method returns the Google account name used in Market for the local
	 * appstate database.
	 * 
	 * @return String containing the Google account name
	 */
	public String getMarketAccount() {
		Log.i("VendingDbHelper", "mMarketAccount: " + marketAccount);
		if (marketAccount == null) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			marketAccount = prefs.getString("market_account", null);
			Log.i("VendingDbHelper", "mMarketAccount2: " + marketAccount);
			if (marketAccount == null) {
				List<String> accountsList = getAccounts();
				Log.i("VendingDbHelper", "num accounts: " + accountsList.size());
				for (String account: accountsList)
					Log.i("VendingDbHelper", "account: " + account);
				String accountName = AppUtils.chooseAccount(accountsList);
				Log.i("VendingDbHelper", "accountName: " + accountName);
				if (accountName == null || accountName.trim().equals(""))
					return "";
				marketAccount = AppUtils.chooseAccount(accountsList);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("market_account", marketAccount);
				edit.commit();
			}
		}
		return marketAccount;
	}

	/**
	 * This method inserts an app into the appstate database.
	 * 
	 * @return boolean success
	 */
	public boolean insertApp(AppInfo appInfo) {
		try {
			// A package already present counts as success, and its row is left unchanged.
			if (hasPackage(appInfo.packageName)) {
				Log.i("VendingDbHelper", appInfo.packageName + " already exists in appstate");
				return true;
			} else {
				String[] values = buildValues(getColumns(), appInfo);
				return sqlDatabase.insertRow("appstate", values);
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * This method deletes the specified package from Google's appstate
	 * database.
	 * 
	 * @return boolean success
	 */
	public boolean removeApp(String packageName) {
		try {
			return sqlDatabase.deleteRows("appstate", "package_name", packageName);
		} catch (Exception e) { }
		return false;
	}
	
	/**
	 * This method returns a list of Google accounts associated to all the
	 * packages listed within the localappstate database.
	 * 
	 * @return List<String> containing account names
	 */
	public List<String> getAccounts() {
		// Distinct, non-empty account names, in the order first seen.
		List<String> results = new ArrayList<String>();
		for (String account: sqlDatabase.getColumnValues("appstate", "account")) {
			if (!results.contains(account) && !account.equals(""))
				results.add(account);
		}
		return results;
	}

	/**
	 * This method searches the localappstate database for the specified package
	 * name, returning true if found.
	 * 
	 * @return true if the package is within localappstate database
	 */
	public boolean hasPackage(String packageName) {
		List<String> result = sqlDatabase.findRows("appstate", "package_name", packageName);
		// A null result from findRows counts as not found.
		return result != null && !result.isEmpty();
	}

}
