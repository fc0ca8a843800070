/*
 * Six sort choices; CloudAppSorter maps each to a comparator.
 */
package com.valdaza.apps.app.manager.cloud;

public enum SortType {
	Name_Asc,
	Name_Desc,
	Size_Asc,
	Size_Desc,
	Date_Asc,
	Date_Desc;
}
