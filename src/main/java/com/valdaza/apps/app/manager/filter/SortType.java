/*
 * Pairs each sort choice with the direction its comparator uses and a string resource id for its
 * label; AppSorter reads the direction through getOrder.
 */
package com.valdaza.apps.app.manager.filter;

import com.valdaza.apps.R;

public enum SortType {
	Name_Asc(SortOrder.ASCENDING, R.string.sort_name_asc),
	Name_Desc(SortOrder.DESCENDING, R.string.sort_name_desc),
	Date_Asc(SortOrder.ASCENDING, R.string.sort_date_asc),
	Date_Desc(SortOrder.DESCENDING, R.string.sort_date_desc),
	InstallDate_Asc(SortOrder.ASCENDING, R.string.sort_install_date_asc),
	InstallDate_Desc(SortOrder.DESCENDING, R.string.sort_install_date_desc),
	ApkSize_Asc(SortOrder.ASCENDING, R.string.sort_size_asc),
	ApkSize_Desc(SortOrder.DESCENDING, R.string.sort_size_desc),
	/**
	 * The backup-size entries reuse the apk-size label ids, so a label id alone does not tell the
	 * two kinds apart.
	 */
	BackupSize_Asc(SortOrder.ASCENDING, R.string.sort_size_asc),
	BackupSize_Desc(SortOrder.DESCENDING, R.string.sort_size_desc);
	
	private SortOrder order;
	private int labelResId;
	
	private SortType(SortOrder sortOrder, int resourceId) {
		this.order = sortOrder;
		this.labelResId = resourceId;
	}
	
	public SortOrder getOrder() {
		return order;
	}
	
	public int getLabelResId() {
		return labelResId;
	}
}
