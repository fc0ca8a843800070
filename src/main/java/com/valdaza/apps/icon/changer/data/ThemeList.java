/*
 * Shows a two-level list of themes described by remote JSON manifests: first the manifests that
 * apply to this device, then the themes inside a picked manifest. Each load runs on a worker
 * thread that calls ManifestParser to fetch and parse JSON, then posts the result to mHandler so
 * the adapter is changed on the handler's thread. mIsViewingThemes records which level is on
 * screen, and item clicks and onBackPressed read it to go down into a manifest or back up to the
 * saved manifest list. Parsed manifests are kept in mManifests and themes per manifest in
 * mSavedData, so going back needs no network and a manifest opened again is served from the cache.
 * An options menu opens the theme picker, reboot options, backups and preferences.
 */
package com.valdaza.apps.icon.changer.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valdaza.apps.icon.changer.activities.StatusbarIconPrefs;
import com.valdaza.apps.icon.changer.activities.ThemeBackupActivity;
import com.valdaza.apps.icon.changer.activities.ThemeDetailsActivity;
import com.valdaza.apps.icon.changer.adapter.ThemeListAdapter;
import com.valdaza.apps.icon.changer.util.PremiumFeatures;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.util.download.NetworkUtil;
import com.valdaza.apps.views.BaseListView;
import com.valdaza.rebooter.RebootHelper;
import com.jrummyapps.thememanager.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeList extends BaseListView {
    
    /**
     * Item ids for the options menu; onOptionsItemSelected switches on these same values, so they
     * must stay distinct.
     */
    private static final int MENU_PICK_THEME = 1;
    private static final int MENU_REBOOTER = 2;
    private static final int MENU_BACKUPS = 3;
    private static final int MENU_PREFERENCES = 4;
    
    /**
     * False while manifests are shown and true once a manifest's themes are shown; it is set true
     * only in the posted runnable of loadThemesFromManifest and reset only by onBackPressed.
     */
    private boolean mIsViewingThemes = false;
    
    private ThemeListAdapter mAdapter;
    
    /**
     * Holds the parsed manifest index after loadThemeList, and loadThemesFromManifest replaces its
     * contents with a manifest's themes.
     */
    private List<HashMap<String, Object>> mThemeList;
    /**
     * Separate copy of the manifest list, so clearing mThemeList for themes leaves the entries
     * that onBackPressed restores.
     */
    private List<HashMap<String, Object>> mManifests;
    
    /**
     * Cache of parsed themes keyed by manifest URL string; an empty cached list counts as a miss
     * and is fetched again.
     */
    private HashMap<String, List<HashMap<String, Object>>> mSavedData;
    
    /**
     * Read only in onCreateOptionsMenu, so a change takes effect the next time the menu is built.
     */
    private boolean mShowBackupsMenuOption = true;
    
    public void setShowBackupsMenuOption(boolean showBackupsMenuOption) {
        mShowBackupsMenuOption = showBackupsMenuOption;
    }
    
    /**
     * Created on the thread that constructs this object, so runnables posted from the worker
     * threads run on that thread's looper.
     */
    private Handler mHandler = new Handler();
    
    /**
     * Wires the click listener onto the list view from BaseListView; no data is loaded until
     * loadThemeList is called.
     */
    public ThemeList(Context context, ViewGroup container) {
        super(context, container);

        mAdapter = new ThemeListAdapter(context);
        mThemeList = new ArrayList<HashMap<String, Object>>();
        mManifests = new ArrayList<HashMap<String, Object>>();
        
        mSavedData = new HashMap<String, List<HashMap<String, Object>>>();
        
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setFastScrollEnabled(true);
    }
    
    /**
     * Uses the root view of the activity's content area as the container.
     */
    public ThemeList(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }
    
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HashMap<String, Object> item = mAdapter.getItem(position);
            // At manifest level a click opens that manifest, unless it is premium and premium
            // themes are disabled, in which case the registered listener, if any, is told instead.
            if ( !mIsViewingThemes ) {
                // KEY_PREMIUM is put into every manifest map built by getThemeList, so this cast
                // finds a Boolean.
                if ( (Boolean) item.get(ManifestParser.KEY_PREMIUM) &&
                        !PremiumFeatures.ENABLE_PREMIUM_THEMES ) {
                    if ( PremiumFeatures.mOnDisabledFeatureClickedListener != null )
                        PremiumFeatures.mOnDisabledFeatureClickedListener.onDisabledFeatureClicked(PremiumFeatures.PremiumFeature.PremiumThemeList);
                } else {
                    String manifest = (String) mAdapter.getItem(position).get(
                            ManifestParser.KEY_MANIFEST);
                    loadThemesFromManifest(manifest);
                }
            } else {
                // At theme level the whole theme map is passed as a Serializable extra named
                // "theme".
                Intent intent = new Intent(mContext, ThemeDetailsActivity.class);
                intent.putExtra("theme", item);
                safeStartActivity(mContext, intent);
            }
        }
    };

    /**
     * Steps back from a theme list to the manifest list by refilling the adapter from mManifests;
     * at manifest level it finishes the host when the context is an Activity.
     */
    public void onBackPressed() {
        if ( mIsViewingThemes ) {
            mIsViewingThemes = false;
            mAdapter.getListItems().clear();
            mAdapter.getListItems().addAll(mManifests);
            mAdapter.notifyDataSetChanged();
        } else if ( mContext instanceof Activity ) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Pick theme and rebooter are always action items; backups and preferences go to the overflow,
     * and backups is added only when mShowBackupsMenuOption is set.
     */
    public void onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_PICK_THEME, 0, mContext.getString(R.string.m_pick_theme)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(0, MENU_REBOOTER, 0, mContext.getString(R.string.title_rebooter)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        if ( mShowBackupsMenuOption )
            menu.add(0, MENU_BACKUPS, 0, mContext.getString(R.string.m_backups)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, MENU_PREFERENCES, 0, mContext.getString(R.string.m_preferences)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    /**
     * Returns true for the four ids added in onCreateOptionsMenu and false for any other item so
     * the caller can handle it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ) {
            case MENU_PICK_THEME:
                StatusBarIcons.pickTheme(mContext);
                return true;
            case MENU_REBOOTER:
                showRebootOptions();
                return true;
            case MENU_BACKUPS:
                safeStartActivity(mContext,
                        new Intent(mContext, ThemeBackupActivity.class));
                return true;
            case MENU_PREFERENCES:
                safeStartActivity(mContext,
                        new Intent(mContext, StatusbarIconPrefs.class));
                return true;
        }
        return false;
    }

    /**
     * Offers a normal, hot and recovery reboot plus a status bar restart.
     */
    private void showRebootOptions() {
        RebootHelper helper = new RebootHelper(mContext);
        helper.showOptions(new Rebooter.RebootOption[] { Rebooter.RebootOption.Reboot, Rebooter.RebootOption.Hot_Reboot,
                Rebooter.RebootOption.Special_Reboot_Recovery, Rebooter.RebootOption.Restart_Statusbar });
    }
    
    /**
     * Hides the list and shows progress first; the posted runnable then replaces the adapter's
     * items and shows either the list or the empty message.
     */
    public void loadThemeList() {
        hideList();
        showProgress();

        new Thread() {
            public void run() {
                Looper.prepare();
                // The network read and JSON parse run here, off the handler's thread; after a
                // parse failure the list may be empty or partial.
                mThemeList = ManifestParser.getThemeList(android.os.Build.DEVICE);
                
                // mManifests is refilled with the same map references so onBackPressed can restore
                // this level later.
                mManifests.clear();
                mManifests.addAll(mThemeList);
                
                mHandler.post(new Runnable() {
                    public void run() {
                        // The adapter gets its own copy, because loadThemesFromManifest later
                        // clears and refills mThemeList.
                        List<HashMap<String, Object>> themes = new ArrayList<HashMap<String, Object>>();
                        themes.addAll(mThemeList);
                        
                        mAdapter.setListItems(themes);
                        mListView.setAdapter(mAdapter);

                        // An empty result, for example when no manifest lists this device or "*",
                        // shows the no-icons text.
                        showEmptyList(themes.isEmpty(), R.string.tv_no_icons);
                    }
                });
            }
        }.start();
    }

    /**
     * Returns at once; the themes appear after the worker thread finishes and the posted runnable
     * switches to theme level.
     */
    public void loadThemesFromManifest(final String manifest) {
        hideList();
        showProgress();
        
        new Thread() {
            public void run() {
                Looper.prepare();
                
                List<HashMap<String, Object>> list = mSavedData.get(manifest);
                // Example: the first open of a manifest fetches and stores its themes; a second
                // open of the same URL reuses the stored list, unless it was stored empty.
                if ( list == null || list.isEmpty() ) {
                    list = ManifestParser.getThemes(manifest);
                    mSavedData.put(manifest, list);
                }

                // mThemeList is overwritten with the themes, while mManifests still holds the
                // manifest list.
                mThemeList.clear();
                mThemeList.addAll(list);
                
                // Final copy of the reference so the anonymous runnable can read it.
                final List<HashMap<String, Object>> listItems = list;
                
                mHandler.post(new Runnable() {
                    public void run() {
                        // The flag is switched in the same posted step that swaps the adapter
                        // items, so the level flag and the rows shown change together.
                        mIsViewingThemes = true;
                        mAdapter.getListItems().clear();
                        mAdapter.getListItems().addAll(listItems);
                        mAdapter.notifyDataSetChanged();
                        hideProgress();
                        showList();
                    }
                });
            }
        }.start();
    }

    // Logs the call and starts the activity unless the intent is null
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if ( intent == null ) {
            return;
        }
        context.startActivity(intent);
    }
    
    /**
     * Downloads and parses the manifest index and single manifests into lists of string-keyed
     * maps; each KEY_ constant is both the JSON field name and the map key used in this file.
     */
    public static class ManifestParser {
        
        private static final String TAG = "ManifestParser";

        /**This URL gives a JSON object whose <b>'manifests'</b> array lists the theme manifests.*/
        public static final String THEME_MANIFEST =
                "https://themes.example/theme-manager/manifests/themes.js";

        public static final String MANIFESTS_JSON_ARRAY = "manifests";

        public static final String KEY_DONATE_LINK = "donate_link";
        public static final String KEY_MANIFEST = "manifest";
        public static final String KEY_TITLE = "title";
        public static final String KEY_DESCRIPTION = "description";
        public static final String KEY_PREMIUM = "premium";
        public static final String KEY_ICON = "icon";
        public static final String KEY_DEVICES = "devices";

        public static final String THEMES_JSON_ARRAY = "themes";

        public static final String KEY_THEME_VERSION = "version";
        public static final String KEY_THEME_URL = "url";
        public static final String KEY_DEVELOPER = "developer";
        public static final String KEY_SCREENSHOTS = "screenshots";
        public static final String KEY_DENSITIES = "densities";

        /**
         * A device entry equal to this value makes a manifest match every device.
         */
        public static final String ALL_DEVICES_KEY = "*";

        /**
         * Orders maps by KEY_TITLE with String.compareTo, which is case-sensitive: "Zeta" sorts
         * before "alpha" because uppercase letters have lower code points.
         */
        public static class ThemeComparator implements
                Comparator<HashMap<String, Object>> {
            public int compare(HashMap<String, Object> object1,
                    HashMap<String, Object> object2) {
                return ((String) object1.get(ManifestParser.KEY_TITLE))
                        .compareTo((String) object2
                                .get(ManifestParser.KEY_TITLE));
            }
        }

        /**
         * Returns manifest entries whose devices array contains currentDevice or "*", sorted by
         * title. Example: devices ["a", "b"] matches device "b", while ["c"] does not.
         */
        public static final List<HashMap<String, Object>> getThemeList(
                String currentDevice) {
            List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

            String data = NetworkUtil.readFromUrl(THEME_MANIFEST);

            try {
                // A JSONException here or in the loop is caught below and the list built so far is
                // returned; the sort is then skipped.
                JSONObject manifests = new JSONObject(data);
                JSONArray array = manifests.getJSONArray(MANIFESTS_JSON_ARRAY);
                // Loop through the manfests and put them into a list
                for ( int i = 0; i < array.length(); i++ ) {
                    JSONObject object = array.getJSONObject(i);
                    
                    // All six fields are read with getX, so an entry missing any of them raises
                    // JSONException and ends the loop.
                    String manifest = object.getString(KEY_MANIFEST);
                    String title = object.getString(KEY_TITLE);
                    String description = object.getString(KEY_DESCRIPTION);
                    boolean premium = object.getBoolean(KEY_PREMIUM);
                    String icon = object.getString(KEY_ICON);
                    JSONArray devices = object.getJSONArray(KEY_DEVICES);

                    String[] mDevices = new String[devices.length()];
                    boolean gotDevice = false;
                    // Every device is copied even after a match, so the stored array is complete.
                    for ( int j = 0; j < devices.length(); j++ ) {
                        mDevices[j] = devices.getString(j);
                        if ( mDevices[j].equals(currentDevice) || mDevices[j].equals(ALL_DEVICES_KEY) ) {
                            gotDevice = true;
                        }
                    }
                    
                    // Entries that match neither the device nor "*" are dropped and never reach
                    // the list.
                    if ( gotDevice ) {                      
                        HashMap<String, Object> newmanifest =
                                new HashMap<String, Object>();
                        newmanifest.put(KEY_MANIFEST, manifest);
                        newmanifest.put(KEY_TITLE, title);
                        newmanifest.put(KEY_DESCRIPTION, description);
                        newmanifest.put(KEY_PREMIUM, premium);
                        newmanifest.put(KEY_ICON, icon);
                        newmanifest.put(KEY_DEVICES, mDevices);

                        list.add(newmanifest);
                    }
                }
                Collections.sort(list, new ThemeComparator());
            } catch (JSONException e) {
                Log.e(TAG, "Failed parsing " + THEME_MANIFEST, e);
            }
            return list;
        }

        /**
         * Parses one manifest URL into theme maps in file order, without sorting. Only title and
         * url are required per theme; the other strings default to empty, and the screenshot and
         * density arrays stay null when absent.
         */
        public static final List<HashMap<String, Object>> getThemes(String mMANIFEST) {
            List<HashMap<String, Object>> list1 = new ArrayList<HashMap<String, Object>>();

            String data = NetworkUtil.readFromUrl(mMANIFEST);

            try {
                JSONObject manifest = new JSONObject(data);
                // The manifest-level donate link, or an empty string, is copied into every theme
                // map.
                String donate = manifest.optString(KEY_DONATE_LINK);
                JSONArray arr = manifest.getJSONArray(THEMES_JSON_ARRAY);
                // Loop through the themes and put them into a list
                for ( int i = 0; i < arr.length(); i++ ) {
                    JSONObject theme = arr.getJSONObject(i);
                    String title = theme.getString(KEY_TITLE);
                    String version = theme.optString(KEY_THEME_VERSION);
                    String description = theme.optString(KEY_DESCRIPTION);
                    String developer = theme.optString(KEY_DEVELOPER);
                    String url = theme.getString(KEY_THEME_URL);
                    JSONArray screenshotsArray = theme.optJSONArray(KEY_SCREENSHOTS);
                    JSONArray densitiesArray = theme.optJSONArray(KEY_DENSITIES);
                    
                    String[] screenshots = null, densities = null;
                    
                    if ( screenshotsArray != null ) {
                        screenshots = new String[screenshotsArray.length()];
                        for ( int j = 0; j < screenshots.length; j++ ) {
                            screenshots[j] = screenshotsArray.getString(j);
                        }
                    }
                    
                    if ( densitiesArray != null ) {
                        densities = new String[densitiesArray.length()];
                        for ( int j = 0; j < densities.length; j++ ) {
                            densities[j] = densitiesArray.getString(j);
                        }
                    }
                    
                    HashMap<String, Object> newTheme = new HashMap<String, Object>();
                    newTheme.put(KEY_DONATE_LINK, donate);
                    newTheme.put(KEY_TITLE, title);
                    newTheme.put(KEY_THEME_VERSION, version);
                    newTheme.put(KEY_DESCRIPTION, description);
                    newTheme.put(KEY_DEVELOPER, developer);
                    newTheme.put(KEY_THEME_URL, url);
                    newTheme.put(KEY_SCREENSHOTS, screenshots);
                    newTheme.put(KEY_DENSITIES, densities);

                    list1.add(newTheme);
                }
            } catch (JSONException e) {
                Log.e(TAG, "Failed parsing " + THEME_MANIFEST, e);
            }
            // Holds the themes parsed before any JSON error, and is empty if the themes array is
            // missing.
            return list1;
        }
    }
}
