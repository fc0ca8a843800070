/*
 * Runs the hosts-file blocker screen. The constructor loads preference values into the list
 * switches or toggles, the IP radio buttons and the address field, then reads the current hosts
 * file on a background thread and, if enabled, checks for updates. updateHosts gathers the checked
 * list names and either downloads any missing list files into the app's files directory or passes
 * them, with the IP choice, to the installer; with no list checked it calls applyHostsFile alone.
 * parseHostsFile turns the hosts file into an entry count, per-list flags and size and date
 * details, and writes the flags back to preferences, where the constructor reads them. Menu
 * actions go through handleMenuItem, and a PIN activity's result comes back through
 * onActivityResult.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.app.Activity;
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
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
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

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.ad.blocker.activities.AdBlockerPrefs;
import com.valdaza.apps.ad.blocker.activities.AdListsActivity;
import com.valdaza.apps.ad.blocker.hosts.HostsInstaller;
import com.valdaza.apps.ad.blocker.core.HostsInstallerListener;
import com.valdaza.apps.ad.blocker.hosts.HostsUpdater;
import com.valdaza.apps.ad.blocker.core.HostsUpdaterListener;
import com.valdaza.apps.ad.blocker.hosts.Paths;
import com.valdaza.apps.ad.blocker.model.AppComponent;
import com.valdaza.apps.ad.blocker.pin.PinActivity;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.DownloadTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdBlockerManager {

	/**
	 * Holds the most recently constructed manager; getInstance returns null until one has been
	 * built.
	 */
	private static AdBlockerManager instance;

	android.content.Context	context;

	/**
	 * Default backup file name, replaced by each edit in the backup dialog's input field.
	 */
	String					backupName;

	/**
	 * Address used for blocked hosts; loaded from preferences, then read again from the edit field
	 * on each updateHosts call.
	 */
	String					customIp;
	boolean					useCustomIp;
	boolean					vibrateOnBlock;

	/**
	 * Only one widget set is bound: Switches on API 14 and up, ToggleButtons below. The other four
	 * fields stay null, so every reader must repeat the same version check.
	 */
	Switch										adBlockSwitch;
	Switch										pornBlockSwitch;
	Switch										casinoBlockSwitch;
	Switch										riskBlockSwitch;

	ToggleButton							adBlockToggle;
	ToggleButton							pornBlockToggle;
	ToggleButton							casinoBlockToggle;
	ToggleButton							riskBlockToggle;

	TextView										totalBlockedView;
	TextView										lastModifiedView;
	TextView										hostsSizeView;
	TextView										hostsPathView;

	private HostsUpdater							updateChecker;
	HostsInstaller						hostsManager;

	/**
	 * Target hosts file, default /system/etc/hosts; refreshSettings reads it again.
	 */
	String										hostsPath;

	android.content.SharedPreferences prefs;

	AppComponent					hostsInfo;

	LoadCallback					listener;

	/**
	 * These listeners are built with this during field initialization, which runs before the
	 * constructor body, so they exist when the constructor registers them.
	 */
	private HostsUpdaterListener downloadListener = new HostsUpdateCallback(this);
	private HostsInstallerListener updateListener = new HostsInstallCallback(this);

	private CompoundButton.OnCheckedChangeListener checkedListener = new IpModeCheckedListener(this);

	private View.OnClickListener clickListener = new BlockClickListener(this);

	/**
	 * The callback is assigned only after the delegated constructor returns, and that constructor
	 * has already started the loader thread.
	 */
	public AdBlockerManager(Activity context, LoadCallback listener) {
		this(context);
		this.listener = listener;
	}

	public AdBlockerManager(Activity context) {
		// Uses the root of the activity's content view, so every id below is looked up across the
		// whole window.
		this(context, (ViewGroup) context.findViewById(android.R.id.content).getRootView());
	}

	private ImageButton adBlockButton;

	private RadioButton	defaultIpRadio;

	RadioButton					customIpRadio;

	EditText						customIpEdit;

	final static Handler	handler	= new Handler();

	/**
	 * Reads the settings, binds the widgets found under root, registers listeners, starts the
	 * loader thread and optionally an update check. root must contain every id used here, or the
	 * setChecked calls fail on a null view.
	 */
	public AdBlockerManager(Context context, ViewGroup root) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;
		// Replaces any earlier instance returned by getInstance.
		instance = this;

		hostsManager = new HostsInstaller(this);
		updateChecker = new HostsUpdater(this.context, prefs);

		hostsPath = prefs.getString("adblocker_hosts_path", "/system/etc/hosts");

		// check current ip mode
		customIp = prefs.getString("custom_ip", "127.0.0.1");
		useCustomIp = prefs.getBoolean("use_custom_ip", false);

		vibrateOnBlock = prefs.getBoolean("vibrate_on_ad_block", true);

		totalBlockedView = (TextView) root.findViewById(ViewIds.total_blocked);
		lastModifiedView = (TextView) root.findViewById(ViewIds.last_modified);
		hostsSizeView = (TextView) root.findViewById(ViewIds.hosts_size);
		hostsPathView = (TextView) root.findViewById(ViewIds.hosts_path);
		// Switches and Toggles
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			adBlockSwitch = (Switch) root.findViewById(ViewIds.toggle_ad_block);
			pornBlockSwitch = (Switch) root.findViewById(ViewIds.toggle_porn_block);
			casinoBlockSwitch = (Switch) root.findViewById(ViewIds.toggle_casino_block);
			riskBlockSwitch = (Switch) root.findViewById(ViewIds.toggle_risky_block);
			// Initial states come from the flags that parseHostsFile last stored; each defaults to
			// off.
			adBlockSwitch.setChecked(prefs.getBoolean("adblock_enabled", false));
			pornBlockSwitch.setChecked(prefs.getBoolean("pornblock_enabled", false));
			casinoBlockSwitch.setChecked(prefs.getBoolean("casinoblock_enabled", false));
			riskBlockSwitch.setChecked(prefs.getBoolean("riskblock_enabled", false));
		} else {
			adBlockToggle = (ToggleButton) root.findViewById(ViewIds.toggle_ad_block);
			pornBlockToggle = (ToggleButton) root.findViewById(ViewIds.toggle_porn_block);
			casinoBlockToggle = (ToggleButton) root.findViewById(ViewIds.toggle_casino_block);
			riskBlockToggle = (ToggleButton) root.findViewById(ViewIds.toggle_risky_block);
			adBlockToggle.setChecked(prefs.getBoolean("adblock_enabled", false));
			pornBlockToggle.setChecked(prefs.getBoolean("pornblock_enabled", false));
			casinoBlockToggle.setChecked(prefs.getBoolean("casinoblock_enabled", false));
			riskBlockToggle.setChecked(prefs.getBoolean("riskblock_enabled", false));
		}

		adBlockButton = (ImageButton) root.findViewById(ViewIds.adblock_btn);

		// Radio buttons
		defaultIpRadio = (RadioButton) root.findViewById(ViewIds.radio_btn01);
		customIpRadio = (RadioButton) root.findViewById(ViewIds.radio_btn02);

		// Ip edit
		customIpEdit = (EditText) root.findViewById(ViewIds.edit_custom_ip);

		// and set values
		defaultIpRadio.setChecked(!useCustomIp);
		// The edit field is enabled and focusable only in custom IP mode; both radio buttons get
		// checkedListener below for later changes.
		customIpRadio.setChecked(useCustomIp);
		customIpEdit.setText(customIp);
		customIpEdit.setEnabled(useCustomIp);
		customIpEdit.setFocusable(useCustomIp);
		customIpEdit.setFocusableInTouchMode(useCustomIp);

		adBlockButton.setOnClickListener(clickListener);
		defaultIpRadio.setOnCheckedChangeListener(checkedListener);
		customIpRadio.setOnCheckedChangeListener(checkedListener);

		updateChecker.setListener(downloadListener);
		hostsManager.setListener(updateListener);

		// The click listener is attached to the porn-list widget only while show_pornblock_tip is
		// true; the literal 14 is the same level as ICE_CREAM_SANDWICH above.
		if (prefs.getBoolean("show_pornblock_tip", true)) {
			if (Build.VERSION.SDK_INT >= 14) {
				pornBlockSwitch.setOnClickListener(clickListener);
			} else {
				pornBlockToggle.setOnClickListener(clickListener);
			}
		}

		// Load hosts info
		new Thread(hostsLoader).start();

		// check for updates
		if (prefs.getBoolean("adblock_check_for_updates_on_start", true)) {
			// Runs only when adblock_check_for_updates_on_start is true, which is the default.
			updateChecker.update();
		}

	}

	public static AdBlockerManager getInstance() {
		return instance;
	}

	/**
	 * Although written after the constructor, this initializer runs before the constructor body,
	 * so hostsLoader is set when the constructor starts its thread; refreshSettings reuses the
	 * same Runnable.
	 */
	private Runnable hostsLoader = new LoaderRunnable(this);

	/**
	 * Returns a {remoteUrl, localPath} pair for each name with no file in the app's files
	 * directory; the URL is a fixed base plus the name. Example: hosts.adblock present and
	 * hosts.riskblock absent gives one pair, for hosts.riskblock.
	 */
	private List<String[]> findMissingHosts(List<String> hostsNames) {
		List<String[]> results = new ArrayList<String[]>();
		for (String hostsName : hostsNames) {
			File file = new File(context.getFilesDir(), hostsName);
			if (!file.exists()) {
				final String remote = "https://files.example/hosts/" + hostsName;
				final String path = file.getPath();
				results.add(new String[] { remote, path });
			}
		}
		return results;
	}

	/**
	 * Turns each pair into a DownloadInfo (index 0 is the url, index 1 the path) and runs them all
	 * as one task with a progress dialog; completion goes to DownloadCompleteListener.
	 */
	private void downloadHosts(List<String[]> missing) {
		List<DownloadInfo> downloads = new ArrayList<DownloadInfo>();
		for (String[] curr : missing) {
			DownloadInfo info = new DownloadInfo();
			info.url = curr[0];
			info.path = curr[1];
			downloads.add(info);
		}
		new DownloadTask(downloads).withDialog(context, false, false).setListener(
				new DownloadCompleteListener(this)).start();
	}

	/**
	 * With no list checked it calls applyHostsFile on the path alone. If every checked file is
	 * present it installs them with the IP mode and address. If any is missing it only starts
	 * downloads, and nothing is installed in this call. Example: ad and casino checked with the
	 * casino file absent starts one download and skips installHosts.
	 */
	final void updateHosts() {
		// The field's current text is taken even in default mode; it is passed along with
		// useCustomIp.
		customIp = customIpEdit.getText().toString();
		List<String> hostsNames = getSelectedLists();
		if (hostsNames.isEmpty()) {
			hostsManager.applyHostsFile(hostsPath);
		} else {
			List<String[]> missing = findMissingHosts(hostsNames);
			if (missing.isEmpty()) {
				hostsManager.installHosts(hostsPath, hostsNames, useCustomIp, customIp);
			} else {
				downloadHosts(missing);
			}
		}
	}

	/**
	 * Builds a view intent for the hosts file as text and lists each activity that can handle it,
	 * with label and icon. On a pick it pins the intent to that activity and starts it; with no
	 * handler the list is empty.
	 */
	private void openHostsWith() {
		final Intent view = new Intent(Intent.ACTION_VIEW);
		view.setDataAndType(Uri.parse("file://" + hostsPath), "text/*");
		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> list = pm.queryIntentActivities(view, 0);
		final List<ListItem> items = new ArrayList<ListItem>();
		for (ResolveInfo ri : list) {
			final String title = ri.loadLabel(pm).toString();
			final Drawable icon = ri.loadIcon(pm);
			items.add(new ListItem(icon, title));
		}
		new DialogBuilder(context).setTitle(ResourceIds.dt_open_with).setItems(items,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// which indexes list directly, because items were added in the same order.
						ResolveInfo ri = list.get(which);
						view.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
						context.startActivity(view);
					}

				}).setNegativeButton(ResourceIds.db_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * The order is fixed: adblock, pornblock, casinoblock, riskblock. The same API 14 split as in
	 * the constructor ensures the widget set read here is the bound one.
	 */
	final List<String> getSelectedLists() {
		final List<String> hosts = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >= 14) {
			if (adBlockSwitch.isChecked()) {
				hosts.add("hosts.adblock");
			}
			if (pornBlockSwitch.isChecked()) {
				hosts.add("hosts.pornblock");
			}
			if (casinoBlockSwitch.isChecked()) {
				hosts.add("hosts.casinoblock");
			}
			if (riskBlockSwitch.isChecked()) {
				hosts.add("hosts.riskblock");
			}
		} else {
			if (adBlockToggle.isChecked()) {
				hosts.add("hosts.adblock");
			}
			if (pornBlockToggle.isChecked()) {
				hosts.add("hosts.pornblock");
			}
			if (casinoBlockToggle.isChecked()) {
				hosts.add("hosts.casinoblock");
			}
			if (riskBlockToggle.isChecked()) {
				hosts.add("hosts.riskblock");
			}

		}
		return hosts;
	}

	/**
	 * Counts entry lines, detects which lists are present and stores those flags. The result's
	 * fields are reused: timestamp holds the length in bytes, duration the last-modified time, and
	 * state the entry count.
	 */
	public AppComponent parseHostsFile(String path) {

		final File hostsFile = new File(path);

		long timestamp;
		String label;
		long duration;
		int state;
		boolean enabled;
		boolean running;
		boolean blocked;
		boolean checked;

		timestamp = hostsFile.length();
		label = Formatter.formatFileSize(context, timestamp);
		duration = hostsFile.lastModified();

		BufferedReader br = null;
		int counter = 0;
		boolean enableBlock, enablePorn, enableCasino, enableRisk;
		enableBlock = enablePorn = enableCasino = enableRisk = false;
		try {
			// A missing or unreadable file raises an IOException, which is logged while the counts
			// read so far are kept. So a missing file yields 0 entries and four false flags, and
			// these are still stored.
			br = new BufferedReader(new FileReader(path));
			String line = null;
			while (br.ready()) {
				line = br.readLine();
				if (line == null || line.length() == 0 || line.contains("localhost")
						|| line.contains("broadcasthost")
						|| (line.startsWith("0.0.0.0") && line.contains("local")))
					continue;
				try {
					// A whitespace-only line trims to empty, so charAt(0) throws and the catch
					// skips it. A comment naming a list file marks that list as present.
					if (line.trim().charAt(0) == '#') {
						if (line.contains("hosts.adblock")) {
							enableBlock = true;
						} else if (line.contains("hosts.pornblock")) {
							enablePorn = true;
						} else if (line.contains("hosts.casinoblock")) {
							enableCasino = true;
						} else if (line.contains("hosts.riskblock")) {
							enableRisk = true;
						}
						continue;
					}
				} catch (StringIndexOutOfBoundsException e) {
					continue;
				}
				++counter;
				// A counted entry mentioning admob marks the ad list as present even without its
				// comment header.
				if (!enableBlock && line.contains("admob"))
					enableBlock = true;
			}
		} catch (IOException e) {
			Log.e("AdBlocker", "Failed reading " + path);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		state = counter;
		enabled = enableBlock;
		running = enablePorn;
		blocked = enableCasino;
		checked = enableRisk;
		// Storing the flags lets the constructor restore the switch states on the next launch.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("adblock_enabled", enabled);
		editor.putBoolean("pornblock_enabled", running);
		editor.putBoolean("casinoblock_enabled", blocked);
		editor.putBoolean("riskblock_enabled", checked);
		editor.commit();

		AppComponent hostsInfo = new AppComponent();
		hostsInfo.setEnabled(enabled);
		hostsInfo.setState(state);
		// The casino flag goes to running and the porn flag to blocked; readers must use the same
		// mapping.
		hostsInfo.setRunning(blocked);
		hostsInfo.setDuration(duration);
		hostsInfo.setName(path);
		hostsInfo.setBlocked(running);
		hostsInfo.setChecked(checked);
		hostsInfo.setTimestamp(timestamp);
		hostsInfo.setLabel(label);
		// format modified date
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy hh:mm a");
		// Formats the millisecond value directly as month-day-year with 12-hour time.
		hostsInfo.setGroup(sdf.format(duration));
		// Formats the entry count with locale grouping, e.g. 12345 becomes 12,345 in an English
		// locale.
		hostsInfo.setClassName(NumberFormat.getInstance().format(state));
		return hostsInfo;
	}

	/**
	 * Result code 0 (Activity.RESULT_CANCELED) is logged as a failed PIN. Code 1117 is the one
	 * handleMenuItem uses before disabling blocking; 1116 reruns updateHosts.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != 0) {
			switch (requestCode) {
			case 1116:
				updateHosts();
				break;
			case 1117:
				hostsManager.applyHostsFile(hostsPath);
				break;
			}
		} else {
			Log.i("AdBlocker", "Failed entering PIN to change hosts file");
		}
	}

	/**
	 * Item ids 1 to 6 must match the cases in handleMenuItem.
	 */
	public void createOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, context.getString(ResourceIds.m_disable_ad_blocking)).setShowAsAction(
				8);
		menu.add(0, 2, 0, context.getString(ResourceIds.m_your_lists)).setShowAsAction(
				8);
		menu.add(0, 3, 0, context.getString(ResourceIds.m_open_hosts_file)).setShowAsAction(
				8);
		menu.add(0, 4, 0, context.getString(ResourceIds.m_backup_hosts)).setShowAsAction(
				8);
		menu.add(0, 5, 0, context.getString(ResourceIds.m_restore_hosts)).setShowAsAction(
				8);
		menu.add(0, 6, 0, context.getString(ResourceIds.preferences)).setShowAsAction(
				8);
	}

	public void setListener(LoadCallback listener) {
		this.listener = listener;
	}

	public void setHostsInfo(AppComponent hostsInfo) {
		this.hostsInfo = hostsInfo;
	}

	public boolean handleMenuItem(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case 1:
			// With the PIN lock on, disabling waits for PinActivity, whose result returns under
			// 1117. context must be an Activity here, or the cast fails.
			if (prefs.getBoolean("lock_adblock_with_pin", false)) {
				Intent intent = new Intent(context, PinActivity.class);
				intent.putExtra("mode", 3);
				((Activity) context).startActivityForResult(intent, 1117);
			} else {
				hostsManager.applyHostsFile(hostsPath);
			}
			handled = true;
			break;
		case 2:
			context.startActivity(new Intent(context, AdListsActivity.class));
			handled = true;
			break;
		case 3:
			openHostsWith();
			handled = true;
			break;
		case 4:
			backupHosts();
			handled = true;
			break;
		case 5:
			restoreHosts();
			handled = true;
			break;
		case 6:
			context.startActivity(new Intent(context, AdBlockerPrefs.class));
			handled = true;
			break;
		}
		return handled;
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Reads the vibrate flag and the hosts path again, then reloads the file details on a new
	 * thread; the IP settings are not read again.
	 */
	public void refreshSettings() {
		vibrateOnBlock = prefs.getBoolean("vibrate_on_ad_block", true);
		hostsPath = prefs.getString("adblocker_hosts_path", "/system/etc/hosts");
		new Thread(hostsLoader).start();
	}

	/**
	 * The default name is hosts_ followed by today's month-day-year. Each keystroke replaces
	 * backupName, so the manager holds the latest text when save fires. Save is wired to the
	 * negative button and cancel to the positive one.
	 */
	public void backupHosts() {
		backupName = "hosts_" + new SimpleDateFormat("MM-dd-yyyy").format(new Date().getTime());
		new DialogBuilder(context).setTitle(ResourceIds.m_backup_hosts)
				.setBodyRes(ResourceIds.dm_backup_name).setInput(backupName, new TextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						backupName = s.toString();
					}
				}).setPositiveButton(ResourceIds.db_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton(ResourceIds.db_save, new SaveBackupClickListener(this)).show();

	}

	public void restoreHosts() {
		// listFiles returns null when the backup directory is missing or unreadable, which shows
		// the toast; an empty directory gives an empty list dialog instead.
		File[] backups = new File(Paths.backupDir).listFiles();
		if (backups != null) {
			List<ListItem> items = new ArrayList<ListItem>();
			SimpleDateFormat sdf = new SimpleDateFormat("MMMMMMM dd, yyyy");
			// Items follow the array order, so a tapped index matches the same entry in the
			// backups array given to RestoreBackupClickListener.
			for (File backup : backups) {
				ListItem item = new ListItem();
				item.icon = context.getResources().getDrawable(DrawableResources.fb_file);
				item.title = backup.getName();
				item.subtitle = sdf.format(backup.lastModified());
				items.add(item);
			}
			new DialogBuilder(context).setTitle(ResourceIds.m_restore_hosts).setItems(items,
					new RestoreBackupClickListener(this, backups)).show();
		} else {
			Toast.makeText(context, ResourceIds.tst_no_backups, Toast.LENGTH_LONG).show();
		}
	}

	public String getHostsPath() {
		return hostsPath;
	}

	public Runnable refreshTask = new RefreshTask(this);

}
