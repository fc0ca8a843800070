/*
 * Lists the table names of a database file in a list view and opens SqliteTableViewer for the
 * tapped table. The constructor shows progress and starts a worker thread that asks the root
 * helper for the names. A post back to the UI thread then fills the adapter, attaches it and sets
 * the click listener. The adapter holds mTables itself, so the click position indexes the same
 * list.
 */
package com.valdaza.file.manager.sqlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valdaza.apps.root.SqliteHelper;
import com.valdaza.apps.views.BaseListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TableList extends BaseListView {

	/**
	 * Static and replaced by each new TableList; it is created in the constructor, so posts run on
	 * the constructing thread.
	 */
	private static Handler mHandler;

	private Context mContext;
	private List<String> mTables;
	private TableListAdapter mAdapter;
	private File mDatabase;
	private SqliteHelper mSqliteHelper;

	public TableList(Activity activity, File database) {
		// Uses the root of the activity's content view as the layout parent.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView(), database);
	}

	public TableList(Context context, ViewGroup layoutParent, File database) {
		super(context, layoutParent);
		mContext = context;
		mHandler = new Handler();
		mAdapter = new TableListAdapter(context);
		mDatabase = database;
		mSqliteHelper = new SqliteHelper(database);
		mTables = new ArrayList<String>();
		showProgress();
		mLoadTables.start();
	}

	private AdapterView.OnItemClickListener mOnTableClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(mContext, SqliteTableViewer.class);
			intent.putExtra("database", mDatabase);
			// These extras are the "database" and "table" keys that SqliteTableViewer.load()
			// reads.
			intent.putExtra("table", mTables.get(position));
			mContext.startActivity(intent);
		}
	};

	private Thread mLoadTables = new Thread() {
		@Override
		public void run() {
			Looper.prepare();
			List<String> tables = mSqliteHelper.getTables();
			// A null result leaves mTables empty, which shows the failure message below.
			if (tables != null) {
				mTables.addAll(tables);
			}
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					hideProgress();
					showEmptyList(mTables.isEmpty(), "Failed loading the database");
					// The adapter keeps this same list, so no copy is made.
					mAdapter.setListItems(mTables);
					mListView.setAdapter(mAdapter);
					mListView.setOnItemClickListener(mOnTableClickListener);
				}
			});
		};
	};
}
