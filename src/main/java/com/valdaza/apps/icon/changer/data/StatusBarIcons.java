/*
 * Shows the status bar icon sets as a grid or a list. It runs the terms, odex and theme-chooser
 * prompts, and keeps per-set favorites in shared preferences. loadData parses the main manifest on
 * a worker thread and sorts it by name. It then queues messages to mHandler that bind the
 * adapters, start thumbnail extraction and notify the load listener. Tapping a main entry calls
 * loadManifest, which caches that set's icon list by manifest URL and switches mIsMainMenu off.
 * onBackPressed walks back out in the order: favorites filter, set view, exit. Both adapters
 * always receive the same items through setListItems, so the two list styles stay in step.
 */
package com.valdaza.apps.icon.changer.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.icon.changer.actions.BatteryIconFilter;
import com.valdaza.apps.icon.changer.actions.IconLongClickActions;
import com.valdaza.apps.icon.changer.actions.ThemePicker;
import com.valdaza.apps.icon.changer.activities.StatusbarIconPrefs;
import com.valdaza.apps.icon.changer.activities.ThemeBackupActivity;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.adapter.IconGridAdapter;
import com.valdaza.apps.icon.changer.adapter.IconListAdapter;
import com.valdaza.apps.icon.changer.util.Consts;
import com.valdaza.apps.icon.changer.util.ManifestReader;
import com.valdaza.apps.icon.changer.util.PremiumFeatures;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.views.BaseListView;
import com.valdaza.file.manager.util.MainUtil;
import com.valdaza.file.manager.util.ThumbnailUtil;
import com.valdaza.rebooter.RebootHelper;
import com.jrummyapps.thememanager.R;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class StatusBarIcons extends BaseListView {

	/**
	 * Log tag, used only when a set manifest starts loading.
	 */
	private static final String TAG = "IconChangerData";

	/**
	 * Preference key that holds the favorites string, entries joined by ";". The same string is
	 * also the key of the "true"/"false" favorite marker put into each item map.
	 */
	private static final String KEY_FAVS = "status_bar_favorites";

	/**
	 * Grid column width in dp; the constructor converts it to pixels for the current screen
	 * density.
	 */
	private static final int GRID_ITEM_SIZE_IN_DP = 70;

	/**
	 * Message codes handled by mHandler. loadData sends them in the order load list, load icons,
	 * load finished, and the handler runs them in that order.
	 */
	private static final int MSG_LOAD_LISTVIEW = 0;
	private static final int MSG_LOAD_ICONS_FROM_APKS = 1;
	private static final int MSG_NOTIFY_DATA_SET_CHAGNED = 2;
	private static final int MSG_LOAD_FINISHED = 3;

	private static final ListStyle DEFAULT_LIST_STYLE = ListStyle.GridView;

	/**
	 * Menu item ids, matched in onOptionsItemSelected; the favorites id must stay distinct because
	 * onBackPressed replays that item.
	 */
	private static final int MENU_SHOW_LISTVIEW = 2;
	private static final int MENU_SHOW_GRIDVIEW = 3;
	private static final int MENU_FAVORITES = 4;
	private static final int MENU_PICK_THEME = 5;
	private static final int MENU_REBOOTER = 6;
	private static final int MENU_BACKUPS = 7;
	private static final int MENU_BATTERY_FILTER = 8;
	private static final int MENU_PREFERENCES = 9;

	private OnIconLoadListener mOnIconLoadListener;
	private OnExitListener mOnExitListener;
	/**
	 * Bitmaps keyed by item "name", filled by loadThumbnailsFromAPKs. It is static, so each new
	 * instance replaces the map for every reader.
	 */
	public static HashMap<String, Bitmap> thumbnails;
	/**
	 * Cache of parsed set manifests keyed by manifest URL, so reopening a set skips parsing unless
	 * the cached list is empty.
	 */
	private HashMap<String, List<HashMap<String, String>>> mManifestData;
	/**
	 * mManifests holds the top-level sets; mListItems holds the unfiltered items of the level
	 * currently shown, which favorites filtering and hasFavorites read.
	 */
	private List<HashMap<String, String>> mManifests, mListItems;

	/**
	 * Name of the open set, or null on the main list; it prefixes favorite entries and enables the
	 * battery filter menu item when it equals "Battery".
	 */
	private String mTitle;
	private boolean mForceSaveThumbnail = true;
	private boolean mShowOdexWarning;
	private boolean mShowThemeChooserWarning;
	private boolean mFilterFavorites;
	/**
	 * True while the top-level set list is shown; clicks then open a set and long clicks do
	 * nothing.
	 */
	private boolean mIsMainMenu = true;

	private IconListAdapter mListAdapter;
	private IconGridAdapter mGridAdapter;

	private SharedPreferences mPrefs;

	/**
	 * Most recently constructed instance, returned by getStatusBarIcons.
	 */
	private static StatusBarIcons statusBarIcons;

	private boolean mShowBackupsMenuOption = true;

	/**
	 * Favorites menu item, captured in onCreateOptionsMenu so toggling can swap its icon and back
	 * navigation can replay it.
	 */
	private MenuItem mFavorites;

	private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Long-press actions apply only to icons inside a set; returning false leaves the
            // event unconsumed on the main list.
            if (mIsMainMenu)
                return false;
			new IconLongClickActions(mContext).showLongClickOptions(getItem(position));
			return true;
		}
	};

	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that builds this
	 * object. Worker threads post here to touch adapters and views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOAD_LISTVIEW:
				loadListView();
				break;
			case MSG_LOAD_ICONS_FROM_APKS:
				loadThumbnailsFromAPKs();
				break;
			case MSG_NOTIFY_DATA_SET_CHAGNED:
                notifyDataSetChanged();
				break;
			case MSG_LOAD_FINISHED:
				// Receives mTitle, which loadData has set to null, so listeners see the main list
				// as loaded.
				if (mOnIconLoadListener != null) {
					mOnIconLoadListener.OnLoaded(mTitle);
				}
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
            // On the main list a tap opens the set; inside a set it opens the installer for the
            // tapped icon pack if the premium flag allows it, otherwise it reports the disabled
            // feature.
            if (mIsMainMenu) {
                loadManifest(getItem(position));
            } else if (PremiumFeatures.ENABLE_STATUSBAR_ICON_CHANGER) {
                Intent intent = new Intent(mContext, ThemeInstallerActivity.class);
                intent.putExtra("icon_pack", getItem(position));
                safeStartActivity(mContext, intent);
            } else if (PremiumFeatures.mOnDisabledFeatureClickedListener != null) {
                PremiumFeatures.mOnDisabledFeatureClickedListener.onDisabledFeatureClicked(
                        PremiumFeatures.PremiumFeature.StatusBarIconInstaller);
            }
		}
	};

	/**
	 * Uses the activity's content root view as the container for the list and grid views.
	 */
	public StatusBarIcons(Activity activity) {
		this(activity, (ViewGroup)
				activity.findViewById(android.R.id.content).getRootView());
	}

	public StatusBarIcons(Context context, ViewGroup root) {
		super(context, root);
		
		// Exposes this instance through the static accessor; a later construction overwrites it.
		statusBarIcons = this;
		
		mManifestData = new HashMap<String, List<HashMap<String, String>>>();
		thumbnails = new HashMap<String, Bitmap>();
		mManifests = new ArrayList<HashMap<String, String>>();
		mListItems = new ArrayList<HashMap<String, String>>();
		
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		mListAdapter = new IconListAdapter(mContext);
		mGridAdapter = new IconGridAdapter(mContext);

		mListView.setOnItemClickListener(mOnItemClickListener);
		mGridView.setOnItemClickListener(mOnItemClickListener);
		
		mListView.setOnItemLongClickListener(mOnItemLongClickListener);
		mGridView.setOnItemLongClickListener(mOnItemLongClickListener);
		
		mGridView.setSelector(R.drawable.sel_normal);
		// Column width is converted from dp so the grid cells keep the same physical size across
		// densities.
		mGridView.setColumnWidth((int) MainUtil.convertDpToPixel(GRID_ITEM_SIZE_IN_DP, mContext));
		
		boolean fastScrollEnabled = mPrefs.getBoolean("ic_enable_fast_scroll", true);
		mGridView.setFastScrollEnabled(fastScrollEnabled);
		mListView.setFastScrollEnabled(fastScrollEnabled);

		// Applies the saved style before checkDialogs, so any startup dialog appears over the
		// right view.
		setListStyle(getListStyleFromPrefs());
		checkDialogs();
	}

	public static StatusBarIcons getStatusBarIcons() {
		return statusBarIcons;
	}

	/**
	 * Returns false when /system/app cannot be listed or holds any file whose name ends in "odex".
	 * An empty directory returns true.
	 */
	public static final boolean isRomDeodexed() {
		File system = new File("/system/app/");
		File[] files = system.listFiles();
		if (files == null)
			return false;
		for (File f : files) {
			if (f.getName().endsWith("odex"))
				return false;
		}
		return true;
	}

	/**
	 * The tip is shown only until dismissed once; its dismiss handler stores the flag and then
	 * opens the theme file picker, so the picker always follows the tip.
	 */
	public static void pickTheme(final Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean metamorphTip = prefs.getBoolean("ic_showed_metamorph_tip", false);
		if (!metamorphTip) {
			showMetamorphTip(context, new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean("ic_showed_metamorph_tip", true);
					edit.commit();
					new ThemePicker(context).pickFromFile();
				}
			});
		} else {
			new ThemePicker(context).pickFromFile();
		}
	}

	/**
	 * Dismissing through the positive button also triggers the caller's dismiss listener, where
	 * callers record that the tip was seen.
	 */
	public static void showMetamorphTip(Context context, DialogInterface.OnDismissListener onDismiss) {
		EasyDialog.Builder builder = new EasyDialog.Builder(context)
		        .setTitle(R.string.dt_did_you_know)
		        .setMessage(R.string.dm_metamorph_info)
				.setOnDismissListener(onDismiss)
		        .setPositiveButton(R.string.db_cool, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		builder.show();
	}

    public void setOnExitListener(OnExitListener listener) {
		mOnExitListener = listener;
	}

	public void setOnIconLoadListener(OnIconLoadListener listener) {
		mOnIconLoadListener = listener;
	}

	public void setShowBackupsMenuOption(boolean show) {
		mShowBackupsMenuOption = show;
	}

	/**
	 * Thumbnails are reloaded only on the main list, the only level whose items mManifests
	 * describes. Fast scroll is reapplied only when the preference differs from the grid's current
	 * state.
	 */
	public void onRestart() {
		if (mIsMainMenu)
			loadThumbnailsFromAPKs();
		boolean fastScrollEnabled = mPrefs.getBoolean("ic_enable_fast_scroll", true);
		if (mGridView.isFastScrollEnabled() != fastScrollEnabled) {
			mGridView.setFastScrollEnabled(fastScrollEnabled);
			mListView.setFastScrollEnabled(fastScrollEnabled);
		}
	}

	/**
	 * Back first leaves the favorites filter by replaying the favorites menu action. Otherwise it
	 * returns from a set to a copy of the main list, and only on the main list exits, through the
	 * listener or by finishing the activity.
	 */
	public void onBackPressed() {
		if (mFilterFavorites && mFavorites != null) {
			onOptionsItemSelected(mFavorites);
		} else if (!mIsMainMenu) {
			List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
			items.addAll(mManifests);
			setListItems(items);
			mIsMainMenu = true;
			// Clearing the title removes the set-specific menu items, such as the battery filter,
			// the next time the menu is built.
			mTitle = null;
			if (mOnIconLoadListener != null)
				mOnIconLoadListener.OnLoaded(null);
		} else {
			if (mOnExitListener != null)
				mOnExitListener.OnExit();
			else if (mContext instanceof Activity)
				((Activity) mContext).finish();
		}
	}

	/**
	 * The favorites item is added first so that menu.getItem(0) below returns it; adding anything
	 * before it would capture the wrong item.
	 */
	public void onCreateOptionsMenu(Menu menu) {
		if (!mIsMainMenu) {
			int favIcon = mFilterFavorites ? R.drawable.ic_action_cancel_dark
					: R.drawable.ic_action_favorite_dark;
			menu.add(0, MENU_FAVORITES, 0,
					mContext.getString(R.string.favorites)).setIcon(favIcon)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			mFavorites = menu.getItem(0);
		}
		menu.add(0, MENU_PICK_THEME, 0, mContext.getString(R.string.m_pick_theme)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, MENU_REBOOTER, 0, mContext.getString(R.string.title_rebooter)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// The battery filter applies only to the set titled exactly "Battery"; the comparison is
		// case-sensitive.
		if (mTitle != null && mTitle.equals("Battery")) {
			menu.add(0, MENU_BATTERY_FILTER, 0, mContext.getString(R.string.m_filter)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		if (mShowBackupsMenuOption) {
			menu.add(0, MENU_BACKUPS, 0, mContext.getString(R.string.m_backups)).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		SubMenu layout = menu.addSubMenu(mContext.getString(R.string.m_list_style));
		layout.add(0, MENU_SHOW_LISTVIEW, 0, mContext.getString(R.string.m_list_style_lv));
		layout.add(0, MENU_SHOW_GRIDVIEW, 0, mContext.getString(R.string.m_list_style_gv));
		layout.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_PREFERENCES, 0, mContext.getString(R.string.m_preferences)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * Returns false for ids it does not own, so the caller can handle other menu items.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_SHOW_LISTVIEW:
			setListStyle(ListStyle.ListView);
			saveListStyle(ListStyle.ListView);
			return true;
		case MENU_SHOW_GRIDVIEW:
			setListStyle(ListStyle.GridView);
			saveListStyle(ListStyle.GridView);
			return true;
		case MENU_FAVORITES:
			toggleFavorties();
			return true;
		case MENU_PICK_THEME:
			pickTheme(mContext);
			return true;
		case MENU_REBOOTER:
			showRebootOptions();
			return true;
		case MENU_BACKUPS:
			Intent backups = new Intent(mContext, ThemeBackupActivity.class);
			safeStartActivity(mContext, backups);
			return true;
		case MENU_BATTERY_FILTER:
			new BatteryIconFilter(mContext).showFilterDialog(this);
			return true;
		case MENU_PREFERENCES:
			Intent i = new Intent(mContext, StatusbarIconPrefs.class);
			safeStartActivity(mContext, i);
			return true;
		}
		return false;
	}

	/**
	 * Stored as "listview" or "gridview", the two values getListStyleFromPrefs reads back.
	 */
	public void saveListStyle(ListStyle style) {
		SharedPreferences.Editor edit = mPrefs.edit();
		edit.putString("ic_list_style", style == ListStyle.ListView ? "listview"
				: "gridview");
		edit.commit();
	}

	/**
	 * No saved value gives the grid default; any saved value other than "gridview" gives the list
	 * style.
	 */
	public ListStyle getListStyleFromPrefs() {
		String listStyle = mPrefs.getString("ic_list_style", null);
		if (listStyle == null)
			return DEFAULT_LIST_STYLE;
		return listStyle.equals("gridview") ? ListStyle.GridView : ListStyle.ListView;
	}

	/**
	 * Returns the unfiltered items of the current level, unlike getListItems, which returns what
	 * the active adapter shows.
	 */
	public List<HashMap<String, String>> getAllListItems() {
		return mListItems;
	}
	
	public List<HashMap<String, String>> getListItems() {
		if (mListStyle == ListStyle.ListView)
			return mListAdapter.getListItems();
		else
			return mGridAdapter.getListItems();
	}

	/**
	 * Copies the items into both adapters' own lists rather than sharing one list, so switching
	 * style shows the same content.
	 */
	public void setListItems(List<HashMap<String, String>> listItems) {
		mGridAdapter.getListItems().clear();
		mGridAdapter.getListItems().addAll(listItems);
		mListAdapter.getListItems().clear();
		mListAdapter.getListItems().addAll(listItems);
		notifyDataSetChanged();
	}

	public HashMap<String, String> getItem(int position) {
		if (mListStyle == ListStyle.ListView)
			return mListAdapter.getItem(position);
		else
			return mGridAdapter.getItem(position);
	}

	public void notifyDataSetChanged() {
		mGridAdapter.notifyDataSetChanged();
		mListAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs on the handler thread after loadData has replaced mManifests. It binds the adapters and
	 * shows the empty-list message when no sets were parsed.
	 */
	private void loadListView() {
		List<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();
		
		listItems.addAll(mManifests);
		
		mListAdapter.setListItems(listItems);
		mGridAdapter.setListItems(listItems);

		mGridView.setAdapter(mGridAdapter);
		mListView.setAdapter(mListAdapter);

		showEmptyList(listItems.isEmpty(), R.string.tv_no_icons);
	}

	/**
	 * Manifest parsing and sorting run on a worker thread; the adapter binding, thumbnail thread
	 * and listener callback are queued to mHandler to run afterwards in that order.
	 */
	public void loadData() {
		hideList();
		showProgress();
		(new Thread() {
			public void run() {
				Looper.prepare();
				mTitle = null;
				// Replaces mManifests with a new list, which loadThumbnailsFromAPKs and
				// onBackPressed read later.
				mManifests = ManifestReader.parseMainManifest(mContext, true);
				Collections.sort(mManifests, new IconComparator());
				mListItems.clear();
				mListItems.addAll(mManifests);
				mHandler.sendEmptyMessage(MSG_LOAD_LISTVIEW);
				mHandler.sendEmptyMessage(MSG_LOAD_ICONS_FROM_APKS);
				mHandler.sendEmptyMessage(MSG_LOAD_FINISHED);
			}
		}).start();
	}

	/**
	 * Create the thumbnail directory and .nomedia file if they do not exist
	 */
	private void createThumbnailDir() {
		// The .nomedia marker is created in the workspace directory, and the thumbnail directory
		// is created separately.
		File thumbDir = new File(Consts.THUMBNAIL_DIRECTORY);
		File mainDir = new File(Consts.WORKSPACE);
		File nomedia = new File(mainDir, ".nomedia");
		if (!nomedia.exists()) {
			try {
				mainDir.mkdirs();
				nomedia.createNewFile();
			} catch (IOException e) {
			}
		}
		if (!thumbDir.exists()) {
			thumbDir.mkdirs();
		}
	}
	
	/**
	 * Loads the theme icons directly from the themes apks and saves the thumbnails to the sdcard.
	 * If thumbnails already exist in the sdcard, they are only saved again when saving is forced.<br>
	 * <b>Note:</b> Saving so many thumbnails to the sdcard can consume a lot of disk space
	 */
	private void loadThumbnailsFromAPKs() {
		(new Thread() {
			public void run() {
				String title;
				Bitmap icon;
				Looper.prepare();
				if (mManifests == null || mManifests.isEmpty())
					return;
				File dir = new File(Consts.THUMBNAIL_DIRECTORY);
				// Sampled before createThumbnailDir, so a missing directory counts as having no
				// thumbnails even though it is created next.
				boolean hasThumbnails = dir.exists() && dir.list() != null;
				createThumbnailDir();
				for (HashMap<String, String> map : mManifests) {
					title = map.get("name");
					icon = ThumbnailUtil.getBitmapFromZip(map.get("source_dir"), map.get("icon_path"));
					final String thumbTitle = title;
					final Bitmap thumbIcon = icon;
					// Bitmaps are put into the shared map on the handler thread, and a refresh is
					// queued after each one so icons appear as they load.
					mHandler.post(new Runnable() {
						public void run() {
							thumbnails.put(thumbTitle, thumbIcon);
						}
					});
					mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_SET_CHAGNED);
					if (!hasThumbnails || mForceSaveThumbnail) {
						// Spaces become underscores in the file name, so the name "Stock Battery"
						// is saved as "Stock_Battery.png".
						String filename = (title.replaceAll(" ", "_") + ".png");
						ThumbnailUtil.saveBitmapToFile(icon, new File(Consts.THUMBNAIL_DIRECTORY, filename).getAbsolutePath());
					}
				}
				// One extra refresh half a second after the loop.
				mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_DATA_SET_CHAGNED, 500L);
			}
		}).start();
	}

	/**
	 * mTitle is set right away on the calling thread, so favorites and menu items use the new set
	 * name while parsing is still running.
	 */
	public void loadManifest(HashMap<String, String> data) {
		final String manifestURL = data.get("manifest");
		mTitle = data.get("name");
		hideList();
		showProgress();
		(new Thread() {
			public void run() {
				Looper.prepare();
				Log.i(TAG, "Loading " + manifestURL);
				List<HashMap<String, String>> iconSets = mManifestData.get(manifestURL);
				// An empty cached list is treated as a miss, so a set that parsed to nothing is
				// parsed again on each open.
				if (iconSets == null || iconSets.isEmpty()) {
					iconSets = ManifestReader.parseManifest(manifestURL);
					mManifestData.put(manifestURL, iconSets);
				}
				// Sorts the cached list in place, so the cache also holds the sorted order.
				Collections.sort(iconSets, new IconComparator());
				mListItems.clear();
				mListItems.addAll(iconSets);
				final List<HashMap<String, String>> listItems = iconSets;
				mHandler.post(new Runnable() {
					public void run() {
						// The main-menu flag flips only once the items are in place, so clicks
						// during loading still use main-list behaviour.
						mIsMainMenu = false;
						setListItems(listItems);
						hideProgress();
						showList();
						if (mOnIconLoadListener != null)
							mOnIconLoadListener.OnLoaded(mTitle);
					}
				});
			}
		}).start();
	}

	/**
	 * Until the terms are accepted a non-cancelable dialog blocks use. Declining exits; accepting
	 * stores the flag and then runs the odex and theme-chooser checks. The tip on start is only
	 * considered once the terms have been accepted.
	 */
	private void checkDialogs() {
		boolean accepted = mPrefs.getBoolean("ic_terms_accepted", false);
		if (!accepted) {
			EasyDialog.Builder builder = new EasyDialog.Builder(mContext)
			        .setCancelable(false)
			        .setCanceledOnTouchOutside(false)
			        .setTitle(R.string.dt_warning)
			        .setMessage(R.string.dm_ic_terms_of_use)
			        .setNegativeButton(R.string.db_decline, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
					        dialog.dismiss();
							if (mOnExitListener != null) {
								mOnExitListener.OnExit();
							} else if (mContext instanceof Activity) {
								((Activity) mContext).finish();
							}
					}
			        })
			        .setPositiveButton(R.string.db_accept, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
					        dialog.dismiss();
					        SharedPreferences.Editor edit = mPrefs.edit();
					        edit.putBoolean("ic_terms_accepted", true);
					        edit.commit();
					        checkDeodexedRom();
					        checkThemeChooser();
				        }
			        });
			builder.show();
		} else {
            checkDeodexedRom();
            checkThemeChooser();
            if (showMetamorphTipOnStart()) {
                showMetamorphTip(mContext, new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        SharedPreferences.Editor edit = mPrefs.edit();
                        edit.putBoolean("ic_showed_metamorph_tip", true);
                        edit.commit();
                    }
                });
            }
		}
	}

	private void checkDeodexedRom() {
		if (!isRomDeodexed()) {
			boolean showOdexWarning = mPrefs.getBoolean("ic_show_odex_warning", true);
			if (showOdexWarning) {
				// Starting at false makes the "never show again" box start checked, so tapping OK
				// without touching it stores false and the warning does not return.
				mShowOdexWarning = false;
                EasyDialog.Builder builder = new EasyDialog.Builder(mContext)
                        .setTitle(R.string.dt_warning)
                        .setMessage(R.string.dm_odex_file_warning)
                        .setCheckBox(R.string.cb_never_show_again, !mShowOdexWarning,
                                new CompoundButton.OnCheckedChangeListener() {
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        mShowOdexWarning = !isChecked;
                                    }
                                })
                        .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SharedPreferences.Editor edit = mPrefs.edit();
                                edit.putBoolean("ic_show_odex_warning", mShowOdexWarning);
                                edit.commit();
                            }
                        });
                builder.show();
			}
		}
	}

	private void checkThemeChooser() {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo tc = null;
		try {
			// Looks for one specific theme chooser package; if it is not installed the lookup
			// throws and no warning is shown.
			tc = pm.getPackageInfo("com.tmobile.themechooser", 0);
		} catch (PackageManager.NameNotFoundException e) {
			tc = null;
		}
		if (tc != null) {
			boolean showWarning = mPrefs.getBoolean("ic_show_theme_chooser_warning", true);
			if (showWarning) {
				mShowThemeChooserWarning = false;

				ApplicationInfo applicationInfo = tc.applicationInfo;
				Drawable me_icon = applicationInfo.loadIcon(pm);
				String me_name = applicationInfo.loadLabel(pm).toString();
				// The warning text is built from the installed package's label, and its icon is
				// shown in the dialog.
				String text = mContext.getString(R.string.dm_theme_chooser_warning, me_name);

                EasyDialog.Builder builder = new EasyDialog.Builder(mContext)
                        .setTitle(R.string.dt_warning)
                        .setIcon(me_icon)
                        .setMessage(text)
                        .setCheckBox(R.string.cb_never_show_again, !mShowOdexWarning,
                                new CompoundButton.OnCheckedChangeListener() {
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        mShowThemeChooserWarning = !isChecked;
                                    }
                                })
                        .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SharedPreferences.Editor edit = mPrefs.edit();
                                edit.putBoolean("ic_show_theme_chooser_warning", mShowThemeChooserWarning);
                                edit.commit();
                            }
                        });
                builder.show();
			}
		}
	}

	/**
	 * Counts each call in preferences and returns true from the second call on, until the tip has
	 * been marked shown. Example: stored 0 becomes 1 and returns false; the next call stores 2 and
	 * returns true.
	 */
	private boolean showMetamorphTipOnStart() {
		int n = mPrefs.getInt("ic_num_times_used", 0);
		n++;
		SharedPreferences.Editor edit = mPrefs.edit();
		edit.putInt("ic_num_times_used", n);
		edit.commit();
		if (mPrefs.getBoolean("ic_showed_metamorph_tip", false))
			return false;
		return n >= 2;
    }

	/**
	 * Offers four reboot options: normal, hot, recovery, and restarting the status bar.
	 */
	private void showRebootOptions() {
		new RebootHelper(mContext).showOptions(
				new Rebooter.RebootOption[] { Rebooter.RebootOption.Reboot, Rebooter.RebootOption.Hot_Reboot,
						Rebooter.RebootOption.Special_Reboot_Recovery, Rebooter.RebootOption.Restart_Statusbar }
		);
	}

	/**
	 * Splits the stored string on ";"; with nothing saved the result is one empty string.
	 */
	public String[] getFavorites() {
		String fav = mPrefs.getString(KEY_FAVS, "");
		return fav.split(";");
	}

	/**
	 * Turns the filter off if it is on; otherwise turns it on only when some current item is
	 * marked favorite, and shows a toast when none is. The menu icon is swapped to match.
	 */
	private void toggleFavorties() {
		if (mFilterFavorites) {
			clearFavoritesFilter();
			if (mFavorites != null)
				mFavorites.setIcon(R.drawable.ic_action_favorite_dark);
		} else if (hasFavorites()) {
			filterFavorites();
			if (mFavorites != null)
				mFavorites.setIcon(R.drawable.ic_action_cancel_dark);
		} else {
			Toast.makeText(mContext, R.string.tst_no_favorites, Toast.LENGTH_LONG).show();
		}
	}

	public void removeFromFavorites(HashMap<String, String> map) {
		// Favorite entries have the form set title + "__" + item name, so the same icon name in
		// two sets is stored as two separate entries.
		String fav = mTitle + "__" + map.get("name"), favorites = "";
		String[] favs = mPrefs.getString(KEY_FAVS, "").split(";");
		
		StringBuilder builder = new StringBuilder();
		// Rebuilds the string from every entry except this one, each followed by ";". Example:
		// "Battery__A;Battery__B" with B removed becomes "Battery__A;".
		for (String entry : favs) {
			if (!entry.equals(fav)) {
				builder.append(entry + ";");
			}
		}
		favorites = builder.toString();
		
		SharedPreferences.Editor edit = mPrefs.edit();
		edit.putString(KEY_FAVS, favorites);
		edit.commit();

        map.put(KEY_FAVS, "false");

		// While the filter is on, the item is dropped from both adapters so it disappears at once;
		// mListItems keeps it with the marker set to "false".
		if (mFilterFavorites) {
			mGridAdapter.getListItems().remove(map);
			mListAdapter.getListItems().remove(map);
		}
		
		notifyDataSetChanged();
	}

	public void saveToFavorites(HashMap<String, String> map) {
		String fav = mTitle + "__" + map.get("name");

		String favorites = mPrefs.getString(KEY_FAVS, "");

		String[] favs = getFavorites();

		// An entry already present ends the call without changing preferences or the item marker.
		for (String entry : favs) {
			if (entry.equals(fav))
				return;
		}
		
		// The separator is added only when the string is non-empty. Example: "" becomes
		// "Battery__A", then "Battery__A;Battery__B".
		favorites = (favorites.length() > 0 ? favorites + ";" : favorites) + fav;

		SharedPreferences.Editor edit = mPrefs.edit();
		edit.putString(KEY_FAVS, favorites);
		edit.commit();

		map.put(KEY_FAVS, "true");
		
		notifyDataSetChanged();
	}

	/**
	 * Checks the marker on the current level's unfiltered items, not the saved string, so
	 * favorites saved in other sets do not count.
	 */
	public boolean hasFavorites() {
		boolean hasFavorites = false;
		String fav;
		for (int i = 0; i < mListItems.size(); i++) {
			HashMap<String, String> map = mListItems.get(i);
			fav = map.get(KEY_FAVS);
			if (fav != null && fav.equals("true")) {
				hasFavorites = true;
				break;
			}
		}
		return hasFavorites;
	}

	/**
	 * Restores every item of the current level by copying mListItems back into both adapters.
	 */
	public void clearFavoritesFilter() {
		mFilterFavorites = false;
		setListItems(mListItems);
	}

	/**
	 * Builds the favorites-only list from mListItems and leaves mListItems itself untouched, so
	 * clearFavoritesFilter can restore everything.
	 */
	public void filterFavorites() {
		mFilterFavorites = true;
		List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		String fav;
		mGridAdapter.getListItems().clear();
		mListAdapter.getListItems().clear();
		for (int i = 0; i < mListItems.size(); i++) {
			HashMap<String, String> map = mListItems.get(i);
			fav = map.get(KEY_FAVS);
			if (fav != null && fav.equals("true")) {
				items.add(map);
			}
		}
		mGridAdapter.getListItems().clear();
		mListAdapter.getListItems().clear();
		setListItems(items);
	}

	/**
	 * Logs a fixed debug line, then starts the activity; a null intent is ignored.
	 */
	public static void safeStartActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}

	/**
	 * Orders entries by their "name" value with String.compareTo, which is case-sensitive: "Zebra"
	 * sorts before "apple".
	 */
	private class IconComparator implements Comparator<HashMap<String, String>> {
		public int compare(HashMap<String, String> map1, HashMap<String, String> map2) {
			String name1 = map1.get("name");
			String name2 = map2.get("name");
			return name1.compareTo(name2);
		}
	}

	/**
	 * Receives the open set's title after a load, or null when the main list was loaded or
	 * restored.
	 */
	public interface OnIconLoadListener {
		void OnLoaded(String title);
	}

	/**
	 * When set, called instead of finishing the activity on back from the main list or on
	 * declining the terms.
	 */
	public interface OnExitListener {
		void OnExit();
	}
	
}
