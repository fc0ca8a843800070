/*
 * Runs the hosts-file blocking screen. The constructor reads preferences and binds widgets from
 * the given root view, then parses the current hosts file on a worker thread and posts the results
 * to the main-thread handler, which fills the labels and switches. Tapping the block button,
 * possibly after a PIN activity whose result returns through onActivityResult, collects the
 * checked lists, downloads any list file not yet in the app's files directory, and passes them to
 * HostsInstaller. Menu items disable blocking, or open, back up and restore the hosts file.
 * mHostsInfo is written on worker threads and only displayed by runnables posted to mHandler.
 */
package com.valdaza.apps.ad.blocker.data;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.NotificationCompat;

import com.valdaza.apps.ad.blocker.activities.AdBlockerActivity;
import com.valdaza.apps.ad.blocker.activities.AdBlockerPrefs;
import com.valdaza.apps.ad.blocker.activities.AdListsActivity;
import com.valdaza.apps.ad.blocker.pin.PinActivity;
import com.valdaza.apps.ad.blocker.types.HostsInfoHolder;
import com.valdaza.apps.ad.blocker.util.Consts;
import com.valdaza.apps.ad.blocker.util.HostsInstaller;
import com.valdaza.apps.ad.blocker.util.UpdateChecker;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.Downloader;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.rebooter.RebootHelper;
import com.jrummyapps.adblocker.R;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdBlocker {
	/**
	 * DATE_FORMAT renders the last-modified time as month-day-year, then hour and minute on a
	 * 12-hour clock with an AM/PM marker.
	 */
	private static final String TAG = "AdBlocker",
			DATE_FORMAT = "MM-dd-yyyy hh:mm a";
	/**
	 * Duration in milliseconds passed to Vibrator.vibrate when the block button is tapped and
	 * vibration is enabled.
	 */
	private static final int VIBRATE_TIME = 20;
	/**
	 * Item ids given to menu.add in onCreateOptionsMenu and matched in onOptionsItemSelected, so
	 * each value must stay distinct.
	 */
	private static final int MENU_DISABLE_AD_BLOCKING = 1, MENU_USER_LISTS = 2,
			MENU_OPEN_HOSTS = 3, MENU_BACKUP_HOSTS = 4,
			MENU_RESTORE_HOSTS = 5, MENU_ADBLOCK_PREFS = 6;
	/**
	 * Request codes for the PIN screen; onActivityResult uses them to decide whether to install
	 * the lists or disable blocking.
	 */
	private static final int REQUEST_INSTALL_HOSTS = 1116,
			REQUEST_DISABLE_ADBLOCKING = 1117;

	/**
	 * Set by the main constructor, so it holds the most recently constructed instance, and stays
	 * null until one exists.
	 */
	private static AdBlocker mAdBlocker;
	/**
	 * Bound to the looper of the thread that initializes this class; worker threads post every
	 * widget update through it.
	 */
	private static final Handler mHandler = new Handler();

	/**
	 * Latest parse result from getHostsInfo, replaced by mGetHosts and by restore, then shown by
	 * mLoadHostsInfo.
	 */
	private HostsInfoHolder mHostsInfo;
	private HostsInstaller mHostsInstaller;
	private UpdateChecker mUpdateChecker;
	private SharedPreferences mPrefs;
	private Context mContext;
	/**
	 * mInstallPath defaults to /system/etc/hosts and is reloaded in onRestart; mBackupName follows
	 * the text typed in the backup dialog.
	 */
	private String mInstallPath, mCustomIp, mBackupName;
	/**
	 * mUseCustomIp mirrors the custom-IP radio button and is stored under use_custom_ip whenever
	 * either radio button changes.
	 */
	private boolean mUseCustomIp, mVibrate;

	private TextView mTextViewTotalBlocked, mTextViewLastModified,
			mTextViewHostsSize, mTextViewHostsPath;
	private ImageButton mBlockAdsBtn;
	private RadioButton mUseDefaultIpButton, mUseCustomIpButton;
	private EditText mCustomIpEditText;
	private Switch mBlockAdsSwitch, mBlockPornSwitch, mBlockCasinoSwitch,
			mBlockRiskySwitch;
	private ToggleButton mBlockAdsToggle, mBlockPornToggle, mBlockCasinoToggle,
			mBlockRiskyToggle;

	/**
	 * Optional and may be null; notified on the main thread with onLoading before a parse and
	 * onFinished just before results are displayed.
	 */
	private OnHostInfoLoadListener mOnHostInfoLoadListener;

	public interface OnHostInfoLoadListener {
		void onLoading();

		void onFinished();
	}

	/**
	 * The listener is stored only after the chained constructor has already started the first load
	 * thread.
	 */
	public AdBlocker(Activity activity, OnHostInfoLoadListener listener) {
		this(activity);
		mOnHostInfoLoadListener = listener;
	}

	public AdBlocker(Activity activity) {
		// The activity's content view root is the search root for every findViewById in the main
		// constructor.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content)
				.getRootView());
	}

	public static AdBlocker getAdBlocker() {
		return mAdBlocker;
	}

	public SharedPreferences getPrefs() {
		return mPrefs;
	}

	public Context getContext() {
		return mContext;
	}

	public void setOnHostInfoLoadListener(OnHostInfoLoadListener listener) {
		mOnHostInfoLoadListener = listener;
	}

	public HostsInfoHolder getHostsInfo() {
		return mHostsInfo;
	}

	public void setHostsInfo(HostsInfoHolder hostsInfo) {
		mHostsInfo = hostsInfo;
	}

	public String getInstallPath() {
		return mInstallPath;
	}

	/**
	 * The listener fields used here are instance field initializers, so they already exist when
	 * this body runs. Preferences are loaded first, because the path, IP and vibrate settings and
	 * the initial widget states all come from them.
	 */
	public AdBlocker(Context context, ViewGroup rootView) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mContext = context;
		mAdBlocker = this;
		mHostsInstaller = new HostsInstaller(this);
		mUpdateChecker = new UpdateChecker(mContext, mPrefs);
		mInstallPath = mPrefs.getString("adblocker_hosts_path",
				"/system/etc/hosts");
		mCustomIp = mPrefs.getString("custom_ip", "127.0.0.1");
		mUseCustomIp = mPrefs.getBoolean("use_custom_ip", false);
		mVibrate = mPrefs.getBoolean("vibrate_on_ad_block", true);
		mTextViewTotalBlocked = (TextView) rootView
				.findViewById(R.id.total_blocked);
		mTextViewLastModified = (TextView) rootView
				.findViewById(R.id.last_modified);
		mTextViewHostsSize = (TextView) rootView.findViewById(R.id.hosts_size);
		mTextViewHostsPath = (TextView) rootView.findViewById(R.id.hosts_path);
		mBlockAdsBtn = (ImageButton) rootView.findViewById(R.id.adblock_btn);
		mUseDefaultIpButton = (RadioButton) rootView
				.findViewById(R.id.radio_btn01);
		mUseCustomIpButton = (RadioButton) rootView
				.findViewById(R.id.radio_btn02);
		mCustomIpEditText = (EditText) rootView
				.findViewById(R.id.edit_custom_ip);
		mBlockAdsSwitch = (Switch) rootView.findViewById(R.id.toggle_ad_block);
		mBlockPornSwitch = (Switch) rootView
				.findViewById(R.id.toggle_porn_block);
		mBlockCasinoSwitch = (Switch) rootView
				.findViewById(R.id.toggle_casino_block);
		mBlockRiskySwitch = (Switch) rootView
				.findViewById(R.id.toggle_risky_block);
		// These flags were saved by the last getHostsInfo run; mLoadHostsInfo overwrites them once
		// the new parse finishes.
		mBlockAdsSwitch.setChecked(mPrefs.getBoolean("adblock_enabled", false));
		mBlockPornSwitch.setChecked(mPrefs.getBoolean("pornblock_enabled",
				false));
		mBlockCasinoSwitch.setChecked(mPrefs.getBoolean("casinoblock_enabled",
				false));
		mBlockRiskySwitch.setChecked(mPrefs.getBoolean("riskblock_enabled",
				false));
		// The radio pair and the edit box's enabled and focus state all follow mUseCustomIp, so
		// only one source decides them.
		mUseDefaultIpButton.setChecked(!mUseCustomIp);
		mUseCustomIpButton.setChecked(mUseCustomIp);
		mCustomIpEditText.setText(mCustomIp);
		mCustomIpEditText.setEnabled(mUseCustomIp);
		mCustomIpEditText.setFocusable(mUseCustomIp);
		mCustomIpEditText.setFocusableInTouchMode(mUseCustomIp);
		mBlockAdsBtn.setOnClickListener(mOnClickListener);
		mUseDefaultIpButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mUseCustomIpButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mUpdateChecker.setOnUpdateCheckListener(mOnUpdateCheckListener);
		mHostsInstaller.setOnInstallListener(mOnInstallListener);
		// Only while the tip is still pending does the porn switch get the click listener, which
		// shows the tip once and clears the flag.
		if (mPrefs.getBoolean("show_pornblock_tip", true))
			mBlockPornSwitch.setOnClickListener(mOnClickListener);
		// Parsing reads the whole hosts file, so it runs off the main thread and returns its
		// results through mHandler.
		new Thread(mGetHosts).start();
		if (mPrefs.getBoolean("adblock_check_for_updates_on_start", true)) {
			mUpdateChecker.runCheck();
		}
	}

	/**
	 * Vibrate and path are reloaded because the preferences screen can change them; the custom IP
	 * settings are not reloaded here.
	 */
	public void onRestart() {
		mVibrate = mPrefs.getBoolean("vibrate_on_ad_block", true);
		mInstallPath = mPrefs.getString("adblocker_hosts_path",
				"/system/etc/hosts");
		new Thread(mGetHosts).start();
	}

	/**
	 * A canceled PIN entry stops both flows; any other result code proceeds, and request codes not
	 * listed here are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED) {
			Log.i(TAG, "Failed entering PIN to change hosts file");
			return;
		}
		if (requestCode == REQUEST_INSTALL_HOSTS) {
			installHosts();
		} else if (requestCode == REQUEST_DISABLE_ADBLOCKING) {
			mHostsInstaller.disableAdBlocking(mInstallPath);
		}
	}

	/**
	 * The custom IP is read from the edit box on every install. Example: ads and casino checked
	 * with only hosts.adblock on disk gives one download for hosts.casinoblock, and installing
	 * waits for it; with no list checked, blocking is disabled instead.
	 */
	private void installHosts() {
		mCustomIp = mCustomIpEditText.getText().toString();
		List<String> enabledHosts = getEnabledHostNames();
		if (enabledHosts.isEmpty()) {
			mHostsInstaller.disableAdBlocking(mInstallPath);
		} else {
			List<String[]> downloadHosts = getDownloadItems(enabledHosts);
			// Every enabled list is already in the files directory, so installing can start at
			// once.
			if (downloadHosts.isEmpty()) {
				mHostsInstaller.install(mInstallPath, enabledHosts,
						mUseCustomIp, mCustomIp);
			} else {
				downloadHosts(downloadHosts);
			}
		}
	}

	/**
	 * All items share group 0 and order 0, so they appear in the order they are added.
	 */
	public void onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_DISABLE_AD_BLOCKING, 0,
				mContext.getString(R.string.m_disable_ad_blocking))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_USER_LISTS, 0,
				mContext.getString(R.string.m_your_lists))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_OPEN_HOSTS, 0,
				mContext.getString(R.string.m_open_hosts_file))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_BACKUP_HOSTS, 0,
				mContext.getString(R.string.m_backup_hosts))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_RESTORE_HOSTS, 0,
				mContext.getString(R.string.m_restore_hosts))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_ADBLOCK_PREFS, 0,
				mContext.getString(R.string.preferences))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_DISABLE_AD_BLOCKING:
			// With the PIN lock on, mode 3 is sent to PinActivity and disabling resumes in
			// onActivityResult under REQUEST_DISABLE_ADBLOCKING.
			if (mPrefs.getBoolean("lock_adblock_with_pin", false)) {
				Intent pinIntent = new Intent(mContext, PinActivity.class);
				pinIntent.putExtra("mode", 3);
				((Activity) mContext).startActivityForResult(pinIntent,
						REQUEST_DISABLE_ADBLOCKING);
			} else {
				mHostsInstaller.disableAdBlocking(mInstallPath);
			}
			return true;
		case MENU_USER_LISTS:
			mContext.startActivity(new Intent(mContext, AdListsActivity.class));
			return true;
		case MENU_OPEN_HOSTS:
			openHosts();
			return true;
		case MENU_BACKUP_HOSTS:
			backupHosts();
			return true;
		case MENU_RESTORE_HOSTS:
			restoreHosts();
			return true;
		case MENU_ADBLOCK_PREFS:
			mContext.startActivity(new Intent(mContext, AdBlockerPrefs.class));
			return true;
		default:
			return false;
		}
	}

	/**
	 * Lists every activity that can view the hosts file as text. The dialog index maps straight
	 * into activities because the items are built in the same order; if none resolve, the dialog
	 * shows only Cancel.
	 */
	private void openHosts() {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + mInstallPath), "text/*");
		final PackageManager pm = mContext.getPackageManager();
		final List<ResolveInfo> activities = pm.queryIntentActivities(intent,
				0);
		List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
		for (ResolveInfo info : activities) {
			CharSequence text = info.loadLabel(pm);
			Drawable icon = info.loadIcon(pm);
			EasyDialog.ListItem item = new EasyDialog.ListItem(icon, text.toString());
			items.add(item);
		}
		new EasyDialog.Builder(mContext)
				.setTitle(R.string.dt_open_with)
				.setItems(items,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								ResolveInfo info = activities.get(which);
								try {
									// Setting the component makes the shared view intent go to the
									// chosen activity and not to a chooser.
									intent.setClassName(
											info.activityInfo.packageName,
											info.activityInfo.name);
									mContext.startActivity(intent);
								} catch (ActivityNotFoundException ae) {
									Log.e(TAG, "Failed to start activity", ae);
								} catch (Exception e) {
									Log.e(TAG, "Failed to start activity", e);
								}
							}
						})
				.setPositiveButton(R.string.db_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * The default backup name is hosts_ followed by today's month-day-year; the TextWatcher keeps
	 * mBackupName equal to the edited text, which the Save button reads.
	 */
	public void backupHosts() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
		mBackupName = "hosts_" + sdf.format(new Date().getTime());
		new EasyDialog.Builder(mContext)
				.setTitle(R.string.m_backup_hosts)
				.setMessage(R.string.dm_backup_name)
				.setEditText(mBackupName, new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						mBackupName = s.toString();
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				})
				.setNegativeButton(R.string.db_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(R.string.db_save,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// A blank or whitespace-only name returns before any copy starts.
								if (mBackupName.trim().equals(""))
									return;

								final EasyDialog pbarDialog = new EasyDialog.Builder(mContext)
										.setCanceledOnTouchOutside(false)
										.setCancelable(false)
										.setTitle(R.string.please_wait)
										.setIndeterminateProgress(R.string.dm_backing_up_hosts)
										.show();

								new Thread() {
									public void run() {
										// The backup goes under HOSTS_BACKUPS_DIRECTORY with the
										// chosen name; mkdirs creates that directory if it is
										// missing.
										File hosts = new File(mInstallPath), backup = new File(
												Consts.Places.HOSTS_BACKUPS_DIRECTORY,
												mBackupName);
										backup.getParentFile().mkdirs();
										FileUtil.copyFile(hosts, backup);
										// The dialog and toast are widget calls, so they are
										// posted back from the copy thread.
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												pbarDialog.dismiss();
												Toast.makeText(
														mContext,
														R.string.tst_backup_complete,
														Toast.LENGTH_SHORT)
														.show();
											}
										});
									}
								}.start();
								// The name dialog closes at once while the copy continues behind
								// the progress dialog.
								dialog.dismiss();
							}
						}).show();
	}

	public void restoreHosts() {
		// listFiles returns null when the directory is missing or is not a directory; an existing
		// empty directory gives an empty array and an empty dialog.
		final File[] backups = new File(
				Consts.Places.HOSTS_BACKUPS_DIRECTORY).listFiles();

		if (backups == null) {
			Toast.makeText(mContext, R.string.tst_no_backups, Toast.LENGTH_LONG)
					.show();
			return;
		}

		List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
		// Seven M letters select the full month name, followed by the day and year.
		final SimpleDateFormat sdf = new SimpleDateFormat("MMMMMMM dd, yyyy");

		for (File file : backups) {
			EasyDialog.ListItem item = new EasyDialog.ListItem();
			item.icon = mContext.getResources().getDrawable(
					R.drawable.fb_file);
			item.label = file.getName();
			item.subLabel = sdf.format(file.lastModified());
			items.add(item);
		}

		new EasyDialog.Builder(mContext)
				.setTitle(R.string.m_restore_hosts)
				.setItems(items,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									final int which) {
								dialog.dismiss();
								final EasyDialog pbarDialog = new EasyDialog.Builder(mContext)
										.setCanceledOnTouchOutside(false)
										.setCancelable(false)
										.setTitle(R.string.please_wait)
										.setIndeterminateProgress(R.string.dm_restoring_hosts)
										.show();
								new Thread() {
									public void run() {
										// which indexes backups directly, because the dialog items
										// were added in array order.
										File backup = backups[which];
										File hosts = new File(mInstallPath);
										// The copy, chmod and chown need system remounted
										// read-write, and system goes back to read-only
										// afterwards.
										Remounter.mountSystemRw();
										RootCommands.cp(backup, hosts);
										// Any path gets 0644, owned by uid and gid 0.
										RootCommands.chmod(mInstallPath, "0644");
										RootCommands.chown(mInstallPath, "0",
												"0");
										Remounter.mountSystemRo();
										// Reparsing makes the labels, switches and saved flags
										// match the restored file; mLoadHostsInfo is posted before
										// the toast, so the labels update first.
										mHostsInfo = getHostsInfo(mInstallPath);
										mHandler.post(mLoadHostsInfo);
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												pbarDialog.dismiss();
												Toast.makeText(
														mContext,
														R.string.tst_restore_complete,
														Toast.LENGTH_SHORT)
														.show();
											}
										});
									}
								}.start();
							}
						}).show();
	}

	/**
	 * Order is fixed as ads, porn, casino, risky. Each name is the local file name, the download
	 * URL suffix and the marker getHostsInfo looks for in comment lines.
	 */
	private List<String> getEnabledHostNames() {
		List<String> enabledHosts = new ArrayList<String>();
		if (mBlockAdsSwitch.isChecked()) {
			enabledHosts.add("hosts.adblock");
		}
		if (mBlockPornSwitch.isChecked()) {
			enabledHosts.add("hosts.pornblock");
		}
		if (mBlockCasinoSwitch.isChecked()) {
			enabledHosts.add("hosts.casinoblock");
		}
		if (mBlockRiskySwitch.isChecked()) {
			enabledHosts.add("hosts.riskblock");
		}
		return enabledHosts;

	}

	/**
	 * Returns {url, local path} pairs only for lists missing from the files directory. For
	 * hosts.riskblock that is the base URL plus that name and filesDir/hosts.riskblock; an empty
	 * result means nothing needs downloading.
	 */
	private List<String[]> getDownloadItems(List<String> enabledHosts) {
		List<String[]> downloads = new ArrayList<String[]>();
		for (String host : enabledHosts) {
			File hostFile = new File(mContext.getFilesDir(), host);
			if (!hostFile.exists()) {
				String url = "https://downloads.example/hosts/"
						+ host;
				downloads.add(new String[] { url, hostFile.getPath() });
			}
		}
		return downloads;
	}

	/**
	 * Converts each pair into a DownloadInfo and runs them all under one progress dialog.
	 */
	private void downloadHosts(List<String[]> downloadHosts) {
		List<DownloadInfo> downloads = new ArrayList<DownloadInfo>();
		for (String[] info : downloadHosts) {
			DownloadInfo download = new DownloadInfo();
			download.url = info[0];
			download.downloadPath = info[1];
			downloads.add(download);
		}
		Downloader downloader = new Downloader(downloads);
		downloader.showProgressDialog(mContext, false, false).setDownloadListener(
				new Downloader.DownloadListener() {
					@Override
					public void onStart(DownloadInfo d, int index,
							List<DownloadInfo> downloads) {
					}

					@Override
					public void onUpdate(DownloadInfo d, int percent) {
					}

					@Override
					public void onFinished(DownloadInfo d, boolean isLastDownload) {
						// Called once per list; the install waits for the last one.
						if (!isLastDownload)
							return;
						// Enabled names are read again from the switches at this moment, together
						// with the IP values stored by installHosts.
						Toast.makeText(mContext,
								R.string.tst_download_finished,
								Toast.LENGTH_SHORT).show();
						mHostsInstaller.install(mInstallPath,
								getEnabledHostNames(), mUseCustomIp, mCustomIp);
					}

					// A failed download shows its error code and starts no install.
					@Override
					public void onErrored(DownloadInfo d, int errorCode) {
						new EasyDialog.Builder(mContext)
								.setTitle(R.string.dt_error)
								.setMessage(
										"Download failed with error code "
												+ errorCode)
								.setPositiveButton(R.string.db_ok,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).show();
					}

					@Override
					public void onDownloadCancelled(DownloadInfo download) {
						Toast.makeText(mContext,
								R.string.tst_download_cancelled,
								Toast.LENGTH_LONG).show();
					}
				}).download();
	}

	/**
	 * Result callbacks from HostsInstaller: success may offer a reboot, failure shows a dialog,
	 * and other errors are only logged.
	 */
	private HostsInstaller.OnInstallListener mOnInstallListener = new HostsInstaller.OnInstallListener() {
		@Override
		public void onInstalled(List<String> invalidIps) {
			// The reboot prompt appears only while adblock_prompt_reboot is true, which is the
			// default.
			if (mPrefs.getBoolean("adblock_prompt_reboot",
					true)) {
				EasyDialog reboot = RebootHelper.getPromptRebootDialog(mContext,
						true, "adblock_prompt_reboot");
				reboot.setMessage(R.string.dm_reboot_needed_for_adblocking);
				reboot.show();
			}
		}

		@Override
		public void onFailed(String errorMessage) {
			new EasyDialog.Builder(mContext)
					.setTitle(R.string.dt_error)
					.setMessage(errorMessage)
					.setPositiveButton(R.string.db_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}

		@Override
		public void onError(String errorMessage) {
			Log.e(TAG, errorMessage);
		}
	};

	/**
	 * Shared by the block button and the porn switch. The switch path shows the one-time tip only
	 * when it is being checked and never installs; every other view vibrates if enabled and then
	 * installs, behind the PIN when locked.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mBlockPornSwitch || v == mBlockPornToggle) {
				// Unchecking the porn switch or toggle does nothing here.
				if (v == mBlockPornSwitch && !mBlockPornSwitch.isChecked())
					return;
				if (v == mBlockPornToggle && !mBlockPornToggle.isChecked())
					return;
				if (mPrefs.getBoolean("show_pornblock_tip", true)) {
					// The flag is committed before the dialog opens, so the tip appears at most
					// once even if later clicks reach this listener.
					SharedPreferences.Editor Editor = mPrefs.edit();
					Editor.putBoolean("show_pornblock_tip", false);
					Editor.commit();
					new EasyDialog.Builder(mContext)
							.setCancelable(true)
							.setTitle(R.string.dt_did_you_know)
							.setMessage(R.string.dm_pornblock_tip)
							.setPositiveButton(R.string.db_ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
				}
				return;
			}
			if (mVibrate) {
				Vibrator vibrator = (Vibrator) mContext
						.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(VIBRATE_TIME);
			}
			// With the PIN lock on, installing resumes in onActivityResult under
			// REQUEST_INSTALL_HOSTS.
			if (mPrefs.getBoolean("lock_adblock_with_pin", false)) {
				Intent intent = new Intent(mContext, PinActivity.class);
				intent.putExtra("mode", 3);
				((Activity) mContext).startActivityForResult(intent,
						REQUEST_INSTALL_HOSTS);
			} else {
				installHosts();
			}
		}
	};

	/**
	 * Must run on the main thread, after mHostsInfo has been set. The switches are set from the
	 * parsed file, which replaces any choices not yet installed.
	 */
	public Runnable mLoadHostsInfo = new Runnable() {
		@Override
		public void run() {
			if (mOnHostInfoLoadListener != null)
				mOnHostInfoLoadListener.onFinished();
			mTextViewTotalBlocked.setText(mHostsInfo.getBlockedUrlsStr());
			mTextViewLastModified.setText(mHostsInfo.getLastModifiedStr());
			mTextViewHostsSize.setText(mHostsInfo.getSizeStr());
			mTextViewHostsPath.setText(mHostsInfo.getPath());
			mBlockAdsSwitch.setChecked(mHostsInfo.isAdsBlocked());
			mBlockPornSwitch.setChecked(mHostsInfo.isPornBlocked());
			mBlockCasinoSwitch.setChecked(mHostsInfo.isCasinoBlocked());
			mBlockRiskySwitch.setChecked(mHostsInfo.isRiskyBlocked());
		}
	};

	/**
	 * Runs on a new thread. Looper.prepare gives it a looper; onLoading is posted before parsing,
	 * and the display runnable after mHostsInfo is assigned.
	 */
	private Runnable mGetHosts = new Runnable() {
		@Override
		public void run() {
			Looper.prepare();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mOnHostInfoLoadListener != null)
						mOnHostInfoLoadListener.onLoading();
				}
			});
			mHostsInfo = getHostsInfo(mInstallPath);
			mHandler.post(mLoadHostsInfo);
		}
	};

	/**
	 * Posts an updates-available notice on the general channel that opens the ad blocker and
	 * cancels when tapped.
	 */
	private UpdateChecker.OnUpdateCheckListener mOnUpdateCheckListener = new UpdateChecker.OnUpdateCheckListener() {
		@Override
		public void onUpdate(List<String> updates) {
			// Opens the ad blocker, as the update receiver's notice does.
			Intent contentIntent = new Intent(mContext, AdBlockerActivity.class);
			PendingIntent contentPendingIntent = PendingIntent.getActivity(
					mContext,
					0,
					contentIntent,
                    MM_PendingIntentHelper.appendMutabilityFlag(0));

			NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext, "general");
			notification.setSmallIcon(R.drawable.ic_stat_adblocker);
			notification.setTicker(mContext.getString(R.string.notification_hosts_updates_available));
			notification.setWhen(System.currentTimeMillis());
			notification.setContentTitle(mContext.getString(R.string.title_ad_blocker));
			notification.setContentText(mContext.getString(R.string.notification_hosts_updates_available));
			notification.setContentIntent(contentPendingIntent);
			notification.setDefaults(Notification.DEFAULT_VIBRATE);
			notification.setAutoCancel(true);
			// On Android 13 and later without POST_NOTIFICATIONS granted, the notice is dropped
			// silently.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
					&& mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				return;
			}

			NotificationManager nm = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// A fixed id means a later notice replaces an earlier one and does not stack with it.
			nm.notify(68186, notification.build());
		}
	};

	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The custom button's state is read instead of isChecked, so the result is the same
			// whichever radio button fired.
			mUseCustomIp = mUseCustomIpButton.isChecked();
			mCustomIpEditText.setEnabled(mUseCustomIp);
			mCustomIpEditText.setFocusable(mUseCustomIp);
			mCustomIpEditText.setFocusableInTouchMode(mUseCustomIp);
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putBoolean("use_custom_ip", mUseCustomIp);
			editor.commit();
		}
	};

	public HostsInfoHolder getHostsInfo(String path) {
		File hosts = new File(path);
		int blockedUrls = 0;
		boolean adsBlocked = false, pornBlocked = false, casinoBlocked = false, riskyBlocked = false, admob = false;
		long size = hosts.length();
		String sizeStr = Formatter.formatFileSize(mContext, size);
		long lastModified = hosts.lastModified();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path));
			String line;
			while (reader.ready()) {
				line = reader.readLine();
				if (line == null || line.length() == 0)
					continue;
				if (line.contains("localhost") || line.contains("broadcasthost")
						|| line.startsWith("0.0.0.0") && line.contains("local"))
					continue;
				try {
					// Comment lines name the host lists that were installed
					if (line.trim().charAt(0) == '#') {
						// Only the first matching list name in a comment line is recorded, because
						// the checks are chained with else.
						if (line.contains("hosts.adblock")) {
							adsBlocked = true;
						} else if (line.contains("hosts.pornblock")) {
							pornBlocked = true;
						} else if (line.contains("hosts.casinoblock")) {
							casinoBlocked = true;
						} else if (line.contains("hosts.riskblock")) {
							riskyBlocked = true;
						}
						continue;
					}
					// Every other line counts as one block. The first line containing admob also
					// marks ads as blocked, and later lines skip that check.
					blockedUrls++;
					if (admob)
						continue;
					if (line.contains("admob")) {
						admob = true;
						adsBlocked = true;
					}
				} catch (StringIndexOutOfBoundsException e) {
				}
			}
		} catch (IOException e) {
			// On a read error, whatever was counted before the failure is still returned.
			Log.e(TAG, "Failed reading " + path);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ioe) {
				}
			}
		}

		// These flags preset the switches the next time the constructor runs.
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean("adblock_enabled", adsBlocked);
		editor.putBoolean("pornblock_enabled", pornBlocked);
		editor.putBoolean("casinoblock_enabled", casinoBlocked);
		editor.putBoolean("riskblock_enabled", riskyBlocked);
		editor.commit();

		HostsInfoHolder info = new HostsInfoHolder();
		info.setAdsBlocked(adsBlocked);
		info.setBlockedUrls(blockedUrls);
		info.setCasinoBlocked(casinoBlocked);
		info.setLastModified(lastModified);
		info.setPath(path);
		info.setPornBlocked(pornBlocked);
		info.setRiskyBlocked(riskyBlocked);
		info.setSize(size);
		info.setSizeStr(sizeStr);
		info.setLastModifiedStr(new SimpleDateFormat(DATE_FORMAT)
				.format(lastModified));
		// The count is grouped for the default locale, so 12345 becomes 12,345 in a US locale.
		info.setBlockedUrlsStr(NumberFormat.getInstance().format(blockedUrls));
		return info;
	}
}
