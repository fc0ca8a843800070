/*
 * A preference screen lets the user log in to and out of Box, Dropbox and Google Drive, and view
 * account details for each. onCreate builds one helper per service and finds each login and
 * account-info preference by key. It syncs their state through the update methods, then sends
 * every click to onPreferenceClick. Login flows that leave the screen come back through
 * onActivityResult (Drive, Box) or onResume (Dropbox, Box), each ending in the matching update
 * call. Account-info dialogs show a progress dialog, fetch on a worker thread or through a
 * listener, then swap in a details dialog; preference changes are copied into static fields of
 * other classes.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.format.Formatter;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.box.androidlib.DAO.User;
import com.box.androidlib.ResponseListeners.GetAccountInfoListener;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.cloud.dropbox.DropboxBackupUtil;
import com.valdaza.apps.app.manager.cloud.transfer.AppUploader;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.gdrive.AdHelper;
import com.valdaza.apps.util.helper.PreferenceWrapper;
import com.jrummyapps.resources.cloudbackup.PrefResourceIds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class CloudBackupPrefsActivity extends SherlockPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
		Preference.OnPreferenceClickListener {

	/**
	 * Written on the Drive worker thread and read by the posted runnable as the dialog icon; null
	 * when the download failed.
	 */
	private Drawable picture;
	/**
	 * Static so that listeners and worker threads can build dialogs and format sizes; it is set to
	 * the activity in onCreate, before any dialog can open.
	 */
	private static Context appContext;
	/**
	 * Created with no looper argument, so it binds to the looper of the thread that initializes
	 * the class; worker threads post their results through it.
	 */
	private static final Handler mainHandler = new Handler();
	private SharedPreferences prefs;
	private PreferenceWrapper prefsHelper;
	private Preference boxLoginPref, dropboxLoginPref, gdriveLoginPref;
	private Preference boxAccountPref, dropboxAccountPref, gdriveAccountPref;
	private DropboxHelper dropboxManager;
	private BoxHelper boxManager;
	private AdHelper gdriveManager;

	/**
	 * Returns null on any exception rather than throwing; for example, a null picUrl makes the URL
	 * constructor throw, and the method returns null.
	 */
	private Drawable downloadPicture(String picUrl) {
		Drawable image = null;
		InputStream is = null;
		try {
			URL url = new URL(picUrl);
			is = (InputStream) url.getContent();
			image = Drawable.createFromStream(is, "src name");
		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return image;
	}

	/**
	 * The account-info preference is enabled only while logged in, so showBoxAccountInfo runs only
	 * from a session; Dropbox and Drive below follow the same pattern.
	 */
	private void updateBoxPrefs() {
		if (boxManager.isLoggedIn()) {
			boxLoginPref.setTitle(PrefResourceIds.StringIds.pt_logout_of_box);
			boxAccountPref.setEnabled(true);
		} else {
			boxLoginPref.setTitle(PrefResourceIds.StringIds.pt_login_to_box);
			boxAccountPref.setEnabled(false);
		}
	}

	private void updateDropboxPrefs() {
		if (dropboxManager.isLinked()) {
			dropboxLoginPref.setTitle(PrefResourceIds.StringIds.pt_logout_of_dropbox);
			dropboxAccountPref.setEnabled(true);
		} else {
			dropboxLoginPref.setTitle(PrefResourceIds.StringIds.pt_login_to_dropbox);
			dropboxAccountPref.setEnabled(false);
		}
	}

	private void updateGdrivePrefs() {
		if (gdriveManager.isLoggedIn()) {
			gdriveLoginPref.setTitle(PrefResourceIds.StringIds.pt_logout_of_gdrive);
			gdriveAccountPref.setEnabled(true);
		} else {
			gdriveLoginPref.setTitle(PrefResourceIds.StringIds.pt_login_to_gdrive);
			gdriveAccountPref.setEnabled(false);
		}
	}

	private void showBoxAccountInfo() {
		final Dialog2 dialog = new Dialog2.DialogBuilder(appContext).title(PrefResourceIds.StringIds.please_wait).progressText(PrefResourceIds.StringIds.loading)
				.show();
		// The details dialog follows the progress dialog only on a "get_account_info_ok" status
		// with a non-null account.
		boxManager.getBoxClient().a(boxManager.getAuthToken(), new GetAccountInfoListener() {

			@Override
			public void onComplete(User account, String status) {
				// The progress dialog closes first, so on any other status the user sees it vanish
				// with nothing after it.
				dialog.dismiss();
				if (status.equals("get_account_info_ok") && account != null) {
					StringBuffer details = new StringBuffer();
					// Byte counts become readable size strings scaled to units such as MB or GB.
					String spaceAmount = Formatter.formatFileSize(appContext, account.getSpaceAmount());
					String spaceUsed = Formatter.formatFileSize(appContext, account.getSpaceUsed());
					details.append("Login: ").append(account.getLogin()).append("\n");
					details.append("E-mail: ").append(account.getEmail()).append("\n");
					details.append("Space amount: ").append(spaceAmount).append("\n");
					details.append("Space used: ").append(spaceUsed).append("\n");
					new Dialog2.DialogBuilder(appContext).iconResource(PrefResourceIds.DrawableIds.box).title(PrefResourceIds.StringIds.box).message(details.toString())
							.negativeButton(PrefResourceIds.StringIds.db_close, Dialog2.closeListener).show();
				}
			}

			@Override
			public void onIOException(IOException e) {
				dialog.dismiss();
				new Dialog2.DialogBuilder(appContext).iconResource(PrefResourceIds.DrawableIds.box).title(PrefResourceIds.StringIds.box).message("Error: " + e.getMessage())
						.negativeButton(PrefResourceIds.StringIds.db_close, Dialog2.closeListener).show();
			}
		});

	}

	private void showDropboxAccountInfo() {
		final Dialog2 dialog = new Dialog2.DialogBuilder(appContext).title(PrefResourceIds.StringIds.please_wait).progressText(PrefResourceIds.StringIds.loading)
				.show();
		new Thread() {

			@Override
			public void run() {
				// Gives the worker thread a looper, so that code run on it which creates a Handler
				// does not throw.
				Looper.prepare();
				com.dropbox.client2.a_2<com.dropbox.client2.android.a_2> api = dropboxManager.getApi();
				StringBuilder text = new StringBuilder();
				try {
					com.dropbox.client2.a_2.a_3 info = api.b();
					String quota = Formatter.formatFileSize(appContext, info.c);
					String normal = Formatter.formatFileSize(appContext, info.d);
					text.append("Name: " + info.b);
					text.append("\n");
					text.append("Quota: " + quota);
					text.append("\n");
					text.append("Normal Quota: " + normal);
					text.append("\n");
				} catch (Exception e) {
					text.append("Error: " + e.getMessage());
				}
				// Dismissing and building dialogs happens on the handler's thread, not on this
				// worker.
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						dialog.dismiss();
						new Dialog2.DialogBuilder(appContext).iconResource(PrefResourceIds.DrawableIds.dropbox).title(PrefResourceIds.StringIds.dropbox).message(text.toString())
								.negativeButton(PrefResourceIds.StringIds.db_close, Dialog2.closeListener).show();
					}

				});
			}
		}.start();
	}

	private void showGdriveAccountInfo() {
		final Dialog2 dialog = new Dialog2.DialogBuilder(appContext).title(PrefResourceIds.StringIds.please_wait).progressText(PrefResourceIds.StringIds.loading)
				.show();
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				StringBuilder text = new StringBuilder();
				try {
					HashMap<String, Object> info = AdHelper.fetchAccountInfo(gdriveManager);
					// A null map leaves the message empty and keeps the picture from any earlier
					// call.
					if (info != null) {
						String pictureUrl = (String) info.get("picture_url");
						String totalQuota = (String) info.get("total_quota_str");
						String usedQuota = (String) info.get("used_quota_str");
						// Network I/O, so it stays on this worker thread; a missing URL gives a
						// null icon.
						picture = downloadPicture(pictureUrl);
						text.append("Total quota: " + totalQuota);
						text.append("\n");
						text.append("Used quota: " + usedQuota);
					}
				} catch (Exception e) {
					text.append("Error: " + e.getMessage());
				}
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						dialog.dismiss();
						new Dialog2.DialogBuilder(appContext).icon(picture).title(PrefResourceIds.StringIds.google_drive).message(text.toString())
								.negativeButton(PrefResourceIds.StringIds.db_close, Dialog2.closeListener).show();
					}

				});
			}
		}.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each helper decides whether the result belongs to it; the Drive helper is replaced with
		// a freshly configured one before its preferences are refreshed.
		if (gdriveManager != null && gdriveManager.onActivityResult(requestCode, resultCode, data)) {
			gdriveManager = new AdHelper(this).configure(false);
			updateGdrivePrefs();
		}
		if (boxManager != null && boxManager.onActivityResult(requestCode, resultCode, data)) {
			updateBoxPrefs();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every key looked up below must exist in this resource, or the click-listener calls would
		// fail on null.
		addPreferencesFromResource(PrefResourceIds.LayoutIds.pref_cloud_backup);

		dropboxManager = DropboxHelper.getInstance(this);
		gdriveManager = new AdHelper(this).configure(false);
		boxManager = new BoxHelper(this);
		prefsHelper = new PreferenceWrapper(this);
		prefs = prefsHelper.getPreferences();
		appContext = this;

		PreferenceScreen prefScreen = getPreferenceScreen();
		boxLoginPref = prefScreen.findPreference("login_to_box");
		boxAccountPref = prefScreen.findPreference("box_account_info");
		dropboxLoginPref = prefScreen.findPreference("login_to_dropbox");
		dropboxAccountPref = prefScreen.findPreference("dropbox_account_info");
		gdriveLoginPref = prefScreen.findPreference("login_to_gdrive");
		gdriveAccountPref = prefScreen.findPreference("gdrive_account_info");

		// The helpers must already exist here, because each update method queries one of them.
		updateBoxPrefs();
		updateDropboxPrefs();
		updateGdrivePrefs();

		prefs.registerOnSharedPreferenceChangeListener(this);

		boxLoginPref.setOnPreferenceClickListener(this);
		boxAccountPref.setOnPreferenceClickListener(this);
		dropboxLoginPref.setOnPreferenceClickListener(this);
		dropboxAccountPref.setOnPreferenceClickListener(this);
		gdriveLoginPref.setOnPreferenceClickListener(this);
		gdriveAccountPref.setOnPreferenceClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the listener registered in onCreate from the preferences the wrapper returns.
		prefsHelper.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// only the Box and Dropbox login preferences report the click as handled
		if (preference == boxLoginPref) {
			// Logging out refreshes the preferences at once; a login is finished later in
			// onActivityResult or onResume.
			if (boxManager.isLoggedIn()) {
				boxManager.logOut();
				updateBoxPrefs();
			} else {
				boxManager.logIn();
			}
			return true;
		} else if (preference == boxAccountPref) {
			showBoxAccountInfo();
			return false;
		} else if (preference == dropboxLoginPref) {
			if (dropboxManager.isLinked()) {
				dropboxManager.unlink();
				updateDropboxPrefs();
			} else {
				// The link is completed by finishAuthentication in onResume when the user returns.
				dropboxManager.startLink();
			}
			return true;
		} else if (preference == dropboxAccountPref) {
			showDropboxAccountInfo();
			return false;
		} else if (preference == gdriveLoginPref) {
			if (gdriveManager.isLoggedIn()) {
				gdriveManager.logOut();
				updateGdrivePrefs();
			} else {
				// The Drive title is refreshed from onActivityResult once the helper reports that
				// it handled the result.
				gdriveManager.logIn();
			}
			return false;
		} else if (preference == gdriveAccountPref) {
			showGdriveAccountInfo();
			return false;
		} else {
			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs both after onCreate and after returning from an external login; Drive state is not
		// refreshed here.
		dropboxManager.finishAuthentication();
		boxManager.refreshAuthToken();
		updateBoxPrefs();
		updateDropboxPrefs();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
		if (key.equals("dropbox_backup_location")) {
			// Each recognised key is read back and copied into a static field, with the field's
			// current value as the default, so a missing key leaves the field unchanged.
			String dropboxBackupLocation = prefsHelper.getString(key, DropboxBackupUtil.backupLocation);
			if (!dropboxBackupLocation.endsWith(File.separator)) {
				// For example, "/Backups" becomes "/Backups/" and is stored back before it is
				// used.
				dropboxBackupLocation += File.separator;
				prefsHelper.putString(key, dropboxBackupLocation);
			}
			DropboxBackupUtil.backupLocation = dropboxBackupLocation;
		} else if (key.equals("cloud_backups_local_backups")) {
			// the flag holds the inverse of the stored preference
			CloudAppHelper.enabled = !prefsHelper.getBoolean(key, !CloudAppHelper.enabled);
		} else if (key.equals("cloud_backups_save_when_restoring")) {
			CloudAppHelper.cancelled = prefsHelper.getBoolean(key, CloudAppHelper.cancelled);
		} else if (key.equals("cloud_backup_app_data")) {
			CloudAppHelper.active = prefsHelper.getBoolean(key, CloudAppHelper.active);
		} else if (key.equals("gdrive_backup_location")) {
			AdHelper.backupLocation = prefsHelper.getString(key, AdHelper.backupLocation);
		} else if (key.equals("box_backup_location")) {
			AppUploader.boxBackupLocation = prefsHelper.getString(key, AppUploader.boxBackupLocation);
		}
	}
}
