/*
 * Drives the table list screen. The constructor creates the UI handler, the adapter, the
 * SqliteHelper and an empty list, then shows the loading state and starts the loader thread. That
 * thread fills tables and posts the updater back through uiHandler.
 */
package com.valdaza.file.manager.sqlite;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valdaza.apps.root.SqliteHelper;
import com.valdaza.apps.views.ListGridViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TableListView extends ListGridViewHelper {
	
	/**
	 * Static and replaced by each new TableListView, so loaders post to the handler of the most
	 * recently built view; new Handler() binds to the calling thread's looper, so the constructor
	 * must run on the UI thread.
	 */
	static Handler uiHandler;
	
	Context listContext;
	TableListAdapter adapter;
	List<String> tables;
	File databaseFile;
	SqliteHelper dbReader;
	
	AdapterView.OnItemClickListener itemClickListener = new TableItemClickListener(this);
	
	/**
	 * Created when the field is initialised but started only at the end of the constructor, after
	 * tables and dbReader exist, because run reads both.
	 */
	private Thread loaderThread = new TableListLoaderThread(this);

	public TableListView(Activity a, File databaseFile) {
		// Uses the root view of the activity's content as the list container.
		this(a, (ViewGroup) a.findViewById(android.R.id.content).getRootView(), databaseFile);
	}
	
	public TableListView(Context context, ViewGroup listView, File databaseFile) {
		super(context, listView);
		listContext = context;
		uiHandler = new Handler();
		adapter = new TableListAdapter(context);
		this.databaseFile = databaseFile;
		dbReader = new SqliteHelper(databaseFile);
		tables = new ArrayList<String>();
		showLoading();
		loaderThread.start();
	}

}
