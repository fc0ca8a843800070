/*
 * Orders Task objects by shared memory, using the same sign rules as MemoryComparator but needing
 * no system service.
 */
package com.valdaza.apps.task.manager.util;

import com.valdaza.apps.task.manager.types.Task;

import java.util.Comparator;

public class ValueComparator implements Comparator<Task> {
	private boolean mDecrease;
	
	public ValueComparator(SortOrder order) {
		mDecrease = order == SortOrder.ASCENDING;
	}

	public int compareByValue(Task lhs, Task rhs) {
		// ASCENDING keeps ret at -1 when the left value is smaller, so 5 vs 8 yields -1; equal
		// values return 0.
		int ret = -1;
		long lhsValue = lhs.getSharedMemory();
		long rhsValue = rhs.getSharedMemory();
		
		if (lhsValue < rhsValue) {
			if (!mDecrease) {
				ret = 1;
			}
		} else if (lhsValue > rhsValue) {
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
		return compareByValue(lhs, rhs);
	}
}
