/*
 * A fragment for one pager page, holding a table name, its values and its page index. newInstance
 * sets these fields directly, onSaveInstanceState writes them into the bundle, and onCreate reads
 * them back after the fragment is recreated. onCreateView builds a TableView over an inflated list
 * layout. It then registers that view in the static SqliteTableViewer.tableFragments map under the
 * table name, so page listeners can scroll it.
 */
package com.valdaza.file.manager.sqlite;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.LayoutIds;

public class TableFragment extends Fragment {
	
	/**
	 * These bundle keys carry a class-name prefix so they stay apart from other entries in the
	 * same saved state.
	 */
	private static final String NAME = "TableFragment:NAME";
	private static final String VALUES = "TableFragment:VALUES";
	private static final String POSITION = "TableFragment:POSITION";
	
	private String tableName;
	private String[] values;
	private int position;
	
	public static TableFragment newInstance(String name, String[] values, int position) {
		TableFragment f = new TableFragment();
		
		f.values = values;
		f.tableName = name;
		f.position = position;
		
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// State is read back only when VALUES is present; a fresh fragment keeps the fields that
		// newInstance set.
		if (savedInstanceState != null && savedInstanceState.containsKey(VALUES)) {
			tableName = savedInstanceState.getString(NAME);
			values = savedInstanceState.getStringArray(VALUES);
			position = savedInstanceState.getInt(POSITION);
		}
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup list = (ViewGroup) inflater.inflate(LayoutIds.lv_main, null);
		TableView fragment = new TableView(getActivity(), list, values, position);
		// Overwrites any earlier view stored under the same name, so the map always holds the most
		// recently created view for each table.
		SqliteTableViewer.tableFragments.put(tableName, fragment);
		return list;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(NAME, tableName);
		outState.putStringArray(VALUES, values);
		outState.putInt(POSITION, position);
	}

}
