/*
 * Shows the backups stored on one cloud provider and lets the user filter, sort, search, select,
 * restore and delete them. allApps holds every known backup. visibleApps is the subset the adapter
 * shows, and each change to it is followed by notifyDataSetChanged. The filter and sort choices
 * are saved in PrefStore, reloaded in the constructor, and shown and changed through the options
 * menu. Selection lives in each CloudApp's starred flag and drives the contextual selection
 * callback. A broadcast receiver, registered while an activity exists and removed by stop, keeps
 * allApps in step with uploads and deletions.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.MenuIds;
import com.valdaza.apps.StringResources;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.activities.CloudBackupPreferences;
import com.valdaza.apps.app.manager.cloud.AppFilter;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppFilter;
import com.valdaza.apps.app.manager.cloud.CloudAppSorter;
import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.app.manager.cloud.SortType;
import com.valdaza.apps.app.manager.cloudlist.CloudAppAdapter;
import com.valdaza.apps.app.manager.cloudlist.OnAppCheckedListener;
import com.valdaza.apps.app.manager.cloudlist.OnAppClickListener;
import com.valdaza.apps.app.manager.menu.CloudAppsSelectionCallback;
import com.valdaza.apps.app.manager.menu.SelectionActionListener;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.popup.ItemPopup;
import com.valdaza.apps.popup.ListDialogItem;
import com.valdaza.apps.util.prefs.PrefStore;
import com.valdaza.apps.views.ListGridViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list acts as its own row-click, checkbox and app-button listener; all three are wired in the
 * constructor.
 */
public class CloudAppList extends ListGridViewHelper implements
		AdapterView.OnItemClickListener, OnAppCheckedListener, OnAppClickListener {

	/**
	 * This is the full set of backups. CloudAppReceiver edits it directly, and the refresh and
	 * refilter methods rebuild visibleApps from it.
	 */
	protected List<CloudApp> allApps = new ArrayList<CloudApp>();
	/**
	 * The adapter receives this list object once in the constructor. Every method here clears and
	 * refills it in place rather than reassigning it.
	 */
	protected List<CloudApp> visibleApps = new ArrayList<CloudApp>();
	protected AppFilter filter;
	protected SortType sortOrder;
	protected CloudAppAdapter adapter;
	/**
	 * While this is true, a row tap toggles the row's starred flag instead of opening the action
	 * dialog.
	 */
	protected boolean multiSelectMode;
	protected MenuItem searchItem;
	protected View searchView;
	/**
	 * This flag guards unregister. Unregistering a receiver that is not registered makes Android
	 * throw IllegalArgumentException.
	 */
	protected boolean receiverRegistered;

	private BroadcastReceiver appsReceiver = new CloudAppReceiver(this);

	private SelectionActionListener updateListener = new CloudActionHandler(this);

	protected CloudAppsSelectionCallback selectionHelper;
	/**
	 * The provider is shared by all instances and read by the receiver, the confirm-pref keys and
	 * getProviderIcon. It must be set before those run, because a null value makes toString and
	 * the enum switch throw NullPointerException.
	 */
	public static CloudProvider cloudProvider;

	protected PrefStore prefs;

	/**
	 * The stored values are the enum toString names, which loadSortOrder and loadFilter match
	 * back.
	 */
	public static String sortPrefKey = "cloud_list_sort_type";
	public static String filterPrefKey = "cloud_list_filter_type";

	public boolean hasSelection;

	/**
	 * The adapter gets visibleApps and its listeners before the list view uses it, and filter and
	 * sortOrder are loaded before any menu or refresh reads them. allApps starts empty here.
	 */
	public CloudAppList(Context context, ViewGroup container) {
		super(context, container);
		prefs = new PrefStore(context);
		adapter = new CloudAppAdapter(context);
		adapter.setApps(visibleApps);
		adapter.setClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		selectionHelper = new CloudAppsSelectionCallback(this);
		selectionHelper.setListener(updateListener);
		filter = loadFilter();
		sortOrder = loadSortOrder();
		adapter.setCheckedListener(this);
		// Without an activity the receiver stays unregistered, so upload and delete broadcasts are
		// not seen until register is called.
		if (getActivity() != null) {
			register();
		}
	}

	/**
	 * Installs an EditText as the search item's collapsible action view. Text changes go to
	 * SearchTextWatcher, and expand or collapse goes to SearchViewExpandListener. It needs
	 * searchItem set first, so onCreateOptionsMenu calls it right after findItem.
	 */
	private void createSearchView() {
		searchView = new EditText(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		searchView.setLayoutParams(layoutParams);
		((EditText) searchView).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		((EditText) searchView).setHint(android.R.string.search_go);
		((EditText) searchView).addTextChangedListener(new SearchTextWatcher(this));
		searchItem.setOnActionExpandListener(new SearchViewExpandListener(this));
		searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		searchItem.setActionView(searchView);
	}

	@Override
	public void onAppClicked(View v, CloudApp cloudApp) {
		showAppActions(v, cloudApp);
	}

	protected void deleteApp(CloudApp c) {
	}

	/**
	 * The selection is recomputed from starred flags instead of using the arguments. Zero checked
	 * ends an active selection mode; one or more starts the mode if needed and updates the count.
	 * For example, unstarring the last of two starred apps gives a count of 0, so the callback
	 * finishes and multiSelectMode turns off.
	 */
	@Override
	public void onAppChecked(CloudApp app, boolean checked) {
		List<CloudApp> checkedApps = getSelectedApps();
		int checkedCount = checkedApps.size();
		if (checkedCount == 0 && selectionHelper.isActive()) {
			selectionHelper.finish();
			multiSelectMode = false;
		} else if (checkedCount > 0) {
			multiSelectMode = true;
			if (!selectionHelper.isActive()) {
				selectionHelper.start();
			}
			selectionHelper.setSelectedCount(checkedApps.size());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The filter name is saved before the switch. Callers must refilter and update the empty state
	 * themselves, as onOptionsItemSelected does.
	 */
	public void setFilter(AppFilter filter) {
		prefs.put(filterPrefKey, filter.toString());
		this.filter = filter;
	}

	public void setSortOrder(SortType sortOrder) {
		prefs.put(sortPrefKey, sortOrder.toString());
		this.sortOrder = sortOrder;
	}

	/**
	 * Narrows the current filter result by a case-insensitive substring match on appName. Because
	 * refilterVisible first rebuilds from allApps, each call starts from the full filtered set
	 * rather than the previous search result. Typing "ma" and then deleting back to "m" widens the
	 * list again. An empty string matches every app, and text must not be null.
	 */
	public void search(String text) {
		// Refresh filter
		refilterVisible();

		// A copy is needed because visibleApps is cleared and refilled while this loop runs.
		List<CloudApp> refilterList = new ArrayList<CloudApp>();

		for (CloudApp app : visibleApps) {
			refilterList.add(app);
		}

		visibleApps.clear();

		String searchTxt = text.toLowerCase();

		for (CloudApp app : refilterList) {
			if (app.appName.toLowerCase().contains(searchTxt)) {
				visibleApps.add(app);
			}
		}

		adapter.notifyDataSetChanged();

		// Empty state management
		updateEmptyState();
	}

	protected void deleteAppList(ArrayList<CloudApp> apps) {
	}

	/**
	 * Does nothing when the list is not inside a Sherlock activity.
	 */
	public void setProgressBarVisible(boolean visible) {
		SherlockActivity activity = getSherlockActivity();
		if (activity != null) {
			activity.setSupportProgressBarVisibility(visible);
		}
	}

	/**
	 * Empty input returns at once. The confirm key is per provider: a provider whose toString is
	 * Dropbox gives ask_delete_apps_on_dropbox. While that pref is true (the default), a dialog
	 * names the single app or a generic phrase and hands the choice to DeleteConfirmListener.
	 * Otherwise the selection is cleared, one app goes to deleteApp and several go to
	 * deleteAppList.
	 */
	public void deleteApps(final CloudApp... apps) {
		String askDelPrefKey = "ask_delete_apps_on_" + cloudProvider.toString().toLowerCase();
		final ArrayList<CloudApp> appsList = new ArrayList<CloudApp>();
		appsList.addAll(Arrays.asList(apps));

		if (appsList.size() == 0) {
			return;
		} else if (prefs.get(askDelPrefKey, true)) {
			String appNames = appsList.size() == 1 ? appsList.get(0).appName
					: getString(StringResources.the_selected_apps);
			DialogInterface.OnClickListener noListener = new DialogDismissListener(this);
			DialogInterface.OnClickListener yesListener = new DeleteConfirmListener(this,
					askDelPrefKey, appsList, apps);

			// "No" is placed on the positive button and "yes" on the negative one. The
			// never-show-again checkbox gets no listener here.
			new DialogBuilder(getContext())
					.setTitle(StringResources.btn_delete_backup)
					.setIconFromResource(getProviderIcon())
					.setBody(getString(StringResources.dm_confirm_ac_delete, appNames))
					.setCheckBox(StringResources.cb_never_show_again, false, null)
					.setPositiveButton(StringResources.db_no, noListener)
					.setNegativeButton(StringResources.db_yes, yesListener)
					.show();
		} else {
			// Clearing every starred flag first ends the visual selection; the apps to delete are
			// already held in apps and appsList.
			deselectAll();
			if (appsList.size() == 1) {
				deleteApp(apps[0]);
			} else {
				deleteAppList(appsList);
			}
		}
	}

	/**
	 * Checks the menu items that match the loaded filter and sort order, so the radio state
	 * reflects prefs, then builds the search view. Both switches throw if filter or sortOrder is
	 * null, and the load methods never return null.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.cloud_app_list, menu);
		switch (filter) {
			case All:
				menu.findItem(ViewIds.menu_filter_all_backups).setChecked(true);
				break;
			case Downloaded:
				menu.findItem(ViewIds.menu_filter_user_apps).setChecked(true);
				break;
			case System:
				menu.findItem(ViewIds.menu_filter_system_apps).setChecked(true);
				break;
			case Not_Installed:
				menu.findItem(ViewIds.menu_filter_not_installed).setChecked(true);
				break;
			case Same_As_Installed:
				menu.findItem(ViewIds.menu_filter_same_as_installed).setChecked(true);
				break;
			case Older_Than_Installed:
				menu.findItem(ViewIds.menu_filter_older_than_installed).setChecked(true);
				break;
			case Newer_Than_Installed:
				menu.findItem(ViewIds.menu_filter_newer_than_installed).setChecked(true);
				break;
			case App_And_Data:
				menu.findItem(ViewIds.menu_filter_app_data_backup).setChecked(true);
				break;
			case App_Only:
				menu.findItem(ViewIds.menu_filter_app_backup).setChecked(true);
				break;
			default:
				break;
		}
		switch (sortOrder) {
			case Name_Asc:
				menu.findItem(ViewIds.menu_sort_name_asc).setChecked(true);
				break;
			case Name_Desc:
				menu.findItem(ViewIds.menu_sort_name_desc).setChecked(true);
				break;
			case Size_Asc:
				menu.findItem(ViewIds.menu_sort_size_asc).setChecked(true);
				break;
			case Size_Desc:
				menu.findItem(ViewIds.menu_sort_size_desc).setChecked(true);
				break;
			case Date_Asc:
				menu.findItem(ViewIds.menu_sort_date_asc).setChecked(true);
				break;
			case Date_Desc:
				menu.findItem(ViewIds.menu_sort_date_desc).setChecked(true);
				break;
			default:
				break;
		}
		searchItem = menu.findItem(ViewIds.menu_search);
		createSearchView();
		return true;
	}

	/**
	 * Filter items save the choice, rebuild visibleApps from allApps and refresh the empty view.
	 * Sort items only set sortSelected, which is applied once after the chain by re-sorting both
	 * lists. The method returns true only for filter and sort items; multi-select and preferences
	 * still act here but return false.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		SortType sortSelected = null;
		int itemId = item.getItemId();
		if (itemId == ViewIds.menu_filter_all_backups) {
			setFilter(AppFilter.All);
			refilterVisible();
			updateEmptyState();
			item.setChecked(true);
		} else if (itemId == ViewIds.menu_filter_user_apps) {
			setFilter(AppFilter.Downloaded);
			refilterVisible();
			updateEmptyState();
			item.setChecked(true);
		} else if (itemId == ViewIds.menu_filter_system_apps) {
			setFilter(AppFilter.System);
			refilterVisible();
			updateEmptyState();
			item.setChecked(true);
		} else if (itemId == ViewIds.menu_filter_not_installed) {
			setFilter(AppFilter.Not_Installed);
			refilterVisible();
			updateEmptyState();
			item.setChecked(true);
		} else if (itemId == ViewIds.menu_filter_same_as_installed) {
			setFilter(AppFilter.Same_As_Installed);
			refilterVisible();
			updateEmptyState();
			item.setChecked(true);
		} else if (itemId == ViewIds.menu_filter_older_than_installed) {
			setFilter(AppFilter.Older_Than_Installed);
			refilterVisible();
			updateEmptyState();
			item.setChecked(true);
		} else if (itemId == ViewIds.menu_filter_newer_than_installed) {
			setFilter(AppFilter.Newer_Than_Installed);
			refilterVisible();
			updateEmptyState();
			item.setChecked(true);
		} else if (itemId == ViewIds.menu_filter_app_data_backup) {
			setFilter(AppFilter.App_And_Data);
			refilterVisible();
			updateEmptyState();
			item.setChecked(true);
		} else if (itemId == ViewIds.menu_filter_app_backup) {
			setFilter(AppFilter.App_Only);
			refilterVisible();
			updateEmptyState();
			item.setChecked(true);
		} else if (itemId == ViewIds.menu_sort_name_asc) {
			sortSelected = SortType.Name_Asc;
		} else if (itemId == ViewIds.menu_sort_name_desc) {
			sortSelected = SortType.Name_Desc;
		} else if (itemId == ViewIds.menu_sort_date_asc) {
			sortSelected = SortType.Date_Asc;
		} else if (itemId == ViewIds.menu_sort_date_desc) {
			sortSelected = SortType.Date_Desc;
		} else if (itemId == ViewIds.menu_sort_size_asc) {
			sortSelected = SortType.Size_Asc;
		} else if (itemId == ViewIds.menu_sort_size_desc) {
			sortSelected = SortType.Size_Desc;
		} else if (itemId == ViewIds.menu_multi_select) {
			multiSelectMode = true;
			if (!selectionHelper.isActive()) {
				selectionHelper.start();
			}
			selectionHelper.setSelectedCount(getSelectedApps().size());
			adapter.notifyDataSetChanged();
			handled = false;
		} else if (itemId == ViewIds.menu_preferences) {
			startActivity(new Intent(context, CloudBackupPreferences.class));
			handled = false;
		} else {
			handled = false;
		}
		if (sortSelected != null) {
			setSortOrder(sortSelected);
			resortVisible();
			item.setChecked(true);
		}
		return handled;
	}

	public void onActionsUnavailable() {
	}

	/**
	 * Because this returns false, showAppActions does nothing and onAppClicked(CloudApp) goes to
	 * onActionsUnavailable, unless a subclass overrides it.
	 */
	public boolean canShowActions() {
		return false;
	}

	/**
	 * Builds a popup from the buttons table, where each row pairs a string resource id with a
	 * drawable resource id. The same table and the app are handed to CloudAppDialogListener.
	 */
	protected void showAppActions(final View v, final CloudApp cloudApp) {
		if (canShowActions()) {
			ItemPopup popup = new ItemPopup(context);

			// Row order sets the popup order: index 0 is restore and index 1 is delete.
			final int buttons[][] = {
					{ StringResources.btn_restore, DrawableResources.ic_action_install_apk },
					{ StringResources.db_delete, DrawableResources.ic_action_delete } };

			// prepare the list items
			Resources res = context.getResources();
			for (int[] button : buttons) {
				String text = context.getString(button[0]);
				Drawable icon = res.getDrawable(button[1]);
				ListDialogItem item = new ListDialogItem();
				item.setIcon(icon);
				item.setTitle(text);
				popup.add(item);
			}

			popup.setItemClickListener(new CloudAppDialogListener(this, buttons, cloudApp));
			popup.show(v);
		}
	}

	protected void restoreApp(CloudApp c) {
	}

	protected void restoreAppList(ArrayList<CloudApp> apps) {
	}

	/**
	 * Follows the same flow as deleteApps, with a per-provider ask_restore key and
	 * RestoreConfirmListener. When the dialog is skipped, the selection is cleared, then one app
	 * goes to restoreApp and several go to restoreAppList.
	 */
	public void restoreApps(final CloudApp... apps) {
		String askRestorePrefKey = "ask_restore_apps_on_" + cloudProvider.toString().toLowerCase();
		final ArrayList<CloudApp> appsList = new ArrayList<CloudApp>();
		appsList.addAll(Arrays.asList(apps));
		
		if (appsList.size() == 0) {
			return;
		} else if (prefs.get(askRestorePrefKey, true)) {
			String appNames = appsList.size() == 1 ? appsList.get(0).appName
					: getString(StringResources.the_selected_apps);
			DialogInterface.OnClickListener noListener = new DialogCancelListener(this);
			DialogInterface.OnClickListener yesListener = new RestoreConfirmListener(this,
					askRestorePrefKey, appsList, apps);

			new DialogBuilder(getContext())
					.setTitle(StringResources.btn_restore)
					.setIconFromResource(getProviderIcon())
					.setBody(getString(StringResources.dm_confirm_ac_restore, appNames))
					.setCheckBox(StringResources.cb_never_show_again, false, null)
					.setPositiveButton(StringResources.db_no, noListener)
					.setNegativeButton(StringResources.db_yes, yesListener)
					.show();
		} else {
			deselectAll();
			if (appsList.size() == 1) {
				restoreApp(apps[0]);
			} else {
				restoreAppList(appsList);
			}
		}
	}

	/**
	 * Row taps outside multi-select land here. ActionClickListener maps the tapped index back
	 * through this same buttons array, so rows must keep their string id in column 0. Delete goes
	 * through the deleteApps confirmation, while restore calls restoreApp directly.
	 */
	protected void onAppClicked(final CloudApp cloudApp) {
		if (canShowActions()) {
			final int buttons[][] = {
					{ StringResources.btn_restore, DrawableResources.ic_action_install_apk },
					{ StringResources.db_delete, DrawableResources.ic_action_delete } };

			// prepare the list items
			List<ListItem> items = new ArrayList<ListItem>();
			Resources res = context.getResources();
			for (int[] button : buttons) {
				String text = context.getString(button[0]);
				Drawable icon = res.getDrawable(button[1]);
				items.add(new ListItem(icon, text));
			}

			new DialogBuilder(context)
					.setTitle(cloudApp.appName)
					.setIconDrawable(cloudApp.icon)
					.setItems(items, new ActionClickListener(this, buttons, cloudApp))
					.setNegativeButton(StringResources.db_cancel, new CancelClickListener(this))
					.show();
		} else {
			onActionsUnavailable();
		}
	}

	public void stop() {
		unregister();
	}

	/**
	 * Listens for the upload and delete actions that CloudAppReceiver handles. From TIRAMISU on,
	 * RECEIVER_NOT_EXPORTED stops other apps from delivering these actions to the receiver.
	 */
	public void register() {
		IntentFilter cloudAppsFilter = new IntentFilter();
		cloudAppsFilter.addAction("com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP");
		cloudAppsFilter.addAction("com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(appsReceiver, cloudAppsFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(appsReceiver, cloudAppsFilter);
		}
		receiverRegistered = true;
	}

	public void unregister() {
		if (receiverRegistered) {
			context.unregisterReceiver(appsReceiver);
			receiverRegistered = false;
		}
	}

	/**
	 * Matches the stored string against each SortType's toString. An unknown or missing value
	 * falls back to Name_Asc, so the result is never null.
	 */
	public SortType loadSortOrder() {
		String sortName = prefs.get(sortPrefKey, SortType.Name_Asc.toString());
		for (SortType sort : SortType.values()) {
			if (sort.toString().equals(sortName)) {
				return sort;
			}
		}
		return SortType.Name_Asc;
	}

	/**
	 * Uses the same lookup as loadSortOrder, with All as the fallback for unknown or missing
	 * values.
	 */
	public AppFilter loadFilter() {
		String filterName = prefs.get(filterPrefKey, AppFilter.All.toString());
		for (AppFilter filter : AppFilter.values()) {
			if (filter.toString().equals(filterName)) {
				return filter;
			}
		}
		return AppFilter.All;
	}

	/**
	 * Called after the receiver edits allApps. It sorts, then rebuilds visibleApps from the filter
	 * result and redraws, which drops any search narrowing.
	 */
	public void refreshAll() {
		CloudAppSorter.sort(sortOrder, allApps);
		CloudAppSorter.sort(sortOrder, visibleApps);
		visibleApps.clear();
		visibleApps.addAll(CloudAppFilter.filter(filter, allApps));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sorts allApps as well as visibleApps, so the stored order matches the new choice for later
	 * rebuilds from allApps.
	 */
	public void resortVisible() {
		CloudAppSorter.sort(sortOrder, allApps);
		CloudAppSorter.sort(sortOrder, visibleApps);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Discards any search narrowing and rebuilds the visible list from allApps with the current
	 * filter.
	 */
	public void refilterVisible() {
		visibleApps.clear();
		visibleApps.addAll(CloudAppFilter.filter(filter, allApps));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only visible apps count, so starred apps hidden by the filter or a search are left out. With
	 * 5 starred and 2 hidden, the result has 3.
	 */
	public List<CloudApp> getSelectedApps() {
		List<CloudApp> checked = new ArrayList<CloudApp>();
		for (CloudApp a : visibleApps) {
			if (a.starred) {
				checked.add(a);
			}
		}
		return checked;
	}

	/**
	 * Stars only visible apps, while deselectAll clears every app in allApps, including hidden
	 * ones.
	 */
	public void selectAll() {
		for (CloudApp a : visibleApps) {
			a.starred = true;
		}
		adapter.notifyDataSetChanged();
	}

	public void deselectAll() {
		for (CloudApp a : allApps) {
			a.starred = false;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * In multi-select mode a tap toggles the app's starred flag and reuses onAppChecked to sync
	 * the count. That can end the mode when the last app is unstarred. Otherwise the action dialog
	 * opens.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		CloudApp app = adapter.getApp(position);
		if (multiSelectMode) {
			app.starred = !app.starred;
			adapter.notifyDataSetChanged();
			onAppChecked(app, app.starred);
		} else {
			onAppClicked(app);
		}
	}

	/**
	 * Flips only the apps that are currently visible.
	 */
	public void invertSelection() {
		for (CloudApp a : visibleApps) {
			a.starred = !a.starred;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Call this after any change that can empty visibleApps. The small message is shown only when
	 * the list is empty.
	 */
	protected void updateEmptyState() {
		boolean empty = visibleApps.isEmpty();
		setEmptyState(empty, StringResources.empty_cloud_list);
		if (empty) {
			showSmallMessage(StringResources.empty_cloud_list_small);
		}
	}
	
	/**
	 * Maps the static provider to its drawable; any other provider gets the generic cloud icon.
	 */
	protected int getProviderIcon() {
		int icon;
		switch(cloudProvider) {
			case Dropbox:
				icon = DrawableResources.dropbox;
				break;
			case Box:
				icon = DrawableResources.box;
				break;
			case GoogleDrive:
				icon = DrawableResources.gdrive;
				break;
			default:
				icon = DrawableResources.ic_action_cloud;
		}
		return icon;
	}

}
