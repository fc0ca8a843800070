/*
 * Shows a two-level list of icon themes in one adapter. loadDeviceThemes downloads a manifest
 * index on a background thread, keeps entries whose device list names this device or "*", and
 * shows them sorted by title. Tapping a manifest either calls the premium listener or runs
 * loadThemes, which downloads or reuses that manifest's theme list and swaps it into the same
 * adapter. Tapping a theme then opens its details screen. goBack restores the saved manifest list,
 * and worker threads hand results to the UI only through mainHandler.
 */
package com.valdaza.apps.icon.changer.themes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.icon.changer.activities.StatusbarIconPrefs;
import com.valdaza.apps.icon.changer.activities.ThemeBackupActivity;
import com.valdaza.apps.icon.changer.activities.ThemeDetailsActivity;
import com.valdaza.apps.icon.changer.adapters.DescribedIconAdapter;
import com.valdaza.apps.icon.changer.util.Settings;
import com.valdaza.apps.root.RebootCommand;
import com.valdaza.apps.util.download.Downloader2;
import com.valdaza.apps.views.ListGridContainer;
import com.valdaza.rebooter.RebootDialogHelper;
import com.jrummyapps.resources8.Ids;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListView extends ListGridContainer {
  
  /**
   * False while the adapter holds manifest entries and true while it holds one manifest's themes;
   * item clicks and goBack both branch on it.
   */
  private boolean showingThemes = false;
  private boolean showBackups = true;

  /**
   * The no-argument Handler binds to the looper of the thread that builds this view, so the worker
   * threads post their adapter updates back to it.
   */
  private Handler mainHandler = new Handler();
  /**
   * Theme lists keyed by manifest URL; an absent or empty entry causes a fresh download, so a
   * manifest that parsed to nothing is fetched again on the next tap.
   */
  private HashMap<String, List<HashMap<String, Object>>> themeCache;
  private List<HashMap<String, Object>> themeList;
  /**
   * Copy of the filtered manifest list, kept so goBack can refill the adapter without downloading
   * again after a theme list replaced its items.
   */
  private List<HashMap<String, Object>> allThemes;
  private DescribedIconAdapter adapter;

  public ThemeListView(Activity act) {
    // The parent container is the root view above the activity's content view.
    this(act, (ViewGroup) act.findViewById(android.R.id.content).getRootView());
  }

  public ThemeListView(Context context, ViewGroup vg) {
    super(context, vg);
    adapter = new DescribedIconAdapter(context);
    themeList = new ArrayList<HashMap<String, Object>>();
    allThemes = new ArrayList<HashMap<String, Object>>();
    themeCache = new HashMap<String, List<HashMap<String, Object>>>();
    // Field initializers run right after super(), so itemClickListener is already assigned when it
    // is set here.
    listView.setOnItemClickListener(itemClickListener);
    listView.setFastScrollEnabled(true);
  }

  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
      // The item is read from this view's adapter field, because the parameter named adapter
      // shadows it.
      HashMap<String, Object> theme = ThemeListView.this.adapter.getMap(position);
      if (!showingThemes) {
        // premium manifests are only opened when the premium flag is set
        if ((Boolean) theme.get("premium") && !Settings.enableBackup) {
          // With no listener registered, tapping a locked premium manifest does nothing.
          if (Settings.listener != null)
            Settings.listener.onPremiumFeatureRequested(Settings.Feature.PremiumThemeList);
        } else {
          // This manifest URL is both what loadThemes downloads and its cache key.
          final String url = (String) ThemeListView.this.adapter.getMap(position).get("manifest");
          loadThemes(url);
        }
      } else {
        
        Intent i = new Intent(context, ThemeDetailsActivity.class);
        // The whole theme map, including the screenshot and density arrays, is passed as one
        // serializable extra.
        i.putExtra("theme", theme);
        context.startActivity(i);

      }
    }
  };

  private void rebootDevice() {
    RebootDialogHelper rdh = new RebootDialogHelper(context);
    rdh.showOptions(new RebootCommand.RebootType[] { RebootCommand.RebootType.Reboot, RebootCommand.RebootType.Hot_Reboot,
        RebootCommand.RebootType.Special_Reboot_Recovery, RebootCommand.RebootType.Restart_Statusbar });
  }

  public void goBack() {
    // At theme level, going back only swaps the saved manifest entries into the adapter; at
    // manifest level it finishes the activity, if the context is one.
    if (showingThemes) {
      showingThemes = false;
      adapter.getItems().clear();
      adapter.getItems().addAll(allThemes);
      adapter.notifyDataSetChanged();
    } else {
      if (context instanceof Activity)
        ((Activity) context).finish();
    }
  }

  public void addMenuItems(Menu menu) {
    // The item ids 1 to 4 set here must match the cases in onMenuItemSelected.
    menu.add(0, 1, 0, context.getString(Ids.StringIds.m_pick_theme)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    menu.add(0, 2, 0, context.getString(Ids.StringIds.title_rebooter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    // setShowBackups only takes effect if called before the menu is built.
    if (showBackups)
      menu.add(0, 3, 0, context.getString(Ids.StringIds.m_backups)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    menu.add(0, 4, 0, context.getString(Ids.StringIds.m_preferences)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
  }  
  
  public void loadThemes(final String url) {
    hideCurrentView();
    showLoading();
    // Each call starts a new thread, which gets its own looper before the parse runs.
    new Thread() {
      @Override
      public void run() {
        Looper.prepare();
        List<HashMap<String, Object>> themes = themeCache.get(url);
        // For example, the first tap on a manifest downloads its list, and a second tap on the
        // same URL reuses the cached list unless that list was empty.
        if (themes == null || themes.isEmpty()) {
          themes = ThemeParser.parseThemeList(url);
          themeCache.put(url, themes);
        }
        themeList.clear();
        themeList.addAll(themes);
        // A final local is needed so the posted Runnable can capture the list.
        final List<HashMap<String, Object>> list = themes; 
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            // The mode flips only once the data is on the UI thread, so a tap during loading is
            // still handled as a manifest tap.
            showingThemes = true;
            adapter.getItems().clear();
            adapter.getItems().addAll(list);
            adapter.notifyDataSetChanged();
            // The parser returns an empty list on malformed JSON, so a failed download also ends
            // in the no-icons status.
            showStatus(list.isEmpty(), Ids.StringIds.tv_no_icons);
          }
        });
      }
    }.start();
  }
  
  public void setShowBackups(boolean show) {
    this.showBackups = show;
  }
  
  /**
   * Returns false for unknown ids so the caller can pass the item on.
   */
  public boolean onMenuItemSelected(MenuItem item) {

    boolean onItem = true;
    switch (item.getItemId()) {
    case 1:
      IconListView.showMetamorphTip(context);
      break;
    case 2:
      rebootDevice();
      break;
    case 3:
      context.startActivity(new Intent(context, ThemeBackupActivity.class));
      break;
    case 4:
      context.startActivity(new Intent(context, StatusbarIconPrefs.class));
      break;
    default:
      onItem = false;
    }

    return onItem;
  }  

  public void loadDeviceThemes() {
    hideCurrentView();
    showLoading();
    new Thread() {
      public void run() {
        Looper.prepare();
        // Unlike loadThemes, which refills themeList in place, this replaces the list object.
        themeList = ThemeParser.parseManifests(Build.DEVICE);
        allThemes.clear();
        allThemes.addAll(themeList);
        mainHandler.post(new Runnable() {
          public void run() {
            // The adapter is given a separate copy, so it does not hold the same list object as
            // allThemes or themeList.
            List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
            list.addAll(themeList);
            adapter.setItems(list);
            // The adapter is attached to the list here; loadThemes only refills its items and
            // notifies it.
            listView.setAdapter(adapter);
            showStatus(list.isEmpty(), Ids.StringIds.tv_no_icons);
          }
        });
      }
    }.start();
  }

  public static class ThemeParser {
    
    /**
     * Every manifest needs manifest, title, description, premium, icon and devices keys. A missing
     * key or bad JSON throws JSONException, which is logged, and the entries added so far are
     * returned unsorted because the sort is skipped.
     */
    public static final List<HashMap<String, Object>> parseManifests(String device) {
      List<HashMap<String, Object>> themes = new ArrayList<HashMap<String, Object>>();
      String json = Downloader2.downloadString("https://themes.example/theme-manager/manifests/themes.js");
      String manifest, title, description, device_name, icon;
      JSONObject object;
      String[] devices;
      JSONArray array;
      boolean premium;
      try {
        array = new JSONObject(json).getJSONArray("manifests");
        for (int i = 0; i < array.length(); i++) {
          object = array.getJSONObject(i);
          manifest = object.getString("manifest");
          title = object.getString("title");
          description = object.getString("description");
          premium = object.getBoolean("premium");
          icon = object.getString("icon");
          JSONArray device_names = object.getJSONArray("devices");
          boolean isDevice = false;
          devices = new String[device_names.length()];
          // "*" marks a manifest that applies to every device
          for (int j = 0; j < device_names.length(); j++) {
            device_name = devices[j] = device_names.getString(j);
            // For example, devices ["*"] matches any device, while ["a","b"] matches only when
            // Build.DEVICE equals one of them. The loop does not stop at a match, so every name is
            // still copied into devices.
            if (device_name.equals(device) || device_name.equals("*"))
              isDevice = true;
          }
          if (isDevice) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("manifest", manifest);
            map.put("title", title);
            map.put("description", description);
            map.put("premium", premium);
            map.put("icon", icon);
            map.put("devices", devices);
            themes.add(map);
          }
        }
        Collections.sort(themes, new ThemeTitleComparator());
      } catch (JSONException e) {
        Log.e("ThemeList::ManifestParser", "Failed parsing https://themes.example/theme-manager/manifests/themes.js", e);
      }
      return themes;
    }
    
    /**
     * Only title and url are required per theme. optString yields an empty string for the other
     * missing text keys, missing screenshots or densities are stored as null, and the top-level
     * donate_link is copied into every theme map.
     */
    public static final List<HashMap<String, Object>> parseThemeList(String url) {
      List<HashMap<String, Object>> themeList = new ArrayList<HashMap<String, Object>>();
      String json = Downloader2.downloadString(url);
      JSONObject object;
      JSONArray themes;
      try {
        object = new JSONObject(json);
        String donate_link = object.optString("donate_link");
        themes = object.getJSONArray("themes");
        for (int j = 0; j < themes.length(); j++) {
          object = themes.getJSONObject(j);
          String title = object.getString("title");
          String version = object.optString("version");
          String description = object.optString("description");
          String developer = object.optString("developer");
          String url_theme = object.getString("url");
          JSONArray ss, dens; 
          ss = object.optJSONArray("screenshots");
          String[] screenshotss = null;
          String[] dpis = null;
          if (ss != null) {
            int N = ss.length();
            screenshotss = new String[N];
            for (int i = 0; i < N; i++)
              screenshotss[i] = ss.getString(i);
          }
          dens = object.optJSONArray("densities");
          if (dens != null) {
            int N = dens.length();
            dpis = new String[N];
            for (int i = 0; i < N; i++)
              dpis[i] = dens.getString(i);
          }
          HashMap<String, Object> map = new HashMap<String, Object>();
          map.put("donate_link", donate_link);
          map.put("title", title);
          map.put("version", version);
          map.put("description", description);
          map.put("developer", developer);
          map.put("url", url_theme);
          map.put("screenshots", screenshotss);
          map.put("densities", dpis);
          themeList.add(map);
        }
      } catch (JSONException e) {
        Log.e("ThemeList::ManifestParser", "Failed parsing https://themes.example/theme-manager/manifests/themes.js", e);
      }
      return themeList;
    }
    
    public static class ThemeTitleComparator implements Comparator<HashMap<String, Object>> {
      
      @Override
      public int compare(HashMap<String, Object> a, HashMap<String, Object> b) {
        // Uses String.compareTo, which compares character codes, so uppercase titles sort before
        // lowercase: "Zed" comes before "alpha".
        return ((String) a.get("title")).compareTo((String) b.get("title"));
      }
      
    }

  }
  
  

}
