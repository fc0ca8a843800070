/*
 * Lets the user sign in to or out of Box, Dropbox and Google Drive, view each account's details,
 * and change cloud backup settings. onCreate loads the preference XML, builds one helper per
 * service, finds a login preference and an account-info preference for each, and sets their titles
 * before attaching click listeners. Clicks either toggle the login state or start an account
 * lookup that shows a wait dialog and then replaces it with a result dialog. Preference changes
 * are copied into static fields of the backup classes, so other code picks up the new values. The
 * change listener registered in onCreate is removed in onDestroy.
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
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.format.Formatter;

import com.box.androidlib.DAO.User;
import com.box.androidlib.ResponseListeners.GetAccountInfoListener;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.cloud.box.BoxAppBackup;
import com.valdaza.apps.app.manager.cloud.dropbox.DropboxBackupUtil;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.gdrive.DriveHelper;
import com.valdaza.apps.util.main.Prefs;
import com.jrummyapps.appmanager.cloud.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class CloudBackupPreferences extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener
{
	
	/**
	 * A Handler built without a Looper argument binds to the looper of the thread that first loads
	 * this class; the background account lookups post their result dialogs through it.
	 */
	private static final Handler	mHandler				= new Handler();
	
	/**
	 * Static so the listener callbacks and worker threads can build dialogs and format sizes; it
	 * is assigned in onCreate.
	 */
	private static Context			context;
	private Prefs					mPrefs;
	private SharedPreferences		mSharedPrefs;
	private BoxHelper				mBoxHelper;
	private DriveHelper				mDriveHelper;
	private DropboxHelper			mDropboxHelper;
	
	/**
	 * Written by the Drive lookup thread and read by the runnable it posts, which uses it as the
	 * dialog icon; it stays null when the picture could not be loaded.
	 */
	private Drawable				mDriveUserPic;
	
	private static final String	KEY_LOGIN_TO_BOX			= "login_to_box";
	private static final String	KEY_BOX_ACCOUNT_INFO		= "box_account_info";
	private Preference				mPrefBoxLogin;
	private Preference				mPrefBoxAccountInfo;
	
	private static final String	KEY_LOGIN_TO_DROPBOX		= "login_to_dropbox";
	private static final String	KEY_DROPBOX_ACCOUNT_INFO	= "dropbox_account_info";
	private Preference				mPrefDropboxLogin;
	private Preference				mPrefDropboxAccountInfo;
	
	private static final String	KEY_LOGIN_TO_GDRIVE			= "login_to_gdrive";
	private static final String	KEY_GDRIVE_ACCOUNT_INFO		= "gdrive_account_info";
	private Preference				mPrefDriveLogin;
	private Preference				mPrefDriveAccountInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_cloud_backup);
		mDropboxHelper = DropboxHelper.getInstance(this);
		mDriveHelper = new DriveHelper(this).init(false);
		mBoxHelper = new BoxHelper(this);
		mPrefs = new Prefs(this);
		mSharedPrefs = mPrefs.getSharedPreferences();
		// Must be set before any load*AccountInfo call, since those build their dialogs from this
		// static field.
		context = this;
		final PreferenceScreen ps = getPreferenceScreen();
		
		mPrefBoxLogin = ps.findPreference(KEY_LOGIN_TO_BOX);
		mPrefBoxAccountInfo = ps
				.findPreference(KEY_BOX_ACCOUNT_INFO);
		mPrefDropboxLogin = ps
				.findPreference(KEY_LOGIN_TO_DROPBOX);
		mPrefDropboxAccountInfo = ps
				.findPreference(KEY_DROPBOX_ACCOUNT_INFO);
		mPrefDriveLogin = ps.findPreference(KEY_LOGIN_TO_GDRIVE);
		mPrefDriveAccountInfo = ps
				.findPreference(KEY_GDRIVE_ACCOUNT_INFO);
		
		// Each setter also enables the matching account-info preference only while logged in, so
		// the title and the enabled state are right before the first click.
		setBoxLoginPreferenceTitle();
		setDropboxLoginPreferenceTitle();
		setDriveLoginPreferenceTitle();
		
		// Registered on the same SharedPreferences that onDestroy unregisters from, so the
		// listener doesn't outlive the activity.
		mSharedPrefs.registerOnSharedPreferenceChangeListener(this);
		
		mPrefBoxLogin.setOnPreferenceClickListener(this);
		mPrefBoxAccountInfo.setOnPreferenceClickListener(this);
		
		mPrefDropboxLogin.setOnPreferenceClickListener(this);
		mPrefDropboxAccountInfo.setOnPreferenceClickListener(this);
		
		mPrefDriveLogin.setOnPreferenceClickListener(this);
		mPrefDriveAccountInfo.setOnPreferenceClickListener(this);
	}
	
	/**
	 * Drive and Box each get a chance to handle the result; when Drive reports it handled it, a
	 * fresh helper is built before the title is refreshed, so the title reflects the new login
	 * state.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (mDriveHelper != null)
		{
			if (mDriveHelper.onActivityResult(requestCode, resultCode, data))
			{
				mDriveHelper = new DriveHelper(this).init(false);
				setDriveLoginPreferenceTitle();
			}
		}
		if (mBoxHelper != null)
		{
			if (mBoxHelper.onActivityResult(requestCode, resultCode, data))
			{
				setBoxLoginPreferenceTitle();
			}
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Dropbox is refreshed here, not in onActivityResult, so its title updates whenever the
		// screen returns to the front; the Drive title is refreshed only in onActivityResult.
		mDropboxHelper.onActivityResume();
		mBoxHelper.onResume();
		setBoxLoginPreferenceTitle();
		setDropboxLoginPreferenceTitle();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mPrefs.getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public boolean onPreferenceClick(Preference p)
	{
		// Only the Box and Dropbox login branches return true; every other branch, including the
		// Drive login toggle, falls through to return false.
		if (p == mPrefBoxLogin)
		{
			// Logging out refreshes the title at once; after logIn the title stays unchanged until
			// onResume or onActivityResult refreshes it.
			if (mBoxHelper.isLoggedIn())
			{
				mBoxHelper.logOut();
				setBoxLoginPreferenceTitle();
			}
			else
			{
				mBoxHelper.logIn();
			}
			return true;
		}
		else if (p == mPrefBoxAccountInfo)
		{
			loadBoxAccountInfo();
		}
		else if (p == mPrefDropboxLogin)
		{
			if (mDropboxHelper.isLoggedIn())
			{
				mDropboxHelper.logOut();
				setDropboxLoginPreferenceTitle();
			}
			else
			{
				mDropboxHelper.logIn();
			}
			return true;
		}
		else if (p == mPrefDropboxAccountInfo)
		{
			loadDropboxAccountInfo();
		}
		else if (p == mPrefDriveLogin)
		{
			if (mDriveHelper.isLoggedIn())
			{
				mDriveHelper.logOut();
				setDriveLoginPreferenceTitle();
			}
			else
			{
				mDriveHelper.logIn();
			}
		}
		else if (p == mPrefDriveAccountInfo)
		{
			loadDriveAccountInfo();
		}
		
		return false;
	}
	
	/**
	 * Reads the URL's content as a stream and decodes it into a Drawable, closing the stream in
	 * finally; any exception, including a failed cast of the content, yields null.
	 */
	private Drawable loadDrawableFromUrl(String url)
	{
		try
		{
			InputStream is = (InputStream) new URL(url).getContent();
			try
			{
				return Drawable.createFromStream(is, "src name");
			}
			finally
			{
				is.close();
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Each known key copies its stored value into a static field, with the field's current value
	 * as the default; any other key is ignored.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key)
	{
		if (key.equals("dropbox_backup_location"))
		{
			String dir = mPrefs.getString(key,
					DropboxBackupUtil.BACKUP_DIR);
			// For example, with "/" as the separator, "AppBackups" becomes "AppBackups/" and is
			// written back; if that write calls this method again, the value already ends in the
			// separator, so nothing more is written.
			if (!dir.endsWith(File.separator))
			{
				dir += File.separator;
				mPrefs.setString(key, dir);
			}
			DropboxBackupUtil.BACKUP_DIR = dir;
		}
		else if (key.equals("cloud_backups_local_backups"))
		{
			// Keeping local backups is the inverse of deleting them after upload
			CloudAppHelper.DELETE_BACKUP_AFTER_UPLOAD = !mPrefs.getBoolean(key,
					!CloudAppHelper.DELETE_BACKUP_AFTER_UPLOAD);
		}
		else if (key.equals("cloud_backups_save_when_restoring"))
		{
			CloudAppHelper.SAVE_BACKUP_WHEN_RESTORING = mPrefs.getBoolean(key,
					CloudAppHelper.SAVE_BACKUP_WHEN_RESTORING);
		}
		else if (key.equals("cloud_backup_app_data"))
		{
			CloudAppHelper.UPLOAD_APPLICATION_DATA = mPrefs.getBoolean(key,
					CloudAppHelper.UPLOAD_APPLICATION_DATA);
		}
		else if (key.equals("gdrive_backup_location"))
		{
			DriveHelper.BASE_DIR = mPrefs.getString(key, DriveHelper.BASE_DIR);
		}
		else if (key.equals("box_backup_location"))
		{
			BoxAppBackup.BOX_BACKUP_FOLDER = mPrefs.getString(key,
					BoxAppBackup.BOX_BACKUP_FOLDER);
		}
	}
	
	/**
	 * The login title names the action a click will take: "log out" while logged in, "log in"
	 * otherwise.
	 */
	private void setBoxLoginPreferenceTitle()
	{
		if (mBoxHelper.isLoggedIn())
		{
			mPrefBoxLogin.setTitle(R.string.pt_logout_of_box);
			mPrefBoxAccountInfo.setEnabled(true);
		}
		else
		{
			mPrefBoxLogin.setTitle(R.string.pt_login_to_box);
			mPrefBoxAccountInfo.setEnabled(false);
		}
	}
	
	private void setDropboxLoginPreferenceTitle()
	{
		if (mDropboxHelper.isLoggedIn())
		{
			mPrefDropboxLogin.setTitle(R.string.pt_logout_of_dropbox);
			mPrefDropboxAccountInfo.setEnabled(true);
		}
		else
		{
			mPrefDropboxLogin.setTitle(R.string.pt_login_to_dropbox);
			mPrefDropboxAccountInfo.setEnabled(false);
		}
	}
	
	private void setDriveLoginPreferenceTitle()
	{
		if (mDriveHelper.isLoggedIn())
		{
			mPrefDriveLogin.setTitle(R.string.pt_logout_of_gdrive);
			mPrefDriveAccountInfo.setEnabled(true);
		}
		else
		{
			mPrefDriveLogin.setTitle(R.string.pt_login_to_gdrive);
			mPrefDriveAccountInfo.setEnabled(false);
		}
	}
	
	/**
	 * A wait dialog opens first; the Box call reports through the listener, and both the
	 * completion and the IO error paths end in showBoxMessage, which dismisses it.
	 */
	private void loadBoxAccountInfo()
	{
		final EasyDialog progressDialog = new EasyDialog.Builder(context)
				.setTitle(R.string.please_wait)
				.setIndeterminateProgress(R.string.loading).show();
		
		mBoxHelper.getApi().getAccountInfo(mBoxHelper.getAuthToken(),
				new GetAccountInfoListener()
				{
					
					@Override
					public void onComplete(final User user, String status)
					{
						// Account details are shown only when the status is exactly this string
						// and a user is present; otherwise the status is shown as an error.
						if (status.equals("get_account_info_ok") && user != null)
						{
							StringBuffer sb = new StringBuffer();
							
							// Byte counts from the account are turned into readable sizes before
							// being appended.
							String amount = Formatter.formatFileSize(context,
									user.getSpaceAmount());
							String used = Formatter.formatFileSize(context,
									user.getSpaceUsed());
							
							sb.append("Login: ").append(user.getLogin());
							sb.append("\nE-mail: ").append(user.getEmail());
							sb.append("\nSpace amount: ").append(amount);
							sb.append("\nSpace used: ").append(used);
							sb.append("\n");
							
							showBoxMessage(progressDialog, sb.toString());
						}
						else
						{
							showBoxMessage(progressDialog, "Error: " + status);
						}
					}
					
					@Override
					public void onIOException(IOException e)
					{
						showBoxMessage(progressDialog, "Error: " + e.getMessage());
					}
				});
	}

	/** Closes the wait dialog and shows the Box account details or error in its place. */
	private void showBoxMessage(EasyDialog progressDialog, String message)
	{
		progressDialog.dismiss();
		new EasyDialog.Builder(context)
				.setIcon(R.drawable.box)
				.setTitle(R.string.box)
				.setMessage(message)
				.setPositiveButton(R.string.db_close,
						EasyDialog.DIALOG_DISMISS_LISTENER)
				.show();
	}
	
	/**
	 * accountInfo() is a network call, so it runs on a new thread and hands the finished text to
	 * mHandler to build the dialog.
	 */
	private void loadDropboxAccountInfo()
	{
		final EasyDialog progressDialog = new EasyDialog.Builder(context)
				.setTitle(R.string.please_wait)
				.setIndeterminateProgress(R.string.loading).show();
		
		new Thread()
		{
			@Override
			public void run()
			{
				// Gives this worker thread a Looper; loop() is never called on it.
				Looper.prepare();
				DropboxAPI<AndroidAuthSession> api = mDropboxHelper.getApi();
				final StringBuilder sb = new StringBuilder();
				try
				{
					DropboxAPI.Account account = api.accountInfo();
					String quota = Formatter.formatFileSize(context,
							account.quota);
					String normalQuote = Formatter.formatFileSize(context,
							account.quotaNormal);
					sb.append("Name: " + account.displayName);
					sb.append("\n");
					sb.append("Quota: " + quota);
					sb.append("\n");
					sb.append("Normal Quota: " + normalQuote);
					sb.append("\n");
				}
				catch (Exception e)
				{
					// Any exception, including a null api, becomes the message text, so the wait
					// dialog is still replaced; a null exception message shows as "Error: null".
					sb.append("Error: " + e.getMessage());
				}
				// sb is complete before the post, so the runnable reads the final text.
				mHandler.post(new Runnable()
				{
					public void run()
					{
						progressDialog.dismiss();
						new EasyDialog.Builder(context)
								.setIcon(R.drawable.dropbox)
								.setTitle(R.string.dropbox)
								.setMessage(sb.toString())
								.setPositiveButton(R.string.db_close,
										EasyDialog.DIALOG_DISMISS_LISTENER)
								.show();
					}
				});
			}
		}.start();
	}
	
	/**
	 * Same worker-thread pattern as the Dropbox lookup; account values come from a map read by
	 * string key, and a null map leaves the message empty.
	 */
	private void loadDriveAccountInfo()
	{
		final EasyDialog progressDialog = new EasyDialog.Builder(context)
				.setTitle(R.string.please_wait)
				.setIndeterminateProgress(R.string.loading).show();
		
		new Thread()
		{
			
			public void run()
			{
				Looper.prepare();
				final StringBuilder sb = new StringBuilder();
				try
				{
					HashMap<String, Object> info = DriveHelper
							.getAccountInfo(mDriveHelper);
					if (info != null)
					{
						String userPictureUrl = (String) info.get("picture_url");
						String totalQuota = (String) info.get("total_quota_str");
						String usedQuota = (String) info.get("used_quota_str");
						
						// The picture is fetched on this worker thread before posting; if info is
						// null or an exception is thrown earlier, the field keeps the picture from
						// any earlier lookup.
						mDriveUserPic = loadDrawableFromUrl(userPictureUrl);
						
						sb.append("Total quota: " + totalQuota);
						sb.append("\n");
						sb.append("Used quota: " + usedQuota);
					}
				}
				catch (Exception e)
				{
					sb.append("Error: " + e.getMessage());
				}
				
				mHandler.post(new Runnable()
				{
					public void run()
					{
						progressDialog.dismiss();
						new EasyDialog.Builder(context)
								.setIcon(mDriveUserPic)
								.setTitle(R.string.google_drive)
								.setMessage(sb.toString())
								.setPositiveButton(R.string.db_close,
										EasyDialog.DIALOG_DISMISS_LISTENER)
								.show();
					}
				});
			}
		}.start();
	}
}
