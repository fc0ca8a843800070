/*
 * Shows installed apps that declare broadcast receivers as an expandable list, with search, a
 * system-app filter, expand and collapse, per-receiver toggling and a restore-all action.
 * loadReceivers fetches packages through PackageLister on a worker thread, then posts to the UI
 * handler, which drops system apps unless they are shown and hands the result to ListAdapter.
 * mPackages holds the unfiltered load result, while the adapter's own list is the filtered view
 * that searchApps, setShowSystemApps and the expand methods rewrite in place before calling
 * notifyDataSetChanged. After the first load, a background loop refreshes the static
 * running-process list every minute, and the adapter reads that list to mark running apps.
 */
package com.valdaza.apps.autostart.manager.data;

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
import android.view.Menu;
import android.view.MenuItem;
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

import com.valdaza.apps.autostart.manager.actions.ActionManager;
import com.valdaza.apps.autostart.manager.types.ApplicationPackage;
import com.valdaza.apps.autostart.manager.types.Receiver;
import com.valdaza.apps.autostart.manager.util.PackageLister;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.autostartmanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Each constructor call stores itself in a static field, so getAppList returns whichever instance
 * was constructed most recently.
 */
public class AppList extends BaseListView {

	/**
	 * HTML page passed to setWebViewUrl in showHelp; it is inline markup, not an address.
	 */
	private static final String HELP_HTML = "<html><body><font color=\"#FFFFFFFF\" size=\"3\"><b>What is a broadcast receiver?<b/><br><br>"
			+ "Android documentation describes a broadcast receiver as follows:<br><br>"
			+ "\"A broadcast receiver is a component that responds to system-wide broadcast announcements."
			+ " Many broadcasts originate from the system-for example, a broadcast announcing that the"
			+ " screen has turned off, the battery is low, or a picture was captured. Applications can"
			+ " also initiate broadcasts-for example, to let other applications know that some data"
			+ " has been downloaded to the device and is available for them to use. Although broadcast"
			+ " receivers don't display a user interface, they may create a status bar notification"
			+ " to alert the user when a broadcast event occurs. More commonly, though, a broadcast"
			+ " receiver is just a \"gateway\" to other components and is intended to do a very minimal"
			+ " amount of work. For instance, it might initiate a service to perform some work based"
			+ " on the event.<br><br>A broadcast receiver is implemented as a subclass of BroadcastReceiver"
			+ " and each broadcast is delivered as an Intent object. For more information, see the"
			+ " BroadcastReceiver class.\"<br><br><br>How Auto Start Manager works:<br><br>Auto Start Manager"
			+ " enables you, the user, to disable any broadcast receiver for any app. When you click"
			+ " on an application in the list it will display all the broadcast receivers the app"
			+ " has registered. If you click on the checkbox it will either enable or disable"
			+ " that broadcast receiver. Once a broadcast receiver is disabled, the app will no"
			+ " longer receiver the events triggered by Android. Please be careful when disabling"
			+ " receivers, activities or other services for an app. The developer enabled the broadcast"
			+ " receiver for a reason and if you're not exactly sure what it does please disable"
			+ " the receiver with caution.</font></body></html>";
	
	private static final String TAG = "ActionList";
	/**
	 * Created without an explicit looper, so it is bound to the thread that first initializes this
	 * class; every post from the worker threads below relies on that thread being the UI thread.
	 */
	private static final Handler mHandler = new Handler();
	/**
	 * Milliseconds between running-process refreshes in updateRunningTasks: 60000 ms is one
	 * minute.
	 */
	private static final int UPDATE_TASKS_DELAY = 60000;
	
	/**
	 * Item ids added in onCreateOptionsMenu and dispatched in onOptionsItemSelected; the search id
	 * has no case there because its action view handles input itself.
	 */
	private static final int MENU_SEARCH = 3;
	private static final int MENU_REFRESH = 4;
	private static final int MENU_HELP = 5;
	private static final int MENU_RESTORE_ALL = 6;
	private static final int MENU_TOGGLE_SYSTEM_APPS = 7;
	private static final int MENU_TOGGLE_EXPAND_VIEW = 8;
	
	/**
	 * Preference keys: this one keeps the system-app filter across constructions, and the next
	 * keeps the action query that loadLastQuery reloads.
	 */
	public static final String PREF_SHOW_SYSTEM_APPS = "asm_show_system_apps";
	public static final String PREF_LAST_QUERY = "asm_last_query";
	
	/** True if list is showing system apps. */
	private boolean mShowSystemApps;
	/** List adapter */
	private ListAdapter mAdapter;
	
	/** The query used to load the filtered packages for. */
	private String mAction;
	private Context mContext;
	private SharedPreferences mPrefs;
	private PackageLister mPackageLister;
	/**
	 * Cache of every package with receivers, filled by an empty-query load and reused to filter
	 * later queries; doRefresh nulls it to force a fresh fetch.
	 */
	private List<ApplicationPackage> mAllPackages;
	/** The filtered receivers queried from {@link #mAllPackages} for {@link #mAction} */
	private List<ApplicationPackage> mPackages;
	/**
	 * Static so the static nested adapter can read it; the constructor replaces it and
	 * updateRunningTasks refills it on the UI thread.
	 */
	private static List<ActivityManager.RunningAppProcessInfo> sRunningApps;
	private static AppList sAppList;
	/**
	 * Count of successful receiver restores in one restoreAll run; it is incremented only inside
	 * handler posts.
	 */
	private int mNumRestored;
	/** The command manager to modify receivers */
	private ActionManager mCommander;
	private EasyDialog mPbarDialog;
	/**
	 * Guards the running-process loop: the first completed load sets it once, and onDestroy clears
	 * it so the loop exits after its current sleep.
	 */
	private boolean mUpdateRunningApps;
	
	/**
	 * Uses the root view of the activity's content area as the container given to BaseListView.
	 */
	public AppList(Activity activity) {
		this(activity,
			(ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}
	
	/**
	 * Reads the persisted system-app filter and registers the load listener, so PackageLister
	 * progress reaches the dialog callbacks at the end of this class. No load starts here; a
	 * caller must call loadReceivers, loadLastQuery or doRefresh.
	 */
	public AppList(Context context, ViewGroup view) {
		super(context, view);
		sAppList = this;
		mContext = context;
		mAdapter = new ListAdapter(mContext);
		mPackageLister = new PackageLister(mContext);
		mCommander = new ActionManager(mContext);
		sRunningApps = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mShowSystemApps = mPrefs.getBoolean(PREF_SHOW_SYSTEM_APPS, false);
		setFastScrollEnabled(true);
		mPackageLister.setOnLoadListener(mOnLoadListener);
	}
	
	public static AppList getAppList() {
		return sAppList;
	}
	
	public static List<ActivityManager.RunningAppProcessInfo> getRunningApps() {
		return sRunningApps;
	}
	
	/**
	 * Only stops the running-process loop; a load or restore thread already started keeps running.
	 */
	public void onDestroy() {
		mUpdateRunningApps = false;
	}
	
	public String getAction() {
		return mAction;
	}
	
	public ListAdapter getAdapter() {
		return mAdapter;
	}
	
	public void onCreateOptionsMenu(Menu menu) {
		// The search item's action view is an EditText; each change of its text goes to
		// mSearchListener, which filters the adapter list.
		MenuItem item = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, mContext.getString(R.string.tb_search));
		item.setIcon(R.drawable.ic_action_search_dark)
			.setActionView(R.layout.collapsible_edittext)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		final EditText searchText = (EditText) item.getActionView();
		
		searchText.addTextChangedListener(mSearchListener);
		item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

			public boolean onMenuItemActionExpand(MenuItem item) {
				searchText.requestFocus();
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
				return true;
			}

			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Clearing the text fires mSearchListener with an empty query, which matches every
				// name and so brings back the full filtered list.
				searchText.setText("");
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
				return true;
			}
		});
		
		menu.add(Menu.NONE, MENU_REFRESH, Menu.NONE, mContext.getString(R.string.a_refresh))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, MENU_RESTORE_ALL, Menu.NONE, mContext.getString(R.string.a_restore_all))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		// These titles reflect the state at menu creation; onOptionsItemSelected rewrites them
		// after each toggle.
		menu.add(Menu.NONE, MENU_TOGGLE_SYSTEM_APPS, Menu.NONE,
				mContext.getString(isShowingSystemApps() ? R.string.a_hide_system_apps : R.string.a_show_system_apps))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, MENU_TOGGLE_EXPAND_VIEW, Menu.NONE,
				mContext.getString(isMoreExpanded() ? R.string.a_collapse_all : R.string.a_expand_all))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, MENU_HELP, Menu.NONE, mContext.getString(R.string.a_help))
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * Returns true for each id it handles so dispatch stops there, and false for anything else.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_REFRESH:
			doRefresh();
			return true;
		case MENU_HELP:
			showHelp();
			return true;
		case MENU_RESTORE_ALL:
			restoreAll();
			return true;
		case MENU_TOGGLE_SYSTEM_APPS:
			toggleSystemApps();
			// The title is set after toggling so it names what the next press will do.
			item.setTitle(mContext.getString(isShowingSystemApps() ? R.string.a_hide_system_apps : R.string.a_show_system_apps));
			return true;
		case MENU_TOGGLE_EXPAND_VIEW:
			toggleExpandView();
			item.setTitle(mContext.getString(isMoreExpanded() ? R.string.a_collapse_all : R.string.a_expand_all));
			return true;
		}
		return false;
	}

	public void showHelp() {
		new EasyDialog.Builder(mContext)
			.setIcon(R.drawable.ic_launcher_auto_start_manager)
			.setTitle(R.string.a_help)
			.setWebViewUrl(HELP_HTML)
			.setPositiveButton(R.string.db_close, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.show();
	}
	
	/**
	 * commit writes synchronously; loadReceivers calls this from its worker thread, so the write
	 * stays off the UI thread.
	 */
	public void saveLastQuery(String query) {
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(PREF_LAST_QUERY, query);
		editor.commit();
	}
	
	public void loadLastQuery() {
		// A missing preference yields null, which loadReceivers treats like an empty query and
		// loads every package.
		loadReceivers(mPrefs.getString(PREF_LAST_QUERY, null));
	}
	
	public void doRefresh() {
		// Clearing both caches makes loadReceivers fetch from PackageLister again instead of
		// reusing mAllPackages.
		mAllPackages = null;
		mPackages = null;
		loadReceivers(mAction);
	}
	
	/**
	 * Stores the query, then loads on a new thread: an empty or null action copies the full
	 * package cache, while any other action filters the cache if it exists or asks PackageLister
	 * for matching receivers directly. Results are applied on the handler thread, and any
	 * exception is logged and shown in an error dialog.
	 */
	public void loadReceivers(String action) {
		mAction = action;
		new Thread() {
			public void run() {
				// Attaches a looper to this worker thread; Looper.loop is never called on it here.
				Looper.prepare();
				try {
					saveLastQuery(mAction);
					if (TextUtils.isEmpty(mAction)) {
						// Fetches only when the cache is null or empty, so repeated empty queries
						// reuse the earlier result until doRefresh.
						if (mAllPackages == null || mAllPackages.isEmpty())
							mAllPackages = mPackageLister.getAllReceivers();
						// A fresh list keeps mPackages separate from the cache, so the cache
						// survives later reassignments of mPackages.
						mPackages = new ArrayList<>();
						mPackages.clear();
						mPackages.addAll(mAllPackages);
					} else {
						if (mAllPackages != null && !mAllPackages.isEmpty()) {
							mPackages = mPackageLister.filterPackagesForBroadcastReceivers(mAllPackages, mAction);
						} else {
							mPackages = mPackageLister.getBroadcastReceivers(mAction);
						}
					}
					
					mHandler.post(new Runnable() {
						
						public void run() {
							// The adapter gets its own list, so searchApps and setShowSystemApps
							// can clear and refill it without touching mPackages.
							List<ApplicationPackage> packages = new ArrayList<>();
							if (mShowSystemApps) {
								packages.addAll(mPackages);
							} else {
								for (ApplicationPackage ap : mPackages)
									if (!ap.isSystemApp())
										packages.add(ap);
							}
							showEmptyList(packages.isEmpty(), mContext.getString(R.string.tv_no_receivers));
							mAdapter.setListItems(packages);
							mAdapter.setOnViewClickListener(mOnViewClickListener);
							// Setting the adapter again on each load makes the list view rebind to
							// the new items.
							mListView.setAdapter(mAdapter);
							// Starts the running-process loop only once, on the first load that
							// reaches this point.
							if (!mUpdateRunningApps) {
								mUpdateRunningApps = true;
								updateRunningTasks();
							}
						}
					});
				} catch (final Exception e) {
					Log.e(TAG, "Error loading packages", e);
					mHandler.post(new Runnable() {
						
						public void run() {
							new EasyDialog.Builder(getContext())
								.setTitle("ERROR")
								.setMessage("Error: " + e.getMessage())
								.show();
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * Rewrites the adapter's list in place. Matching is case-insensitive on the app name, so "mAP"
	 * matches "Maps". It does nothing before the first load or during a refresh, when a list is null.
	 */
	public void searchApps(String query) {
		List<ApplicationPackage> packages = mAdapter.getListItems();
		if (packages == null || mPackages == null) return;
		packages.clear();
		// Filtering restarts from mPackages on every call, so deleting characters widens the
		// result again.
		query = query.toLowerCase();
		for (ApplicationPackage ap : mPackages)
			if ((mShowSystemApps || !ap.isSystemApp()) && ap.getAppName().toLowerCase().contains(query))
				packages.add(ap);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * @return {@code true} if list is showing system apps
	 */
	public boolean isShowingSystemApps() {
		return mShowSystemApps;
	}
	
	/**
	 * Toggle show system apps.
	 * Will call {@link #setShowSystemApps(boolean)} with the opposite boolean
	 * value of {@link #mShowSystemApps}.
	 */
	public void toggleSystemApps() {
		setShowSystemApps(!mShowSystemApps);
	}
	
	/**
	 * Persist and set show system apps.
	 * @param show - show/hide system apps
	 */
	public void setShowSystemApps(boolean show) {
		mShowSystemApps = show;
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean(PREF_SHOW_SYSTEM_APPS, mShowSystemApps);
		editor.commit();
		// Rebuilds the adapter list only once a load has produced both lists; before that only the
		// preference changes, and the next load applies it. Active search text is not reapplied,
		// so the list shows every package the filter allows.
		if (mAdapter != null && mAdapter.getListItems() != null && mPackages != null) {
			if (mShowSystemApps) {
				List<ApplicationPackage> packages = mAdapter.getListItems();
				packages.clear();
				packages.addAll(mPackages);
			} else {
				List<ApplicationPackage> packages = mAdapter.getListItems();
				packages.clear();
				for (ApplicationPackage ap : mPackages)
					if (!ap.isSystemApp())
						packages.add(ap);
			}
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * @return {@code true} if more packages are expanded than are collapsed
	 */
	public boolean isMoreExpanded() {
		int collapsed = 0;
		int expanded = 0;
		// Returns false before the first load; a tie, such as 2 expanded and 2 collapsed, also
		// returns false.
		if (mAdapter.getListItems() == null) return false;
		for (ApplicationPackage ap : mAdapter.getListItems()) {
			boolean isExpanded = ap.isExpandView();
			if (isExpanded)
				expanded++;
			else
				collapsed++;
		}
		return expanded > collapsed;
	}
	
	/**
	 * @return {@code true} if <b>all</b> packages are expanded
	 */
	public boolean isAllExpanded() {
		// Requires a loaded list, since the adapter list is used without a null check; an empty
		// list yields true.
		for (ApplicationPackage ap : mAdapter.getListItems())
			if (!ap.isExpandView())
				return false;
		return true;
	}
	
	/**
	 * Call collapseAll() or expandAll() depending on which one will
	 * affect more packages.
	 */
	public void toggleExpandView() {
		// Example: 3 expanded and 1 collapsed collapses all, while 2 and 2 expands all.
		if (isMoreExpanded())
			collapseAll();
		else
			expandAll();
	}
	
	/**
	 * Expand all packages.
	 */
	public void expandAll() {
		// Marks each listed item and rebinds; getView then inflates every receiver row for those
		// items.
		for (ApplicationPackage ap : mAdapter.getListItems())
			ap.setExpandView(true);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Collapse all packages.
	 */
	public void collapseAll() {
		for (ApplicationPackage ap : mAdapter.getListItems())
			ap.setExpandView(false);
		mAdapter.notifyDataSetChanged();
	}
	
	private TextWatcher mSearchListener = new TextWatcher() {

		// Runs on each text change, including the clear done when the search collapses.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String query = s.toString();
			searchApps(query);
		}

		public void afterTextChanged(Editable s) {}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	};
	
	/**
	 * Routes adapter events: the icon and long click go to ActionManager, a row click flips
	 * expansion, a receiver row toggles that receiver, and the info icon shows its details.
	 */
	private ListAdapter.OnViewClickListener mOnViewClickListener = new ListAdapter.OnViewClickListener() {

		public void OnIconClicked(View v, final ApplicationPackage ap) {
			mCommander.showQuickAction(v, ap);
		}

		public void OnItemClicked(ApplicationPackage ap) {
			ap.setExpandView(!ap.isExpandView());
			mAdapter.notifyDataSetChanged();
		}

		public void OnToggleReceiver(CheckBox checkBox, Receiver receiver) {
			// Flips the box at once so the tap shows immediately; the notifyDataSetChanged in
			// OnFinished rebinds it from receiver.isEnabled, which settles its final state.
			checkBox.setChecked(!checkBox.isChecked());
			mCommander.toggleReceiver(receiver, new ActionManager.OnToggleReceiverListener() {
				
				@Override
				public void OnStart(Receiver receiver) {}
				
				@Override
				public void OnFinished(Receiver receiver, boolean success) {
					if (success) {
						// The model is flipped only after ActionManager reports success, so
						// isEnabled follows the reported result.
						boolean enable = !receiver.isEnabled();
						receiver.setEnabled(enable);
						mAdapter.notifyDataSetChanged();
						if (enable)
							Toast.makeText(mContext,
								mContext.getString(R.string.tst_enabled, receiver.getCls()),
								Toast.LENGTH_LONG).show();
						else
							Toast.makeText(mContext,
								mContext.getString(R.string.tst_disabled, receiver.getCls()),
								Toast.LENGTH_LONG).show();
					} else {
						// Rebinding without changing the receiver puts the checkbox back to its
						// stored state.
						mAdapter.notifyDataSetChanged();
						Toast.makeText(mContext, R.string.tst_failed_change_receiver,
								Toast.LENGTH_LONG).show();
					}
				}
			});
			
		}

		public void OnGetReceiverInfo(Receiver receiver) {
			mCommander.showDetails(receiver);
		}
		
		public void OnLongClick(ApplicationPackage ap) {
			mCommander.showLongClickOptions(ap);
		}
	};
	
	/**
	 * Loops on its own thread while mUpdateRunningApps holds: fetches running processes, posts
	 * them to the UI thread and sleeps a minute. The first load starts it; onDestroy ends it after
	 * the current sleep.
	 */
	private void updateRunningTasks() {
		new Thread() {
			public void run() {
				Looper.prepare();
				while (mUpdateRunningApps) {
					try {
						final List<ActivityManager.RunningAppProcessInfo> processes =
								mPackageLister.getRunningApps();
						// The shared list is refilled on the UI thread, which iterates it.
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								// Replacing the contents on the UI thread keeps them from changing
								// while getView iterates the list there.
								sRunningApps.clear();
								sRunningApps.addAll(processes);
								mAdapter.notifyDataSetChanged();
							}
						});
						Thread.sleep(UPDATE_TASKS_DELAY);
					} catch (InterruptedException e) {
						// An interrupt only cuts the sleep short; the loop keeps going while the
						// flag holds.
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	/**
	 * Restores default receiver states for each package in the adapter list, one at a time on a
	 * worker thread, behind a progress dialog sized to the list. Does nothing before the first
	 * load.
	 */
	public void restoreAll() {
		// The adapter's list is used directly, so the run covers only what the current search and
		// system-app filter show.
		final List<ApplicationPackage> packages = mAdapter.getListItems();
		if (packages == null) return;
		final EasyDialog dialog = new EasyDialog.Builder(mContext)
			.setTitle(R.string.please_wait)
			.setMessage(R.string.dm_restoring_receivers)
			.setHorizontalProgress(packages.size(), 0, "")
			.show();
		
		new Thread() {
			public void run() {
				Looper.prepare();
				// Reset before any restore starts, so the final toast counts only this run.
				mNumRestored = 0;
				for (final ApplicationPackage ap : packages) {
					try {
						// A 50 ms pause before each package spaces the restores apart.
						Thread.sleep(50);
					} catch (InterruptedException e) {
					}
					// The restore runs on its own thread; waiting for it keeps the progress and the
					// final toast below in step with the restores.
					final CountDownLatch restored = new CountDownLatch(1);
					mCommander.restoreDefaultStates(ap, new ActionManager.OnRestoreDefaultStateListener() {

						@Override
						public void OnComplete(final ApplicationPackage applicationPackage,
								List<HashMap<String, Object>> restoreList) {
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									mAdapter.notifyDataSetChanged();
									dialog.incrementProgress(ap.getAppName());
									// Each map with a Boolean true under "success" counts once;
									// maps without the key or with another type are skipped.
									// Example: maps holding true, false and nothing add 1.
									for (HashMap<String, Object> map : restoreList) {
										Object success = map.get("success");
										if (success != null && success instanceof Boolean) {
											if ((Boolean) success)
												mNumRestored++;
										}
									}
								}
							});
							// Counted down after posting, so the loop moves on without waiting for
							// the UI update; the final toast is posted after every progress post
							// and therefore runs after all counting.
							restored.countDown();
						}
					});
					try {
						// An interrupt ends the wait early and the loop goes on to the next
						// package.
						restored.await();
					} catch (InterruptedException e) {
					}
				}
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						dialog.dismiss();
						Toast.makeText(mContext,
							mContext.getString(R.string.tst_restored_receivers, mNumRestored),
							Toast.LENGTH_LONG
						).show();
					}
				});
			}
		}.start();
	}
	
	/**
	 * Binds ApplicationPackage items to rows. AppList sets its list through setListItems and
	 * mutates it in place, then calls notifyDataSetChanged; getCount requires setListItems to have
	 * been called first.
	 */
	public static class ListAdapter extends BaseAdapter {
		
		/**
		 * Receives row events; ViewHolder wires clicks only when a listener is set before the row
		 * is bound.
		 */
		interface OnViewClickListener {
			void OnIconClicked(View v, ApplicationPackage application);
			void OnItemClicked(ApplicationPackage application);
			void OnToggleReceiver(CheckBox checkbox, Receiver receiver);
			void OnGetReceiverInfo(Receiver receiver);
			void OnLongClick(ApplicationPackage application);
		}

		private OnViewClickListener mOnViewClickListener;
		private LayoutInflater mInflater;
		private List<ApplicationPackage> mPackages;
		private Context mContext;
		
		public ListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
		}

		public void setOnViewClickListener(
				OnViewClickListener onViewClickListener) {
			mOnViewClickListener = onViewClickListener;
		}
		
		public List<ApplicationPackage> getListItems() {
			return mPackages;
		}
		
		public void setListItems(List<ApplicationPackage> packages) {
			mPackages = packages;
		}

		public int getCount() {
			return mPackages.size();
		}

		public ApplicationPackage getItem(int position) {
			return mPackages.get(position);
		}

		/**
		 * The position doubles as the id, so ids shift whenever filtering changes the list.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows reuse the ViewHolder kept in their tag, and every part is rebound because
		 * a recycled row still shows its previous item.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.asm_list_item, parent, false);
				holder = new ViewHolder();
				holder.mIcon = (ImageView) convertView.findViewById(R.id.icon);
				holder.mCollapseIcon = (ImageView) convertView.findViewById(R.id.collapse_icon);
				holder.mTitle = (TextView) convertView.findViewById(R.id.title);
				holder.mSummary = (TextView) convertView.findViewById(R.id.summary);
				holder.mRunning = (TextView) convertView.findViewById(R.id.running);
				holder.mLayout = (LinearLayout) convertView.findViewById(R.id.receivers);
				holder.mIconLayout = (LinearLayout) convertView.findViewById(R.id.icon_placeholder);
				holder.mAppLayout = (RelativeLayout) convertView.findViewById(R.id.app_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Checked after inflation, so an out-of-range position still builds a holder but
			// returns no view.
			if (position >= mPackages.size()) {
				Log.i(TAG, "WTF: position out of range in adapter");
				return null;
			}
			holder.setItem(mPackages.get(position));
			return convertView;
		}
		
		/**
		 * Caches a row's child views so binding avoids repeated findViewById calls.
		 */
		class ViewHolder {
			
			private ImageView mIcon;
			private ImageView mCollapseIcon;
			private TextView mTitle;
			private TextView mSummary;
			private LinearLayout mLayout;
			private LinearLayout mIconLayout;
			private TextView mRunning;
			private RelativeLayout mAppLayout;
			
			/**
			 * Rebinds icon, name, summary, running label, receiver rows and click handlers, in
			 * that order, each time the row is shown.
			 */
			public void setItem(final ApplicationPackage app) {
				setIcon(app.getAppIcon());
				setAppName(app.getAppName());
				setSummary(app);
				setRunningIndicator(app);
				setReceivers(app);
				setListeners(app);
			}
			
			public void setIcon(Drawable icon) {
				mIcon.setImageDrawable(icon);
			}
			
			public void setAppName(String appName) {
				mTitle.setText(appName);
			}
			
			/**
			 * New handlers replace those of a recycled row, so clicks act on the item bound now.
			 */
			public void setListeners(final ApplicationPackage app) {
				if (mOnViewClickListener != null) {
					mIconLayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mOnViewClickListener.OnIconClicked(mIconLayout, app);
						}
					});
					mAppLayout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mOnViewClickListener.OnItemClicked(app);
						}
					});
					mAppLayout.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							mOnViewClickListener.OnLongClick(app);
							return true;
						}
					});
				}
			}
			
			/**
			 * Expanded items rebuild their receiver rows from scratch on each bind, and
			 * removeAllViews drops rows left by a recycled item; collapsed items only hide the
			 * container.
			 */
			public void setReceivers(final ApplicationPackage ap) {
				List<Receiver> receivers = ap.getReceivers();
				if (ap.isExpandView()) {
					mCollapseIcon.setImageResource(R.drawable.expanded);
					mLayout.setVisibility(View.VISIBLE);
					mLayout.removeAllViews();
					for (final Receiver receiver : receivers) {
						LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View view = inflater.inflate(R.layout.asm_receiver_item, mLayout, false);
						final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
						TextView title = (TextView) view.findViewById(R.id.title);
						TextView summary = (TextView) view.findViewById(R.id.summary);
						LinearLayout infoIcon = (LinearLayout) view.findViewById(R.id.icon_placeholder);
						String defaultState = receiver.getDefaultEnabledState() ? 
								mContext.getString(R.string.enabled) : mContext.getString(R.string.disabled);
						view.setClickable(true);
						title.setSelected(true);
						checkBox.setChecked(receiver.isEnabled());
						title.setText(receiver.getReceiverDisplayName());
						// The summary shows how many intent filters the receiver has and whether
						// it is enabled by default.
						summary.setText(mContext.getString(R.string.receiver_info,
								receiver.getIntentFilters().size(), defaultState));
						if (mOnViewClickListener != null) {
							view.setOnClickListener(new View.OnClickListener() {
								
								public void onClick(View v) {
									mOnViewClickListener.OnToggleReceiver(checkBox, receiver);
								}
							});
							infoIcon.setOnClickListener(new View.OnClickListener() {
								
								public void onClick(View v) {
									mOnViewClickListener.OnGetReceiverInfo(receiver);
								}
							});
						}
						mLayout.addView(view);
					}
				} else {
					// Skips the icon and visibility update when the container is already hidden.
					if (mLayout.getVisibility() != View.GONE) {
						mCollapseIcon.setImageResource(R.drawable.collapsed);
						mLayout.setVisibility(View.GONE);
					}
				}
			}
			
			/**
			 * Example: 2 enabled and 1 disabled gives the one-disabled text, a comma, the
			 * two-enabled text and the found suffix, in yellow. All disabled is red and all
			 * enabled green; with no receivers the colour is left unchanged.
			 */
			public void setSummary(ApplicationPackage app) {
				List<Receiver> receivers = app.getReceivers();
				StringBuilder sb = new StringBuilder();
				int disabledCount = 0;
				int enabledCount = 0;
				for (Receiver r : receivers)
					if (r.isEnabled())
						enabledCount++;
					else
						disabledCount++;
				if (disabledCount == 1)
					sb.append(mContext.getString(R.string.one_disabled_receiver_found));
				else if (disabledCount > 1)
					sb.append(mContext.getString(R.string.num_disabled_receivers_found, disabledCount));
				if (disabledCount >= 1 && enabledCount >= 1) sb.append(", ");
				if (enabledCount == 1)
					sb.append(mContext.getString(R.string.one_enabled_receiver_found));
				else if (enabledCount > 1)
					sb.append(mContext.getString(R.string.num_enabled_receivers_found, enabledCount));
				sb.append(" " + mContext.getString(R.string.found));
				mSummary.setText(sb.toString());
				if (enabledCount > 0 && disabledCount > 0) {
					mSummary.setTextColor(mContext.getResources().getColor(R.color.asm_yellow));
				} else if (enabledCount == 0 && disabledCount > 0) {
					mSummary.setTextColor(mContext.getResources().getColor(R.color.asm_red));
				} else if (disabledCount == 0 && enabledCount > 0) {
					mSummary.setTextColor(mContext.getResources().getColor(R.color.asm_green));
				}
			}
			
			/**
			 * Matches each process name against the package name exactly, so a process whose name
			 * adds a suffix to the package does not count; the list is the latest one posted by
			 * updateRunningTasks.
			 */
			public void setRunningIndicator(ApplicationPackage app) {
				boolean isRunning = false;
				if (sRunningApps != null) {
					for (ActivityManager.RunningAppProcessInfo task : sRunningApps) {
						String packageName = task.processName;
						if (packageName.equals(app.getPackageName())) {
							isRunning = true;
							break;
						}
					}
					mRunning.setVisibility(isRunning ? View.VISIBLE : View.GONE);
				} else {
					mRunning.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Every callback posts its UI work to the handler, so they work when PackageLister calls them
	 * from the loading thread started by loadReceivers.
	 */
	private PackageLister.OnLoadListener mOnLoadListener = new PackageLister.OnLoadListener() {

		@Override
		public void onBegin() {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// Hides the list and opens an indeterminate dialog until OnStart reports how
					// many items the load covers.
					showProgress();
					hideList();
					mPbarDialog = new EasyDialog.Builder(mContext)
						.setTitle(R.string.please_wait)
						.setIndeterminateProgress(R.string.loading)
						.setIndeterminateHorizontalProgress("")
						.show();
				}
			});
		}

		@Override
		public void OnStart(final int size) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if (mPbarDialog != null) {
						// Switches the dialog to a bar of size steps starting at 0, then rebuilds
						// it with those builder settings.
						mPbarDialog.getBuilder().setHorizontalProgress(size, 0, "");
						mPbarDialog.rebuild();
					}
				}
			});
			
		}

		@Override
		public void OnProgressUpdate(final int progress,
				Drawable icon, final String appName) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// Null until the runnable posted by onBegin has run; handler posts run in
					// order, so that runnable runs before this one.
					if (mPbarDialog != null)
						mPbarDialog.incrementProgressBy(1, appName);
				}
			});
		}

		@Override
		public void OnFinished() {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// Dismisses only the dialog; the list content is set later by the post from
					// loadReceivers.
					if (mPbarDialog != null)
						mPbarDialog.dismiss();
				}
			});
		}
	};
}
