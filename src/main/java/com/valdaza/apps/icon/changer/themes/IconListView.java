/*
 * Shows status bar icon packs in a list or grid. It shows the merged entries of all manifests
 * first, then the icons of one chosen pack. loadAllIcons and loadPack read manifests on background
 * threads and hand the results to the Handler created with this view, which refreshes both
 * adapters, saves thumbnails and reports the category to the SelectionListener. The topLevel flag
 * decides what clicks, long clicks, the back action and the menu do. allIcons keeps the top-level
 * set, while currentIcons keeps the shown set that the favorites filter works on. The constructor
 * starts a chain of dialogs gated by shared preferences: terms of use, odex and theme chooser
 * warnings, and a tip.
 */
package com.valdaza.apps.icon.changer.themes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.valdaza.apps.filepicker.AppDialog;
import com.valdaza.apps.icon.changer.activities.StatusbarIconPrefs;
import com.valdaza.apps.icon.changer.activities.ThemeBackupActivity;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.adapters.IconGridAdapter;
import com.valdaza.apps.icon.changer.adapters.IconListAdapter;
import com.valdaza.apps.icon.changer.install.IncrementFilterDialog;
import com.valdaza.apps.icon.changer.install.ThemeFilePicker;
import com.valdaza.apps.icon.changer.install.ThemeOptionsDialog;
import com.valdaza.apps.icon.changer.util.ManifestReader;
import com.valdaza.apps.icon.changer.util.Settings;
import com.valdaza.apps.icon.changer.util.StoragePaths;
import com.valdaza.apps.root.RebootCommand;
import com.valdaza.apps.views.ListGridContainer;
import com.valdaza.file.manager.util.ImageUtils;
import com.valdaza.file.manager.util.StorageSettings;
import com.valdaza.rebooter.RebootDialogHelper;
import com.jrummyapps.resources8.Ids;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class IconListView extends ListGridContainer {

  /**
   * Maps an icon's "name" value to its loaded bitmap; saveIconPngs fills it, and each new instance
   * replaces it with an empty map.
   */
  public static HashMap<String, Bitmap> icons;

  /**
   * Set to the most recently constructed view and returned by getInstance.
   */
  private static IconListView instance;
  private static final ViewType defaultStyle = ViewType.GridView;

  private IconListAdapter listAdapter;
  private IconGridAdapter gridAdapter;

  /**
   * Top-level entries from every manifest; loadAllIcons replaces the whole list, and goBack copies
   * it back into the adapters.
   */
  private List<HashMap<String, String>> allIcons;
  /**
   * Entries of the current level before the favorites filter; showAll, showFavorites and
   * hasFavorites read it.
   */
  private List<HashMap<String, String>> currentIcons;
  /**
   * Parsed manifests keyed by manifest path; loadPack reads and writes it only while synchronized
   * on this map.
   */
  private HashMap<String, List<HashMap<String, String>>> iconCache;
  /**
   * Name of the open pack, or null at top level; createMenu adds the filter entry only when it is
   * "Battery", and addFavorite prefixes favorite keys with it.
   */
  private String category;

  private MenuItem favoritesMenuItem;
  private DismissListener dismissListener;
  private SelectionListener selectionListener;

  /**
   * ORed with the thumbnail-folder check in saveIconPngs; while true, PNGs are written even when
   * the folder already lists files.
   */
  private boolean saveIcons = true;
  /**
   * Ends up holding the value written to "ic_show_odex_warning": the checkbox listener stores the
   * negation of the box state.
   */
  private boolean neverShowOdexWarning;
  private boolean neverShowThemeWarning;
  /**
   * True while the merged pack list is shown, false once a pack is opened; goBack sets it back to
   * true.
   */
  private boolean topLevel = true;
  private boolean showBackups = true;
  private boolean showingFavorites;
  private SharedPreferences prefs;

  public IconListView(Context context, ViewGroup view) {
    super(context, view);
    instance = this;

    iconCache = new HashMap<String, List<HashMap<String, String>>>();
    icons = new HashMap<String, Bitmap>();
    allIcons = new ArrayList<HashMap<String, String>>();
    currentIcons = new ArrayList<HashMap<String, String>>();

    prefs = PreferenceManager.getDefaultSharedPreferences(context);
    listAdapter = new IconListAdapter(this.context);
    gridAdapter = new IconGridAdapter(this.context);

    listView.setOnItemClickListener(itemClickListener);
    gridView.setOnItemClickListener(itemClickListener);

    listView.setOnItemLongClickListener(longClickListener);
    gridView.setOnItemLongClickListener(longClickListener);

    gridView.setSelector(Ids.DrawableIds.sel_normal);
    // 70 dp is converted to pixels for the current display density, so grid columns keep a similar
    // physical size on different screens.
    gridView.setColumnWidth((int) StorageSettings.dpToPx(70.0F, this.context));

    // The same preference is read again in refresh, which applies a change without rebuilding the
    // view.
    boolean enableFastScroll = prefs.getBoolean("ic_enable_fast_scroll", true);
    gridView.setFastScrollEnabled(enableFastScroll);
    listView.setFastScrollEnabled(enableFastScroll);

    // Applies the stored style, falling back to GridView when none has been saved.
    setViewType(getListStyle());
    // Runs last so the startup dialogs open after both views and adapters are set up.
    checkTerms();
  }

  public IconListView(Activity activity) {
    // Hosts the containers in the root view of the activity's content area.
    this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
  }

  public static IconListView getInstance() {
    return instance;
  }

  /**
   * On first use, shows the info dialog and opens ThemeFilePicker only after it is dismissed,
   * storing the flag at that point; later calls open the picker directly.
   */
  public static void showMetamorphTip(final Context context) {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    boolean showed = prefs.getBoolean("ic_showed_metamorph_tip", false);
    if (!showed) {
      showMetamorphDialog(context, new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface d) {
          Editor edit = prefs.edit();
          edit.putBoolean("ic_showed_metamorph_tip", true);
          edit.commit();
          new ThemeFilePicker(context).show();
        }
      });
    } else {
      new ThemeFilePicker(context).show();
    }
  }

  public static void showMetamorphDialog(Context context, OnDismissListener listener) {
    new AppDialog.DialogBuilder(context).setTitle(Ids.StringIds.dt_did_you_know)
        .setMessage(Ids.StringIds.dm_metamorph_info)
        .setOnDismissListener(listener)
        .setPositiveButton(Ids.StringIds.db_cool, new OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .show();
  }

  /**
   * Returns false when /system/app cannot be listed or when any entry name ends in "odex"; an
   * empty but readable directory counts as odex free.
   */
  public static final boolean isOdexFree() {
    boolean odexfree = false;
    File[] apps = new File("/system/app/").listFiles();
    if (apps != null) {
      for (File file : apps) {
        if (file.getName().endsWith("odex")) { return odexfree; }
      }
      odexfree = true;
    }
    return odexfree;
  }

  /**
   * Builds one fresh copy of allIcons, gives it to both adapters and reattaches them; the
   * empty-status text shows when the copy has no entries.
   */
  private void refreshAdapters() {
    List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    items.addAll(allIcons);
    listAdapter.setItems(items);
    gridAdapter.setItems(items);
    gridView.setAdapter(gridAdapter);
    listView.setAdapter(listAdapter);
    showStatus(items.isEmpty(), Ids.StringIds.tv_no_icons);
  }

  /**
   * Creates the thumbnail directory and a .nomedia file in the status bar
   * directory.
   */
  private void createIconDirs() {
    File folder = new File(StoragePaths.thumbnailDir);
    File stbarfolder = new File(StoragePaths.statusBarDir);
    File nomedia = new File(stbarfolder, ".nomedia");
    // A failure to create the .nomedia file is swallowed, so thumbnail creation below still runs.
    if (!nomedia.exists()) {
      try {
        nomedia.createNewFile();
      } catch (IOException e) {
      }
    }
    if (!folder.exists()) {
      folder.mkdirs();
    }
  }

  /**
   * Message codes: 0 rebuilds the adapters from allIcons, 1 starts thumbnail saving, 2 redraws
   * both adapters, and 3 reports the category to the listener.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          refreshAdapters();
          break;
        case 1:
          saveIconPngs();
          break;
        case 2:
          notifyChanged();
          break;
        case 3:
          if (selectionListener != null) selectionListener.onCategoryChanged(category);
          break;
      }
    }
  };

  /**
   * Loads the bitmap of every icon into the cache and saves it as a PNG in the
   * thumbnail directory, updating the views after each icon.
   */
  private void saveIconPngs() {
    new Thread() {
      @Override
      public void run() {
        Looper.prepare();
        // Returns before touching the folders when there are no icons yet.
        if (allIcons == null || allIcons.isEmpty()) return;
        File folder = new File(StoragePaths.thumbnailDir);
        boolean saveIcons = true;
        // Any listable thumbnail folder, even an empty one, turns the local flag off, so writing
        // then depends only on the field.
        if (folder.exists() && folder.list() != null) {
          saveIcons = false;
        }
        createIconDirs();
        for (HashMap<String, String> o : allIcons) {
          String iconName = o.get("name");
          String dir = o.get("source_dir");
          String imgPath = o.get("icon_path");
          Bitmap bmp = ImageUtils.loadBitmap(dir, imgPath);
          icons.put(iconName, bmp);
          // Redraws after every bitmap so icons appear one by one instead of only at the end.
          handler.sendEmptyMessage(2);
          if (saveIcons || IconListView.this.saveIcons) {
            // Spaces become underscores, so "Stock Battery" is saved as "Stock_Battery.png".
            String png = iconName.replaceAll(" ", "_");
            png += ".png";
            String path = new File(StoragePaths.thumbnailDir, png).getAbsolutePath();
            ImageUtils.saveBitmap(bmp, path);
          }
        }
        // A last delayed redraw, 500 ms after the loop, picks up any bitmaps that arrived after
        // the earlier redraws ran.
        handler.sendEmptyMessageDelayed(2, 500);
      }
    }.start();
  }

  /**
   * The terms dialog cannot be cancelled, so the user must accept or decline. Declining calls the
   * dismiss listener or else finishes the hosting activity. Accepting stores the flag and
   * continues to the two warnings. The tip check, and with it the use counter, runs only on
   * launches where the terms were already accepted.
   */
  private void checkTerms() {
    boolean accepted = prefs.getBoolean("ic_terms_accepted", false);
    if (!accepted) {
      new AppDialog.DialogBuilder(context).setCancelable(false)
          .setCanceledOnTouchOutside(false)
          .setTitle(Ids.StringIds.dt_warning)
          .setMessage(Ids.StringIds.dm_ic_terms_of_use)
          .setNegativeButton(Ids.StringIds.db_decline, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              if (dismissListener != null) {
                dismissListener.onDismiss();
              } else if (context instanceof Activity) {
                ((Activity) context).finish();
              }
            }
          })
          .setPositiveButton(Ids.StringIds.db_accept, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              Editor edit = prefs.edit();
              edit.putBoolean("ic_terms_accepted", true);
              edit.commit();
              showOdexWarning();
              showThemeChooserWarning();
            }
          })
          .show();
    } else {
      showOdexWarning();
      showThemeChooserWarning();
      if (shouldShowMetamorphTip()) {
        showMetamorphDialog(context, new DialogInterface.OnDismissListener() {
          public void onDismiss(DialogInterface dialog) {
            Editor edit = prefs.edit();
            edit.putBoolean("ic_showed_metamorph_tip", true);
            edit.commit();
          }
        });
      }
    }
  }

  private void showOdexWarning() {
    boolean showOdexWarning = prefs.getBoolean("ic_show_odex_warning", true);
    // Checks /system/app first, so the preference only matters on systems with odex files.
    if (!isOdexFree() && showOdexWarning) {
      neverShowOdexWarning = false;
      new AppDialog.DialogBuilder(context).setTitle(Ids.StringIds.dt_warning)
          .setMessage(Ids.StringIds.dm_odex_file_warning)
          .setCheckBox(Ids.StringIds.cb_never_show_again, !neverShowOdexWarning, new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              neverShowOdexWarning = !isChecked;
            }
          })
          .setPositiveButton(Ids.StringIds.db_ok, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              Editor edit = prefs.edit();
              // Writes the flag into the show preference, e.g. unchecking the box sets the flag
              // true and the warning stays on.
              edit.putBoolean("ic_show_odex_warning", neverShowOdexWarning);
              edit.commit();
            }
          })
          .show();
    }
  }

  private void showThemeChooserWarning() {
    PackageManager pm = context.getPackageManager();
    PackageInfo pInfo = null;
    try {
      pInfo = pm.getPackageInfo("com.tmobile.themechooser", 0);
    } catch (NameNotFoundException e) {
      // Returns without any dialog when the theme chooser package is not installed.
      return;
    }
    boolean showThemeChooserWarning = prefs.getBoolean("ic_show_theme_chooser_warning", true);
    if (pInfo != null && showThemeChooserWarning) {
      neverShowThemeWarning = false;
      ApplicationInfo appInfo = pInfo.applicationInfo;
      Drawable icon = appInfo.loadIcon(pm);
      String appName = appInfo.loadLabel(pm).toString();
      // Puts the installed app's label into the warning text and uses its icon as the dialog icon.
      String msg = context.getString(Ids.StringIds.dm_theme_chooser_warning, appName);
      new AppDialog.DialogBuilder(context).setTitle(Ids.StringIds.dt_warning)
          .setIcon(icon)
          .setMessage(msg)
          .setCheckBox(Ids.StringIds.cb_never_show_again, !neverShowOdexWarning, new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              neverShowThemeWarning = !isChecked;
            }
          })
          .setPositiveButton(Ids.StringIds.db_ok, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              Editor edit = prefs.edit();
              // Writes the flag as the show value; if the box is never touched, the flag stays
              // false and the warning is hidden from then on.
              edit.putBoolean("ic_show_theme_chooser_warning", neverShowThemeWarning);
              edit.commit();
            }
          })
          .show();
    }
  }

  /**
   * Each call counts one more use and saves it before deciding. For example, the first call stores
   * 1 and returns false, and the second stores 2 and returns true unless the tip flag is already
   * set.
   */
  private boolean shouldShowMetamorphTip() {
    int numTimesUsed = prefs.getInt("ic_num_times_used", 0);
    numTimesUsed++;
    Editor edit = prefs.edit();
    edit.putInt("ic_num_times_used", numTimesUsed);
    edit.commit();
    boolean shown = prefs.getBoolean("ic_showed_metamorph_tip", false);
    if (!shown && numTimesUsed >= 2) return true;
    return false;
  }

  private void showRebooter() {
    // Offers four choices: full reboot, hot reboot, reboot to recovery and status bar restart.
    new RebootDialogHelper(context).showOptions(new RebootCommand.RebootType[] {
        RebootCommand.RebootType.Reboot, RebootCommand.RebootType.Hot_Reboot,
        RebootCommand.RebootType.Special_Reboot_Recovery, RebootCommand.RebootType.Restart_Statusbar });
  }

  /**
   * When favorites are shown, returns to all entries and restores the favorite icon. Otherwise it
   * filters to favorites and switches to the cancel icon, but only if a current entry is marked;
   * with none marked it shows a toast.
   */
  private void toggleFavorites() {
    if (showingFavorites) {
      showAll();
      if (favoritesMenuItem != null) {
        favoritesMenuItem.setIcon(Ids.DrawableIds.ic_action_favorite_dark);
      }
    } else if (hasFavorites()) {
      showFavorites();
      if (favoritesMenuItem != null) {
        favoritesMenuItem.setIcon(Ids.DrawableIds.ic_action_cancel_dark);
      }
    } else {
      Toast.makeText(context, Ids.StringIds.tst_no_favorites, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Reads from the adapter of the active view type, so positions match the view that was clicked.
   */
  public HashMap<String, String> getItem(int position) {
    return viewType == ViewType.ListView ? listAdapter.getMap(position) : gridAdapter
        .getMap(position);
  }

  public void createMenu(Menu menu) {
    // The favorites entry exists only inside a pack, and it takes the cancel icon while favorites
    // are shown.
    if (!topLevel) {
      int icon = showingFavorites ? 
          Ids.DrawableIds.ic_action_cancel_dark :
          Ids.DrawableIds.ic_action_favorite_dark;
      menu.add(0, 4, 0, context.getString(Ids.StringIds.favorites)).setIcon(icon)
          .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
      // Index 0 is taken as the favorites entry, which holds when the menu is empty before this
      // call.
      favoritesMenuItem = menu.getItem(0);
    }
    // Item ids here must match the cases in handleMenuItem: 2 and 3 for style, 4 favorites, 5 pick
    // theme, 6 rebooter, 7 backups, 8 filter, 9 preferences.
    menu.add(0, 5, 0, context.getString(Ids.StringIds.m_pick_theme)).setShowAsAction(
        MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    menu.add(0, 6, 0, context.getString(Ids.StringIds.title_rebooter)).setShowAsAction(
        MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    if (category != null && category.equals("Battery")) {
      menu.add(0, 8, 0, context.getString(Ids.StringIds.m_filter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }
    if (showBackups) {
      menu.add(0, 7, 0, context.getString(Ids.StringIds.m_backups)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }
    SubMenu sub = menu.addSubMenu(context.getString(Ids.StringIds.m_list_style));
    sub.add(0, 2, 0, context.getString(Ids.StringIds.m_list_style_lv));
    sub.add(0, 3, 0, context.getString(Ids.StringIds.m_list_style_gv));
    sub.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    menu.add(0, 9, 0, context.getString(Ids.StringIds.m_preferences)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
  }

  public void setDismissListener(DismissListener l) {
    dismissListener = l;
  }

  public void setSelectionListener(SelectionListener l) {
    selectionListener = l;
  }

  public interface DismissListener {
    void onDismiss();
  }

  public interface SelectionListener {
    void onCategoryChanged(String category);
  }

  public void saveListStyle(ViewType style) {
    Editor edit = prefs.edit();
    // Stores "listview" or "gridview", the two strings getListStyle tells apart.
    edit.putString("ic_list_style", style == ViewType.ListView ? "listview" : "gridview");
    edit.commit();
  }

  public void loadPack(HashMap<String, String> map) {
    final String manifest = map.get("manifest");
    // Set at once on the calling thread, so the menu and menu handling see the new pack before
    // loading ends.
    category = map.get("name");
    hideCurrentView();
    showLoading();
    new Thread() {
      @Override
      public void run() {
        Looper.prepare();
        Log.i("IconChangerData", "Loading " + manifest);
        List<HashMap<String, String>> loaded;
        synchronized (iconCache) {
          loaded = iconCache.get(manifest);
          // A cached list is reused unless it is missing or empty; an empty result is read again
          // on the next call.
          if (loaded == null || loaded.isEmpty()) {
            loaded = ManifestReader.loadManifest(manifest);
            iconCache.put(manifest, loaded);
          }
          // Sorts the cached list in place under the lock, then copies it so the UI works on its
          // own list.
          Collections.sort(loaded, new NameComparator());
          loaded = new ArrayList<HashMap<String, String>>(loaded);
        }
        final List<HashMap<String, String>> finalLoaded = loaded;
        // Switches the view state only after loading, so topLevel stays true and clicks still open
        // packs until then.
        handler.post(new Runnable() {
          public void run() {
            topLevel = false;
            currentIcons.clear();
            currentIcons.addAll(finalLoaded);
            setIcons(finalLoaded);
            hideEmptyLayout();
            showCurrentView();
            if (selectionListener != null) {
              selectionListener.onCategoryChanged(category);
            }
          }
        });
      }
    }.start();
  }

  /**
   * Refills each adapter's own item list instead of replacing it, then redraws both views.
   */
  public void setIcons(List<HashMap<String, String>> items) {
    gridAdapter.getItems().clear();
    gridAdapter.getItems().addAll(items);
    listAdapter.getItems().clear();
    listAdapter.getItems().addAll(items);
    notifyChanged();
  }

  public void setShowBackups(boolean show) {
    showBackups = show;
  }

  /**
   * Returns false for unknown ids so the caller can handle its own menu items.
   */
  public boolean handleMenuItem(MenuItem item) {
    switch (item.getItemId()) {
      case 2:
        setViewType(ViewType.ListView);
        saveListStyle(ViewType.ListView);
        break;
      case 3:
        setViewType(ViewType.GridView);
        saveListStyle(ViewType.GridView);
        break;
      case 4:
        toggleFavorites();
        break;
      case 5:
        showMetamorphTip(context);
        break;
      case 6:
        showRebooter();
        break;
      case 7:
        context.startActivity(new Intent(context, ThemeBackupActivity.class));
        break;
      case 8:
        // Passes this view to the filter dialog.
        new IncrementFilterDialog(context).show(this);
        break;
      case 9:
        context.startActivity(new Intent(context, StatusbarIconPrefs.class));
        break;
      default:
        return false;
    }
    return true;
  }

  public void addFavorite(HashMap<String, String> map) {
    // Keys combine the category and the entry name, e.g. "Battery__Circle".
    String basic = category + "__" + map.get("name");
    String current = prefs.getString("status_bar_favorites", "");
    String[] favorites = getFavorites();
    // Returns early on a duplicate key; an empty preference splits into one empty string, which
    // never matches because keys contain "__".
    for (String s : favorites) {
      if (s.equals(basic)) return;
    }
    String extra = basic;
    // Joins keys with ";", e.g. "Battery__A" plus "Signal__B" becomes "Battery__A;Signal__B".
    if (current.length() > 0) extra = ";" + extra;
    current += extra;
    Editor edit = prefs.edit();
    edit.putString("status_bar_favorites", current);
    edit.commit();
    // Marks the entry itself so hasFavorites and showFavorites see it without reading the
    // preference.
    map.put("status_bar_favorites", "true");
    notifyChanged();
  }

  public void refresh() {
    // Saves thumbnails again only at top level, where allIcons is the shown list.
    if (topLevel) saveIconPngs();
    boolean enableFastScroll = prefs.getBoolean("ic_enable_fast_scroll", true);
    if (gridView.isFastScrollEnabled() != enableFastScroll) {
      gridView.setFastScrollEnabled(enableFastScroll);
      listView.setFastScrollEnabled(enableFastScroll);
    }
  }

  /**
   * Checks in order: leaves the favorites filter by sending the stored favorites item through
   * handleMenuItem (id 4), then leaves an open pack, then calls the dismiss listener, and finally
   * finishes the hosting activity.
   */
  public void goBack() {
    if (showingFavorites && favoritesMenuItem != null) {
      handleMenuItem(favoritesMenuItem);
    } else if (!topLevel) {
      List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
      items.addAll(allIcons);
      setIcons(items);
      topLevel = true;
      category = null;
      if (selectionListener != null) selectionListener.onCategoryChanged(null);
    } else if (dismissListener != null) {
      dismissListener.onDismiss();
    } else if (context instanceof Activity) {
      ((Activity) context).finish();
    }
  }

  public ViewType getListStyle() {
    String style = prefs.getString("ic_list_style", null);
    // With no stored value it returns the GridView default; "gridview" gives GridView and any
    // other stored string gives ListView.
    return style == null ? defaultStyle : style.equals("gridview") ? ViewType.GridView
        : ViewType.ListView;
  }

  public List<HashMap<String, String>> getCurrentIcons() {
    return currentIcons;
  }

  public List<HashMap<String, String>> getAdapterItems() {
    // Returns the live item list of the active adapter, not a copy.
    return viewType == ViewType.ListView ? listAdapter.getItems() : gridAdapter.getItems();
  }

  public void notifyChanged() {
    gridAdapter.notifyDataSetChanged();
    listAdapter.notifyDataSetChanged();
  }

  /**
   * Sorts by the "name" value; every entry needs a non-null name, or String.compareTo throws a
   * NullPointerException.
   */
  private class NameComparator implements Comparator<HashMap<String, String>> {
    public int compareNames(HashMap<String, String> lp, HashMap<String, String> rp) {
      return lp.get("name").compareTo(rp.get("name"));
    }

    @Override
    public int compare(HashMap<String, String> lh, HashMap<String, String> rh) {
      return compareNames(lh, rh);
    }
  }

  private OnItemClickListener itemClickListener = new OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
      // At top level a click opens the pack. Inside a pack, it opens the installer with the entry
      // as an extra, or, when Settings.enableCache is off, asks Settings.listener for the
      // installer feature.
      if (topLevel) {
        loadPack(getItem(pos));
      } else if (Settings.enableCache) {
        Intent intent = new Intent(context, ThemeInstallerActivity.class);
        intent.putExtra("icon_pack", getItem(pos));
        context.startActivity(intent);
      } else if (Settings.listener != null) {
        Settings.listener.onFeatureRequested(Settings.Feature.StatusBarIconInstaller);
      }
    }
  };

  private OnItemLongClickListener longClickListener = new OnItemLongClickListener() {
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      // Returns false at top level so the long press is not consumed; inside a pack it opens the
      // options dialog and consumes it.
      if (topLevel) {
        return false;
      } else {
        new ThemeOptionsDialog(context).showOptions(getItem(position));
      }
      return true;
    }
  };

  public void loadAllIcons() {
    hideCurrentView();
    showLoading();
    new Thread() {
      @Override
      public void run() {
        Looper.prepare();
        // Clears the category, and changes both lists, on the worker thread before any message is
        // sent.
        category = null;
        allIcons = ManifestReader.loadManifests(context, true);
        Collections.sort(allIcons, new NameComparator());
        currentIcons.clear();
        currentIcons.addAll(allIcons);
        // The handler handles messages in the order sent, so the adapters are rebuilt before
        // thumbnail saving starts and the null category is reported last.
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(3);
      }
    }.start();
  }

  public String[] getFavorites() {
    // An empty preference yields an array with one empty string, not an empty array.
    return prefs.getString("status_bar_favorites", "").split(";");
  }

  public boolean hasFavorites() {
    // Checks the markers on current entries, not the stored preference.
    for (HashMap<String, String> o : currentIcons) {
      String f = o.get("status_bar_favorites");
      if (f != null && f.equals("true")) return true;
    }
    return false;
  }

  public void showAll() {
    showingFavorites = false;
    setIcons(currentIcons);
  }

  public void showFavorites() {
    showingFavorites = true;
    List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    gridAdapter.getItems().clear();
    listAdapter.getItems().clear();
    // Keeps only current entries marked "true"; setIcons then refills both adapters with them.
    for (HashMap<String, String> o : currentIcons) {
      String f = o.get("status_bar_favorites");
      if (f != null && f.equals("true")) {
        items.add(o);
      }
    }
    gridAdapter.getItems().clear();
    listAdapter.getItems().clear();
    setIcons(items);
  }
}
