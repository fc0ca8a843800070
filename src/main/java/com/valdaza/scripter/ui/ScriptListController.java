/*
 * Loads saved scripts from a ScriptDatabase on a background thread and shows them in a ListView,
 * switching between the list, a loading indicator and an empty-state message. refresh first shows
 * the loading state, then seeds the database with promoted or built-in scripts when exists()
 * reports false, and reads every row into scripts. It then posts message 0, and the handler, on
 * the thread that built the controller, gives the adapter a copy of that list, attaches it,
 * updates the empty state and sorts. Because the controller and the adapter each keep a list,
 * other code such as the editor must add to and sort both. The most recently constructed
 * controller is kept in a static field so that code can reach it.
 */
package com.valdaza.scripter.ui;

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

import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.util.download.Downloader2;
import com.valdaza.scripter.adapter.ScriptListAdapter;
import com.valdaza.scripter.database.ScriptDatabase;
import com.valdaza.scripter.dialogs.ScriptMenuDialog;
import com.valdaza.scripter.model.ScriptEntry;
import com.jrummyapps.library.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptListController {

    /**
     * Set by each constructor call, so getInstance returns the last controller built, or null
     * before any exists.
     */
    private static ScriptListController instance;
    public Activity activity;
    public List<ScriptEntry> scripts;
    public ScriptListAdapter adapter;
    public ScriptDatabase database;

    private ListView listView;
    private LinearLayout emptyLayout;
    private ProgressBar progressBar;
    private TextView emptyText;


    public ScriptListController(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(
                android.R.id.content).getRootView());
    }

    public ScriptListController(Activity activity, ViewGroup layout) {
        instance = this;
        this.activity = activity;

        scripts = new ArrayList<ScriptEntry>();
        adapter = new ScriptListAdapter(activity);

        listView = (ListView) layout.findViewById(R.id.listview);

        emptyLayout = (LinearLayout) layout.findViewById(
                R.id.empty_listview_layout);
        progressBar = (ProgressBar) layout.findViewById(
                R.id.listview_progress);

        emptyText = (TextView) layout.findViewById(
                R.id.listview_emptytext);

        database = new ScriptDatabase(activity);
    }

    public static ScriptListController getInstance() {
        return instance;
    }


    /**
     * The position indexes the adapter's list, so the menu dialog opens for the script shown in
     * the tapped row.
     */
    private AdapterView.OnItemClickListener itemClickListener =
    new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v,
                final int position, long id) {
            ScriptEntry script = adapter.getScript(position);
            new ScriptMenuDialog(activity, script).show();

        }
    };

    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so
     * handleMessage touches the views on that thread while refresh loads on another.
     */
    private Handler handler = new Handler() {

        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // The adapter gets its own copy, so a later change to scripts reaches the rows
                // only if it is also made to the adapter's list, as the editor does.
                List<ScriptEntry> result = new ArrayList<ScriptEntry>();
                result.addAll(scripts);
                adapter.setScripts(result);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(itemClickListener);
                updateEmptyState(scripts.isEmpty());
                sortScripts();
                break;

            default:
                break;
            }
        }
    };

    public static void addDefaultScripts(ScriptDatabase database) {
        // Fetch promoted scripts from the server
        List<HashMap<String, Object>> promotedScripts = fetchPromotedScripts();

        database.open(false);
        // An empty result, from an empty array or a parse failure before the first entry, falls
        // back to the built-in scripts. A non-empty result inserts only entries whose promoted
        // flag is true, so a result with none flagged inserts nothing.
        if (!promotedScripts.isEmpty()) {
            // Add all promoted scripts to the database
            for (HashMap<String, Object> entries : promotedScripts) {
                Object promoted = entries.get("promoted");

                if (promoted != null) {
                    // Checking instanceof before the unboxing cast means a non-Boolean value is
                    // skipped instead of throwing.
                    if (promoted instanceof Boolean && (Boolean) entries.get("promoted")) {
                        String scriptName = (String) entries.get("name");
                        String url = (String) entries.get("url");
                        // Each promoted script's commands are the text downloaded from its url,
                        // fetched one after another on the calling thread.
                        String scriptCommands = Downloader2.downloadText(url);
                        database.insert(scriptName, scriptCommands, -1, 0);
                    }
                }
            }
        } else {
            // Add the default Scripter scripts
            RootSession.Mount mount = RootSession.getMount("/system");
            // The two remount scripts are added only when a /system mount is found; the reboot,
            // power-off and CPU entries are added either way.
            if (mount != null) {
                String mountrwCommands = RootSession.getRemountCommand(
                        mount, "rw");
                String mountroCommands = RootSession.getRemountCommand(
                        mount, "ro");
                database.insert("Mount Read/Write", mountrwCommands, -1, 0);
                database.insert("Mount Read-Only",
                        mountroCommands, -1, 0);
            }
            database.insert("Reboot", "reboot", -1, 0);
            database.insert("Reboot Recovery", "reboot recovery", -1, 0);
            database.insert("Power Off", "reboot -p", -1, 0);
            database.insert("View CPU Info", "cat /proc/cpuinfo", -1, 0);
        }
        database.close();
    }

    /**
     * Get a list of scripts stored in the scripter database if they exist.
     * @return A list with all of the scripts that exist in the database.
     */
    public static List<ScriptEntry> loadScripts(ScriptDatabase database) {
        // Get a list of all of the scripts
        List<ScriptEntry> scriptList = new ArrayList<ScriptEntry>(); 
        database.open(false);
        Cursor cursor = database.queryAll();
        // On an empty table moveToFirst fails and the first getInt throws
        // CursorIndexOutOfBoundsException. That exception is caught and logged, and moveToNext
        // then ends the loop, so an empty list is returned.
        cursor.moveToFirst();
        do {
            try {
                // Columns are read by index: 0 is the id, 1 the name, 2 the commands, 3 the last
                // runtime in ms and 4 the boot flag.
                ScriptEntry entry = new ScriptEntry();
                
                // Get a script id from the database
                int id = cursor.getInt(0);

                // Get a script name stored in the database
                String name = cursor.getString(1);

                // Get script commands stored in the database
                String commands = cursor.getString(2);

                // Get the last time in ms that a script was ran
                long lastRuntime = cursor.getLong(3);

                // Get whether script is set to start on boot
                int setOnBoot = cursor.getInt(4);

                entry.setName(name);
                entry.setCommands(commands);
                entry.setLastRuntime(lastRuntime);
                entry.setId(id);
                // Only a stored 1 counts as set on boot; 0 or any other value gives false.
                entry.setSetOnBoot((setOnBoot == 1) ? true : false);

                scriptList.add(entry);
            } catch (CursorIndexOutOfBoundsException e) {
                Log.i("Scripter", "Failed getting script", e);
            }
        } while (cursor.moveToNext());

        cursor.close();
        database.close();
        return scriptList;
    }

    public static List<HashMap<String, Object>> fetchPromotedScripts() {
        List<HashMap<String, Object>> promotedScripts =
            new ArrayList<HashMap<String, Object>>();

        // The response is parsed as a JSON object whose scripts array holds entries with name, url
        // and promoted keys.
        String scriptUrl = "https://downloads.example/misc/scripts/scripts.js";
        // Get json data from url
        String json = Downloader2.downloadText(scriptUrl);

        try {
            JSONObject jobj = new JSONObject(json);
            //Get the promoted scripts info json array
            JSONArray array = jobj.getJSONArray("scripts");
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                String scriptName = entry.getString("name");
                String scriptCommands = entry.getString("url");
                // getBoolean throws JSONException when promoted is missing or not a boolean, which
                // ends the loop for this and all later entries.
                boolean promoted = entry.getBoolean("promoted");
                HashMap<String, Object> script = new HashMap<String, Object>();
                script.put("name", scriptName);
                script.put("url", scriptCommands);
                script.put("promoted", promoted);
                promotedScripts.add(script);
            }
        } catch (JSONException e) {
            // Entries parsed before the failing one stay in the returned list.
            Log.d("Scripter", "Failed parsing " + scriptUrl, e);
        }

        return promotedScripts;
    }

    /**
     * Each view animates only when its visibility actually changes. For example, with the list
     * visible, a true call fades the list out, hides the progress bar and fades the empty layout
     * in, while a second true call changes nothing.
     */
    public void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyText.setText(activity.getString(R.string.tv_no_scripts_found));

            if (listView.getVisibility() != View.GONE) {
                listView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.disappear));
                listView.setVisibility(View.GONE);
            }

            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }

            if (emptyLayout.getVisibility() != View.VISIBLE) {
                emptyLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.appear));
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyLayout.getVisibility() != View.GONE) {
                emptyLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.disappear));
                emptyLayout.setVisibility(View.GONE);
            }

            if (listView.getVisibility() != View.VISIBLE) {
                listView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.appear));
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes the progress bar and the empty-state layout visible; the next updateEmptyState call
     * replaces this state with either the list or the no-scripts message.
     */
    public void showLoading() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (emptyLayout.getVisibility() != View.VISIBLE) {
            emptyLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.appear));
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns at once; the list appears later when the handler receives message 0.
     */
    public void refresh() {
        showLoading();

        // start background thread and have handler update listview
        new Thread() {
            @Override public void run() {
                Looper.prepare();

                // Determine if the database is empty.
                // If so, pre-load it with default scripts.
                if (!database.exists()) {
                    addDefaultScripts(database);
                }

                // Get a list of scripts from the database
                scripts = loadScripts(database);
                // Populate the listview
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Sorts both lists in place with the same ascending comparator so they keep matching order;
     * this method does not notify the adapter itself.
     */
    public void sortScripts() {
        Collections.sort(scripts,
                new ScriptComparator("ASC"));
        Collections.sort(adapter.getScripts(),
                new ScriptComparator("ASC"));
    }

    /**
     * This is a raw Comparator, so compare casts each argument to ScriptEntry and any other type
     * throws ClassCastException.
     */
    class ScriptComparator implements Comparator {
        String order;

        public ScriptComparator(String sortOrder) {
            this.order = sortOrder;
        }

        /**
         * Compares lowercased names, so case is ignored: Power Off (power off) sorts before
         * reboot. Only the exact string DESC reverses the order, and any other value, including
         * ASC, sorts ascending.
         */
        public int compareByName(ScriptEntry a, ScriptEntry b) {
            String x = a.getName().toLowerCase();
            String y = b.getName().toLowerCase();

            if ("DESC".equals(order)) {
                return y.compareTo(x);
            } else {
                return x.compareTo(y);
            }
        }

        public int compare(Object a, Object b) {
            return compareByName(
                    (ScriptEntry) a, (ScriptEntry) b);
        }
    }
}
