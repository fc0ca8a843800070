/*
 * Orders Task objects by the label each resolves through the stored PackageManager, ignoring
 * letter case.
 */
package com.valdaza.apps.task.manager.util;

import android.content.pm.PackageManager;

import com.valdaza.apps.task.manager.types.Task;

import java.util.Comparator;

public class NameComparator implements Comparator<Task> {
	private boolean mDecrease;
	private PackageManager pm;

	public NameComparator(PackageManager pm, SortOrder order) {
		mDecrease = order == SortOrder.ASCENDING;
		this.pm = pm;
	}

	public int compareByName(Task lhs, Task rhs) {
		String left  = lhs.getLabel(pm);
		String right = rhs.getLabel(pm);
		// ASCENDING compares left to right, so "apple" precedes "Banana"; DESCENDING swaps the
		// operands to reverse that.
		return mDecrease ?
		    left.compareToIgnoreCase(right) : right.compareToIgnoreCase(left);
	}

	@Override
	public int compare(Task lhs, Task rhs) {
		return compareByName(lhs, rhs);
	}
}
