/*
 * Drives the hosts-file ad blocker screen: it reads the current hosts file, shows its stats and
 * which block lists it contains, and rebuilds it from the lists the user switches on. The
 * constructor binds views and restores saved state from preferences, then starts a background load
 * whose result is posted back through the shared handler to refreshRunnable. Tapping the block
 * button, optionally behind a PIN check that returns through onActivityResult, runs
 * applyBlockLists. That method downloads any missing list files and hands the chosen names to
 * HostsInstaller, whose callback prompts for a reboot. Menu actions reach disabling, backup,
 * restore, opening the file and settings.
 */
package com.valdaza.apps.ad.blocker.dns;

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
import android.support.v4.app.NotificationCompat;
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
import com.valdaza.apps.ad.blocker.engine.HostsFile;
import com.valdaza.apps.ad.blocker.engine.HostsInstaller;
import com.valdaza.apps.ad.blocker.engine.UpdateChecker;
import com.valdaza.apps.ad.blocker.model.ComponentInfo2;
import com.valdaza.apps.ad.blocker.pin.PinActivity;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.root.RootShell2;
import com.valdaza.apps.util.io.FileCopier;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.Downloader;
import com.valdaza.rebooter.RebootDialogHelper;
import com.jrummyapps.resources.AppResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Binds to one screen's views by id and keeps the most recent instance in a static field, so
 * getInstance returns whichever controller was constructed last.
 */
public class AdBlockerController {

    /**
     * Lets the host screen show progress around a hosts-file load: onLoadStart is posted when
     * loadRunnable begins, and onLoadFinish runs first thing in refreshRunnable.
     */
    public interface LoadListener {
        public void onLoadStart();
        public void onLoadFinish();
    }

	private static AdBlockerController instance;
    /**
     * Shared by all instances. Background threads post UI work through it, such as refreshing
     * views and dismissing progress dialogs.
     */
    private static final Handler handler = new Handler();

    /**
     * Written by the background load and restore threads, and read by refreshRunnable once they
     * post it, so it must be assigned before refreshRunnable is posted.
     */
    private ComponentInfo2 hostsInfo;

	private Context context;
	private SharedPreferences prefs;
	/**
	 * Path of the hosts file that is read, written, backed up and restored. It comes from the
	 * "adblocker_hosts_path" preference and defaults to the system hosts file.
	 */
	private String hostsPath;
	/**
	 * Address that blocked hosts point to when useCustomIp is set. applyBlockLists refreshes it
	 * from the text box before each install.
	 */
	private String customIp;
	private boolean useCustomIp;
	private boolean vibrateOnBlock;
    /**
     * Name of the next backup file. The backup dialog's text watcher keeps it in step with each
     * edit.
     */
    private String backupName;

	private UpdateChecker hostsUpdater;
	private HostsInstaller hostsWriter;

    private LoadListener loadListener;

	private TextView totalBlockedView;
	private TextView hostsPathView;
	private TextView lastModifiedView;
	private TextView hostsSizeView;

	// Ice Cream Sandwich and newer
	private Switch adBlockSwitch;
	private Switch pornBlockSwitch;
	private Switch casinoBlockSwitch;
	private Switch riskBlockSwitch;

	// Older than Ice Cream Sandwich
	private ToggleButton adBlockToggle;
	private ToggleButton pornBlockToggle;
	private ToggleButton casinoBlockToggle;
	private ToggleButton riskBlockToggle;

	private RadioButton defaultRadio;
	private RadioButton customRadio;
	private EditText customIpEdit;
	private ImageButton adBlockButton;

	/**
	 * Attached to both radio buttons. It reads customRadio rather than the button passed in, so
	 * the two calls made when the selection moves agree on the same value. It then enables the IP
	 * field to match and saves the choice at once.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			useCustomIp = customRadio.isChecked();
			customIpEdit.setEnabled(useCustomIp);
			customIpEdit.setFocusable(useCustomIp);
			customIpEdit.setFocusableInTouchMode(useCustomIp);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("use_custom_ip", useCustomIp);
			editor.commit();
		}
	};

	/**
	 * Uses the root view of the activity's content, so every view id below must be present
	 * somewhere in that window.
	 */
	public AdBlockerController(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

    /**
     * Sets the listener only after the delegated constructor has already started the background
     * load, so the listener depends on the posted callbacks running later.
     */
    public AdBlockerController(Activity activity, LoadListener listener) {
        this(activity);
        loadListener = listener;
    }
	
	/**
	 * The order matters. Preferences load first because the views are initialised from them, and
	 * the listeners are wired before the load thread starts so the refreshed state finds them in
	 * place. The last saved block-list flags pre-check the toggles until the real file has been
	 * read.
	 */
	public AdBlockerController(Context context, ViewGroup rootView) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
		instance = this;
        hostsWriter = new HostsInstaller(this);
        hostsUpdater = new UpdateChecker(this.context, prefs);

		// The defaults here match the ones in reload, so both read the same path when the
		// preference is unset.
		hostsPath = prefs.getString("adblocker_hosts_path", "/system/etc/hosts");
		customIp = prefs.getString("custom_ip", "127.0.0.1");
		useCustomIp = prefs.getBoolean("use_custom_ip", false);
		vibrateOnBlock = prefs.getBoolean("vibrate_on_ad_block", true);

        totalBlockedView = (TextView) rootView.findViewById(AppResources.Ids.total_blocked);
        lastModifiedView = (TextView) rootView.findViewById(AppResources.Ids.last_modified);
        hostsSizeView = (TextView) rootView.findViewById(AppResources.Ids.hosts_size);
        hostsPathView = (TextView) rootView.findViewById(AppResources.Ids.hosts_path);

        adBlockButton = (ImageButton) rootView.findViewById(AppResources.Ids.adblock_btn);

        defaultRadio = (RadioButton) rootView.findViewById(AppResources.Ids.radio_btn01);
        customRadio = (RadioButton) rootView.findViewById(AppResources.Ids.radio_btn02);
        customIpEdit = (EditText) rootView.findViewById(AppResources.Ids.edit_custom_ip);

		// Ice Cream Sandwich and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            adBlockSwitch = (Switch) rootView.findViewById(AppResources.Ids.toggle_ad_block);
            pornBlockSwitch = (Switch) rootView.findViewById(AppResources.Ids.toggle_porn_block);
            casinoBlockSwitch = (Switch) rootView.findViewById(AppResources.Ids.toggle_casino_block);
            riskBlockSwitch = (Switch) rootView.findViewById(AppResources.Ids.toggle_risky_block);

			adBlockSwitch.setChecked(prefs.getBoolean("adblock_enabled", false));
			pornBlockSwitch.setChecked(prefs.getBoolean("pornblock_enabled", false));
			casinoBlockSwitch.setChecked(prefs.getBoolean("casinoblock_enabled", false));
			riskBlockSwitch.setChecked(prefs.getBoolean("riskblock_enabled", false));
		} else { // Older than Ice Cream Sandwich
            adBlockToggle = (ToggleButton) rootView.findViewById(AppResources.Ids.toggle_ad_block);
            pornBlockToggle = (ToggleButton) rootView.findViewById(AppResources.Ids.toggle_porn_block);
            casinoBlockToggle = (ToggleButton) rootView.findViewById(AppResources.Ids.toggle_casino_block);
            riskBlockToggle = (ToggleButton) rootView.findViewById(AppResources.Ids.toggle_risky_block);

			adBlockToggle.setChecked(prefs.getBoolean("adblock_enabled", false));
			pornBlockToggle.setChecked(prefs.getBoolean("pornblock_enabled", false));
			casinoBlockToggle.setChecked(prefs.getBoolean("casinoblock_enabled", false));
			riskBlockToggle.setChecked(prefs.getBoolean("riskblock_enabled", false));
		}

		// The radios are set before their listener is attached, so restoring the saved choice does
		// not write it straight back to preferences.
		defaultRadio.setChecked(!useCustomIp);
		customRadio.setChecked(useCustomIp);
		customIpEdit.setText(customIp);
		customIpEdit.setEnabled(useCustomIp);
		customIpEdit.setFocusable(useCustomIp);
		customIpEdit.setFocusableInTouchMode(useCustomIp);

		adBlockButton.setOnClickListener(clickListener);
		defaultRadio.setOnCheckedChangeListener(checkedListener);
		customRadio.setOnCheckedChangeListener(checkedListener);

		hostsUpdater.setListener(updateListener);
		hostsWriter.setCallback(writerListener);

        // The tip listener is added only while the tip has never been shown. Once the tip appears,
        // the flag is cleared and the listener is no longer added on later constructions.
        if (prefs.getBoolean("show_pornblock_tip", true) && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                pornBlockToggle.setOnClickListener(clickListener);
            } else {
                pornBlockSwitch.setOnClickListener(clickListener);
            }
        }

        // Load hosts data in background thread
        new Thread(loadRunnable).start();

		// The update check runs on every start unless the user turns it off. When updates exist,
		// updateListener posts a notification.
		if (prefs.getBoolean("adblock_check_for_updates_on_start", true)) {
			hostsUpdater.checkAndUpdate();
		}
	}

	/**
	 * Handles two kinds of click. The porn-list toggle shows a one-time tip when it is switched
	 * on. Every other registered view, in practice the block button, applies the selected lists.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only one of the two comparisons can match on a given device, because the other field
			// stays null.
			if (v == pornBlockSwitch || v == pornBlockToggle) {
				// The tip is shown only when the click turned the toggle on. A click that turns it
				// off returns without doing anything.
				if ((v == pornBlockSwitch) && !pornBlockSwitch.isChecked()) {
                    return;
                }

				if ((v == pornBlockToggle) && !pornBlockToggle.isChecked()) {
                    return;
                }

				boolean showPornblockTip = prefs.getBoolean("show_pornblock_tip", true);
				if (showPornblockTip) {
					// The flag is cleared before the dialog is shown, so the tip appears at most
					// once even if the dialog is dismissed.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("show_pornblock_tip", false);
					editor.commit();
					
					new Dialog2.DialogBuilder(context)
						.setCancelable(true)
						.setTitle(AppResources.Strings.dt_did_you_know)
						.setMessage(AppResources.Strings.dm_pornblock_tip)
						.setPositiveButton(AppResources.Strings.db_ok, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
					
				}

            } else {
                // Gives a 20 ms buzz when the "vibrate_on_ad_block" preference is on.
                if (vibrateOnBlock) {
                    ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
                }

                // With the PIN lock on, nothing is changed yet. Request code 1116 makes
                // onActivityResult call applyBlockLists after a PIN result that was not cancelled.
                if (prefs.getBoolean("lock_adblock_with_pin", false)) {
                    Intent pinIntent = new Intent(context, PinActivity.class);
                    pinIntent.putExtra("mode", 3);
                    ((Activity) context).startActivityForResult(pinIntent, 1116);
                } else {
                    applyBlockLists();
                }
            }
        }
    };

    /**
     * Runs on a worker thread. onLoadStart is posted before the slow read, and refreshRunnable is
     * posted after hostsInfo is assigned, so the UI only ever sees a fully built result.
     */
    private Runnable loadRunnable = new Runnable() {

        @Override
        public void run() {
            Looper.prepare();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadListener != null) {
                        loadListener.onLoadStart();
                    }
                }
            });
            hostsInfo = loadHostsInfo(hostsPath);
            handler.post(refreshRunnable);
        }
    };

	/**
	 * Posts a notification that update files exist. Its content intent is empty and it is
	 * auto-cancelled, so tapping it only dismisses it. The fixed id makes a new notification
	 * replace an earlier one.
	 */
	private UpdateChecker.UpdateListener updateListener = new UpdateChecker.UpdateListener() {

		@Override
		public void onUpdatesFound(List<String> updateAbleFiles) {
			PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(), 0);

			NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
			notification.setSmallIcon(AppResources.Drawable2.ic_stat_adblocker);
			notification.setTicker(context.getString(AppResources.Strings.notification_hosts_updates_available));
			notification.setWhen(System.currentTimeMillis());
			notification.setContentTitle(context.getString(AppResources.Strings.title_ad_blocker));
			notification.setContentText(context.getString(AppResources.Strings.notification_hosts_updates_available));
			notification.setContentIntent(pi);
			notification.setDefaults(Notification.DEFAULT_VIBRATE);
			notification.setAutoCancel(true);

			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(68186, notification.build());
		}
	};

    /**
     * Receives HostsInstaller results. Messages only go to the log, a finished install may prompt
     * for a reboot, and errors are shown in a dialog.
     */
    private HostsInstaller.Callback writerListener = new HostsInstaller.Callback() {

        @Override
        public void onMessage(String msg) {
            Log.e(TAG, msg);
        }

        @Override
        public void onComplete(List<String> blockLists) {
			// The prompt is skipped once "adblock_prompt_reboot" is false. The key is also passed
			// to the helper, which receives the same preference name.
			if (prefs.getBoolean("adblock_prompt_reboot", true)) {
                Dialog2 dialog = RebootDialogHelper.createRebootPromptDialog(context, true, "adblock_prompt_reboot");
				dialog.setMessage(AppResources.Strings.dm_reboot_needed_for_adblocking);
				dialog.show();
			}
        }

        @Override
        public void onError(String error) {
            new Dialog2.DialogBuilder(context)
                    .setTitle(AppResources.Strings.dt_error)
                    .setMessage(error)
                    .setPositiveButton(AppResources.Strings.db_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    };

	/**
	 * Must run on the UI thread after hostsInfo has been set. It fills the four info fields and
	 * re-checks the toggles from the parsed file, replacing the values restored from preferences.
	 */
	public Runnable refreshRunnable = new Runnable() {
		
		@Override
		public void run() {
            if (loadListener != null) {
                loadListener.onLoadFinish();
            }
            totalBlockedView.setText(hostsInfo.getLabel());
            lastModifiedView.setText(hostsInfo.getDataDir());
            hostsSizeView.setText(hostsInfo.getSourceDir());
            hostsPathView.setText(hostsInfo.getPackageName());

            // The same API-level split as in the constructor picks whichever set of toggle fields
            // was bound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                adBlockSwitch.setChecked(hostsInfo.isEnabled());
                pornBlockSwitch.setChecked(hostsInfo.isChecked());
                casinoBlockSwitch.setChecked(hostsInfo.isRunning());
                riskBlockSwitch.setChecked(hostsInfo.isSystem());
            } else {
                adBlockToggle.setChecked(hostsInfo.isEnabled());
                pornBlockToggle.setChecked(hostsInfo.isChecked());
                casinoBlockToggle.setChecked(hostsInfo.isRunning());
                riskBlockToggle.setChecked(hostsInfo.isSystem());
            }
        }
    };

	public static AdBlockerController getInstance() {
		return instance;
	}

	/**
	 * Returns a {url, local path} pair only for lists not yet in the app's files directory. For
	 * example, if hosts.adblock exists and hosts.riskblock does not, selecting both yields one
	 * pair, for hosts.riskblock. An empty result means everything needed is already cached.
	 */
	private List<String[]> buildDownloadList(List<String> blockLists) {
		List<String[]> downloadList = new ArrayList<String[]>();

        for (String fileName : blockLists) {
            final File file = new File(context.getFilesDir(), fileName);
            if (!file.exists()) {
                final String url = DOWNLOAD_BASE + fileName;
                downloadList.add(new String[] { url, file.getPath() });
            }
        }

		return downloadList;
	}

	/**
	 * Converts each {url, path} pair into a DownloadInfo, with index 0 as the url and index 1 as
	 * the path. It then runs a single Downloader over all of them.
	 */
	private void downloadHosts(List<String[]> downloadList) {
		List<DownloadInfo> dinfoList = new ArrayList<DownloadInfo>();

        for (String[] urls : downloadList) {
            DownloadInfo dinfo = new DownloadInfo();
            dinfo.url = urls[0];
            dinfo.path = urls[1];
            dinfoList.add(dinfo);
        }

		new Downloader(dinfoList)
		.init(context, false, false)
		.setListener(new Downloader.DownloadListener() {
			
			@Override
			public void onUpdate(DownloadInfo dinfo, int percent) {
			}
			
			@Override
			public void onStart(DownloadInfo dinfo, int numberOfFiles, List<DownloadInfo> downloadList) {
			}
			
			@Override
			public void onFinished(DownloadInfo dinfo, boolean allFilesFinished) {
				Toast.makeText(context, AppResources.Strings.tst_download_finished, Toast.LENGTH_SHORT).show();
				if (allFilesFinished) {
					// Installs only after every file has finished. getEnabledLists is called again
					// at this point, so it reflects the toggles as they are when the download
					// ends, not as they were when it started.
					hostsWriter.installHosts(hostsPath, getEnabledLists(), useCustomIp, customIp);
				}
			}
			
			@Override
			public void onError(DownloadInfo dinfo, int errorCode) {
				// The error code from the Downloader is shown as a raw number, with no mapping to
				// text.
				new Dialog2.DialogBuilder(context)
					.setTitle(AppResources.Strings.dt_error)
					.setMessage("Download failed with error code " + errorCode)
					.setPositiveButton(AppResources.Strings.db_ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			}
			
			@Override
			public void onCancelled(DownloadInfo dinfo) {
				Toast.makeText(context, AppResources.Strings.tst_download_cancelled, Toast.LENGTH_LONG).show();
			}
		})
		.start();
	}

	/**
	 * Chooses between three paths. With no lists selected, it installs the default hosts file.
	 * When every selected list is cached, it installs straight away. Otherwise it downloads the
	 * missing files first and installs from downloadHosts. The custom IP is read from the text box
	 * each time, so unsaved edits apply too.
	 */
	private void applyBlockLists() {
		customIp = customIpEdit.getText().toString();
		List<String> blockLists = getEnabledLists();
		if (blockLists.isEmpty()) {
            hostsWriter.installDefaultHosts(hostsPath);
        } else {
			List<String[]> downloadList = buildDownloadList(blockLists);
			if (downloadList.isEmpty())
                hostsWriter.installHosts(hostsPath, blockLists, useCustomIp, customIp);
			else
                downloadHosts(downloadList);
		}
	}
	
	/**
	 * Builds a chooser by hand instead of using the system one. The dialog rows are built in the
	 * same order as resolveInfoList, so a clicked row index picks the matching ResolveInfo.
	 */
	private void openHostsWith() {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + hostsPath), "text/*");
		
		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
		
		List<Dialog2.DialogItem> items = new ArrayList<Dialog2.DialogItem>();
		for (final ResolveInfo info : resolveInfoList) {
			String label = info.loadLabel(pm).toString();
			Drawable icon = info.loadIcon(pm);
			items.add(new Dialog2.DialogItem(icon, label));
		}
		
		new Dialog2.DialogBuilder(context)
			.setTitle(AppResources.Strings.dt_open_with)
			.setItems(items, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					ResolveInfo info = resolveInfoList.get(which);
                    try {
						// Pinning the intent to the chosen activity's package and class starts
						// exactly that app, not any other app that can handle the intent.
						intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Log.e(TAG, "Failed to start activity", e);
					} catch (Exception e) {
						Log.e(TAG, "Failed to start activity", e);
					}
				}
			}).setPositiveButton(AppResources.Strings.db_cancel, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
	}

	/**
	 * Returns list names in a fixed order: ad, porn, casino, risk. For example, with the ad and
	 * risk toggles on, the result is [hosts.adblock, hosts.riskblock]. If nothing is on, the
	 * result is empty, and applyBlockLists treats that as "install default hosts".
	 */
	private List<String> getEnabledLists() {
		List<String> blockLists = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {    // Ice Cream Sandwich and newer
            if (adBlockSwitch.isChecked()) {
                blockLists.add(ADBLOCK_HOSTS);
            }
            if (pornBlockSwitch.isChecked()) {
                blockLists.add(PORNBLOCK_HOSTS);
            }
            if (casinoBlockSwitch.isChecked()) {
                blockLists.add(CASINOBLOCK_HOSTS);
            }
            if (riskBlockSwitch.isChecked()) {
                blockLists.add(RISKBLOCK_HOSTS);
            }
        } else { // Older than Ice Cream Sandwich
            if (adBlockToggle.isChecked()) {
                blockLists.add(ADBLOCK_HOSTS);
            }
            if (pornBlockToggle.isChecked()) {
                blockLists.add(PORNBLOCK_HOSTS);
            }
            if (casinoBlockToggle.isChecked()) {
                blockLists.add(CASINOBLOCK_HOSTS);
            }
            if (riskBlockToggle.isChecked()) {
                blockLists.add(RISKBLOCK_HOSTS);
            }
		}
		return blockLists;
	}

	/**
	 * Parses the hosts file in a single pass. Size and date come from File, comment lines naming a
	 * list file mark that list as present, and every other line that remains is counted as a
	 * blocked entry. The flags are also saved to preferences so the next construction can
	 * pre-check the toggles. It is safe to call off the UI thread because it touches no views.
	 */
	public ComponentInfo2 loadHostsInfo(String hostsPath) {
        boolean adEnabled        = false;
        boolean pornEnabled      = false;
        boolean casinoEnabled    = false;
        boolean riskEnabled      = false;

        int blockedEntriesCount = 0;
        long longSize;
        String stringSize;
        long longDate;

        final File f = new File(hostsPath);
        // A missing file gives a size and timestamp of 0 here, and the open below then fails into
        // the IOException branch, leaving a count of 0 and all flags false.
        longSize = f.length();
        stringSize = Formatter.formatFileSize(context, longSize);
        longDate = f.lastModified();
        BufferedReader br = null;

        try {
            br = new BufferedReader(new FileReader(hostsPath));
            // Reading stops once ready() reports no buffered input, and readLine returning null is
            // also skipped.
            while (br.ready()) {
                final String line = br.readLine();
                // Ignore irrelevant lines
                if (line == null || line.length() == 0) {
                    continue;
                }
                else if (line.contains("localhost")
                        || line.contains("broadcasthost")
                        || (line.startsWith("0.0.0.0") && line.contains("local"))) {
                    continue;
                }

                // Read enabled hosts files from comments in hosts file
                try {
                    // Comment lines are never counted. Only the first list name matched in the
                    // else-if chain is marked, so a comment naming two lists marks just the
                    // earlier one in ad, porn, casino, risk order.
                    if (line.trim().charAt(0) == '#') {
                        if (line.contains(ADBLOCK_HOSTS)) {
                            adEnabled = true;
                        }
                        else if (line.contains(PORNBLOCK_HOSTS)) {
                            pornEnabled = true;
                        }
                        else if (line.contains(CASINOBLOCK_HOSTS)) {
                            casinoEnabled = true;
                        }
                        else if (line.contains(RISKBLOCK_HOSTS)) {
                            riskEnabled = true;
                        }
                        continue;
                    }
                } catch (StringIndexOutOfBoundsException e) { // line contains only whitespace
                    continue; // ignore it and continue loop
                }
                blockedEntriesCount++;

                if (!adEnabled && line.contains("admob")) { // an admob entry means ad blocking is in use
                    adEnabled = true;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed reading " + hostsPath);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {}
            }
        }

        // Save value for enabled lists
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("adblock_enabled", adEnabled);
        edit.putBoolean("pornblock_enabled", pornEnabled);
        edit.putBoolean("casinoblock_enabled", casinoEnabled);
        edit.putBoolean("riskblock_enabled", riskEnabled);
        edit.commit();

        ComponentInfo2 hostsInfo = new ComponentInfo2();
        hostsInfo.setAdBlockEnabled(adEnabled);
        hostsInfo.setBlockedCount(blockedEntriesCount);
        hostsInfo.setCasinoBlockEnabled(casinoEnabled);
        hostsInfo.setLastModified(longDate);
        hostsInfo.setPath(hostsPath);
        hostsInfo.setPornBlockEnabled(pornEnabled);
        hostsInfo.setRiskBlockEnabled(riskEnabled);
        hostsInfo.setSize(longSize);
        hostsInfo.setFormattedSize(stringSize);
        // Uses a 12-hour clock with an AM/PM marker, in month-day-year order.
        hostsInfo.setFormattedDate(new SimpleDateFormat("MM-dd-yyyy hh:mm a").format(longDate));
        // Groups digits by the default locale, so 12345 becomes "12,345" in US English.
        hostsInfo.setFormattedCount(NumberFormat.getInstance().format(blockedEntriesCount));
        return hostsInfo;
    }

	/**
	 * Completes the actions that were held behind the PIN check. 1116 comes from the block button
	 * and applies the lists. 1117 comes from the disable menu item and restores the default hosts.
	 * A cancelled result only logs and changes nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED)
			Log.i(TAG, "Failed entering PIN to change hosts file");
		else {
			switch (requestCode) {
				case 1116:
					applyBlockLists();
				break;
				case 1117:
					hostsWriter.installDefaultHosts(hostsPath);
				break;
			}
		}
	}
	
	/**
	 * The item ids run from Menu.FIRST to Menu.FIRST + 5 and must stay in step with the cases in
	 * onOptionsItemSelected.
	 */
	public void addMenuItems(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, context.getString(AppResources.Strings.m_disable_ad_blocking))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, context.getString(AppResources.Strings.m_your_lists))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, context.getString(AppResources.Strings.m_open_hosts_file))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(Menu.NONE, Menu.FIRST + 3, Menu.NONE, context.getString(AppResources.Strings.m_backup_hosts))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(Menu.NONE, Menu.FIRST + 4, Menu.NONE, context.getString(AppResources.Strings.m_restore_hosts))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, Menu.FIRST + 5, Menu.NONE, context.getString(AppResources.Strings.preferences))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}
	
	/**
	 * Returns false for ids it did not add, so the caller can pass them on to other handlers.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case Menu.FIRST:
				// Disabling follows the same PIN gate as applying lists. Request code 1117 routes
				// the result back to installDefaultHosts.
				if (prefs.getBoolean("lock_adblock_with_pin", false)) {
					Intent pinIntent = new Intent(context, PinActivity.class);
					pinIntent.putExtra("mode", 3);
					((Activity) context).startActivityForResult(pinIntent, 1117);
				} else
					hostsWriter.installDefaultHosts(hostsPath);
				handled = true;
			break;
			case Menu.FIRST + 1:
				context.startActivity(new Intent(context, AdListsActivity.class));
				handled = true;
			break;
			case Menu.FIRST + 2:
				openHostsWith();
				handled = true;
			break;
			case Menu.FIRST + 3:
				backupHosts();
				handled = true;
			break;
			case Menu.FIRST + 4:
				restoreHosts();
				handled = true;
			break;
			case Menu.FIRST + 5:
				context.startActivity(new Intent(context, AdBlockerPrefs.class));
				handled = true;
			break;
		}
		return handled;
	}
	
	public SharedPreferences getPrefs() {
		return prefs;
	}

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void setHostsInfo(ComponentInfo2 hostsInfo) {
        this.hostsInfo = hostsInfo;
    }

    public Context getContext() {
        return context;
    }

    public String getHostsPath() {
        return hostsPath;
    }

    /**
     * Re-reads only the vibrate flag and the hosts path before loading the file again. Custom IP
     * settings keep the values from construction.
     */
    public void reload() {
        vibrateOnBlock = prefs.getBoolean("vibrate_on_ad_block", true);
        hostsPath = prefs.getString("adblocker_hosts_path", "/system/etc/hosts");
        new Thread(loadRunnable).start();
    }

    //-------------------------------------------------------------------
    // Backup/Restore
    //-------------------------------------------------------------------

    public void backupHosts() {
        // The default name is "hosts_" followed by today's date as month-day-year. The user can
        // edit it in the dialog.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        backupName = "hosts_" + format.format(new Date(new Date().getTime()));
        new Dialog2.DialogBuilder(context)
                .setTitle(AppResources.Strings.m_backup_hosts)
                .setMessage(AppResources.Strings.dm_backup_name)
                .setEditText(backupName, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        AdBlockerController.this.backupName = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                })
                .setNegativeButton(AppResources.Strings.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(AppResources.Strings.db_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A blank name leaves the dialog open and does nothing.
                        if (backupName.trim().equals("")) {
                            return;
                        }

                        final Dialog2 progress = new Dialog2.DialogBuilder(context)
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setTitle(AppResources.Strings.please_wait)
                                .setProgressMessage(AppResources.Strings.dm_backing_up_hosts)
                                .show();

                        // The copy runs off the UI thread. The progress dialog cannot be cancelled
                        // and is dismissed through the handler when the copy returns. mkdirs
                        // creates the backup folder on first use.
                        new Thread() {
                            public void run() {
                                final File hosts = new File(hostsPath);
                                final File dest = new File(HostsFile.HostsPaths.backupDir, backupName);
                                dest.getParentFile().mkdirs();
                                FileCopier.copy(hosts, dest);

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.dismiss();
                                        Toast.makeText(context, AppResources.Strings.tst_backup_complete, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }.start();

                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void restoreHosts() {
        // listFiles returns null when the backup folder is missing or unreadable, which is handled
        // as "no backups".
        final File[] backups = new File(HostsFile.HostsPaths.backupDir).listFiles();
        if (backups == null) {
            Toast.makeText(context, AppResources.Strings.tst_no_backups, Toast.LENGTH_LONG).show();
        } else {
            List<Dialog2.DialogItem> dialogItems = new ArrayList<Dialog2.DialogItem>();
            Dialog2.DialogItem dialogItem;
            // The long month pattern prints the full month name, followed by a two-digit day and
            // the year.
            String formatString = "MMMMMMM dd, yyyy";
            SimpleDateFormat format = new SimpleDateFormat(formatString);
            for (final File f : backups) {
                dialogItem = new Dialog2.DialogItem();
                dialogItem.icon = context.getResources().getDrawable(AppResources.Drawable2.fb_file);
                dialogItem.label = f.getName();
                dialogItem.summary = format.format(f.lastModified());
                dialogItems.add(dialogItem);
            }
            new Dialog2.DialogBuilder(context)
                    .setTitle(AppResources.Strings.m_restore_hosts)
                    .setItems(dialogItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            dialog.dismiss();
                            final Dialog2 progress = new Dialog2.DialogBuilder(context)
                                    .setCanceledOnTouchOutside(false)
                                    .setCancelable(false)
                                    .setTitle(AppResources.Strings.please_wait)
                                    .setProgressMessage(AppResources.Strings.dm_restoring_hosts)
                                    .show();

                            new Thread() {
                                public void run() {
                                    // The index picks from the same array the rows were built
                                    // from, so it refers to the file that was clicked.
                                    final File backupFile = backups[which];
                                    final File hostsFile = new File(hostsPath);

                                    // Writing the hosts file needs root. The session is opened
                                    // before the copy and closed after the ownership change.
                                    RootSession.open();
                                    RootShell2.copy(backupFile, hostsFile);
                                    // The system hosts file gets 0644 (owner write, all read), any
                                    // other path gets 0666, and both end up owned by uid and gid
                                    // 0.
                                    String permissions = (hostsPath.equals("/system/etc/hosts")) ? "0644" : "0666";
                                    RootShell2.chmod(hostsPath, permissions);
                                    RootShell2.chown(hostsPath, "0", "0");
                                    RootSession.close();

                                    // Re-parsing after the restore updates both the saved list
                                    // flags and the screen, posting refreshRunnable as
                                    // loadRunnable does.
                                    hostsInfo = loadHostsInfo(hostsPath);
                                    handler.post(refreshRunnable);

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progress.dismiss();
                                            Toast.makeText(context, AppResources.Strings.tst_restore_complete, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }.start();
                        }
                    })
                    .show();
        }
    }

    //-------------------------------------------------------------------
    // Constants
    //-------------------------------------------------------------------

    private static final String TAG = "AdBlocker";
    /**
     * These file names are used both as the names of the downloaded list files and as the markers
     * that loadHostsInfo looks for in hosts-file comments, so renaming one breaks detection of
     * that list.
     */
    private static final String ADBLOCK_HOSTS = "hosts.adblock";
    private static final String PORNBLOCK_HOSTS = "hosts.pornblock";
    private static final String CASINOBLOCK_HOSTS = "hosts.casinoblock";
    private static final String RISKBLOCK_HOSTS = "hosts.riskblock";
    /**
     * buildDownloadList appends each list file name to this base to form its URL.
     */
    private static final String DOWNLOAD_BASE = "https://downloads.example/hosts/";
}
