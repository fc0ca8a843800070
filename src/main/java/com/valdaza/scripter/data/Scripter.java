/*
 * Loads the user's shell scripts into a ListView, with the latest instance reachable through
 * getScripter, which EditScriptData uses after saving. load shows a progress state, then on a
 * background thread seeds the database when it does not exist, from a remote JSON index if that
 * yields entries, else from built-in commands. It reads every row into Script objects and signals
 * the UI thread through a Handler, which copies the list into the adapter, wires item clicks and
 * switches the empty view. Two lists are kept, mScripts and the adapter's copy, and sortScripts
 * orders both by name.
 */
package com.valdaza.scripter.data;

import android.app.Activity;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.util.download.NetworkUtil;
import com.valdaza.scripter.actions.ScriptActions;
import com.valdaza.scripter.adapters.ScriptListAdapter;
import com.valdaza.scripter.db.ScripterDatabase;
import com.valdaza.scripter.types.Script;
import com.jrummyapps.scripter.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Scripter {
	private static final String TAG = "Scripter";

	private static final String SCRIPTS_JSON_URL = "https://scripts.example/misc/scripts/scripts.js";

	/**
	 * Null until a Scripter is constructed; each constructor call replaces it.
	 */
	private static Scripter sScripter;
	
	private static final int MSG_LOAD_LIST = 0;
	
	public static Scripter getScripter() {
		return sScripter;
	}
	
	public Activity mActivity;

	public ScriptListAdapter mAdapter;
	public ScripterDatabase mDatabase;

	public List<Script> mScripts;

	private ListView mListView;
	private LinearLayout mEmptyListLayout;
	private ProgressBar mListViewProgress;
	private TextView mListViewText;

	public Scripter(Activity act) {
		this(act, (ViewGroup) act.findViewById(android.R.id.content).getRootView());
	}

	public Scripter(Activity act, ViewGroup layout) {
		sScripter = this;
		
		mActivity = act;
		mScripts = new ArrayList<Script>();
		mAdapter = new ScriptListAdapter(mActivity);
		mListView = (ListView) layout.findViewById(R.id.listview);
		mEmptyListLayout = (LinearLayout) layout.findViewById(R.id.empty_listview_layout);
		mListViewProgress = (ProgressBar) layout.findViewById(R.id.listview_progress);
		mListViewText = (TextView) layout.findViewById(R.id.listview_emptytext);
		mDatabase = new ScripterDatabase(mActivity);
	}

	public void showProgress() {
		if(mListViewProgress.getVisibility() != View.VISIBLE) 
			mListViewProgress.setVisibility(View.VISIBLE);
		if(mEmptyListLayout.getVisibility() != View.VISIBLE) {
			mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.appear));
			mEmptyListLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True shows the empty layout with the no-scripts text and hides the list and progress bar;
	 * false does the reverse. Each view is changed and animated only when its visibility differs,
	 * so repeated calls do not replay animations.
	 */
	public void setEmptyList(boolean state) {
		if(state) {
			mListViewText.setText(mActivity.getString(R.string.tv_no_scripts_found));
			if(mListView.getVisibility() != View.GONE) {
				mListView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.disappear));
				mListView.setVisibility(View.GONE);
			}
			if(mListViewProgress.getVisibility() != View.GONE)
				mListViewProgress.setVisibility(View.GONE);
			if(mEmptyListLayout.getVisibility() != View.VISIBLE) {
				mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.appear));
				mEmptyListLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if(mEmptyListLayout.getVisibility() != View.GONE) {
				mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.disappear));
				mEmptyListLayout.setVisibility(View.GONE);
			}
			if(mListView.getVisibility() != View.VISIBLE) {
				mListView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.appear));
				mListView.setVisibility(View.VISIBLE);
			}
		}
	}

	// Item click listener
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// Reads from the adapter's list, which is the displayed and sorted one, so pos matches
			// the tapped row.
			Script sc = mAdapter.getListItems().get(pos);
			ScriptActions actions = new ScriptActions(mActivity, sc);
			actions.show();
		}
	};

	// Handler for loading the list on the UI thread
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MSG_LOAD_LIST) {
				// The adapter gets its own copy, so later additions must go to both lists.
				List<Script> temp = new ArrayList<Script>();
				temp.addAll(mScripts);
				mAdapter.setListItems(temp);
				mListView.setAdapter(mAdapter);
				mListView.setOnItemClickListener(mOnItemClickListener);
				setEmptyList(mScripts.isEmpty());
				// Sorting comes after setListItems because sortScripts also sorts the adapter's
				// list, which is null until this message runs.
				sortScripts();
			}
		}
	};

	public void load() {
		// Show progress
		showProgress();

		// Start thread to load the list of scripts
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				// If the database doesn't exist, create it, and load the default scripts
				if(!mDatabase.exists()) createDefaultScripts(mDatabase);
				// Retrieve the list of scripts from the database
				mScripts = getScriptsFromDatabase(mDatabase);
				// Tell the UI thread that the list is ready
				mHandler.sendEmptyMessage(MSG_LOAD_LIST);
			}
		}.start();
	}

	public void sortScripts() {
		// Any direction other than "DESC" sorts ascending.
		Collections.sort(mScripts, new ScriptComparator("ASC"));  
		Collections.sort(mAdapter.getListItems(), new ScriptComparator("ASC")); 
	}

	public static void createDefaultScripts(ScripterDatabase db) {
		// The network read happens before the database is opened.
		List<HashMap<String, Object>> list = getScriptsFromServer();
		db.open(false);
		// A non-empty server list stores only entries whose promoted value is Boolean true, each
		// with its body fetched from its url; an empty list falls back to built-in commands.
		if(!list.isEmpty()) {
			for(HashMap<String, Object> hm: list) {
				Object promoted = hm.get("promoted");
				if(promoted != null && promoted instanceof Boolean && (Boolean) hm.get("promoted"))
					db.createScript((String) hm.get("name"), NetworkUtil.readFromUrl((String) hm.get("url")), -1, 0);
			}			
		} else {
			// The two mount scripts are added only when a /system mount is found.
			Remounter.Mount mount = Remounter.getMount("/system");
			if(mount != null) {
				String commandMountRW = Remounter.getMountCommand(mount, "rw");
				String commandMountRO = Remounter.getMountCommand(mount, "ro");
				db.createScript("Mount Read/Write", commandMountRW, -1, 0);
				db.createScript("Mount Read-Only", commandMountRO, -1, 0);
			}
			db.createScript("Reboot", "reboot", -1, 0);
			db.createScript("Reboot Recovery", "reboot recovery", -1, 0);
			db.createScript("Power Off", "reboot -p", -1, 0);
			db.createScript("View CPU Info", "cat /proc/cpuinfo", -1, 0);
		}
		db.close();
	}

	public static List<Script> getScriptsFromDatabase(ScripterDatabase db) {
		List<Script> list = new ArrayList<Script>();
		db.open(false);
		Cursor cursor = db.fetchAllScripts();
		// The do-while reads the current row before calling moveToNext; on an empty cursor those
		// reads throw CursorIndexOutOfBoundsException, which is caught and logged, so an empty
		// list is returned.
		cursor.moveToFirst();
		do {
			try {
				Script script = new Script();
				// Columns are read by position: id, name, commands, last run time, boot flag.
				int id = cursor.getInt(0);
				String name = cursor.getString(1);
				String commands = cursor.getString(2);
				long lastRunTime = cursor.getLong(3);
				int setOnBoot = cursor.getInt(4);
				script.setName(name);
				script.setCommands(commands);
				script.setLastRunTime(lastRunTime);
				script.setRowId(id);
				// The boot flag is stored as an integer, and only 1 counts as set.
				script.setSetOnBoot(setOnBoot == 1);
				list.add(script);
			} catch(CursorIndexOutOfBoundsException e) {
				Log.i(TAG, "Failed getting script", e);
			}
		} while(cursor.moveToNext());
		cursor.close();
		db.close();
		return list;
	}

	public static List<HashMap<String, Object>> getScriptsFromServer() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		String data = NetworkUtil.readFromUrl(SCRIPTS_JSON_URL);
		try {
			// Each entry needs name, url and promoted; the first JSONException stops parsing, and
			// entries already parsed are kept and returned.
			JSONObject jo = new JSONObject(data);
			JSONArray ja = jo.getJSONArray("scripts");
			for(int i = 0; i < ja.length(); i++) {
				JSONObject script = ja.getJSONObject(i);
				String name = script.getString("name");
				String url = script.getString("url");
				boolean promoted = script.getBoolean("promoted");
				HashMap<String,Object> hm = new HashMap<String,Object>();
				hm.put("name", name);
				hm.put("url", url);
				hm.put("promoted", promoted);
				list.add(hm);
			}
		} catch (JSONException e) {
			Log.d(TAG, "Failed parsing " + SCRIPTS_JSON_URL, e);
		}
		return list;
	}

	class ScriptComparator implements Comparator<Script> {
		String direction;

		// Constructor
		public ScriptComparator(String direction) {
			this.direction = direction;
		}

		// Case-insensitive comparison by name, descending if direction is "DESC"
		public int compare(Script obj1, Script obj2) {
			// Lowercasing first makes the order case-insensitive, for example "Power Off" becomes
			// "power off" and sorts before "reboot".
			String name1 = obj1.getName().toLowerCase();
			String name2 = obj2.getName().toLowerCase();

			if(("DESC").equals(direction))
				return name2.compareTo(name1);
			else return name1.compareTo(name2);
		}
	}
}
