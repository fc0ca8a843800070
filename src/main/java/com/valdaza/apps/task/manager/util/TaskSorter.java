/*
 * Sorts a list of tasks in place by one of twelve sort types, each pairing a key (app name, PSS,
 * resident non-shared memory, process type, importance or OOM group) with a direction. sort
 * dispatches on the type. Name and memory keys go straight to Collections.sort with one of the
 * comparators below. The three group keys first sort by name ascending, copy the list, clear it
 * and refill it by walking a fixed order of groups, so tasks inside one group stay alphabetical.
 * Each comparator turns its direction into a boolean and reads values from Task through the
 * PackageManager or ActivityManager it was given.
 */
package com.valdaza.apps.task.manager.util;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.valdaza.apps.task.manager.types.ProcessType;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.ProcessInfo.OomPriority.OomGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskSorter {

	public static final SortType DEFAULT_SORT_TYPE = SortType.PROCESS_TYPE_ASCENDING;

	/**
	 * The list passed in is reordered in place and nothing is returned. A null sortType throws
	 * NullPointerException from the switch.
	 */
	public static void sort(Context context, List<Task> taskList, SortType sortType) {
		switch (sortType) {
		case NAME_ASCENDING:
			Collections.sort(taskList, new TaskNameComparator(context.getPackageManager(), SortDirection.ASCENDING));
			break;
		case NAME_DESCENDING:
			Collections.sort(taskList, new TaskNameComparator(context.getPackageManager(), SortDirection.DESCENDING));
			break;
		case PSS_SIZE_ASCENDING:
			// Only the PSS branches need an ActivityManager, so it is fetched here rather than
			// before the switch.
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			Collections.sort(taskList, new PssSizeComparator(activityManager, SortDirection.ASCENDING));
			break;
		case PSS_SIZE_DESCENDING:
			// All cases of a switch share one scope, so this reuses the variable declared in the
			// ascending case instead of declaring it again.
			activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			Collections.sort(taskList, new PssSizeComparator(activityManager, SortDirection.DESCENDING));
			break;
		case RSS_SIZE_ASCENDING:
			Collections.sort(taskList, new RssSizeComparator(SortDirection.ASCENDING));
			break;
		case RSS_SIZE_DESCENDING:
			Collections.sort(taskList, new RssSizeComparator(SortDirection.DESCENDING));
			break;
		case PROCESS_TYPE_ASCENDING:
			sortByProcessType(context, taskList, SortDirection.ASCENDING);
			break;
		case PROCESS_TYPE_DESCENDING:
			sortByProcessType(context, taskList, SortDirection.DESCENDING);
			break;
		case IMPORTANCE_LEVEL_ASCENDING:
			sortByImportance(context.getPackageManager(), taskList, SortDirection.ASCENDING);
			break;
		case IMPORTANCE_LEVEL_DESCENDING:
			sortByImportance(context.getPackageManager(), taskList, SortDirection.DESCENDING);
			break;
		case OOM_GROUP_ASCENDING:
			sortByOomGroup(context, taskList, SortDirection.ASCENDING);
			break;
		case OOM_GROUP_DESCENDING:
			sortByOomGroup(context, taskList, SortDirection.DESCENDING);
			break;
		}
	}

	public static boolean isSortTypeAscending(SortType sortType) {
		switch (sortType) {
		case NAME_ASCENDING:
		case PSS_SIZE_ASCENDING:
		case RSS_SIZE_ASCENDING:
		case PROCESS_TYPE_ASCENDING:
		case IMPORTANCE_LEVEL_ASCENDING:
		case OOM_GROUP_ASCENDING:
			return true;
		case NAME_DESCENDING:
		case PSS_SIZE_DESCENDING:
		case RSS_SIZE_DESCENDING:
		case PROCESS_TYPE_DESCENDING:
		case IMPORTANCE_LEVEL_DESCENDING:
		case OOM_GROUP_DESCENDING:
			return false;
		}
		// Reached only to satisfy the compiler, because a switch on an enum without a default case
		// is not treated as covering every value.
		return false;
	}

	public static void sortByProcessType(Context context, List<Task> taskList, SortDirection sortDirection) {
		// The name sort runs first because Collections.sort is stable and the refill below keeps
		// list order, so ties inside a process type come out alphabetical.
		Collections.sort(taskList, new TaskNameComparator(context.getPackageManager(), SortDirection.ASCENDING));
		// The copy is needed because taskList is cleared next and then refilled from fullTaskList.
		List<Task> fullTaskList = new ArrayList<Task>();
		fullTaskList.addAll(taskList);
		taskList.clear();
		ProcessType[] orderedList;
		if (sortDirection == SortDirection.ASCENDING) {
			orderedList = new ProcessType[] { ProcessType.Active_Application, ProcessType.Service,
					ProcessType.Inactive_Application, ProcessType.System_Process };
		} else {
			orderedList = new ProcessType[] { ProcessType.System_Process, ProcessType.Inactive_Application,
					ProcessType.Service, ProcessType.Active_Application };
		}
		// Example, ascending: Alarm (Service), Browser (Active_Application), Calc (Service) is
		// name-sorted to the same order. The Active pass adds Browser and the Service pass adds
		// Alarm and Calc, giving Browser, Alarm, Calc.
		for (ProcessType processType : orderedList) {
			for (Task task : fullTaskList) {
				if (task.processType == processType) {
					taskList.add(task);
				}
			}
		}
	}

	/**
	 * Sorts by importance level; ascending goes from most to least important.
	 */
	public static void sortByImportance(PackageManager packageManager, List<Task> taskList, SortDirection sortDirection) {
		// As in sortByProcessType, the name sort and then the copy and clear make the refill keep
		// alphabetical order within each importance level.
		Collections.sort(taskList, new TaskNameComparator(packageManager, SortDirection.ASCENDING));
		List<Task> fullTaskList = new ArrayList<Task>();
		fullTaskList.addAll(taskList);
		taskList.clear();
		int[] orderedList;
		if (sortDirection == SortDirection.ASCENDING) {
			orderedList = new int[] { IMPORTANCE_FOREGROUND, IMPORTANCE_VISIBLE, IMPORTANCE_SERVICE, IMPORTANCE_BACKGROUND,
					IMPORTANCE_EMPTY };
		} else {
			orderedList = new int[] { IMPORTANCE_EMPTY, IMPORTANCE_BACKGROUND, IMPORTANCE_SERVICE, IMPORTANCE_VISIBLE,
					IMPORTANCE_FOREGROUND };
		}
		for (int importanceLevel : orderedList) {
			for (Task task : fullTaskList) {
				if (task.processInfo.importance == importanceLevel) {
					taskList.add(task);
				}
			}
		}
		// Tasks whose importance level is not one of the listed ones are kept, after the rest.
		for (Task task : fullTaskList) {
			boolean listed = false;
			for (int importanceLevel : orderedList) {
				if (task.processInfo.importance == importanceLevel) {
					listed = true;
				}
			}
			// fullTaskList is name-sorted, so these trailing tasks also come out in name order.
			if (!listed) {
				taskList.add(task);
			}
		}
	}

	/**
	 * Ascending starts with EXCLUDED_APPLICATION and ends with EMPTY_APPLICATION. Each task's
	 * getOomInfo() is called once per group, seven times in all.
	 */
	public static void sortByOomGroup(Context context, List<Task> taskList, SortDirection sortDirection) {
		Collections.sort(taskList, new TaskNameComparator(context.getPackageManager(), SortDirection.ASCENDING));
		List<Task> fullTaskList = new ArrayList<Task>();
		fullTaskList.addAll(taskList);
		taskList.clear();
		OomGroup[] orderedList;
		if (sortDirection == SortDirection.ASCENDING) {
			orderedList = new OomGroup[] { OomGroup.EXCLUDED_APPLICATION, OomGroup.FOREGROUND_APPLICATION,
					OomGroup.VISIBLE_APPLICATION, OomGroup.SECONDARY_SERVER, OomGroup.HIDDEN_APPLICATION,
					OomGroup.CONTENT_PROVIDER, OomGroup.EMPTY_APPLICATION };
		} else {
			orderedList = new OomGroup[] { OomGroup.EMPTY_APPLICATION, OomGroup.CONTENT_PROVIDER,
					OomGroup.HIDDEN_APPLICATION, OomGroup.SECONDARY_SERVER, OomGroup.VISIBLE_APPLICATION,
					OomGroup.FOREGROUND_APPLICATION, OomGroup.EXCLUDED_APPLICATION };
		}
		for (OomGroup oomGroup : orderedList) {
			for (Task task : fullTaskList) {
				if (task.getOomInfo().oomGroup == oomGroup) {
					taskList.add(task);
				}
			}
		}
	}

	/**
	 * Compares app names from Task.getAppName case-insensitively. The descending direction swaps
	 * the arguments rather than negating the result.
	 */
	public static class TaskNameComparator implements Comparator<Task> {
		private boolean ascending;
		private PackageManager packageManager;

		public TaskNameComparator(PackageManager packageManager, SortDirection direction) {
			ascending = direction == SortDirection.ASCENDING;
			this.packageManager = packageManager;
		}

		@Override
		public int compare(Task task1, Task task2) {
			String name1 = task1.getAppName(packageManager);
			String name2 = task2.getAppName(packageManager);
			if (ascending) {
				return name1.compareToIgnoreCase(name2);
			} else {
				return name2.compareToIgnoreCase(name1);
			}
		}
	}

	/**
	 * Compares with explicit less-than and greater-than checks instead of subtracting. This avoids
	 * overflowing when a long difference is narrowed to an int. Equal sizes return 0 in both
	 * directions, so the stable sort keeps their earlier order. getPssMemory is called for both
	 * tasks on every comparison.
	 */
	public static class PssSizeComparator implements Comparator<Task> {
		private boolean ascending;
		private ActivityManager acivityManager;

		public PssSizeComparator(ActivityManager acivityManager, SortDirection direction) {
			ascending = direction == SortDirection.ASCENDING;
			this.acivityManager = acivityManager;
		}

		@Override
		public int compare(Task task1, Task task2) {
			long pss1 = task1.getPssMemory(acivityManager);
			long pss2 = task2.getPssMemory(acivityManager);
			if (pss1 < pss2) {
				return ascending ? -1 : 1;
			} else if (pss1 > pss2) {
				return ascending ? 1 : -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Same pattern as PssSizeComparator, but keyed on getResidentNonSharedMemory, which needs no
	 * system service.
	 */
	public static class RssSizeComparator implements Comparator<Task> {
		private boolean ascending;

		public RssSizeComparator(SortDirection direction) {
			ascending = direction == SortDirection.ASCENDING;
		}

		@Override
		public int compare(Task task1, Task task2) {
			long rss1 = task1.getResidentNonSharedMemory();
			long rss2 = task2.getResidentNonSharedMemory();
			if (rss1 < rss2) {
				return ascending ? -1 : 1;
			} else if (rss1 > rss2) {
				return ascending ? 1 : -1;
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * Each key appears twice, once per direction, and isSortTypeAscending maps every value back to
	 * its direction.
	 */
	public enum SortType {
		NAME_ASCENDING, NAME_DESCENDING, PSS_SIZE_ASCENDING, PSS_SIZE_DESCENDING, RSS_SIZE_ASCENDING, RSS_SIZE_DESCENDING, PROCESS_TYPE_ASCENDING, PROCESS_TYPE_DESCENDING, IMPORTANCE_LEVEL_ASCENDING, IMPORTANCE_LEVEL_DESCENDING, OOM_GROUP_ASCENDING, OOM_GROUP_DESCENDING
	}

	public enum SortDirection {
		ASCENDING, DESCENDING
	}
}
