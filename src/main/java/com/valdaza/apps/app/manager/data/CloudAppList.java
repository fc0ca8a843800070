/*
 * Shows cloud-stored app backups in a list view. Two lists hold the data: mCloudApps keeps every
 * known backup, and mListItems holds the rows the adapter shows, built from mCloudApps by the
 * saved filter, the sort order and the search text. Menu choices, typing in the search field and
 * the two cloud broadcasts each change one of these lists in place and then notify the adapter. A
 * row tap either flips its check mark in multi-select mode or opens a restore/delete dialog.
 * Confirmed actions reach the empty delete, deleteSelected, restore and restoreSelected hooks.
 * onDestroy has to run to unregister the receiver set up in the constructor.
 */
package com.valdaza.apps.app.manager.data;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.activities.CloudBackupPreferences;
import com.valdaza.apps.app.manager.adapter.CloudAppListAdapter;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppFilter;
import com.valdaza.apps.app.manager.cloud.CloudAppSorter;
import com.valdaza.apps.app.manager.cloud.SortType;
import com.valdaza.apps.app.manager.menu.MultiSelCloudApps;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.QuickAction;
import com.valdaza.apps.quickaction.QuickAction3D;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.appmanager.cloud.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CloudAppList extends BaseListView implements
		android.widget.AdapterView.OnItemClickListener,
		CloudAppListAdapter.OnCheckedCloudAppListener,
		CloudAppListAdapter.OnIconClickListener {

	/**
	 * Preference keys that store the chosen filter and sort order by their enum toString names.
	 */
	public static String PREF_FILTER_TYPE = "cloud_list_filter_type";
	public static String PREF_SORT_TYPE = "cloud_list_sort_type";
	/**
	 * Static, so every instance shares one value. askDelete and askRestore call toString on it to
	 * build their preference keys, so it needs a value before they run.
	 */
	public static CloudApp.CloudService CLOUD_SERVICE;

	/**
	 * Lets unregisterBroadcastReceiver call unregisterReceiver only for a registered receiver,
	 * since Android throws IllegalArgumentException for one that is not registered.
	 */
	protected boolean mRegisteredReceiver;
	protected CloudAppFilter.Filter mFilter;
	protected SortType mSortType;
	protected CloudAppListAdapter mAdapter;
	protected MenuItem mMenuItemSearch;
	protected View mSearchView;
	protected boolean mMultiSelectMode;
	protected MultiSelCloudApps mActionMode;
	/**
	 * mCloudApps is the master list of backups, and mListItems is the subset shown. mListItems is
	 * never reassigned; code clears and refills it, then calls notifyDataSetChanged.
	 */
	protected List<CloudApp> mCloudApps = new ArrayList<CloudApp>();
	protected List<CloudApp> mListItems = new ArrayList<CloudApp>();
	protected Prefs mPrefs;
	public boolean mLoaded;

	/**
	 * Uses the root view of the activity's content as the base view.
	 */
	public CloudAppList(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content)
				.getRootView());
	}

	public CloudAppList(Context context, ViewGroup base) {
		super(context, base);
		mPrefs = new Prefs(context);
		mAdapter = new CloudAppListAdapter(context);
		// The adapter gets mListItems here. Later code changes that list in place and calls
		// notifyDataSetChanged; it does not hand the adapter a new list.
		mAdapter.setListItems(mListItems);
		mAdapter.setOnIconClickListener(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mActionMode = new MultiSelCloudApps(this);
		mActionMode.setOnActionClickListener(mOnActionClilckListener);
		// Restores the persisted filter and sort before any data is shown. Stored names that match
		// no enum value fall back to All and Name_Asc.
		mFilter = getSavedFilter();
		mSortType = getSavedSortType();
		mAdapter.setOnCheckedCloudAppListener(this);
		// The receiver is registered only when there is an activity. Because
		// unregisterBroadcastReceiver checks mRegisteredReceiver, onDestroy works in both cases.
		if (getActivity() != null) {
			registerBroadcastReceiver();
		}
	}

	public void onDestroy() {
		unregisterBroadcastReceiver();
	}

	public void registerBroadcastReceiver() {
		IntentFilter cloudAppFilter = new IntentFilter();
		cloudAppFilter.addAction("com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP");
		cloudAppFilter.addAction("com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP");
		// RECEIVER_NOT_EXPORTED keeps the receiver from being reached by other apps' broadcasts.
		mContext.registerReceiver(mCloudAppReceiver, cloudAppFilter,
				Context.RECEIVER_NOT_EXPORTED);
		mRegisteredReceiver = true;
	}

	public void unregisterBroadcastReceiver() {
		if (mRegisteredReceiver) {
			mContext.unregisterReceiver(mCloudAppReceiver);
			mRegisteredReceiver = false;
		}
	}

	/**
	 * Hook for logging in; it does nothing here.
	 */
	public void logIn() {
	}

	/**
	 * Returns false here, so showCloudAppQuickActions returns early, showCloudAppDialog calls
	 * logIn, and batch actions show a toast.
	 */
	public boolean isLoggedIn() {
		return false;
	}

	/**
	 * The key is per service: a service whose toString is "Dropbox" gives
	 * "ask_delete_apps_on_dropbox". Each service therefore remembers its own "never show again"
	 * choice.
	 */
	public void askDelete(final CloudApp... apps) {
		final String PREF_ASK_DELETE = "ask_delete_apps_on_"
				+ CLOUD_SERVICE.toString().toLowerCase();
		final ArrayList<CloudApp> selected = new ArrayList<CloudApp>();
		selected.addAll(Arrays.asList(apps));
		// With no apps passed, it returns before any dialog and leaves check marks as they are.
		if (selected.size() == 0) {
			return;
		}

		// The default is true, so the confirmation appears until the user ticks "never show again"
		// and presses Yes.
		if (mPrefs.getBoolean(PREF_ASK_DELETE, true)) {
			// One app is named by its label; two or more use a generic string.
			final String message = selected.size() == 1 ? selected.get(0).label
					: getString(R.string.the_selected_apps);
			new EasyDialog.Builder(getContext())
					.setTitle(R.string.btn_delete_backup)
					.setIcon(getCloudServiceDrawableId())
					.setMessage(
							getString(R.string.dm_confirm_ac_delete, message))
					.setCheckBox(R.string.cb_never_show_again, false, null)
					.setNegativeButton(R.string.db_no,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									checkNone();
								}
							}).setPositiveButton(R.string.db_yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// The checkbox is saved only on Yes. Pressing No leaves the
									// preference as it was, so the dialog shows again next time.
									if (((EasyDialog) dialog).getCheckBox()
											.isChecked()) {
										mPrefs.setBoolean(PREF_ASK_DELETE,
												false);
									}

									// Check marks are cleared before the hook runs. The selected
									// list still holds the same app objects, so clearing the flags
									// does not change its contents.
									checkNone();
									// One app goes to delete(apps[0]); two or more go to the batch
									// hook as a list.
									if (selected.size() == 1) {
										delete(apps[0]);
									} else {
										deleteSelected(selected);
									}
								}
							}).show();
		} else {
			checkNone();
			if (selected.size() == 1) {
				delete(apps[0]);
			} else {
				deleteSelected(selected);
			}
		}
	}

	/**
	 * Empty hooks that the confirmed deletes call; they do nothing here.
	 */
	protected void delete(CloudApp app) {
	}

	protected void deleteSelected(ArrayList<CloudApp> selected) {
	}

	/**
	 * Mirrors askDelete, with its own per-service key ("ask_restore_apps_on_...") and the restore
	 * hooks.
	 */
	public void askRestore(final CloudApp... apps) {
		final String PREF_ASK_RESTORE = "ask_restore_apps_on_"
				+ CLOUD_SERVICE.toString().toLowerCase();
		final ArrayList<CloudApp> selected = new ArrayList<CloudApp>();
		selected.addAll(Arrays.asList(apps));
		if (selected.size() == 0) {
			return;
		}

		if (mPrefs.getBoolean(PREF_ASK_RESTORE, true)) {
			final String message = selected.size() == 1 ? selected.get(0).label
					: getString(R.string.the_selected_apps);
			new EasyDialog.Builder(getContext())
					.setTitle(R.string.btn_restore)
					.setIcon(getCloudServiceDrawableId())
					.setMessage(
							getString(R.string.dm_confirm_ac_restore, message))
					.setCheckBox(R.string.cb_never_show_again, false, null)
					.setNegativeButton(R.string.db_no,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									checkNone();
								}
							}).setPositiveButton(R.string.db_yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									if (((EasyDialog) dialog).getCheckBox()
											.isChecked()) {
										mPrefs.setBoolean(PREF_ASK_RESTORE,
												false);
									}
									checkNone();
									if (selected.size() == 1) {
										restore(apps[0]);
									} else {
										restoreSelected(selected);
									}
								}
							}).show();
		} else {
			checkNone();
			if (selected.size() == 1) {
				restore(apps[0]);
			} else {
				restoreSelected(selected);
			}
		}
	}

	/**
	 * Empty hooks that the confirmed restores call; they do nothing here.
	 */
	protected void restore(CloudApp app) {

	}

	protected void restoreSelected(ArrayList<CloudApp> names) {

	}

	/**
	 * Inflates the menu and checks the items that match the current filter and sort. It then
	 * builds the search field, which needs mMenuItemSearch assigned first because setSearchView
	 * adds listeners to it.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.cloud_app_list, menu);

		switch (mFilter) {
		case All:
			menu.findItem(R.id.menu_filter_all_backups).setChecked(true);
			break;
		case System:
			menu.findItem(R.id.menu_filter_system_apps).setChecked(true);
			break;
		case Downloaded:
			menu.findItem(R.id.menu_filter_user_apps).setChecked(true);
			break;
		case App_Only:
			menu.findItem(R.id.menu_filter_app_backup).setChecked(true);
			break;
		case App_And_Data:
			menu.findItem(R.id.menu_filter_app_data_backup).setChecked(true);
			break;
		case Not_Installed:
			menu.findItem(R.id.menu_filter_not_installed).setChecked(true);
			break;
		case Same_As_Installed:
			menu.findItem(R.id.menu_filter_same_as_installed).setChecked(true);
			break;
		case Older_Than_Installed:
			menu.findItem(R.id.menu_filter_older_than_installed).setChecked(
					true);
			break;
		case Newer_Than_Installed:
			menu.findItem(R.id.menu_filter_newer_than_installed)
					.setChecked(true);
			break;
		}

		switch (mSortType) {
		case Name_Asc:
			menu.findItem(R.id.menu_sort_name_asc).setChecked(true);
			break;
		case Name_Desc:
			menu.findItem(R.id.menu_sort_name_desc).setChecked(true);
			break;
		case Date_Asc:
			menu.findItem(R.id.menu_sort_date_asc).setChecked(true);
			break;
		case Date_Desc:
			menu.findItem(R.id.menu_sort_date_desc).setChecked(true);
			break;
		case Size_Asc:
			menu.findItem(R.id.menu_sort_size_asc).setChecked(true);
			break;
		case Size_Desc:
			menu.findItem(R.id.menu_sort_size_desc).setChecked(true);
			break;
		}

		mMenuItemSearch = menu.findItem(R.id.menu_search);
		setSearchView();
		return true;
	}

	/**
	 * Tries filter ids first, then sort ids, then other items. It returns true only for a filter
	 * or sort choice; multi-select and preferences fall through and return false.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		// Filter
		CloudAppFilter.Filter filter = null;
		if (itemId == R.id.menu_filter_all_backups) {
			filter = CloudAppFilter.Filter.All;
		} else if (itemId == R.id.menu_filter_user_apps) {
			filter = CloudAppFilter.Filter.Downloaded;
		} else if (itemId == R.id.menu_filter_system_apps) {
			filter = CloudAppFilter.Filter.System;
		} else if (itemId == R.id.menu_filter_not_installed) {
			filter = CloudAppFilter.Filter.Not_Installed;
		} else if (itemId == R.id.menu_filter_same_as_installed) {
			filter = CloudAppFilter.Filter.Same_As_Installed;
		} else if (itemId == R.id.menu_filter_older_than_installed) {
			filter = CloudAppFilter.Filter.Older_Than_Installed;
		} else if (itemId == R.id.menu_filter_newer_than_installed) {
			filter = CloudAppFilter.Filter.Newer_Than_Installed;
		} else if (itemId == R.id.menu_filter_app_data_backup) {
			filter = CloudAppFilter.Filter.App_And_Data;
		} else if (itemId == R.id.menu_filter_app_backup) {
			filter = CloudAppFilter.Filter.App_Only;
		}

		if (filter != null) {
			// Saves the choice before rebuilding. filter() rebuilds mListItems from all of
			// mCloudApps, so any search narrowing is dropped.
			setFilterType(filter);
			filter();

			toggleEmptyList();
			item.setChecked(true);
			return true;
		}

		// Sort
		SortType sort = null;
		if (itemId == R.id.menu_sort_name_asc) {
			sort = SortType.Name_Asc;
		} else if (itemId == R.id.menu_sort_name_desc) {
			sort = SortType.Name_Desc;
		} else if (itemId == R.id.menu_sort_date_asc) {
			sort = SortType.Date_Asc;
		} else if (itemId == R.id.menu_sort_date_desc) {
			sort = SortType.Date_Desc;
		} else if (itemId == R.id.menu_sort_size_asc) {
			sort = SortType.Size_Asc;
		} else if (itemId == R.id.menu_sort_size_desc) {
			sort = SortType.Size_Desc;
		}

		if (sort != null) {
			// sort() reorders both lists in place without rebuilding them, so the current search
			// results stay visible.
			setSortType(sort);
			sort();
			item.setChecked(true);
			return true;
		}

		if (itemId == R.id.menu_multi_select) {
			// Turns on multi-select before anything is checked, so from now on onItemClick flips
			// check marks instead of opening the dialog.
			mMultiSelectMode = true;
			if (!mActionMode.isShowing()) {
				mActionMode.show();
			}
			// The count covers only checked apps that are currently visible, as getSelected reads
			// mListItems.
			mActionMode.setNumSelectedText(getSelected().size());
			mAdapter.notifyDataSetChanged();
		}
		if (itemId == R.id.menu_preferences) {
			safeStartActivity(this,
					new Intent(mContext, CloudBackupPreferences.class));
		}
		return false;
	}

	/**
	 * Resets the rows to the full filtered set, then keeps the labels that contain the query,
	 * ignoring case. For example, "MAP" keeps "Maps" and drops "Camera". An empty query keeps
	 * every row, because contains("") is true.
	 */
	public void query(final String query) {
		filter();

		// Takes a copy because mListItems is cleared and refilled below; adding to it while
		// looping over it would throw ConcurrentModificationException.
		List<CloudApp> old = new ArrayList<CloudApp>();
		for (CloudApp app : mListItems) {
			old.add(app);
		}
		mListItems.clear();

		// Both sides are lowercased with the default locale, so the match ignores case in the
		// user's language.
		final String q = query.toLowerCase(Locale.getDefault());

		for (CloudApp app : old) {
			if (app.label.toLowerCase(Locale.getDefault()).contains(q)) {
				mListItems.add(app);
			}
		}

		mAdapter.notifyDataSetChanged();
		toggleEmptyList();
	}

	/**
	 * Creates a new EditText as the search item's action view each time the menu is created. Every
	 * change to its text runs query on the full text.
	 */
	private void setSearchView() {
		mSearchView = new EditText(getContext());
		((EditText) mSearchView).setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		((EditText) mSearchView).setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		((EditText) mSearchView).setHint(android.R.string.search_go);
		((EditText) mSearchView).addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				query(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		mMenuItemSearch
				.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

					// Clearing the text with setText(null) fires onTextChanged with an empty
					// string. That runs query(""), which shows the full filtered list again.
					public boolean onMenuItemActionCollapse(MenuItem item) {
						if (mSearchView instanceof EditText) {
							((EditText) mSearchView).setText(null);
						} else {
							query("");
							filter();
						}
						return true;
					}

					public boolean onMenuItemActionExpand(MenuItem item) {
						if (mSearchView instanceof EditText) {
							// On expand, focuses the field and toggles the soft keyboard so the
							// user can start typing.
							InputMethodManager imm = (InputMethodManager) getContext()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							mSearchView.requestFocus();
							if (imm != null)
								imm.toggleSoftInput(0,
										InputMethodManager.HIDE_IMPLICIT_ONLY);
						}
						return true;
					}
				});

		// COLLAPSE_ACTION_VIEW makes the item expand into the field and report expand and collapse
		// to the listener above.
		mMenuItemSearch.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		mMenuItemSearch.setActionView(mSearchView);
	}

	/**
	 * Persists the enum's toString, which getSavedSortType later matches.
	 */
	public void setSortType(SortType sort) {
		mPrefs.setString(PREF_SORT_TYPE, sort.toString());
		mSortType = sort;
	}

	/**
	 * Compares the stored string with each value's toString. A missing or unknown name gives
	 * Name_Asc.
	 */
	public SortType getSavedSortType() {
		final String savedSort = mPrefs.getString(PREF_SORT_TYPE,
				SortType.Name_Asc.toString());
		for (SortType sort : SortType.values()) {
			if (sort.toString().equals(savedSort)) {
				return sort;
			}
		}
		return SortType.Name_Asc;
	}

	public void setFilterType(CloudAppFilter.Filter filter) {
		mPrefs.setString(PREF_FILTER_TYPE, filter.toString());
		mFilter = filter;
	}

	/**
	 * Same lookup as getSavedSortType; an unmatched stored name gives All.
	 */
	public CloudAppFilter.Filter getSavedFilter() {
		final String savedFilter = mPrefs.getString(PREF_FILTER_TYPE,
				CloudAppFilter.Filter.All.toString());
		for (CloudAppFilter.Filter filter : CloudAppFilter.Filter.values()) {
			if (filter.toString().equals(savedFilter)) {
				return filter;
			}
		}
		return CloudAppFilter.Filter.All;
	}

	/**
	 * Sorts the master list, then rebuilds the visible rows from it by the current filter. The
	 * rows therefore follow the new order, and any search narrowing is dropped.
	 */
	public void sortAndFilter() {
		CloudAppSorter.sort(mSortType, mCloudApps);
		CloudAppSorter.sort(mSortType, mListItems);
		mListItems.clear();
		mListItems.addAll(CloudAppFilter.filter(mFilter, mCloudApps));
		mAdapter.notifyDataSetChanged();
	}

	public void sort() {
		CloudAppSorter.sort(mSortType, mCloudApps);
		CloudAppSorter.sort(mSortType, mListItems);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the rows without sorting, in whatever order CloudAppFilter.filter returns from
	 * mCloudApps.
	 */
	public void filter() {
		mListItems.clear();
		mListItems.addAll(CloudAppFilter.filter(mFilter, mCloudApps));
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Only visible rows count, so checked apps hidden by the filter or search are left out.
	 */
	public List<CloudApp> getSelected() {
		List<CloudApp> selected = new ArrayList<CloudApp>();
		for (CloudApp app : mListItems) {
			if (app.checked) {
				selected.add(app);
			}
		}
		return selected;
	}

	public void checkAll() {
		for (CloudApp app : mListItems) {
			app.checked = true;
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Clears every app in mCloudApps, hidden ones included. checkAll and checkInverse change only
	 * the visible rows.
	 */
	public void checkNone() {
		for (CloudApp app : mCloudApps) {
			app.checked = false;
		}
		mAdapter.notifyDataSetChanged();
	}

	public void checkInverse() {
		for (CloudApp app : mListItems) {
			app.checked = !app.checked;
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the empty view when no rows are visible. The smaller message is set only in the empty
	 * case.
	 */
	protected void toggleEmptyList() {
		final boolean empty = mListItems.isEmpty();
		showEmptyList(empty, R.string.empty_cloud_list);
		if (empty) {
			setSmallMessage(R.string.empty_cloud_list_small);
		}
	}

	/**
	 * Does nothing while not logged in. The popup's item positions follow resIds, so pos 0 means
	 * restore and pos 1 means delete. Restore calls restore(app) directly, while delete goes
	 * through askDelete and its confirmation.
	 */
	protected void showCloudAppQuickActions(View view, final CloudApp app) {
		if (!isLoggedIn()) {
			return;
		}
		final QuickAction3D qc = new QuickAction3D(mContext);
		final int[][] resIds = {
				{ R.string.btn_restore, R.drawable.ic_action_install_apk },
				{ R.string.db_delete, R.drawable.ic_action_delete }, };

		final Resources res = mContext.getResources();
		for (int[] resId : resIds) {
			final String title = mContext.getString(resId[0]);
			final Drawable icon = res.getDrawable(resId[1]);
			ActionItem actionItem = new ActionItem();
			actionItem.setIcon(icon);
			actionItem.setTitle(title);
			qc.addActionItem(actionItem);
		}
		qc.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				final int id = resIds[pos][0];
				if (id == R.string.btn_restore) {
					restore(app);
				} else if (id == R.string.db_delete) {
					askDelete(app);
				}
			}
		});
		qc.show(view);
	}

	/**
	 * When not logged in, it starts logIn and shows no dialog.
	 */
	protected void showCloudAppDialog(final CloudApp app) {
		if (!isLoggedIn()) {
			logIn();
			return;
		}
		final int[][] resIds = {
				{ R.string.btn_restore, R.drawable.ic_action_install_apk },
				{ R.string.db_delete, R.drawable.ic_action_delete }, };

		final List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
		final Resources res = mContext.getResources();

		for (int[] resId : resIds) {
			final String title = mContext.getString(resId[0]);
			final Drawable icon = res.getDrawable(resId[1]);
			items.add(new EasyDialog.ListItem(icon, title));
		}

		new EasyDialog.Builder(mContext)
				.setTitle(app.label)
				.setIcon(app.icon)
				.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// which is the list position, which matches resIds' order: 0 is restore
						// and 1 is delete.
						final int id = resIds[which][0];
						if (id == R.string.btn_restore) {
							restore(app);
						} else if (id == R.string.db_delete) {
							askDelete(app);
						}
					}
				}).setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Returns -1 for any service value without a case here.
	 */
	protected int getCloudServiceStringId() {
		switch (CLOUD_SERVICE) {
		case Dropbox:
			return R.string.dropbox;
		case Box:
			return R.string.box;
		case GoogleDrive:
			return R.string.google_drive;
		}
		return -1;
	}

	/**
	 * Any service without a case gets the generic cloud icon.
	 */
	protected int getCloudServiceDrawableId() {
		switch (CLOUD_SERVICE) {
		case Dropbox:
			return R.drawable.dropbox;
		case Box:
			return R.drawable.box;
		case GoogleDrive:
			return R.drawable.gdrive;
		}
		return R.drawable.ic_action_cloud;
	}

	/**
	 * Keeps mCloudApps in step with broadcasts from elsewhere in the app. Both actions read the
	 * app from the "cloud_apps" parcelable extra.
	 */
	private BroadcastReceiver mCloudAppReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP")) {
				CloudApp deletedApp = intent.getExtras().getParcelable(
						"cloud_apps");
				// Removes every entry with the deleted package name, whatever its service, then
				// rebuilds the visible rows.
				String packageName = deletedApp.packageName;
				// Iterator.remove lets entries be removed during the loop without
				// ConcurrentModificationException.
				for (Iterator<CloudApp> it = mCloudApps.iterator(); it
						.hasNext();) {
					CloudApp app = it.next();
					if (app.packageName.equals(packageName)) {
						it.remove();
					}
				}
				sortAndFilter();
				toggleEmptyList();
			} else if (action.equals("com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP")) {
				CloudApp uploadedApp = intent.getExtras().getParcelable(
						"cloud_apps");
				// Uploads for another service are ignored. For this service, older entries with
				// the same package are replaced by the uploaded app.
				if (uploadedApp.cloudService == CLOUD_SERVICE) {
					String packageName = uploadedApp.packageName;
					for (Iterator<CloudApp> it = mCloudApps.iterator(); it
							.hasNext();) {
						CloudApp app = it.next();
						if (app.packageName.equals(packageName)) {
							// Keeps the icon already held by the entry being replaced. With
							// several matches, the last one's icon is used.
							uploadedApp.icon = app.icon;
							it.remove();
						}
					}
					// Appended at the end; sortAndFilter then puts it in the saved order and
					// rebuilds the visible rows.
					mCloudApps.add(uploadedApp);
					sortAndFilter();
					toggleEmptyList();
				}
			}
		}

	};

	/**
	 * Handles the buttons of the multi-select action bar.
	 */
	private MultiSelCloudApps.OnActionClickListener mOnActionClilckListener = new MultiSelCloudApps.OnActionClickListener() {

		@Override
		public void onClick(MultiSelCloudApps.MultiSelectAction action) {
			switch (action) {
			case SelectAll:
				checkAll();
				break;
			case SelectInverse:
				checkInverse();
				break;
			case SelectNone:
				checkNone();
			case DeleteCloudApps:
				ArrayList<CloudApp> selected = new ArrayList<CloudApp>();
				selected.addAll(getSelected());
				// An empty selection does nothing. Otherwise a login is required first, and with
				// isLoggedIn returning false this shows the toast and calls logIn.
				if (!selected.isEmpty()) {
					if (!isLoggedIn()) {
						Toast.makeText(mContext, R.string.tst_login_first,
								Toast.LENGTH_LONG).show();
						logIn();
						return;
					}
					// A zero-length array lets toArray return one sized to the list.
					askDelete(selected.toArray(new CloudApp[0]));
				}
				break;
			case RestoreCloudApps:
				ArrayList<CloudApp> selected1 = new ArrayList<CloudApp>();
				selected1.addAll(getSelected());
				// Same empty-selection and login checks as delete, then the restore confirmation.
				if (!selected1.isEmpty()) {
					if (!isLoggedIn()) {
						Toast.makeText(mContext, R.string.tst_login_first,
								Toast.LENGTH_LONG).show();
						logIn();
						return;
					}
					askRestore(selected1.toArray(new CloudApp[0]));
				}
				break;
			}
		}
	};

	/**
	 * Ignores its arguments and recounts the visible checked apps. With 0 checked and the bar
	 * showing, it closes the bar and leaves multi-select. With 1 or more, it opens the bar if
	 * needed and updates the count. With 0 checked and no bar, nothing changes.
	 */
	@Override
	public void onChecked(CloudApp app, boolean checked) {
		final List<CloudApp> selected = getSelected();
		int size = selected.size();
		if (size == 0 && mActionMode.isShowing()) {
			mActionMode.finish();
			mMultiSelectMode = false;
		} else if (size > 0) {
			mMultiSelectMode = true;
			if (!mActionMode.isShowing()) {
				mActionMode.show();
			}
			mActionMode.setNumSelectedText(selected.size());
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Tapping a row's icon opens the quick-action popup.
	 */
	@Override
	public void onClick(View view, CloudApp app) {
		showCloudAppQuickActions(view, app);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the adapter's items.
		CloudApp app = mAdapter.getItem(position);
		if (mMultiSelectMode) {
			// In multi-select mode, a tap flips the row's check mark; otherwise it opens the
			// action dialog.
			app.checked = !app.checked;
			mAdapter.notifyDataSetChanged();
		} else {
			showCloudAppDialog(app);
		}
	}

	/**
	 * Does nothing when no AppCompatActivity is available.
	 */
	public void showSupportProgress(boolean show) {
		AppCompatActivity act = getAppCompatActivity();
		if (act != null) {
			act.setSupportProgressBarVisibility(show);
		}
	}

	/**
	 * Writes a debug log line, returns without action for a null intent, and otherwise starts the
	 * activity through the list's startActivity.
	 */
	public static void safeStartActivity(CloudAppList list, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/app/manager/data/CloudAppList;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		list.startActivity(intent);
	}
}
