/*
 * Manages the script list screen: on a worker thread it seeds the database if needed and loads the
 * scripts, then shows them through an adapter with empty and loading states. The constructor
 * stores itself as a static instance, so other classes such as the editor reach the most recently
 * built controller. It keeps two lists, the loaded scripts and the adapter's own copy, and sorts
 * both by name together.
 */
package com.valdaza.scripter.manager;

import android.app.Activity;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.Anim;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.MountEntry;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.util.download.HttpUtils;
import com.valdaza.scripter.adapter.ScriptListAdapter;
import com.valdaza.scripter.database.ScriptDatabase;
import com.valdaza.scripter.model.Script;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptListController {

	public Activity activity;
	/**
	 * Overwritten by each new controller; null until the first one is built.
	 */
	private static ScriptListController instance;
	public ScriptDatabase database;

	public ScriptListAdapter adapter;
	public List<Script> scripts;
	private ProgressBar progressBar;
	private TextView emptyText;
	private LinearLayout emptyLayout;
	ListView listView;

	public ScriptListController(Activity app) {
		this(app, (ViewGroup) app.findViewById(android.R.id.content)
				.getRootView());
	}

	public ScriptListController(Activity app, ViewGroup root) {
		instance = this;
		this.activity = app;
		scripts = new ArrayList<Script>();
		adapter = new ScriptListAdapter(activity);
		listView = (ListView) root.findViewById(ViewIds.listview);
		emptyLayout = (LinearLayout) root
				.findViewById(ViewIds.empty_listview_layout);
		progressBar = (ProgressBar) root.findViewById(ViewIds.listview_progress);
		emptyText = (TextView) root.findViewById(ViewIds.listview_emptytext);
		database = new ScriptDatabase(activity);
	}

	public static ScriptListController getInstance() {
		return instance;
	}

	public static void populateDefaults(ScriptDatabase database) {
		List<HashMap<String, Object>> defaults = fetchOnlineScripts();
		database.setWriteMode(false);
		// When the online list has entries, only those whose promoted value is Boolean true are
		// inserted, each with text fetched from its url. A list with no promoted entries therefore
		// adds nothing.
		if (!defaults.isEmpty()) {
			for (HashMap<String, Object> m : defaults) {
				Object promo = m.get("promoted");
				if ((promo != null) && (promo instanceof Boolean)
						&& (Boolean) m.get("promoted"))
					database.insert((String) m.get("name"), HttpUtils.fetchUrlText((String) m.get("url")),
							-1, 0);
			}
		} else {
			// An empty online list, whether from a failed fetch, a parse failure or no entries,
			// falls back to built-in scripts. The two remount entries are added only when a
			// /system mount entry is found.
			MountEntry mount = Remounter.readMountEntry("/system");
			if (mount != null) {
				String rw = Remounter.buildRemountCommand(mount, "rw");
				String ro = Remounter.buildRemountCommand(mount, "ro");
				database.insert("Mount Read/Write", rw, -1, 0);
				database.insert("Mount Read-Only", ro, -1, 0);
			}
			database.insert("Reboot", "reboot", -1, 0);
			database.insert("Reboot Recovery", "reboot recovery", -1, 0);
			database.insert("Power Off", "reboot -p", -1, 0);
			database.insert("View CPU Info", "cat /proc/cpuinfo", -1, 0);
		}
		database.close();
	}

	/**
	 * Reads columns by position: id, name, commands, date and a boot flag where 1 means true. It
	 * closes both the cursor and the database before returning.
	 */
	public static List<Script> loadScripts(ScriptDatabase database) {
		List<Script> scripts = new ArrayList<Script>();
		database.setWriteMode(false);
		Cursor cursor = database.query();
		cursor.moveToFirst();
		// The do-while reads the first row before checking that it exists. On an empty table that
		// read throws and is logged, moveToNext returns false, and the result is an empty list.
		do {
			try {
				Script script = new Script();
				int id = cursor.getInt(0);
				String jName = cursor.getString(1);
				String jCommands = cursor.getString(2);
				long jDate = cursor.getLong(3);
				int jAtBoot = cursor.getInt(4);
				script.setName(jName);
				script.setCommands(jCommands);
				script.setDate(jDate);
				script.setId(id);
				script.setAtBoot(jAtBoot == 1);
				scripts.add(script);
			} catch (CursorIndexOutOfBoundsException cioobe) {
				Log.i("Scripter", "Failed getting script", cioobe);
			}
		} while (cursor.moveToNext());
		cursor.close();
		database.close();
		return scripts;
	}

	/**
	 * Each item needs name, url and a boolean promoted. A missing or mistyped key stops parsing
	 * but keeps the items already read: if the third item lacks url, only the first two are
	 * returned.
	 */
	public static List<HashMap<String, Object>> fetchOnlineScripts() {
		List<HashMap<String, Object>> scriptList = new ArrayList<HashMap<String, Object>>();
		String jData = HttpUtils.fetchUrlText("https://scripts.example/misc/scripts/scripts.js");
		try {
			JSONObject object = new JSONObject(jData);
			JSONArray array = object.getJSONArray("scripts");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				String name = item.getString("name");
				String url = item.getString("url");
				boolean promoted = item.getBoolean("promoted");
				HashMap<String, Object> script = new HashMap<String, Object>();
				script.put("name", name);
				script.put("url", url);
				script.put("promoted", promoted);
				scriptList.add(script);
			}
		} catch (JSONException e) {
			Log.d("Scripter", "Failed parsing https://scripts.example/misc/scripts/scripts.js", e);
		}
		return scriptList;
	}

	/**
	 * Animations run only when a view's visibility actually changes, so repeated calls do not
	 * replay them.
	 */
	public void setEmptyState(boolean isEmpty) {
		if (isEmpty) {
			emptyText.setText(activity.getString(ResourceIds.tv_no_scripts_found));
			if (listView.getVisibility() != View.GONE) {
				listView.startAnimation(AnimationUtils.loadAnimation(activity,
						Anim.disappear));
				listView.setVisibility(View.GONE);
			}
			if (progressBar.getVisibility() != View.GONE)
				progressBar.setVisibility(View.GONE);
			if (emptyLayout.getVisibility() != View.VISIBLE) {
				emptyLayout.startAnimation(AnimationUtils.loadAnimation(
						activity, Anim.appear));
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (emptyLayout.getVisibility() != View.GONE) {
				emptyLayout.startAnimation(AnimationUtils.loadAnimation(
						activity, Anim.disappear));
				emptyLayout.setVisibility(View.GONE);
			}
			if (listView.getVisibility() != View.VISIBLE) {
				listView.startAnimation(AnimationUtils.loadAnimation(activity,
						Anim.appear));
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shows the progress bar and the empty layout, animating the layout in only if it was hidden.
	 */
	public void showLoading() {
		if (progressBar.getVisibility() != View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
		if (emptyLayout.getVisibility() != View.VISIBLE) {
			emptyLayout.startAnimation(AnimationUtils.loadAnimation(activity,
					Anim.appear));
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loading finishes asynchronously: the thread reloads the scripts, and the handler's message 0
	 * fills the list.
	 */
	public void refresh() {
		showLoading();
		new ScriptLoaderThread(this).start();
	}

	public void sortLists() {
		// Both lists sort by name in ascending order, ignoring case, so "alpha" comes before
		// "Beta".
		Collections.sort(this.scripts, new ScriptNameComparator(this, "ASC"));
		Collections.sort(this.adapter.getScripts(), new ScriptNameComparator(this,
				"ASC"));
	}
	
	/**
	 * These initializers run before the constructor body, so the handler binds to the looper of
	 * the thread that builds the controller, and list updates run there.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ScriptItemClickListener(this);
	Handler handler = new ScriptListHandler(this);
}
