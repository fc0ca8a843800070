/*
 * Keeps pages in step when the pager changes page. It looks up the selected position's table name
 * in viewer.tableRows. If a view is registered for that name in tableFragments, it scrolls that
 * view to the shared scrollPosition.
 */
package com.valdaza.file.manager.sqlite;

import android.support.v4.view.ViewPager;

class TablePageListener implements ViewPager.OnPageChangeListener {
	
	final SqliteTableViewer viewer;
	TablePageListener(SqliteTableViewer v) {
		viewer = v;
	}

	public void onPageScrollStateChanged(int state) {
		
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	public void onPageSelected(int position) {
    	String tableName = (String) viewer.tableRows.get(position).get("name");
    	// A page whose view has not been created yet is skipped; it reads scrollPosition itself
    	// when its TableView is built.
    	if (SqliteTableViewer.tableFragments.get(tableName) != null) {
    		SqliteTableViewer.tableFragments.get(tableName).scrollToPosition(SqliteTableViewer.scrollPosition);
    	}
	}

}
