/*
 * Lists installed apps together with their broadcast receivers, narrowed by an action query, and
 * lets the user expand an app, toggle single receivers, restore all receivers, filter by label and
 * hide or show system apps. search() loads or filters apps on a worker thread, through
 * PackageLister and a cache, then posts to the main thread to fill ReceiverAdapter. The first
 * successful load starts a monitor thread that refreshes the static running-process list each
 * minute, which the adapter reads to mark running apps. filterList and setShowSystemApps rebuild
 * the adapter's own list in place from filteredApps, so they rely on a finished search having set
 * both.
 */
package com.valdaza.apps.autostart.manager.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.autostart.manager.controller.ReceiverController;
import com.valdaza.apps.autostart.manager.model.AppItem;
import com.valdaza.apps.autostart.manager.model.ReceiverItem;
import com.valdaza.apps.autostart.manager.util.PackageLister;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.views.ListGridContainer;
import com.jrummyapps.resources3.Resources2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the query, the cached and filtered app lists and the adapter, and routes list and menu
 * events to ReceiverController and PackageLister.
 */
public class ActionListView extends ListGridContainer {
	/**
	 * Item ids shared by createMenu and handleMenuItem; each one must stay distinct for the switch
	 * to pick the right action.
	 */
	private static final int MENU_SEARCH = 3;
	private static final int MENU_REFRESH = 4;
	private static final int MENU_HELP = 5;
	private static final int MENU_RESTORE_ALL = 6;
	private static final int MENU_SHOW_SYSTEM_APPS = 7;
	private static final int MENU_EXPAND_COLLAPSE = 8;
	/**
	 * Preference keys for the system-app flag and the last search query, read back in the
	 * constructor and in restoreLastQuery.
	 */
	private static final String ASM_SHOW_SYSTEM_APPS = "asm_show_system_apps";
	private static final String ASM_LAST_QUERY = "asm_last_query";

	/**
	 * Last value given to search; reload searches it again after dropping the cache.
	 */
	private String query;
	private boolean showSystemApps;
	/**
	 * Keeps the monitor loop alive; set true by the first search result and cleared by
	 * stopRefresh.
	 */
	private boolean refreshing;
	private Dialog2 progressDialog;
	private Context context;
	/**
	 * Full installed-app list from listInstalledApps; while it is non-empty, queries are filtered
	 * in memory instead of rescanned, and reload nulls it.
	 */
	private List<AppItem> cachedApps;
	/**
	 * Result of the last search before system apps are dropped; the base list for both filterList
	 * and setShowSystemApps.
	 */
	private List<AppItem> filteredApps;
	private ReceiverAdapter adapter;
	private SharedPreferences prefs;
	private PackageLister dataSource;
	private ReceiverController controller;
	/**
	 * Each edit in the search box re-filters by app label, over filteredApps rather than by
	 * action.
	 */
	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			filterList(s.toString());
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		@Override
		public void afterTextChanged(Editable s) { }
	};
	/**
	 * Given to the adapter in search's posted runnable, before the adapter is attached to the
	 * list.
	 */
	private ReceiverAdapter.ReceiverListener receiverListener = new ReceiverAdapter.ReceiverListener() {
		@Override
		public void onAppClick(View v, AppItem app) {
			controller.showQuickActions(v, app);
		}
		@Override
		public void onAppSelect(AppItem app) {
			// The selected flag is what bindReceivers treats as expanded, so this click opens or
			// closes the receiver rows.
			app.setSelected(!app.isSelected());
			adapter.notifyDataSetChanged();
		}
		@Override
		public void onReceiverIconClick(ReceiverItem receiver) {
			controller.showReceiverInfo(receiver);
		}
		@Override
		public void onReceiverToggle(CheckBox checkbox, final ReceiverItem receiver) {
			// Flips the box at once; after a successful toggle the redraw re-sets it from
			// receiver.isEnabled() in bindReceivers.
			checkbox.setChecked(!checkbox.isChecked());
			controller.toggleReceiver(receiver, new ReceiverController.ToggleCallback() {
				@Override
				public void onComplete(ReceiverItem receiver, boolean success) {
					if(success) {
						// The model is flipped locally only on success, so the row matches the new
						// state without a rescan.
						receiver.setEnabled(!receiver.isEnabled());
						adapter.notifyDataSetChanged();
						if(receiver.isEnabled()) {
							Toast.makeText(context, context.getString(Resources2.String.tst_enabled,
									receiver.getClassName()), Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, context.getString(Resources2.String.tst_disabled,
									receiver.getClassName()), Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(context, Resources2.String.tst_failed_change_receiver, Toast.LENGTH_LONG).show();
					}
				}
				@Override
				public void onStart(ReceiverItem receiver) {}
			});
		}
		@Override
		public void onAppLongClick(AppItem app) {
			controller.showAppOptions(app);
		}
	};
	/**
	 * Set by every constructor call, so getInstance returns the most recently built view.
	 */
	private static ActionListView instance;
	/**
	 * Background threads here post every UI change through this handler.
	 */
	private static final Handler mainHandler = new Handler();
	/**
	 * Static so ViewHolder can read it; each constructor call replaces it with a new empty list.
	 */
	private static List<ActivityManager.RunningAppProcessInfo> runningProcesses;
	/**
	 * Reset at the start of restoreAll's thread and raised by runnables it posts.
	 */
	private int restoredCount;

	public ActionListView(Activity activity) {
		// Uses the root view of the activity's content as the container.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	public ActionListView(Context context, ViewGroup root) {
		super(context, root);
		instance = this;
		this.context = context;
		adapter = new ReceiverAdapter(this.context);
		dataSource = new PackageLister(this.context);
		controller = new ReceiverController(this.context);
		runningProcesses = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to hiding system apps when nothing was saved.
		showSystemApps = prefs.getBoolean(ASM_SHOW_SYSTEM_APPS, false);
		setListMode(true);
		// Field initializers run after super() and before this body, so dataListener is already
		// set although it is declared further down.
		dataSource.setListener(dataListener);
	}

	public static ActionListView getInstance() {
		return instance;
	}

	public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() {
		return runningProcesses;
	}

	// Refreshes the running process list once a minute while monitoring is on.
	private void startProcessMonitor() {
		new Thread() {
			@Override
			public void run() {
				// Prepares a looper for this worker thread; the loop itself is never run here.
				Looper.prepare();
				// The flag is read only here, so stopRefresh takes effect up to one sleep period
				// later.
				while(refreshing) {
					try {
						final List<ActivityManager.RunningAppProcessInfo> processes = dataSource.getRunningProcesses();
						// The shared list is refilled in place on the main thread, so the reference
						// returned by getRunningProcesses stays the same.
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								// Clearing and refilling on the main thread keeps the same list
								// object that getRunningProcesses handed out.
								runningProcesses.clear();
								runningProcesses.addAll(processes);
								adapter.notifyDataSetChanged();
							}
						});
						// 60000 ms is one minute between refreshes.
						Thread.sleep(60000);
					} catch (InterruptedException e) {
						// An interrupt only logs; the loop goes on while refreshing stays true.
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	public void createMenu(Menu menu) {
		MenuItem search = menu.add(0, MENU_SEARCH, 0, context.getString(Resources2.String.tb_search));
		search.setIcon(Resources2.Drawable2.ic_action_search_dark).setActionView(Resources2.Layout.collapsible_edittext).setShowAsAction(
				  MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		// The collapsible action view is the search box; its text changes feed filterList through
		// searchWatcher.
		final EditText editText = (EditText) search.getActionView();
		editText.addTextChangedListener(searchWatcher);
		search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Clearing the text fires onTextChanged with an empty string, which every label
				// contains, so the full filtered list comes back.
				editText.setText("");
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				return true;
			}
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				editText.requestFocus();
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				return true;
			}
		});
		menu.add(0, MENU_REFRESH, 0, context.getString(Resources2.String.a_refresh))
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_RESTORE_ALL, 0, context.getString(Resources2.String.a_restore_all))
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		// Titles show the opposite of the current state; handleMenuItem updates them after each
		// toggle.
		menu.add(0, MENU_SHOW_SYSTEM_APPS, 0, context.getString(
				isShowSystemApps() ? Resources2.String.a_hide_system_apps : Resources2.String.a_show_system_apps))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_EXPAND_COLLAPSE, 0, context.getString(
				isMostlyExpanded() ? Resources2.String.a_collapse_all : Resources2.String.a_expand_all))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_HELP, 0, context.getString(Resources2.String.a_help)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * commit writes synchronously; search calls this from its worker thread.
	 */
	public void saveLastQuery(String query) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(ASM_LAST_QUERY, query);
		edit.commit();
	}

	/**
	 * Stores the flag, then rebuilds the adapter's existing list from filteredApps; any label
	 * filter typed into the search box is dropped by this rebuild.
	 */
	public void setShowSystemApps(boolean showSystemApps) {
		this.showSystemApps = showSystemApps;
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(ASM_SHOW_SYSTEM_APPS, showSystemApps);
		edit.commit();
		if(adapter != null) {
			if(showSystemApps) {
				List<AppItem> apps = adapter.getApps();
				apps.clear();
				apps.addAll(filteredApps);
			} else {
				List<AppItem> apps = adapter.getApps();
				apps.clear();
				for(AppItem app : filteredApps) {
					if(!app.isSystem()) {
						apps.add(app);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns false for ids it does not own, so the caller can pass the item on.
	 */
	public boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_REFRESH:
			reload();
			return true;
		case MENU_HELP:
			showHelp();
			return true;
		case MENU_RESTORE_ALL:
			restoreAll();
			return true;
		case MENU_SHOW_SYSTEM_APPS:
			toggleSystemApps();
			// Read after the toggle, e.g. once system apps are shown the title offers to hide
			// them.
			item.setTitle(context.getString(isShowSystemApps() ?
					Resources2.String.a_hide_system_apps : Resources2.String.a_show_system_apps));
			return true;
		case MENU_EXPAND_COLLAPSE:
			toggleExpandAll();
			// Read after the toggle: if expandAll ran, most apps are now selected and the title
			// offers collapse.
			item.setTitle(context.getString(isMostlyExpanded() ?
					Resources2.String.a_collapse_all : Resources2.String.a_expand_all));
			return true;
		default:
			return false;
		}
	}

	/**
	 * Picks one of three paths: an empty or null query copies the whole (cached or freshly listed)
	 * app list; a query with a cache filters it in memory; a query without a cache asks the lister
	 * for apps handling that action.
	 */
	public void search(String query) {
		this.query = query;
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					// Saved even when empty or null, so restoreLastQuery repeats exactly this
					// search.
					saveLastQuery(ActionListView.this.query);
					if(TextUtils.isEmpty(ActionListView.this.query)) {
						if(cachedApps == null || cachedApps.isEmpty()) {
							cachedApps = dataSource.listInstalledApps();
						}
						// A separate list, so later changes to filteredApps leave cachedApps
						// untouched.
						filteredApps = new ArrayList<AppItem>();
						filteredApps.clear();
						filteredApps.addAll(cachedApps);
					} else {
						if(cachedApps != null && !cachedApps.isEmpty()) {
							filteredApps = dataSource.filterAppsByAction(cachedApps, ActionListView.this.query);
						} else {
							filteredApps = dataSource.listAppsForAction(ActionListView.this.query);
						}
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// A fresh list per search; it becomes the adapter's list that
							// filterList and setShowSystemApps later edit in place.
							List<AppItem> apps = new ArrayList<AppItem>();
							if(showSystemApps) {
								apps.addAll(filteredApps);
							} else {
								for(AppItem app : filteredApps) {
									if(!app.isSystem()) {
										apps.add(app);
									}
								}
							}
							// Shows the no-receivers status when nothing is left after dropping
							// system apps.
							showStatus(apps.isEmpty(), context.getString(Resources2.String.tv_no_receivers));
							adapter.setApps(apps);
							adapter.setListener(receiverListener);
							listView.setAdapter(adapter);
							// Only the first successful search starts the monitor; refreshing
							// stays true, so later searches do not start another thread.
							if(!refreshing) {
								refreshing = true;
								startProcessMonitor();
							}
						}
					});
				} catch (Exception e) {
					// Any failure is logged and then shown in an error dialog on the main thread.
					Log.e("ActionList", "Error loading packages", e);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							new Dialog2.DialogBuilder(getContext()).setTitle("ERROR").setMessage("Error: " + e.getMessage()).show();
						}
					});
				}
			}
		}.start();
	}
	/**
	 * Scan callbacks are posted to the main thread, so the dialog is created and updated there in
	 * posting order.
	 */
	private PackageLister.ScanListener dataListener = new PackageLister.ScanListener() {
		@Override
		public void onStart() {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					showLoading();
					hideCurrentView();
					// Kept in a field so the count, item and finish callbacks can update and
					// dismiss it.
					progressDialog = new Dialog2.DialogBuilder(context)
					.setTitle(Resources2.String.please_wait)
					.setProgressMessage(Resources2.String.loading)
					.setProgressMessage("")
					.show();
				}
			});
		}
		@Override
		public void onCount(final int count) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(progressDialog != null) {
						// Passes the item count reported by the lister, then redraws the dialog.
						progressDialog.getBuilder().setProgress(count, 0, "");
						progressDialog.update();
					}
				}
			});
		}
		@Override
		public void onItemScanned(int position, Drawable icon, final String label) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(progressDialog != null) {
						// One step per scanned item, showing that item's label.
						progressDialog.incrementProgress(1, label);
					}
				}
			});
		}
		// Posted like the other callbacks, so it runs on the main thread after the onStart
		// runnable has created the dialog.
		@Override
		public void onFinish() {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			});
		}
	};

	/**
	 * The monitor thread notices this at its next loop check and ends.
	 */
	public void stopRefresh() {
		refreshing = false;
	}

	/**
	 * Case-insensitive substring match on the label, e.g. "cam" keeps "Camera" and "Webcam".
	 * Before the first search the adapter list is null and nothing happens.
	 */
	public void filterList(String query) {
		List<AppItem> newList = adapter.getApps();
		if(newList != null) {
			// The adapter's own list is refilled, so a notify is enough and setApps is not needed.
			newList.clear();
			query = query.toLowerCase();
			for(AppItem app : filteredApps) {
				if(app.getLabel().toLowerCase().contains(query)) {
					newList.add(app);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	public String getQuery() {
		return query;
	}

	public ReceiverAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Shows a fixed HTML help text in a dialog with a single close button.
	 */
	public void showHelp() {
		new Dialog2.DialogBuilder(context)
		.setIcon(Resources2.Drawable2.ic_launcher_auto_start_manager)
		.setTitle(Resources2.String.a_help)
		.setHtml("<html><body>"
				+ "<font color=\"#FFFFFFFF\" size=\"3\"><b>What is a broadcast receiver?<b/><br><br>"
				+ "Android documentation describes a broadcast receiver as follows:<br><br>"
				+ "\"A broadcast receiver is a component that responds to system-wide broadcast announcements. "
				+ "Many broadcasts originate from the system-for example, a broadcast announcing that the screen "
				+ "has turned off, the battery is low, or a picture was captured. Applications can also initiate "
				+ "broadcasts-for example, to let other applications know that some data has been downloaded to "
				+ "the device and is available for them to use. Although broadcast receivers don't display a user "
				+ "interface, they may create a status bar notification to alert the user when a broadcast event "
				+ "occurs. More commonly, though, a broadcast receiver is just a \"gateway\" to other components "
				+ "and is intended to do a very minimal amount of work. For instance, it might initiate a service "
				+ "to perform some work based on the event.<br><br>"
				+ "A broadcast receiver is implemented as a subclass of BroadcastReceiver and each "
				+ "broadcast is delivered as an Intent object. For more information, see the "
				+ "BroadcastReceiver class.\"<br><br><br>"
				+ "How Auto Start Manager works:<br><br>"
				+ "Auto Start Manager enables you, the user, to disable any broadcast receiver for any app. "
				+ "When you click on an application in the list it will display all the broadcast receivers "
				+ "the app has registered. If you click on the checkbox it will either enable or disable that "
				+ "broadcast receiver. Once a broadcast receiver is disabled, the app will no longer receiver "
				+ "the events triggered by Android. Please be careful when disabling receivers, activities or "
				+ "other services for an app. The developer enabled the broadcast receiver for a reason and "
				+ "if you're not exactly sure what it does please disable the receiver with caution."
				+ "</font></body></html>")
		.setNegativeButton(Resources2.String.db_close, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		})
		.show();
	}

	public void restoreLastQuery() {
		// Null when no query was ever saved; TextUtils.isEmpty treats null as empty, so search
		// then lists every installed app.
		final String lastQuery = prefs.getString(ASM_LAST_QUERY, null);
		search(lastQuery);
	}

	public void reload() {
		// Dropping the cache forces the next search to list the apps again.
		cachedApps = null;
		filteredApps = new ArrayList<AppItem>();
		search(query);
	}

	public boolean isShowSystemApps() {
		return showSystemApps;
	}

	public void toggleSystemApps() {
		setShowSystemApps(!showSystemApps);
	}

	/**
	 * True only for a strict majority of selected apps: 3 selected and 3 collapsed gives false,
	 * and a null or empty list gives false.
	 */
	public boolean isMostlyExpanded() {
		boolean mostlyExpanded = false;
		if(adapter.getApps() != null) {
			int selectedCount = 0;
			int collapsedCount = 0;
			for(AppItem app : adapter.getApps()) {
				if(app.isSelected()) {
					selectedCount++;
				} else {
					collapsedCount++;
				}
			}
			if(selectedCount > collapsedCount) {
				mostlyExpanded = true;
			}
		}

		return mostlyExpanded;
	}

	/**
	 * E.g. with 2 of 5 apps expanded this expands all; with 4 of 5 it collapses all.
	 */
	public void toggleExpandAll() {
		if(isMostlyExpanded()) {
			collapseAll();
		} else {
			expandAll();
		}
	}

	public void expandAll() {
		for(AppItem app : adapter.getApps()) {
			app.setSelected(true);
		}
		adapter.notifyDataSetChanged();
	}

	public void collapseAll() {
		for(AppItem app : adapter.getApps()) {
			app.setSelected(false);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Restores receivers for each app in the adapter's current list, so search, label and
	 * system-app filters limit what is restored.
	 */
	public void restoreAll() {
		final List<AppItem> apps = adapter.getApps();
		if(apps != null) {
			final Dialog2 dialog = new Dialog2.DialogBuilder(context)
			.setTitle(Resources2.String.please_wait)
			.setMessage(Resources2.String.dm_restoring_receivers)
			.setProgress(apps.size(), 0, "")
			.show();

			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					restoredCount = 0;
					for(final AppItem app : apps) {
						try {
							// Waits 50 ms before each restore call.
							Thread.sleep(50);
						} catch (InterruptedException e) { }
						controller.restoreReceivers(app, new ReceiverController.RestoreCallback() {
							@Override
							public void onRestored(final AppItem restoredApp, final List<HashMap<String, Object>> errorData) {
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										adapter.notifyDataSetChanged();
										// Uses the app from the loop, not restoredApp, for the
										// dialog text.
										dialog.setMessage(app.getLabel());
										dialog.incrementProgress(1, app.getLabel());
										// Each map whose "success" entry is Boolean true adds one;
										// missing or non-Boolean entries are skipped.
										for(HashMap<String, Object> error : errorData) {
											Object successObject = error.get("success");
											if(successObject != null && successObject instanceof Boolean) {
												boolean success = (Boolean) successObject;
												if(success) {
													restoredCount++;
												}
											}
										}
									}
								});
							}
						});
					}
					// Posted after the loop has issued every restore call; the toast shows the
					// count reached by then.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							Toast.makeText(context, context.getString(Resources2.String.tst_restored_receivers, restoredCount),
									Toast.LENGTH_LONG).show();
						}
					});
				}
			}.start();
		}
	}

	/**
	 * Renders one row per app, with an expandable list of receiver rows. getApps returns the list
	 * it holds, which ActionListView edits in place before notifying.
	 */
	public static class ReceiverAdapter extends BaseAdapter {
		private List<AppItem> apps;
		private ReceiverListener listener;
		private LayoutInflater inflater;
		private Context context;

		public ReceiverAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this.context = context;
		}

		public AppItem getApp(int position) {
			return apps.get(position);
		}

		public List<AppItem> getApps() {
			return apps;
		}

		public void setListener(ReceiverListener listener) {
			this.listener = listener;
		}

		public void setApps(List<AppItem> apps) {
			this.apps = apps;
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return getApp(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its child views found once, then kept in the tag for
			// recycled rows.
			if (convertView == null) {
				convertView = inflater.inflate(Resources2.Layout.asm_list_item, parent, false);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(Resources2.Id.icon);
				holder.collapseIcon = (ImageView) convertView.findViewById(Resources2.Id.collapse_icon);
				holder.title = (TextView) convertView.findViewById(Resources2.Id.title);
				holder.summary = (TextView) convertView.findViewById(Resources2.Id.summary);
				holder.runningIndicator = (TextView) convertView.findViewById(Resources2.Id.running);
				holder.receiversContainer = (LinearLayout) convertView.findViewById(Resources2.Id.receivers);
				holder.iconPlaceholder = (LinearLayout) convertView.findViewById(Resources2.Id.icon_placeholder);
				holder.appLayout = (RelativeLayout) convertView.findViewById(Resources2.Id.app_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A position past the end returns a null view instead of binding a row.
			if(position >= apps.size()) {
				Log.i("ActionList", "WTF: position out of range in adapter");
				convertView = null;
			} else {
				holder.bind(apps.get(position));
			}

			return convertView;
		}

		class ViewHolder {
			private ImageView icon;
			private ImageView collapseIcon;
			private TextView runningIndicator;
			private TextView title;
			private TextView summary;
			private LinearLayout receiversContainer;
			private RelativeLayout appLayout;
			private LinearLayout iconPlaceholder;

			public void setIcon(Drawable drawable) {
				icon.setImageDrawable(drawable);
			}

			/**
			 * Fills icon, title, summary, running label and receiver rows, then wires clicks to
			 * the current app.
			 */
			public void bind(final AppItem app) {
				setIcon(app.getIcon());
				setTitle(app.getLabel());
				bindSummary(app);
				bindRunningIndicator(app);
				bindReceivers(app);
				bindClicks(app);
			}

			public void setTitle(String title) {
				this.title.setText(title);
			}

			public void bindClicks(final AppItem app) {
				// Clicks are wired only once a listener is set; search sets it before attaching
				// the adapter.
				if(listener != null) {
					iconPlaceholder.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passes the icon area, not the clicked view, as the view for quick
							// actions.
							listener.onAppClick(iconPlaceholder, app);
						}
					});
					appLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.onAppSelect(app);
						}
					});
					appLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							listener.onAppLongClick(app);
							// Returning true consumes the long press, so no click follows it.
							return true;
						}
					});
				}
			}

			/**
			 * Expanded apps rebuild their receiver rows on each bind; removeAllViews stops
			 * recycled rows from keeping rows of another app or stacking duplicates.
			 */
			public void bindReceivers(final AppItem app) {
				final List<ReceiverItem> receivers = app.getReceivers();
				if(app.isSelected()) {
					collapseIcon.setImageResource(Resources2.Drawable2.expanded);
					receiversContainer.setVisibility(View.VISIBLE);
					receiversContainer.removeAllViews();
					for(final ReceiverItem receiver : receivers) {
						LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						final View view = inflater.inflate(Resources2.Layout.asm_receiver_item, receiversContainer, false);
						final CheckBox checkbox = (CheckBox) view.findViewById(Resources2.Id.checkbox);
						final TextView titleTv = (TextView) view.findViewById(Resources2.Id.title);
						final TextView summaryTv = (TextView) view.findViewById(Resources2.Id.summary);
						final LinearLayout iconPlaceholder = (LinearLayout) view.findViewById(Resources2.Id.icon_placeholder);

						// The mode text shows the manifest default, while the checkbox shows the
						// current enabled state.
						final String mode = context.getString(
								receiver.isManifestEnabled() ? Resources2.String.enabled : Resources2.String.disabled);
						view.setClickable(true);
						titleTv.setSelected(true);
						checkbox.setChecked(receiver.isEnabled());
						titleTv.setText(receiver.getShortClassName());
						summaryTv.setText(context.getString(Resources2.String.receiver_info, 
								receiver.getActions().size(), mode));
						if(listener != null) {
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									listener.onReceiverToggle(checkbox, receiver);
								}
							});
							iconPlaceholder.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									listener.onReceiverIconClick(receiver);
								}
							});
						}
						receiversContainer.addView(view);
					}
				} else if(receiversContainer.getVisibility() != View.GONE) {
					collapseIcon.setImageResource(Resources2.Drawable2.collapsed);
					receiversContainer.setVisibility(View.GONE);
				}
			}

			/**
			 * E.g. 2 disabled and 3 enabled gives the disabled text, a comma, the enabled text,
			 * then the "found" text, in yellow; only disabled is red, only enabled is green, and
			 * with no receivers the colour stays as set by the row's last binding.
			 */
			public void bindSummary(final AppItem app) {
				final List<ReceiverItem> receivers = app.getReceivers();
				final StringBuilder summaryBuilder = new StringBuilder();
				int enabledCount = 0;
				int disabledCount = 0;
				for(ReceiverItem receiver : receivers) {
					if(receiver.isEnabled()) {
						enabledCount++;
					} else {
						disabledCount++;
					}
				}
				if(disabledCount == 1) {
					summaryBuilder.append(context.getString(Resources2.String.one_disabled_receiver_found));
				} else if(disabledCount > 1) {
					summaryBuilder.append(context.getString(Resources2.String.num_disabled_receivers_found, disabledCount));
				}
				if(disabledCount >= 1 && enabledCount >= 1) {
					summaryBuilder.append(", ");
				}
				if(enabledCount == 1) {
					summaryBuilder.append(context.getString(Resources2.String.one_enabled_receiver_found));
				} else if(enabledCount > 1) {
					summaryBuilder.append(context.getString(Resources2.String.num_enabled_receivers_found, enabledCount));
				}
				summaryBuilder.append(" " + context.getString(Resources2.String.found));
				this.summary.setText(summaryBuilder.toString());
				if(enabledCount > 0 && disabledCount > 0) {
					this.summary.setTextColor(context.getResources().getColor(Resources2.Color2.asm_yellow));
				} else if(enabledCount == 0 && disabledCount > 0) {
					this.summary.setTextColor(context.getResources().getColor(Resources2.Color2.asm_red));
				} else if(disabledCount == 0  && enabledCount > 0) {
					this.summary.setTextColor(context.getResources().getColor(Resources2.Color2.asm_green));
				}
			}

			// Shows the running label when a process with the app's package name is alive.
			public void bindRunningIndicator(final AppItem app) {
				int visibility = View.GONE;
				if(runningProcesses != null) {
					for(ActivityManager.RunningAppProcessInfo info : runningProcesses) {
						// Needs an exact match, so a process named with a suffix after the package
						// name does not count.
						if(info.processName.equals(app.getPackageName())) {
							visibility = View.VISIBLE;
							break;
						}
					}
				}
				runningIndicator.setVisibility(visibility);
			}
		}

		/**
		 * Row events from ViewHolder; ActionListView implements them in receiverListener.
		 */
		interface ReceiverListener {
			void onAppClick(View v, AppItem app);
			void onAppSelect(AppItem app);
			void onReceiverIconClick(ReceiverItem receiver);
			void onReceiverToggle(CheckBox checkbox, ReceiverItem receiver);
			void onAppLongClick(AppItem app);
		}
	}
}
