package com.valdaza.apps.app.manager.applist;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloudlist.ColorMode;
import com.valdaza.apps.app.manager.cloudlist.ListMode;
import com.valdaza.apps.app.manager.cloudlist.ListOptions;
import com.valdaza.apps.app.manager.filter.AppFilter;
import com.valdaza.apps.app.manager.support.AppListPreferences;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.views.ViewContextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Manages application groups, by allowing the users to create new application
 * groups, add/remove applications to/from specific groups, and edit existing
 * groups.
 * 
 */
public class AppGroupManager {

	/**
	 * Compares labels, so every sorted group must have a non-null label.
	 */
	public static final Comparator<AppGroup> groupComparator = new GroupNameComparator();

	Context context;

	private int dialogTheme;

	List<AppInfo> appList;

	CustomDialog dialog;
	AppGroupSelectListener groupSelectListener;
	boolean creating;
	String groupName;

	/**
	 * Constructor that takes a {@link Context}
	 * 
	 * @param context
	 *            The parent context
	 */
	public AppGroupManager(Context context) {
		this(context, CustomDialog.defaultTheme, null);
	}

	/**
	 * Constructor that takes {@link Context} and a dialog theme resource ID.
	 * 
	 * @param context
	 *            The parent context
	 * @param themeResId
	 *            The theme resource ID to use for all dialogs
	 * @param appList
	 *            The app list to import/query app info from
	 */
	public AppGroupManager(Context context, int themeResId,
			List<AppInfo> appList) {
		this.context = context;
		dialogTheme = themeResId;
		this.appList = appList;
	}

	/**
	 * Retrieves an {@link AppGroup} by name from the application groups stored
	 * in {@link AppListPreferences}
	 * 
	 * @param context
	 *            The parent context
	 * @param name
	 *            The name of the application group to find
	 * @return The application group whose name matches <b>name</b>. NULL is
	 *         returned when a match can't be found.
	 */
	public static final AppGroup findGroup(Context context, String name) {
		// Reloads from preferences on every call and matches the stored name exactly and
		// case-sensitively, not the label.
		for (AppGroup group : loadGroups(context)) {
			if (group.name.equals(name))
				return group;
		}

		return null;
	}

	/**
	 * Generate a random group name that isn't used by any group loaded from
	 * {@link AppListPreferences}
	 * 
	 * @param context
	 *            The parent context
	 * @return The generated group name.
	 */
	public static final String generateGroupName(Context context) {
		List<AppGroup> groups = loadGroups(context);
		Random rand = new Random();
		String groupName = null;
		boolean exists;
		// Draws names "group_0" to "group_999" and retries until none of the loaded groups uses
		// the name.
		do {
			exists = false;
			groupName = String.format("group_%d", rand.nextInt(1000));
			for (AppGroup g : groups) {
				if (g.name.equals(groupName)) {
					exists = true;
					break;
				}
			}
		} while (exists);

		return groupName;
	}

	/**
	 * Remove an application group from the groups stored in
	 * {@link AppListPreferences}.
	 * 
	 * @param context
	 *            The parent context
	 * @param theGroup
	 *            The application group to remove
	 */
	public static final void removeGroup(Context context, AppGroup theGroup) {
		List<AppGroup> groups = loadGroups(context);
		AppListPreferences prefs = new AppListPreferences(context);
		StringBuilder b = new StringBuilder();
		// Stored as "name|label" entries joined by commas. Removing "a" from "a|A,b|B" leaves
		// "b|B", and removing the last group stores "".
		for (AppGroup g : groups) {
			if (!g.name.equals(theGroup.name))
				b.append(g.name + "|" + g.label + ",");
		}
		String rawGroups = b.toString();
		// Drops the trailing comma left by the loop.
		if (rawGroups.length() > 0)
			rawGroups = rawGroups.substring(0, rawGroups.length() - 1);
		prefs.storeString("app_groups", rawGroups);
	}

	/**
	 * Save an application group with a specified group name and label to
	 * {@link AppListPreferences}
	 * 
	 * @param context
	 *            The parent context
	 * @param groupName
	 *            The group name to give the application group
	 * @param groupLabel
	 *            The group label to give the application group
	 */
	public static final void saveGroup(Context context, String groupName,
			String groupLabel) {
		List<AppGroup> groups = loadGroups(context);
		AppListPreferences prefs = new AppListPreferences(context);
		StringBuilder b = new StringBuilder();
		// The new group goes first. Any stored group with the same name or the same label is
		// dropped, so saving an existing name replaces it.
		groupLabel = groupLabel.replace(",", " ").replace("|", " ");
		b.append(groupName + "|" + groupLabel);
		for (AppGroup g : groups) {
			if (!g.name.equals(groupName) && !g.label.equals(groupLabel))
				b.append("," + g.name + "|" + g.label);
		}
		prefs.storeString("app_groups", b.toString());
	}

	/**
	 * Show dialog that allows user to create an application group based on the
	 * list of applications shown in an {@link AppListView}.
	 * 
	 * @param ref
	 *            The {@link AppListView} to act as a reference to import
	 *            applications into the new application group.
	 * @param apps
	 *            The list of {@link AppInfo} to import to the new application
	 *            group.
	 */
	public static void showCreateGroupDialog(AppListView ref, List<AppInfo> apps) {
		// With no apps to import, no dialog is shown at all.
		if (apps.isEmpty())
			return;

		new DialogBuilder(ref.getContext())
				.setShowCloseButton(false)
				.setCancelable(false)
				.setIconFromResource(DrawableResources.apps_group)
				.setTitle(ResourceIds.title_new_app_group)
				.setInputWithHint("",
						ref.getString(ResourceIds.hint_group_name), null)
				.setPositiveButton(ResourceIds.db_cancel,
						new CloseClickListener())
				.setNegativeButton(ResourceIds.db_save,
						new CreateGroupClickListener(ref, apps)).show();
	}

	/**
	 * Load all saved application groups from {@link AppListPreferences}.
	 * 
	 * @param context
	 *            The parent context
	 * @return The list of saved application groups
	 */
	public static final List<AppGroup> loadGroups(Context context) {
		List<AppGroup> groups = new ArrayList<AppGroup>();
		AppListPreferences prefs = new AppListPreferences(context);
		String rawGroups = prefs.getStringPref("app_groups", null);
		// When nothing has been stored yet, an empty list is returned, never null.
		if (rawGroups == null)
			return groups;

		// The string is split on "," and then on "|". Entries that don't give exactly two parts
		// are skipped, including the one produced by a stored "".
		String[] splitGroups = rawGroups.split(",");
		for (String s : splitGroups) {
			String[] splitGroup = s.split("\\|");
			if (splitGroup.length == 2) {
				String name = splitGroup[0];
				String label = splitGroup[1];
				// Each group's member packages are read from a separate preference keyed by the
				// group name.
				List<String> apps = prefs.getAppGroups(name);
				AppGroup group = new AppGroup(name, label, apps);
				groups.add(group);
			}
		}

		// Sorted by label before return, so callers may append entries afterwards without them
		// being sorted in.
		Collections.sort(groups, groupComparator);

		return groups;
	}

	private void loadAppsForGroup(String groupName, String groupLabel) {
		new AppInfoLoadThread(this, groupName, groupLabel).start();
	}

	/**
	 * @return The group name set with {@link #setGroupName(String)}.
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * Set a listener to keep track of events involving {@link AppGroup}
	 * 
	 * @param groupSelectListener
	 *            The listener to keep track of {@link AppGroup} selection
	 */
	public void setGroupSelectListener(AppGroupSelectListener groupSelectListener) {
		this.groupSelectListener = groupSelectListener;
	}

	/**
	 * Set the group name to work on.
	 * 
	 * @param groupName
	 *            The group name to work on
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Show dialog that allows editing application group apps.
	 * 
	 * @param name
	 *            The group name of the application group to edit
	 * @param label
	 *            The label of the application group to edit
	 */
	public void editGroupApps(String name, String label) {
		// Without an app list, the apps are loaded on a thread and this method returns. No dialog
		// is shown from this call.
		if (appList == null || appList.isEmpty()) {
			Log.i("AppGroups", "App list is empty. Loading apps for app group "
					+ label);
			loadAppsForGroup(name, label);
			return;
		}

		AppListPreferences prefs = new AppListPreferences(context);
		List<String> group = prefs.getAppGroups(name);

		List<AppInfo> theapps = new ArrayList<AppInfo>();
		for (AppInfo current : appList) {
			// Fresh `AppInfo` objects are created, so selection changes in the dialog don't touch
			// the objects in `appList`.
			AppInfo app = new AppInfo(current.packageInfo);
			if (group.contains(current.packageName))
				app.selected = true;
			else
				app.selected = false;
			theapps.add(app);
		}

		// A group with no saved apps gets a hint to pick some, but the dialog still opens.
		if (group.isEmpty())
			Toast.makeText(context, ResourceIds.tst_select_apps_for_group,
					Toast.LENGTH_LONG).show();

		ListOptions options = new ListOptions().setListMode(ListMode.Simple_List)
				.setColorMode(ColorMode.Transparent).setShowIcons(false)
				.setShowSizes(false).setShowCheckBoxes(false)
				.setShowLabels(false);
		options.iconSet = options.iconDefault;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(LayoutIds.lv_main, null);
		AppListView lv = new AppListView(context, (ViewGroup) v).setShowColorBar(true);
		lv.setItemClickListener(new AppItemClickListener(this, lv));
		lv.setAppFilter(options);
		lv.setFilterType(AppFilter.All_Apps);
		lv.setApps(theapps);
		new DialogBuilder(context, dialogTheme)
				.setShowCloseButton(false)
				.setCancelable(false)
				.setIconFromResource(DrawableResources.apps_group)
				.setTitle(label)
				.setCustomView(v)
				.setPositiveButton(ResourceIds.db_cancel,
						new AddToGroupClickListener(this, prefs, name, label))
				.setNegativeButton(ResourceIds.db_save,
						new SaveGroupClickListener(this, theapps, name, prefs, label))
				.show();
	}

	/**
	 * Set the list of {@link AppInfo} shown when editing the apps of an
	 * application group.
	 * 
	 * @param apps
	 *            The list of {@link AppInfo} to show.
	 */
	public void setAppList(List<AppInfo> apps) {
		appList = apps;
	}

	/**
	 * Show dialog that allows creation of a new application group.
	 */
	public void showNewGroupDialog() {
		// Marks that a new group is being created. `showGroupList` resets this to false.
		creating = true;
		// The unique name is chosen before the dialog opens. The user only supplies the label.
		String newGroupName = generateGroupName(context);
		new DialogBuilder(context, dialogTheme)
				.setShowCloseButton(false)
				.setCancelable(false)
				.setIconFromResource(DrawableResources.apps_group)
				.setTitle(ResourceIds.title_new_app_group)
				.setInputWithHint("", context.getString(ResourceIds.hint_group_name), null)
				.setPositiveButton(ResourceIds.db_cancel, new DismissClickListener(this))
				.setNegativeButton(ResourceIds.db_continue, new RenameGroupClickListener(this, newGroupName))
				.show();
	}

	/**
	 * Show dialog that allows selection or editing of saved application groups.
	 */
	public void showGroupList() {
		ListView appGroupList = new ListView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		int padding = ViewContextHelper.dpToPxInt(context, 5f);
		params.setMargins(0, padding, 0, padding);
		appGroupList.setLayoutParams(params);
		appGroupList.setSelector(DrawableResources.list_selector_holo_dark);
		appGroupList.setCacheColorHint(0);
		appGroupList.setDivider(context.getResources().getDrawable(DrawableResources.list_divider_holo_dark));
		appGroupList.setDividerHeight(2);
		List<AppGroup> appGroups = loadGroups(context);
		// Appended after sorting, so "Create new group" is always the last row. Its null label
		// never reaches the comparator.
		appGroups.add(new AppGroup("create_new_group", null, null));
		AppGroupAdapter adapter = new AppGroupAdapter(context);
		adapter.setGroups(appGroups);
		appGroupList.setAdapter(adapter);
		creating = false;
		// Built without showing, so the listeners below can hold the dialog and dismiss it before
		// it is shown.
		CustomDialog dialog = new DialogBuilder(context, dialogTheme)
				.setCancelable(false)
				.setIconFromResource(DrawableResources.apps_group)
				.setTitle(ResourceIds.title_app_groups)
				.setCustomView(appGroupList)
				.setNegativeButton(ResourceIds.db_cancel, new GroupDialogDismissListener(this))
				.build();
		adapter.setListener(new GroupActionListener(this, dialog, appGroups));
		appGroupList.setOnItemClickListener(new GroupItemClickListener(this, dialog, adapter));
		dialog.show();
	}
}
