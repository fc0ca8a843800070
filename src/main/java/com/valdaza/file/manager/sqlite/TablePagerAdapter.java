/*
 * A pager adapter over a list of maps, each giving a page its "name" and "values" entries. getItem
 * makes a TableFragment from these entries, and getPageTitle shows the name in upper case.
 */
package com.valdaza.file.manager.sqlite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.List;

class TablePagerAdapter extends FragmentPagerAdapter {
	
	private List<HashMap<String, Object>> tables;
	final SqliteTableViewer viewer;
	/**
	 * The raw List is stored unchecked as maps from String to Object; an entry whose values have
	 * other types fails at the casts in getItem or getPageTitle.
	 */
	public TablePagerAdapter(SqliteTableViewer v, FragmentManager fragmentManager, List tables) {
		super(fragmentManager);
		viewer = v;
		this.tables = tables;
	}

	public int getCount() {
		return tables.size();
	}

	public Fragment getItem(int position) {
		return TableFragment.newInstance(
				(String) tables.get(position).get("name"),
				(String[]) tables.get(position).get("values"),
				position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ((String) tables.get(position).get("name")).toUpperCase();
	}

}
