/*
 * Builds and drives the options menu of a task list screen, turning menu picks into calls on the
 * TaskList it was made with and keeping check marks in step with that list's current state.
 * onCreateOptionsMenu inflates the menu, caches the items it reuses and then runs setMenuItems,
 * which reads sort type, refresh interval, list and item styles, filters and icon flags back from
 * the TaskList. onOptionsItemSelected passes the picked item through a chain of handlers, each of
 * which returns true only when the item's id is its own, so the first match consumes the item.
 * refreshMenu replays setMenuItems later, but only once a menu has been created.
 */
package com.valdaza.apps.task.manager.menu;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valdaza.apps.task.manager.R;
import com.valdaza.apps.task.manager.activities.TaskManagerPrefs;
import com.valdaza.apps.task.manager.adpater.TaskListAdapterPrefs;
import com.valdaza.apps.task.manager.data.TaskList;
import com.valdaza.apps.task.manager.util.TaskSorter;

public class TaskListMenu {
	/**
	 * The task list that owns this menu; every action and every checked state reads from or writes
	 * to it.
	 */
	private TaskList mTaskList;
	private Menu mMenu;
	/**
	 * Taken from the task list at construction; a null inflater keeps isOptionsMenuReady false, so
	 * no menu is ever built.
	 */
	private MenuInflater mMenuInflater;

	/**
	 * Items cached by onCreateOptionsMenu because later handlers read or change them outside the
	 * menu callback; they are replaced on each inflate.
	 */
	private MenuItem mItemSearch;
	private MenuItem mItemShowAll;
	private MenuItem mItemProcessIcon;
	private MenuItem mItemSortAsc;

	/**
	 * Search field created once and reused as the action view of each newly inflated search item.
	 */
	private View mSearchView;

	public TaskListMenu(TaskList parent) {
		mTaskList = parent;
		mMenuInflater = mTaskList.getMenuInflater();
	}

	/**
	 * Returns false while tasks are still loading, so no menu is shown and mMenu stays null;
	 * refreshMenu is then a no-op until a later call succeeds.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!isOptionsMenuReady())
			return false;
		mMenuInflater.inflate(R.menu.task_manager, menu);

		mItemShowAll = menu.findItem(R.id.menu_filter_all_processes);
		mItemProcessIcon = menu.findItem(R.id.menu_show_process_icon);
		mItemSearch = menu.findItem(R.id.menu_search_tasks);
		mItemSortAsc = menu.findItem(R.id.menu_check_ascending);

		// Stored only after the cached items are assigned, so setMenuItems, which reads
		// mItemSortAsc, is never reached through refreshMenu with that field unset.
		mMenu = menu;
		setMenuItems(menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// setSortType runs first because it also handles the ascending toggle item; order among
		// the others does not matter since each checks distinct ids.
		if (setSortType(item))
			return true;
		if (filter(item))
			return true;
		if (setAdapterListStyle(item))
			return true;
		if (setAdapterItemStyle(item))
			return true;
		if (setShowExcludedIcon(item))
			return true;
		if (setStorageBar(item))
			return true;
		if (item.getItemId() == R.id.menu_multi_select) {
			mTaskList.getMultiSelTasksMode().show();
			return true;
		}
		if (setRefreshRate(item))
			return true;
		if (createNewFloatingTaskList(item))
			return true;
		if (killAll(item))
			return true;
		if (openPreferences(item))
			return true;
		if (setUseColors(item))
			return true;
		return false;
	}

	private boolean isOptionsMenuReady() {
		return mTaskList.isTasksLoaded() && mMenuInflater != null;
	}
	
	/**
	 * Any exception thrown while syncing items is dropped, leaving the menu as it was.
	 */
	public void refreshMenu() {
		if (mMenu != null)
			try {
				setMenuItems(mMenu);
			} catch (Exception e) {
			}
	}

	private void setMenuItems(Menu menu) {
		menu.findItem(R.id.menu_show_excluded_icon).setChecked(mTaskList.getAdapterPrefs().showExcludedIcon);
		menu.findItem(R.id.menu_show_storage_bar).setChecked(mTaskList.isStorageBarVisible());
		menu.findItem(R.id.menu_gradient_items).setChecked(
				mTaskList.getAdapterPrefs().taskItemStyle == TaskListAdapterPrefs.TaskItemStyle.Gradient);

		// Every interval that setRefreshRate can set has a case here, so the matching item is
		// checked when the menu is rebuilt.
		switch (mTaskList.getRefreshInterval()) {
		case 1000:
			menu.findItem(R.id.menu_one_sec).setChecked(true);
			break;
		case 2000:
			menu.findItem(R.id.menu_two_sec).setChecked(true);
			break;
		case 3000:
			menu.findItem(R.id.menu_three_sec).setChecked(true);
			break;
		case 4000:
			menu.findItem(R.id.menu_four_sec).setChecked(true);
			break;
		case 5000:
			menu.findItem(R.id.menu_five_sec).setChecked(true);
			break;
		case 10000:
			menu.findItem(R.id.menu_ten_sec).setChecked(true);
			break;
		case 15000:
			menu.findItem(R.id.menu_fifteen_sec).setChecked(true);
			break;
		case 30000:
			menu.findItem(R.id.menu_thirty_sec).setChecked(true);
			break;
		case 60000:
			menu.findItem(R.id.menu_one_minute).setChecked(true);
			break;
		}

		switch (mTaskList.getAdapterPrefs().taskListStyle) {
		case Simple_List:
			menu.findItem(R.id.menu_simple_list).setChecked(true);
			break;
		case Detailed_List:
			menu.findItem(R.id.menu_detailed_list).setChecked(true);
			break;
		case Simple_Grid:
			menu.findItem(R.id.menu_simple_grid).setChecked(true);
			break;
		case Detailed_Grid:
			menu.findItem(R.id.menu_detailed_grid).setChecked(true);
			break;
		}
		// The ascending check mark is derived from the direction of the current sort, while the
		// switch below checks the family item, so both directions of one family map to the same
		// item.
		boolean ascending = TaskSorter.isSortTypeAscending(mTaskList.getSortType());
		mItemSortAsc.setChecked(ascending);
		switch (mTaskList.getSortType()) {
		case NAME_ASCENDING:
		case NAME_DESCENDING:
			menu.findItem(R.id.menu_sort_name).setChecked(true);
			break;
		// Both RSS and PSS sorts check the single size item, although choosing that item in
		// setSortType always picks RSS.
		case RSS_SIZE_ASCENDING:
		case RSS_SIZE_DESCENDING:
		case PSS_SIZE_ASCENDING:
		case PSS_SIZE_DESCENDING:
			menu.findItem(R.id.menu_sort_size).setChecked(true);
			break;
		case PROCESS_TYPE_ASCENDING:
		case PROCESS_TYPE_DESCENDING:
			menu.findItem(R.id.menu_sort_process_type).setChecked(true);
			break;
		case IMPORTANCE_LEVEL_ASCENDING:
		case IMPORTANCE_LEVEL_DESCENDING:
			menu.findItem(R.id.menu_sort_importance_level).setChecked(true);
			break;
		case OOM_GROUP_ASCENDING:
		case OOM_GROUP_DESCENDING:
			menu.findItem(R.id.menu_sort_oom_group).setChecked(true);
			break;
		}
		TaskListAdapterPrefs adapterPrefs = mTaskList.getAdapterPrefs();
		menu.findItem(R.id.menu_use_colors).setChecked(adapterPrefs.showColors);

		// These helpers return early when their cached item is null, but setSearchView has no such
		// guard and needs mItemSearch from onCreateOptionsMenu.
		setShowProcessIcon();
		setShowAllFilter();
		setSearchView();
	}

	/**
	 * The EditText and its text watcher are created only on the first call; the expand listener,
	 * action flags and action view are set again each time, because each inflate yields a new
	 * search item.
	 */
	private void setSearchView() {
		if (mSearchView == null) {
			mSearchView = new EditText(mTaskList.getContext());
			mSearchView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			EditText view = ((EditText) mSearchView);
			view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			view.setHint(android.R.string.search_go);
			view.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable editable) {

				}

				public void beforeTextChanged(CharSequence sequence, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence sequence, int start,
						int before, int count) {
					// Every keystroke filters the list at once with the full current text;
					// clearing the field therefore queries with an empty string.
					mTaskList.query(sequence.toString());
				}
			});
		}
		mItemSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			public boolean onMenuItemActionExpand(MenuItem menuItem) {
				if (mSearchView instanceof EditText) {
					InputMethodManager imm = (InputMethodManager) mTaskList.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Focus is requested before the soft keyboard is toggled so the typed text
					// goes into the search field.
					mSearchView.requestFocus();
					if (imm != null)
						imm.toggleSoftInput(0,
								InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				return true;
			}

			public boolean onMenuItemActionCollapse(MenuItem menuItem) {
				if (mSearchView instanceof EditText)
					((EditText) mSearchView).setText(null);
				else
					mTaskList.query("");
				return true;
			}
		});
		// COLLAPSE_ACTION_VIEW lets the item expand into the search field and fire the expand and
		// collapse listeners above.
		mItemSearch.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
		mItemSearch.setActionView(mSearchView);
	}
	
	/**
	 * The process icon option is enabled only while sorting by name or by RSS or PSS size, in
	 * either direction; for process type, importance or OOM group sorts it is disabled but still
	 * shows its saved check state.
	 */
	public void setShowProcessIcon() {
		if (mItemProcessIcon == null)
			return;
		mItemProcessIcon.setChecked(mTaskList.getAdapterPrefs().showProcessIcon);
		if (mTaskList.getSortType() == TaskSorter.SortType.NAME_ASCENDING
				|| mTaskList.getSortType() == TaskSorter.SortType.NAME_DESCENDING
				|| mTaskList.getSortType() == TaskSorter.SortType.PSS_SIZE_ASCENDING
				|| mTaskList.getSortType() == TaskSorter.SortType.PSS_SIZE_DESCENDING
				|| mTaskList.getSortType() == TaskSorter.SortType.RSS_SIZE_ASCENDING
				|| mTaskList.getSortType() == TaskSorter.SortType.RSS_SIZE_DESCENDING)
			mItemProcessIcon.setEnabled(true);
		else
			mItemProcessIcon.setEnabled(false);
	}

	private boolean setStorageBar(MenuItem item) {
		if (item.getItemId() == R.id.menu_show_storage_bar) {
			// Menu items do not toggle their own check state, so each checkbox handler flips it
			// first and then acts on the new value.
			item.setChecked(!item.isChecked());
			if (item.isChecked()) {
				// The storage bar is created lazily on first show; later shows only unhide it and
				// refresh its usage figures.
				if (mTaskList.getStorageBar() == null)
					mTaskList.initializeStorageBar(true);
				else {
					mTaskList.setStorageBarVisibility(View.VISIBLE);
					mTaskList.updateStorageUsage();
				}
			} else
				mTaskList.setStorageBarVisibility(View.GONE);
			// The key is prefixed with the list's own key, so each task list keeps its own storage
			// bar setting.
			mTaskList.getTaskPrefs().setBoolean(mTaskList.getKey() + "__show_memory_storage_bar", item.isChecked());
			return true;
		}
		return false;
	}

	private boolean setUseColors(MenuItem item) {
		if (item.getItemId() == R.id.menu_use_colors) {
			item.setChecked(!item.isChecked());
			mTaskList.getAdapterPrefs().showColors = item.isChecked();
			// Unlike the storage bar, this preference key has no per-list prefix.
			mTaskList.getTaskPrefs().setBoolean("color_process_type", item.isChecked());
			mTaskList.notifyDataSetChanged();
			return true;
		}
		return false;
	}

	/**
	 * Handles two checkbox items; each updates the in-memory adapter prefs that drive drawing and
	 * the stored task prefs, then redraws the list.
	 */
	public boolean setShowExcludedIcon(MenuItem item) {
		if (item.getItemId() == R.id.menu_show_excluded_icon) {
			item.setChecked(!item.isChecked());
			mTaskList.getAdapterPrefs().setShowExcludedIcon(item.isChecked());
			mTaskList.getTaskPrefs().setShowExcludedIcon(item.isChecked());
			mTaskList.notifyDataSetChanged();
			return true;
		}
		if (item.getItemId() == R.id.menu_show_process_icon) {
			item.setChecked(!item.isChecked());
			mTaskList.getAdapterPrefs().setShowProcessIcon(item.isChecked());
			mTaskList.getTaskPrefs().setShowProcessTypeIcon(item.isChecked());
			mTaskList.notifyDataSetChanged();
			return true;
		}
		return false;
	}

	public void setShowAllFilter() {
		if (mItemShowAll == null)
			return;
		// While all tasks are shown the item is checked and disabled, so it can only be turned on
		// again after other filters narrow the list.
		if (mTaskList.isShowingAllTasks()) {
			mItemShowAll.setChecked(true);
			mItemShowAll.setEnabled(false);
		} else {
			mItemShowAll.setChecked(false);
			mItemShowAll.setEnabled(true);
		}
	}

	private boolean openPreferences(MenuItem item) {
		if (item.getItemId() == R.id.menu_preferences) {
			mTaskList.getContext().startActivity(new Intent(mTaskList.getContext(), TaskManagerPrefs.class));
			return true;
		}
		return false;
	}

	private boolean killAll(MenuItem item) {
		if (item.getItemId() == R.id.menu_end_all) {
			mTaskList.killAll();
			return true;
		}
		return false;
	}

	private boolean createNewFloatingTaskList(MenuItem item) {
		if (item.getItemId() == R.id.menu_floating_task_manager) {
			mTaskList.createNewFloatingTaskList();
			return true;
		}
		return false;
	}

	private boolean filter(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_filter_all_processes) {
			item.setChecked(!item.isChecked());
			// Only the newly checked case acts: it installs every filter, reruns filtering and
			// saves the filters; the item is then disabled, so it cannot be unchecked from the
			// menu.
			if (item.isChecked()) {
				mTaskList.setFilters(TaskList.getAllFilters());
				mTaskList.filter();
				item.setEnabled(false);
				// save filter data
				mTaskList.getTaskPrefs().saveTaskListFilters(mTaskList.getFilters());
			}
			return true;
		}
		// The remaining filter items open dialogs owned by the task list and change nothing here.
		if (id == R.id.menu_filter_process_type) {
			mTaskList.showFilterByProcessTypeDialog();
			return true;
		}
		if (id == R.id.menu_filter_oom_group) {
			mTaskList.showFilterByOomGroupDialog();
			return true;
		}
		if (id == R.id.menu_filter_importance_level) {
			mTaskList.showFilterByImportanceLevelDialog();
			return true;
		}
		return false;
	}

	private boolean setRefreshRate(MenuItem item) {
		// -1 marks an item that is not a refresh choice; every real choice is a positive number of
		// milliseconds, for example the ten second item gives 10000.
		int timeInMS = -1;

		int id = item.getItemId();
		if (id == R.id.menu_one_sec)
			timeInMS = 1000;
		else if (id == R.id.menu_two_sec)
			timeInMS = 2000;
		else if (id == R.id.menu_three_sec)
			timeInMS = 3000;
		else if (id == R.id.menu_four_sec)
			timeInMS = 4000;
		else if (id == R.id.menu_five_sec)
			timeInMS = 5000;
		else if (id == R.id.menu_ten_sec)
			timeInMS = 10000;
		else if (id == R.id.menu_fifteen_sec)
			timeInMS = 15000;
		else if (id == R.id.menu_thirty_sec)
			timeInMS = 30000;
		else if (id == R.id.menu_one_minute)
			timeInMS = 60000;
		if (timeInMS != -1) {
			mTaskList.setRefreshInterval(timeInMS);
			// Checked explicitly because these items act as a single choice group; the interval is
			// applied before it is saved from the task list.
			item.setChecked(true);
			mTaskList.getTaskPrefs().saveRefreshInterval(mTaskList);
			return true;
		}
		return false;
	}

	private boolean setAdapterListStyle(MenuItem item) {

		// Null means the item is not a list style choice, so the chain moves on.
		TaskListAdapterPrefs.TaskListStyle style = null;

		int id = item.getItemId();
		if (id == R.id.menu_simple_list)
			style = TaskListAdapterPrefs.TaskListStyle.Simple_List;
		else if (id == R.id.menu_detailed_list)
			style = TaskListAdapterPrefs.TaskListStyle.Detailed_List;
		else if (id == R.id.menu_simple_grid)
			style = TaskListAdapterPrefs.TaskListStyle.Simple_Grid;
		else if (id == R.id.menu_detailed_grid)
			style = TaskListAdapterPrefs.TaskListStyle.Detailed_Grid;

		if (style != null) {
			mTaskList.setAdapterListStyle(style, true);
			item.setChecked(true);
			return true;
		}
		return false;
	}

	private boolean setAdapterItemStyle(MenuItem item) {
		if (item.getItemId() == R.id.menu_gradient_items) {
			// Unchecking picks Transparent, so the item style is always one of these two here.
			item.setChecked(!item.isChecked());
			if (item.isChecked())
				mTaskList.setAdapterListItemStyle(TaskListAdapterPrefs.TaskItemStyle.Gradient, true);
			else
				mTaskList.setAdapterListItemStyle(TaskListAdapterPrefs.TaskItemStyle.Transparent, true);
			return true;
		}
		return false;
	}

	private boolean setSortType(MenuItem item) {

		TaskSorter.SortType type = null;

		int id = item.getItemId();
		// Toggling ascending keeps the current sort family and swaps only its direction, for
		// example NAME_ASCENDING becomes NAME_DESCENDING; setShowProcessIcon is not needed here
		// because both directions of a family share the same enabled state.
		if (id == R.id.menu_check_ascending) {
			item.setChecked(!item.isChecked());
			switch (mTaskList.getSortType()) {
			case NAME_ASCENDING:
				mTaskList.sort(TaskSorter.SortType.NAME_DESCENDING, true);
				return true;
			case NAME_DESCENDING:
				mTaskList.sort(TaskSorter.SortType.NAME_ASCENDING, true);
				return true;
			case RSS_SIZE_ASCENDING:
				mTaskList.sort(TaskSorter.SortType.RSS_SIZE_DESCENDING, true);
				return true;
			case RSS_SIZE_DESCENDING:
				mTaskList.sort(TaskSorter.SortType.RSS_SIZE_ASCENDING, true);
				return true;
			case PSS_SIZE_ASCENDING:
				mTaskList.sort(TaskSorter.SortType.PSS_SIZE_DESCENDING, true);
				return true;
			case PSS_SIZE_DESCENDING:
				mTaskList.sort(TaskSorter.SortType.PSS_SIZE_ASCENDING, true);
				return true;
			case PROCESS_TYPE_ASCENDING:
				mTaskList.sort(TaskSorter.SortType.PROCESS_TYPE_DESCENDING, true);
				return true;
			case PROCESS_TYPE_DESCENDING:
				mTaskList.sort(TaskSorter.SortType.PROCESS_TYPE_ASCENDING, true);
				return true;
			case IMPORTANCE_LEVEL_ASCENDING:
				mTaskList.sort(TaskSorter.SortType.IMPORTANCE_LEVEL_DESCENDING, true);
				return true;
			case IMPORTANCE_LEVEL_DESCENDING:
				mTaskList.sort(TaskSorter.SortType.IMPORTANCE_LEVEL_ASCENDING, true);
				return true;
			case OOM_GROUP_ASCENDING:
				mTaskList.sort(TaskSorter.SortType.OOM_GROUP_DESCENDING, true);
				return true;
			case OOM_GROUP_DESCENDING:
				mTaskList.sort(TaskSorter.SortType.OOM_GROUP_ASCENDING, true);
				return true;
			}
		}
		// Choosing a family reads the ascending check mark for direction, so ascending checked
		// plus the name item gives NAME_ASCENDING.
		if (id == R.id.menu_sort_name) {
			if (mItemSortAsc.isChecked())
				type = TaskSorter.SortType.NAME_ASCENDING;
			else
				type = TaskSorter.SortType.NAME_DESCENDING;
		} else if (id == R.id.menu_sort_size) {
			if (mItemSortAsc.isChecked())
				type = TaskSorter.SortType.RSS_SIZE_ASCENDING;
			else
				type = TaskSorter.SortType.RSS_SIZE_DESCENDING;
		} else if (id == R.id.menu_sort_process_type) {
			if (mItemSortAsc.isChecked())
				type = TaskSorter.SortType.PROCESS_TYPE_ASCENDING;
			else
				type = TaskSorter.SortType.PROCESS_TYPE_DESCENDING;
		} else if (id == R.id.menu_sort_importance_level) {
			if (mItemSortAsc.isChecked())
				type = TaskSorter.SortType.IMPORTANCE_LEVEL_ASCENDING;
			else
				type = TaskSorter.SortType.IMPORTANCE_LEVEL_DESCENDING;
		} else if (id == R.id.menu_sort_oom_group) {
			if (mItemSortAsc.isChecked())
				type = TaskSorter.SortType.OOM_GROUP_ASCENDING;
			else
				type = TaskSorter.SortType.OOM_GROUP_DESCENDING;
		}

		if (type != null) {
			mTaskList.sort(type, true);
			item.setChecked(true);
			// Called after the sort changes because a new family can enable or disable the process
			// icon option.
			setShowProcessIcon();
			return true;
		}
		return false;
	}

}
