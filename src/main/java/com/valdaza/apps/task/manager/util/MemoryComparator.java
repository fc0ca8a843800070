/*
 * Orders Task objects by the private dirty bytes each reports through the stored ActivityManager;
 * compare just delegates to compareByMemory.
 */
package com.valdaza.apps.task.manager.util;

import android.app.ActivityManager;

import com.valdaza.apps.task.manager.types.Task;

import java.util.Comparator;

public class MemoryComparator implements Comparator<Task> {
	private boolean mDecrease;
	private ActivityManager mActivity;
	
	public MemoryComparator(ActivityManager am, SortOrder order) {
		mDecrease = order == SortOrder.ASCENDING;
		mActivity = am;
	}

	public int compareByMemory(Task lhs, Task rhs) {
		// ASCENDING sets mDecrease, so 10 vs 20 keeps ret at -1 and smaller values sort first;
		// DESCENDING flips both signs.
		int ret = -1;
		long lhsMemory = lhs.getPrivateDirtyBytes(mActivity);
		long rhsMemory = rhs.getPrivateDirtyBytes(mActivity);
		
		if (lhsMemory < rhsMemory) {
			if (!mDecrease) {
				ret = 1;
			}
		} else if (lhsMemory > rhsMemory) {
			if (!mDecrease) {
				ret = -1;
			} else {
				ret = 1;
			}
		} else {
			return 0;
		}
		return ret;
	}

	@Override
	public int compare(Task lhs, Task rhs) {
		return compareByMemory(lhs, rhs);
	}
}
