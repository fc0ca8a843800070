/*
 * Orders extra-tool items by label, ignoring case, so "busybox" sorts before "Superuser"; the raw
 * compare casts both arguments, so only lists of ToolboxListItem may be sorted with it.
 */
package com.valdaza.apps.rom.toolbox.helpers;

import java.util.Comparator;

class LabelComparator implements Comparator {
	final ToolboxHomePanel panel;
	
	LabelComparator(ToolboxHomePanel panel) {
		this.panel = panel;
	}

	public int compareByLabel(ToolboxListItem appInfo1, ToolboxListItem appInfo2) {
		return appInfo1.label.compareToIgnoreCase(appInfo2.label);
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareByLabel((ToolboxListItem) object1, (ToolboxListItem) object2);
	}
}
