/*
 * Provides the actions offered on a package and its broadcast receivers. It toggles and restores
 * receiver enable states with root "pm enable/disable" commands, shows receiver details in a
 * dialog, and builds a long-click menu whose entries kill, freeze, restore, inspect, uninstall,
 * launch or look up an app. getLongClickOptions builds ListItems tagged with an action code;
 * showLongClickOptions and showQuickAction display them and pass the tapped item's code to
 * handleLongClick, which dispatches on it. Root commands for receivers run on worker threads, and
 * their results come back through mHandler to listener callbacks.
 */
package com.valdaza.apps.autostart.manager.actions;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.autostart.manager.activities.AdvancedFreezerActivity;
import com.valdaza.apps.autostart.manager.data.AppList;
import com.valdaza.apps.autostart.manager.types.ApplicationPackage;
import com.valdaza.apps.autostart.manager.types.Receiver;
import com.valdaza.apps.autostart.manager.util.EnabledFeatures;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.EasyDialog.ListItem;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.QuickAction;
import com.valdaza.apps.quickaction.QuickAction.OnActionItemClickListener;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.root.shell.Shell.CommandResult;
import com.jrummyapps.autostartmanager.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ActionManager {
	
	private static final String TAG = "ActionManager";
	
	/**
	 * Action codes stored in ListItem.data by getLongClickOptions and matched in handleLongClick;
	 * they only need to be distinct.
	 */
	private static final int KILL_APP = 0;
	private static final int ADVANCED_FREEZER = 1;
	private static final int RESTORE_RECEIVERS = 2;
	private static final int APP_DETAILS = 3;
	private static final int APP_INFO = 4;
	private static final int UNINSTALL_APP = 5;
	private static final int LAUNCH_APP = 6;
	private static final int FIND_IN_MARKET = 7;

	/**
	 * OnStart is called on the caller's thread before the command runs; OnFinished is posted
	 * through mHandler with whether the command succeeded.
	 */
	public interface OnToggleReceiverListener {
		public void OnStart(Receiver receiver);
		public void OnFinished(Receiver receiver, boolean result);
	}
	
	/**
	 * The results list holds one map per receiver that was actually changed, with keys "receiver"
	 * and "success".
	 */
	public interface OnRestoreDefaultStateListener {
		public void OnComplete(ApplicationPackage pkg, List<HashMap<String, Object>> results);
	}
	
	private int mThemeId;
	private Context mContext;
	/**
	 * Created on the thread that constructs this ActionManager, so callbacks posted to it run on
	 * that thread's looper.
	 */
	private Handler mHandler = new Handler();

	public ActionManager(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}

	public ActionManager(Context context, int themeId) {
		mContext = context;
		mThemeId = themeId;
	}
	
	/**
	 * Runs "pm enable" or "pm disable" as root on the quoted component path, and logs the command,
	 * stdout and stderr between a header and a footer. The CommandResult is returned unchanged so
	 * callers decide what success means.
	 */
	public static CommandResult setComponentState(boolean enable, String clsPath) {
		String cmd = "pm " + (enable ? "enable" : "disable") + " " + shellQuote(clsPath);
		CommandResult result = Shell.RootShell.execute(cmd);
		
		String header = "--- " + clsPath + " ---";
		// The footer is a run of dashes as long as the header, e.g. clsPath "a/.B" gives the
		// 12-character header "--- a/.B ---" and 12 dashes.
		String footer = "";
		for (int i = 0; i < header.length(); i++)
			footer += "-";
		Log.i(TAG, header);
		Log.i(TAG, "cmd:    " + cmd);
		Log.i(TAG, "stdout: " + result.stdout);
		Log.i(TAG, "stderr: " + result.stderr);
		Log.i(TAG, footer);
		
		return result;
	}

	/**
	 * Wraps the argument in single quotes so the shell treats it as one word, and replaces each
	 * embedded quote with '\'' (close, escaped quote, reopen); e.g. a'b becomes 'a'\''b'. A null
	 * argument becomes the quoted text null through String.valueOf.
	 */
	private static String shellQuote(String arg) {
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}
	
	/**
	 * Opens the system Settings screen for the package by explicit component, passing the package
	 * in a "pkg" scheme URI. Any exception from starting it yields false, and NEW_TASK lets a
	 * non-Activity context start it.
	 */
	public static boolean openAppDetails(Context context, String pkg) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
		intent.setData(Uri.fromParts("pkg", pkg, null));

		try {
			safeStartActivity(context, intent);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * A simple method that checks if a package is installed on the device.
	 * 
	 * @param context
	 *            A context from an Activity/Service etc.
	 * @param pkg
	 *            The package name to check.
	 * @return true if the package is installed, false otherwise.
	 */
	public static final boolean isPackageInstalled(Context context,
			String pkg) {
		return isPackageInstalled(context.getPackageManager(), pkg);
	}

	/**
	 * A simple method that checks if a package is installed on the device.
	 * 
	 * @param pm
	 *            A PackageManager from an Activity/Service etc.
	 * @param pkg
	 *            The package name to check.
	 * @return true if the package is installed, false otherwise.
	 */
	public static final boolean isPackageInstalled(PackageManager pm,
			String pkg) {
		try {
			PackageInfo info = pm.getPackageInfo(pkg, 0);
			return info != null;
		} catch (NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Returns the icon of the application, specified by pkgName
	 * 
	 * @param context
	 *            A context from an Activity/Service etc.
	 * @param pkgName
	 *            The package name to check exists
	 * @return Drawable If found, Drawable of application icon, null if not
	 *         found.
	 */
	public static final Drawable getAppIcon(Context context, String pkgName) {
		return getAppIcon(context.getPackageManager(), pkgName);
	}
	
	/**
	 * Returns the icon of the application, specified by pkgName
	 * 
	 * @param pm
	 *            A PackageManager from an Activity/Service etc.
	 * @param pkgName
	 *            The package name to check exists
	 * @return Drawable If found, Drawable of application icon, null if not
	 *         found.
	 */
	public static final Drawable getAppIcon(PackageManager pm, String pkgName) {
		try {
			return pm.getApplicationIcon(pkgName);
		} catch (NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * When the target is this app itself and the context is an Activity, the activity is finished
	 * before the restart request.
	 */
	public static void restartPackage(Context context, String pkgName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (pkgName.equals(context.getPackageName()) && context instanceof Activity) {
			((Activity) context).finish();
		}
		am.restartPackage(pkgName);
	}

	/**
	 * Wraps one receiver in a list so both overloads share one dialog builder.
	 */
	public void showDetails(Receiver receiver) {
		List<Receiver> asList = new ArrayList<Receiver>();
		asList.add(receiver);
		showDetails(asList);
	}
	
	/**
	 * Builds one inflated info row per receiver inside a vertical LinearLayout wrapped in a
	 * ScrollView, so long lists scroll. Null or empty input shows nothing.
	 */
	public void showDetails(List<Receiver> receivers) {
		if (receivers == null || receivers.isEmpty()) {
			return;
		}
		
		LayoutParams lytpRoot = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout llRoot = new LinearLayout(mContext);
		ScrollView scrlView = new ScrollView(mContext);
		scrlView.setLayoutParams(lytpRoot);
		llRoot.setLayoutParams(lytpRoot);
		llRoot.setOrientation(LinearLayout.VERTICAL);

		for (Receiver receiver : receivers) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View view = inflater.inflate(R.layout.asm_receiver_info, llRoot, false);

			TextView tvName = (TextView) view.findViewById(R.id.receiver_name);
			TextView tvDefaultState = (TextView) view.findViewById(R.id.default_state);
			TextView tvIntentFiltersTitle = (TextView) view.findViewById(R.id.intents_title);
			LinearLayout llIntentFilters = (LinearLayout) view.findViewById(R.id.intent_filters);
			
			tvName.setText(receiver.getReceiverDisplayName());
			// Shows the receiver's default state, not its current one.
			tvDefaultState.setText(receiver.getDefaultEnabledState() ? R.string.enabled : R.string.disabled);
			List<String> filters = receiver.getIntentFilters();
			if (filters != null && !filters.isEmpty()) {
				for (String filter : receiver.getIntentFilters()) {
					TextView tv = new TextView(mContext);
					LayoutParams lytp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					float fmargin = 16.0f;
					// Converts 16 dp to pixels; at 320 dpi this gives 16 * 2 = 32 px. The top
					// margin of 2 is in raw pixels.
					fmargin *= (mContext.getResources().getDisplayMetrics().densityDpi/160.0f);
					lytp.setMargins((int) fmargin, 2, 0, 0);
					tv.setLayoutParams(lytp);
					tv.setText(filter);
					tv.setSingleLine(true);
					// A marquee with an endless repeat limit scrolls long filter names, and
					// setSelected(true) is needed for the marquee to run.
					tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					tv.setMarqueeRepeatLimit(-1);
					tv.setSelected(true);
					llIntentFilters.addView(tv);
				}
			} else {
				// With no filters, both the list and its heading are hidden.
				llIntentFilters.setVisibility(View.GONE);
				tvIntentFiltersTitle.setVisibility(View.GONE);
			}
			llRoot.addView(view);
		}

		scrlView.addView(llRoot);
		
		// The title and icon come from the first receiver only, so the list is expected to belong
		// to one app.
		String pkgName = receivers.get(0).getAppName();
		Drawable icon = receivers.get(0).getAppIcon();
		
		new EasyDialog.Builder(mContext, mThemeId)
		.setTitle(pkgName)
		.setIcon(icon)
		.setView(scrlView)
		.setPositiveButton(R.string.db_close, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}
	
	/**
	 * Flips the receiver to the opposite of isEnabled() on a worker thread. The receiver's own
	 * enabled flag is not changed here; updating it is left to the listener, which gets the
	 * success flag.
	 */
	public void toggleReceiver(final Receiver receiver, final OnToggleReceiverListener listener) {
		if (listener != null) {
			listener.OnStart(receiver);
		}
		
		new Thread() {
			
			public void run() {
				Looper.prepare();
				boolean setTo = !receiver.isEnabled();
				final CommandResult result = setComponentState(setTo, receiver.getClsPath());
				mHandler.post(new Runnable(){
					public void run() {
						if (listener != null) {
							listener.OnFinished(receiver, result.success());
						}
					}
				});
			}
			
		}.start();
	}

	/**
	 * Runs on a worker thread and only touches receivers whose current state differs from their
	 * default. Each attempt is recorded, and the in-memory state is updated only when the command
	 * succeeded. If every receiver is already at its default, the listener gets an empty list.
	 */
	public void restoreDefaultStates(final ApplicationPackage pkg, final OnRestoreDefaultStateListener listener) {
		new Thread() {
			
			public void run() {
				Looper.prepare();
				List<Receiver> receivers = pkg.getReceivers();
				final List<HashMap<String, Object>> restoredList = new ArrayList<HashMap<String, Object>>();
				for (Receiver receiver : receivers) {
					boolean defState = receiver.getDefaultEnabledState();
					if (defState != receiver.isEnabled()) {
						CommandResult result = ActionManager.setComponentState(defState, receiver.getClsPath());
						HashMap<String, Object> data = new HashMap<String, Object>();
						data.put("receiver", receiver);
						data.put("success", result.success());
						restoredList.add(data);
						if (result.success()) {
							receiver.setEnabled(defState);
						}
					}
				}
				// Delivers the results on the handler's thread.
				mHandler.post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.OnComplete(pkg, restoredList);
						}
					}
				});
			}
			
		}.start();
	}
	
	/**
	 * Builds the menu in a fixed order: kill (only while a running process has exactly the package
	 * name), advanced freezer, restore receivers, details, app info, uninstall, launch, and find
	 * in market. The market item appears only when the store app's icon can be loaded. Each item's
	 * data is its action code.
	 */
	public List<ListItem> getLongClickOptions(ApplicationPackage ap) {
		List<ListItem> options = new ArrayList<ListItem>();
		Resources r = mContext.getResources();
		List<ActivityManager.RunningAppProcessInfo> processes = AppList.getRunningApps();
		if (processes != null) {
			for (RunningAppProcessInfo runningProcess : processes) {
				if (runningProcess.processName.equals(ap.getPackageName())) {
					ListItem item = new ListItem();
					item.icon = r.getDrawable(R.drawable.tb_deselect);
					item.label = r.getString(R.string.a_kill);
					item.data = KILL_APP;
					options.add(item);
				}
			}
		}
		
		ListItem item0 = new ListItem();
		item0.icon = r.getDrawable(R.drawable.tb_prefs);
		item0.label = r.getString(R.string.a_advanced_freezer);
		item0.data = ADVANCED_FREEZER;
		options.add(item0);
		
		ListItem item1 = new ListItem();
		item1.icon = r.getDrawable(R.drawable.tb_refresh);
		item1.label = r.getString(R.string.a_restore_receivers);
		item1.data = RESTORE_RECEIVERS;
		options.add(item1);

		ListItem item2 = new ListItem();
		item2.icon = r.getDrawable(R.drawable.info);
		item2.label = r.getString(R.string.a_details);
		item2.data = APP_DETAILS;
		options.add(item2);
		
		// The icon is null when the Settings package is not installed; the item is still added.
		Drawable icon = getAppIcon(mContext, "com.android.settings");
		ListItem item3 = new ListItem();
		item3.icon = icon;
		item3.label = r.getString(R.string.a_app_info);
		item3.data = APP_INFO;
		options.add(item3);
		
		ListItem item4 = new ListItem();
		item4.icon = r.getDrawable(R.drawable.tb_delete);
		item4.label = r.getString(R.string.a_uninstall_app);
		item4.data = UNINSTALL_APP;
		options.add(item4);
		
		ListItem item5 = new ListItem();
		item5.icon = ap.getAppIcon();
		item5.label = r.getString(R.string.a_launch_app);
		item5.data = LAUNCH_APP;
		options.add(item5);
		
		// Used as an availability test: the market item is added only if this package is
		// installed.
		Drawable gicon = getAppIcon(mContext, "com.android.vending");
		if (gicon != null) {
			ListItem item6 = new ListItem();
			item6.icon = gicon;
			item6.label = r.getString(R.string.a_find_in_market);
			item6.data = FIND_IN_MARKET;
			options.add(item6);
		}
		
		return options;
	}

	/**
	 * Dispatches on the action code from getLongClickOptions; a code with no branch does nothing.
	 */
	public void handleLongClick(ApplicationPackage ap, int action) {
		if (action == KILL_APP) {
			restartPackage(mContext, ap.getPackageName());
			// After the restart request, removes the first process named like the package from the
			// list returned by AppList.getRunningApps(), then refreshes the list adapter.
			List<ActivityManager.RunningAppProcessInfo> processes = AppList.getRunningApps();
			if (processes != null) {
				for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator(); iterator.hasNext();) {
				    if (iterator.next().processName.equals(ap.getPackageName())) {
				        iterator.remove();
				        break;
				    }
				}
				AppList appList = AppList.getAppList();
				if (appList != null && appList.getAdapter() != null) {
					appList.getAdapter().notifyDataSetChanged();
				}
			}
		} else
		
		if (action == ADVANCED_FREEZER) {
			// When the feature is off, the pro-feature listener is notified instead and nothing
			// opens.
			if (!EnabledFeatures.ENABLE_ADVANCED_FREEZER) {
				if (EnabledFeatures.mOnProFeatureClickedListener != null) {
					EnabledFeatures.mOnProFeatureClickedListener.OnProFeatureClicked();
				}
				return;
			}
			Intent intent = new Intent(mContext, AdvancedFreezerActivity.class);
			// The activity receives the target package under the "PACKAGE_NAME" extra.
			intent.putExtra("PACKAGE_NAME", ap.getPackageName());
			safeStartActivity(mContext, intent);
		} else
		
		if (action == RESTORE_RECEIVERS) {
			restoreDefaultStates(ap, new OnRestoreDefaultStateListener(){

				@Override
				public void OnComplete(ApplicationPackage pkg, List<HashMap<String, Object>> results) {
					AppList appList = AppList.getAppList();
					if (appList != null) {
						appList.getAdapter().notifyDataSetChanged();
					}
					// Counts the receivers whose "success" entry is Boolean true, e.g. three
					// changed receivers with two successes show 2 in the toast.
					int count = 0;
					for (HashMap<String, Object> result : results) {
						Object o = result.get("success");
						if (o != null && o instanceof Boolean) {
							if ((Boolean) o) {
								count++;
							}
						}
					}
					Toast.makeText(
							mContext,
							mContext.getString(R.string.tst_restored_receivers,
									count),
							Toast.LENGTH_LONG).show();
				}
				
			});
		} else

		if (action == APP_DETAILS) {
			showDetails(ap.getReceivers());
		} else
		
		if (action == APP_INFO) {
			openAppDetails(mContext, ap.getPackageName());
		} else
		
		if (action == UNINSTALL_APP) {
			Intent action5 = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + ap.getPackageName()));
			try {
				safeStartActivity(mContext, action5);
			} catch (ActivityNotFoundException e) {
	
			} catch (NullPointerException npe) {
				
			}
		} else
		
		if (action == LAUNCH_APP) {
			PackageManager manager = mContext.getPackageManager();
			// Null for packages without a launcher activity; safeStartActivity then does nothing.
			Intent launch = manager.getLaunchIntentForPackage(ap.getPackageName());
			try {
				safeStartActivity(mContext, launch);
			} catch (ActivityNotFoundException e) {

			}
		} else

		if (action == FIND_IN_MARKET) {
			// The market URI carries the package as its id query parameter.
			Intent action7 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ap.getPackageName()));
			try {
				safeStartActivity(mContext, action7);
			} catch (ActivityNotFoundException e) {

			}
		}
	}
	
	/**
	 * Shows the options in a cancelable dialog. The tapped index equals the list index, and the
	 * dialog is dismissed before the action runs.
	 */
	public void showLongClickOptions(final ApplicationPackage pkg) {
		final List<ListItem> listItems = getLongClickOptions(pkg);
		new EasyDialog.Builder(mContext, mThemeId)
		.setCancelable(true)
		.setCanceledOnTouchOutside(true)
		.setIcon(pkg.getAppIcon())
		.setTitle(pkg.getAppName())
		.setItems(listItems, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ListItem listItem = listItems.get(which);
				// Unboxes the action code stored as an Integer in ListItem.data.
				handleLongClick(pkg, (Integer) listItem.data);
			}
		})
		.show();
	}
	
	/**
	 * Shows the same options as a quick-action popup anchored to view. Action items are added in
	 * list order, so pos indexes listItems directly.
	 */
	public void showQuickAction(View view, final ApplicationPackage pkg) {
		final List<ListItem> listItems = getLongClickOptions(pkg);
		
		QuickAction qa = new QuickAction(mContext);
		for (ListItem item : listItems) {
			Drawable icon = item.icon;
			String title = item.label;
			ActionItem action = new ActionItem();
			action.setIcon(icon);
			action.setTitle(title);
			qa.addActionItem(action);
		}
		
		qa.setOnActionItemClickListener(new OnActionItemClickListener() {
			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				ListItem listItem = listItems.get(pos);
				handleLongClick(pkg, (Integer) listItem.data);
			}
			
		});
		
		qa.show(view);
	}

	// Logs the call and starts the activity; a null intent is ignored.
	public static void safeStartActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}

}
