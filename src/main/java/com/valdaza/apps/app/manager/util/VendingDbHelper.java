package com.valdaza.apps.app.manager.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.SqliteHelper;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.main.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adds automatic updating of your installed apps. This will only work for root
 * users because the Market's sqlite database file requires root permissions.
 */
public class VendingDbHelper {

	public static final String VENDING_DATABASE_DIR = "/data/data/com.android.vending/databases/";
	public static final String VENDING_DATABASE_NAME = "localappstate.db";
	public static final File VENDING_DATABASE_FILE = new File(VENDING_DATABASE_DIR, VENDING_DATABASE_NAME);

	private static final String TABLE_APPSTATE = "appstate";
	private static final String C_AUTO_UPDATE = "auto_update";
	private static final String C_DESIRED_VERSION = "desired_version";
	private static final String C_DOWNLOAD_URI = "download_uri";
	private static final String C_ACCOUNT = "account";
	private static final String C_DELIVERY_DATA = "delivery_data";
	private static final String C_DELIVERY_DATA_TIMESTAMP_MS = "delivery_data_timestamp_ms";
	private static final String C_INSTALLER_STATE = "installer_state";
	private static final String C_FIRST_DOWNLOAD_MS = "first_download_ms";
	private static final String C_REFERRER = "referrer";
	private static final String C_TITLE = "title";
	private static final String C_FLAGS = "flags";
	private static final String C_CONTINUE_URL = "continue_url";
	private static final String C_LAST_NOTIFIED_VERSION = "last_notified_version";
	private static final String C_PACKAGE_NAME = "package_name";

	public static final String PREF_DEFAULT_ACCOUNT = "market_account";

	private SqliteHelper mSqlite;
	private List<String> mAppstateColumns;
	private String mMarketAccount;
	private Context mContext;
	private PackageManager mPackageManager;

	/**
	 * Opens the helper on the Play Store database and, if no sqlite3 binary exists where
	 * findUtility points, copies it from assets and sets it to 0755 as root, because
	 * getAutoUpdateList and setAutoUpdateValue run that binary directly.
	 */
	public VendingDbHelper(Context context) {
		mSqlite = new SqliteHelper(VENDING_DATABASE_FILE);
		mContext = context;

		// Extract the sqlite3 utility needed to work with the Google Play
		// database
		String sqlite3 = RootUtils.findUtility("sqlite3");
		File file = new File(sqlite3);
		if (!file.exists()) {
			Util.transferAsset(context, "sqlite3");
			Root.executeAsRoot(new String[] { "chmod 0755 " + RootUtils.findUtility("sqlite3") });
		}
	}

	/**
	 * Removes a package name from the Vending DB so Google Play will not
	 * monitor it.
	 * 
	 * @param packageName
	 *          The name of the package to remove.
	 * @return <b>true</b> the row was removed., <b>false</b> otherwise.
	 */
	public boolean removePackageFromVendingDb(String packageName) {
		try {
			return mSqlite.deleteRow(TABLE_APPSTATE, C_PACKAGE_NAME, packageName);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Adds a package name to the Vending DB so Google Play will monitor it for
	 * automatic updates.
	 * 
	 * @param appInfo
	 *          The app to add.
	 * @return <b>true</b> the row was added or already exists, <b>false</b> otherwise.
	 */
	public boolean addPackageToVendingDb(AppInfo appInfo) {
		try {
			// An existing row counts as success and is left unchanged.
			if (existsInVendingDb(appInfo.packageName)) {
				Log.i("VendingDbHelper", appInfo.packageName + " already exists in " + TABLE_APPSTATE);
				return true;
			}

			String[] columnValues = getAppstateColumnValues(getAppStateColumns(), appInfo);
			return mSqlite.insertValues(TABLE_APPSTATE, columnValues);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Builds one value per column, in the order getAppStateColumns returns them, because
	 * insertValues takes values by position. Column names are compared in lowercase. Unknown
	 * columns get "", and any exception yields an empty array, which is still passed to
	 * insertValues.
	 */
	private String[] getAppstateColumnValues(List<String> colNames, AppInfo appInfo) {
		try {
			String[] vals = new String[colNames.size()];
			for (int i = 0; i < colNames.size(); i++) {
				String currentColumn = colNames.get(i).toLowerCase();
				if (currentColumn.equals(C_ACCOUNT)) {
					vals[i] = getMarketAccount();
				} else if (currentColumn.equals(C_AUTO_UPDATE)) {
					// This class reads "2" as auto-update off (getAutoUpdateList) and writes it
					// for false (setAutoUpdateValue), so new rows start with auto-update disabled.
					vals[i] = "2";
				} else if (currentColumn.equals(C_DESIRED_VERSION)) {
					vals[i] = "-1";
				} else if (currentColumn.equals(C_DOWNLOAD_URI)) {
					vals[i] = "";
				} else if (currentColumn.equals(C_DELIVERY_DATA)) {
					vals[i] = "";
				} else if (currentColumn.equals(C_DELIVERY_DATA_TIMESTAMP_MS)) {
					vals[i] = "";
				} else if (currentColumn.equals(C_INSTALLER_STATE)) {
					vals[i] = "";
				} else if (currentColumn.equals(C_FIRST_DOWNLOAD_MS)) {
					// Current time in epoch milliseconds, for example 1700000000000.
					Date date = new Date();
					vals[i] = Long.toString(date.getTime());
				} else if (currentColumn.equals(C_REFERRER)) {
					vals[i] = "";
				} else if (currentColumn.equals(C_TITLE)) {
					vals[i] = appInfo.getAppName(getPackageManager());
				} else if (currentColumn.equals(C_FLAGS)) {
					vals[i] = "0";
				} else if (currentColumn.equals(C_CONTINUE_URL)) {
					vals[i] = "";
				} else if (currentColumn.equals(C_LAST_NOTIFIED_VERSION)) {
					vals[i] = String.valueOf(appInfo.packageInfo.versionCode);
				} else if (currentColumn.equals(C_PACKAGE_NAME)) {
					vals[i] = appInfo.packageName;
				} else {
					vals[i] = "";
				}
			}
			return vals;
		} catch (Exception e) {
			return new String[0];
		}
	}

	/**
	 * Retrieves the list of package names that are in the Google Play
	 * localappstate database.
	 * 
	 * @return The list of package names in the Google Play database.
	 */
	public List<String> getPackagesInVendingDb() {
		return mSqlite.getColumnValues(TABLE_APPSTATE, C_PACKAGE_NAME);
	}

	/**
	 * Retrieves the list of package names and their automatic updating status.
	 * 
	 * @return The list of your packages and whether they are set to automatically
	 *         update in Google play.
	 */
	public List<Object[]> getAutoUpdateList() {
		List<Object[]> autoUpdateList = new ArrayList<Object[]>();

		// Use sqlite3 binary to query the database and retrieve the auto_update
		// and package_name values
		String sqlite3Bin = RootUtils.findUtility("sqlite3");
		// The quote opened here and closed at the end of the query wraps the SQL into one shell
		// argument: sqlite3 <db> "SELECT auto_update,package_name FROM appstate".
		String dbOpen = sqlite3Bin + " " + VENDING_DATABASE_FILE + " \"";
		String query = "SELECT auto_update,package_name FROM appstate\"";
		String command = dbOpen + query;

		// execute command and put output in a string to parse
		Shell.CommandResult result = Root.executeAsRoot(new String[] { command });
		if (result.success() && result.stdout != null) {

			// The output should look like <auto_update>|<package_name> separated
			// by newline characters.
			String lines[] = result.stdout.split("[\r\n]+");
			String detail[];
			for (String line : lines) {
				// Only lines that split into exactly two fields count. "|com.example.app" splits
				// to ["", "com.example.app"] and counts as enabled, while "2|" loses its trailing
				// empty field and is skipped. Any value other than "2" means enabled.
				if ((detail = line.split("\\|")).length == 2) {
					boolean autoUpdate = !detail[0].equals("2");
					// Each entry is {package name String, Boolean auto-update}.
					Object[] info = new Object[] { detail[1], autoUpdate };
					autoUpdateList.add(info);
				}
			}
		}

		return autoUpdateList;
	}

	/**
	 * Sets the auto_update value in the Google Play localappstate.db database
	 * 
	 * @param packageName
	 *          The name of the package
	 * @param autoUpdate
	 *          Whether the package should be updated by Google Play.
	 * @return <b>true</b> if the update command succeeded, <b>false</b> otherwise.
	 */
	public boolean setAutoUpdateValue(String packageName, boolean autoUpdate) {
		// Only plain package names may go into the shell/SQL command
		if (packageName == null || !packageName.matches("[A-Za-z0-9._]+")) {
			return false;
		}

		// The command is an UPDATE only, so a package with no row is reported as false instead of
		// being added.
		if (!existsInVendingDb(packageName)) {
			return false;
		}

		String autoUpdateValue = autoUpdate ? "1" : "2";

		String sqlite3Bin = RootUtils.findUtility("sqlite3");
		String dbOpen = sqlite3Bin + " " + VENDING_DATABASE_FILE + " \"";
		String setValue = "SET auto_update='" + autoUpdateValue + "' ";
		String where = "WHERE package_name='" + packageName + "'\"";
		// For example: sqlite3 <db> "UPDATE appstate SET auto_update='1' WHERE
		// package_name='com.example.app'". The result reflects only shell success, not the number
		// of rows changed.
		String command = dbOpen + "UPDATE appstate " + setValue + where;

		return Root.executeAsRoot(new String[] { command }).success();
	}

	/**
	 * Checks if a package already exists in the Google Play localappstate.db
	 * database.
	 * 
	 * @param packageName
	 *          The name of the package, e.g. com.example.app
	 * @return <b>true</b> the package names exist in the database, <b>false</b>
	 *         otherwise.
	 */
	public boolean existsInVendingDb(String packageName) {
		List<String> row = mSqlite.getRow(TABLE_APPSTATE, C_PACKAGE_NAME, packageName);
		return row != null && !row.isEmpty();
	}

	/**
	 * Lookup order is the cached field, then default SharedPreferences under PREF_DEFAULT_ACCOUNT,
	 * then the most common account in appstate, which is then stored. If nothing is found it
	 * returns "" without caching, so the next call looks again.
	 */
	public String getMarketAccount() {
		Log.i("VendingDbHelper", "mMarketAccount: " + mMarketAccount);

		if (mMarketAccount == null) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			mMarketAccount = prefs.getString(PREF_DEFAULT_ACCOUNT, null);

			Log.i("VendingDbHelper", "mMarketAccount2: " + mMarketAccount);

			if (mMarketAccount == null) {
				List<String> accounts = getAccountsFromVendingDb();
				Log.i("VendingDbHelper", "num accounts: " + accounts.size());
				for (String account : accounts) {
					Log.i("VendingDbHelper", "account: " + account);
				}
				String accountName = AppUtils.getMostCommonItem(accounts);
				Log.i("VendingDbHelper", "accountName: " + accountName);
				if (accountName == null || accountName.trim().equals("")) {
					return "";
				}
				mMarketAccount = AppUtils.getMostCommonItem(accounts);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(PREF_DEFAULT_ACCOUNT, mMarketAccount);
				editor.commit();
			}
		}
		return mMarketAccount;
	}

	/**
	 * Distinct, non-empty account values in first-seen order.
	 */
	public List<String> getAccountsFromVendingDb() {
		List<String> accounts = new ArrayList<String>();
		for (String account : mSqlite.getColumnValues(TABLE_APPSTATE, C_ACCOUNT)) {
			if (!accounts.contains(account) && !account.equals("")) {
				accounts.add(account);
			}
		}
		return accounts;
	}

	/**
	 * Columns are read once and kept for the life of this instance.
	 */
	private List<String> getAppStateColumns() {
		if (mAppstateColumns == null) {
			mAppstateColumns = mSqlite.getColumns(TABLE_APPSTATE);
		}
		return mAppstateColumns;
	}

	private PackageManager getPackageManager() {
		if (mPackageManager == null) {
			mPackageManager = mContext.getPackageManager();
		}
		return mPackageManager;
	}

}
