/*
 * Sorts a list of CloudApp in place by name, size or date, using the comparator and direction
 * chosen by the SortType.
 */
package com.valdaza.apps.app.manager.cloud;

import java.util.Collections;
import java.util.List;

public class CloudAppSorter {
	
	public static void sort(SortType order, List<CloudApp> apps) {
		// If order is null, the switch on it throws NullPointerException. Collections.sort is
		// stable, so apps that compare equal keep their order: two apps of equal size stay as they
		// were under Size_Asc.
		switch (order) { 
		case Name_Asc:
			Collections.sort(apps, new NameComparator(SortOrder.Asc));
			return;
		case Name_Desc:
			Collections.sort(apps, new NameComparator(SortOrder.Desc));
			return;
		case Size_Asc:
			Collections.sort(apps, new SizeComparator(SortOrder.Asc));
			return;
		case Size_Desc:
			Collections.sort(apps, new SizeComparator(SortOrder.Desc));
			return;
		case Date_Asc:
			Collections.sort(apps, new DateComparator(SortOrder.Asc));
			return;
		case Date_Desc:
			Collections.sort(apps, new DateComparator(SortOrder.Desc));
			return;
		}
	}
}
