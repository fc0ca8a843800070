/*
 * Drives a boot-logo browser: it detects or asks for the device, loads that device's logo list on
 * a background thread, shows it in a grid, and offers favorites, search, backup, restore, install
 * from storage and reboot through the menu. The constructor runs init, grid setup, directory
 * creation and then a device check, which either starts loading or shows a picker whose listeners
 * call back into startLoading or close. The package's listener classes hold this panel and read or
 * write its package-private fields (prefs, device, logos, dialog, handler). Favorites live in
 * shared preferences as one semicolon-joined string of titles.
 */
package com.valdaza.boot.logos.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.RebootType;
import com.valdaza.apps.views.ListGridViewHelper;
import com.valdaza.boot.logos.adapter.IconGridAdapter;
import com.valdaza.boot.logos.core.BootLogoDevice;
import com.valdaza.boot.logos.core.BootLogoUtils;
import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.rebooter.RebootDialogHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogoPanel extends ListGridViewHelper {
	SharedPreferences prefs;
	/**
	 * Reboot choices offered by menu id 6.
	 */
	public static final RebootType[] rebootModes = {
		RebootType.Reboot,RebootType.Hot_Reboot,RebootType.Special_Reboot_Recovery
	};
	public IconGridAdapter adapter;
	/**
	 * Full list from the last manifest read; the adapter shows all of it or a filtered subset. The
	 * loader thread writes it, and LoadLogosTask then reads it on the handler's thread.
	 */
	List<HashMap<String,String>> logos;
	BootLogoDevice device;
	/**
	 * Most recently opened file browser; FileBrowserCloseListener and FileSelectListener dismiss
	 * it.
	 */
	Dialog dialog;
	/**
	 * Created in init without a looper argument, so it posts to the looper of the thread that
	 * constructs the panel.
	 */
	Handler handler;
	/**
	 * One task instance, reused for every load.
	 */
	Runnable loadLogosTask=new LoadLogosTask(this);
	/**
	 * When null, close falls back to finishing the activity.
	 */
	private ViewCloser closeCallback;
	/**
	 * True while the grid shows only favorites. filterLogos, removeFavorite, handleBack and the
	 * menu icon depend on it.
	 */
	private boolean showingFavorites;
	private MenuItem favoritesItem;
	private AdapterView.OnItemClickListener itemClickListener=new LogoItemClickListener(this);
	private TextWatcher searchWatcher=new SearchWatcher(this);
	/**
	 * Holds the most recently constructed panel, which getInstance returns.
	 */
	private static LogoPanel currentInstance;
	public static LogoPanel getInstance() {
		return currentInstance;
	}
	public LogoPanel(Activity activity) {
		// Uses the root view of the activity's content as the container.
		this(activity,(ViewGroup)activity.findViewById(android.R.id.content).getRootView());
	}
	/**
	 * Order matters: init must set prefs, device, logos, adapter and handler before checkDevice
	 * can start a load or show the picker.
	 */
	public LogoPanel(Context context, ViewGroup container) {
		super(context,container);
		init();
		setupGrid();
		ensureLogoDirectory();
		checkDevice();
	}
	private void init() {
		currentInstance=this;
		prefs=PreferenceManager.getDefaultSharedPreferences(context);
		// May return null, in which case checkDevice shows the device picker.
		device=BootLogoUtils.detectDevice(context);
		logos=new ArrayList<HashMap<String,String>>();
		adapter=new IconGridAdapter(context);
		handler=new Handler();
	}
	private void setupGrid() {
		gridView.setSelector(DrawableResources.list_selector_holo_dark);
		// Columns are about 110 dp wide, converted to pixels for the current screen.
		gridView.setColumnWidth(dpToPxInt(110.0F));
		gridView.setFastScrollEnabled(true);
		gridView.setHorizontalSpacing(0);
		gridView.setVerticalSpacing(0);
		gridView.setOnItemClickListener(itemClickListener);
	}
	/**
	 * Creates the directory and an empty .nomedia file only when the directory is missing; an
	 * existing directory is left as it is. A failed createNewFile is printed and then ignored.
	 */
	private void ensureLogoDirectory() {
		File logoDir=new File(BootLogoUtils.bootLogoDir);
		if (!logoDir.exists()) {
			logoDir.mkdirs();
			try {
				new File(logoDir,".nomedia").createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	private void checkDevice() {
		if (device==null) {
			showDevicePicker();
		} else {			
			startLoading();
		}
	}
	/**
	 * Called from checkDevice and after a device is picked. A null device closes the panel instead
	 * of loading.
	 */
	final void startLoading() {
		if (device==null) {
			close();
		} else {
			// Replaces the grid with a loading view until LoadLogosTask switches back to grid
			// mode.
			hideCurrentList();
			showLoading();			
			// Each call starts a new thread, whose result replaces logos.
			new LogoLoaderThread(this).start();
		}
	}
	private void showDevicePicker() {
		// DeviceSelectListener gets this same array, so the chosen row index maps straight back to
		// its device.
		BootLogoDevice[] deviceTypes=BootLogoDevice.values();
		String[] deviceNames=new String[deviceTypes.length];
		for (int i=deviceNames.length-1;i>=0;i--) {
			deviceNames[i]=deviceTypes[i].getName();
		}
		// The dialog can't be cancelled and has no close button, so the user must pick a device or
		// press cancel, which closes the panel. The -1 leaves no row preselected.
		new DialogBuilder(context)
		.setCancelable(false)
		.setShowCloseButton(false)
		.setIconFromResource(DrawableResources.ic_launcher_boot_logo_changer)
		.setTitle(ResourceIds.dt_confirm_device)
		.setBodyRes(ResourceIds.dm_confirm_device)
		.setSingleChoiceItems(deviceNames,-1,new DeviceSelectListener(this,deviceTypes))
		.setNegativeButton(ResourceIds.db_cancel,new CancelListener(this))
		.show();
	}
	/**
	 * Switches between all logos and favorites only, and swaps the menu icon to match. When no
	 * non-blank favorite is stored, it stays on all logos and shows a toast.
	 */
	private void toggleFavorites() {
		if (showingFavorites) {
			showAllLogos();
			if (favoritesItem!=null)
				favoritesItem.setIcon(DrawableResources.ic_action_favorite_dark);
		} else if (hasFavorites()) {
			showFavoritesOnly();
			if (favoritesItem!=null)
				favoritesItem.setIcon(DrawableResources.ic_action_cancel_dark);
		} else {
			Toast.makeText(context,ResourceIds.tst_no_favorites,Toast.LENGTH_LONG).show();
		}
	}
	public void createMenu(Menu menu) {
		// Ids 1 to 6 are matched in handleMenuItem. COLLAPSE_ACTION_VIEW alone puts the item in
		// overflow.
		menu.add(0,5,0,context.getString(ResourceIds.m_install_from_sd)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// The icon follows the current mode, so a menu rebuilt while favorites show gets the
		// cancel icon.
		int favoritesIcon=showingFavorites?
			DrawableResources.ic_action_cancel_dark:DrawableResources.ic_action_favorite_dark;
		menu.add(0,1,0,context.getString(ResourceIds.favorites))
		.setIcon(favoritesIcon)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// Index 1 is the second item added, the favorites entry, provided the menu was empty on
		// entry; toggleFavorites later changes its icon.
		favoritesItem=menu.getItem(1);
		MenuItem searchItem=menu.add(0,2,0,context.getString(ResourceIds.tb_search));
		searchItem.setIcon(DrawableResources.ic_action_search_dark)
		.setActionView(LayoutIds.collapsible_edittext)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|
			MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		// The action view comes from the collapsible_edittext layout; every text change goes to
		// searchWatcher.
		EditText searchField=(EditText)searchItem.getActionView();
		searchField.addTextChangedListener(searchWatcher);
		// Expanding focuses the field and shows the keyboard; collapsing clears the text and hides
		// the keyboard.
		searchItem.setOnActionExpandListener(new SearchExpandListener(this,searchField));
		menu.add(0,3,0,context.getString(ResourceIds.db_backup)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0,4,0,context.getString(ResourceIds.db_restore)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0,6,0,context.getString(ResourceIds.title_rebooter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}
	/**
	 * This searches all loaded logos, or only the favorites in the favorites view, with a
	 * case-insensitive substring match. Every item needs a "title" key.
	 */
	public void filterLogos(String filterText) {
		// Clears the adapter's own list, so logos must be a separate list or the source would be
		// lost too.
		adapter.getItems().clear();
		// Example: the filter "Sun" matches the titles "Sunrise" and "midsun". An empty filter
		// matches every title, because contains("") is always true.
		filterText=filterText.toLowerCase();
		for (HashMap<String,String> item:logos) {
			if (item.get("title").toLowerCase().contains(filterText) && (!showingFavorites || isFavorite(item)))
				adapter.getItems().add(item);
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * Rebuilds the stored string from every entry not equal to the title, with ';' after each kept
	 * entry. Example: "A;B;C" minus "B" gives "A;C;". An empty stored string splits to one empty
	 * entry, which is kept as ";".
	 */
	public void removeFavorite(HashMap<String,String> item) {
		String title=item.get("title");
		String[] favs=prefs.getString("bl_favs","").split(";");
		StringBuilder favsBuilder=new StringBuilder();
		for (String f:favs) {
			if (!f.equals(title)) {
				favsBuilder.append(f+";");
			}
		}
		SharedPreferences.Editor editor=prefs.edit();
		editor.putString("bl_favs",favsBuilder.toString());
		editor.commit();
		// In the favorites view the item leaves the grid at once; in the full view only the cells
		// are refreshed.
		if (showingFavorites) {
			adapter.getItems().remove(item);
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * Returns true for ids 1 and 3 to 6. Id 2, the search item, and any other id return false.
	 */
	public boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			toggleFavorites();
			break;
		case 3:
			BootLogoPreview.startBackup(context);
			break;
		case 4:
			BootLogoPreview.startRestore(context);	
			break;
		case 5:
			installFromSdCard();
			break;
		case 6:
			new RebootDialogHelper(context).showRebootOptions(rebootModes);
			break;
		default:
			return false;
		}
		return true;
	}
	/**
	 * Display name of the current device, or null while none is known.
	 */
	public String getConfirmedDevice() {
		return device!=null?device.getName():null;
	}
	/**
	 * Does nothing if the title is already stored. Otherwise it appends the title after a ';'
	 * separator: "A;B" plus "C" gives "A;B;C", and an empty store plus "C" gives "C".
	 */
	public void addFavorite(HashMap<String,String> item) {
		String title=item.get("title");
		String favs=prefs.getString("bl_favs","");
		for (String f: getFavorites()) {
			if (f.equals(title)) {
				return;
			}
		}
		favs=favs.length()>0?favs+";":favs;
		favs=favs+title;
		SharedPreferences.Editor editor=prefs.edit();
		editor.putString("bl_favs",favs);
		editor.commit();		
		adapter.notifyDataSetChanged();
	}
	/**
	 * Prefers the callback. Otherwise it finishes the context if that is an Activity, and does
	 * nothing for other contexts.
	 */
	public void close() {
		if (closeCallback!=null) {
			closeCallback.dismiss();
		} else {
			if (context instanceof Activity) {
				((Activity)context).finish();
			}
		}
	}
	/**
	 * Exact, case-sensitive title match against each stored entry, split fresh on every call.
	 */
	public boolean isFavorite(HashMap<String,String> item) {
		boolean fav=false;
		for (String f: getFavorites()) {
			if (f.equals(item.get("title"))) {
				fav=true;
				break;
			}
		}
		return fav;
	}
	/**
	 * Back first leaves the favorites view; only from the full view does it close the panel.
	 */
	public void handleBack() {
		if (showingFavorites) {
			toggleFavorites();
		} else {
			close();
		}
	}
	/**
	 * May contain empty entries; for example, an empty store splits to one empty string.
	 */
	public String[] getFavorites() {
		return prefs.getString("bl_favs","").split(";");
	}
	/**
	 * Skips blank entries, so a store left as ";" after removals counts as having no favorites.
	 */
	public boolean hasFavorites() {
		boolean has=false;
		for (String f: getFavorites()) {
			if (!f.trim().equals("")) {
				has=true;
				break;
			}
		}
		return has;
	}
	/**
	 * Refills the adapter from the full list, which drops any search filter applied earlier.
	 */
	public void showAllLogos() {
		showingFavorites=false;
		adapter.getItems().clear();
		adapter.getItems().addAll(logos);
		adapter.notifyDataSetChanged();
	}
	public void showFavoritesOnly() {
		showingFavorites=true;
		adapter.getItems().clear();
		for (HashMap<String,String> item:logos) {
			if (isFavorite(item))
				adapter.getItems().add(item);
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * Shows the warning until its never-show-again box has been checked. WarningCheckListener
	 * writes the inverse of the box to the preference read here.
	 */
	public void installFromSdCard() {
		if (prefs.getBoolean("show_boot_logo_installer_warning",true)) {
			// OK sits in the negative slot and cancel in the positive one, so
			// InstallWarningListener handles OK and opens the browser.
			new DialogBuilder(context)
			.setShowCloseButton(false)			
			.setCancelable(true)
			.setTitle(ResourceIds.dt_warning)
			.setBodyRes(ResourceIds.dm_install_from_sdcard)
			.setCheckBox(ResourceIds.cb_never_show_again,false,new WarningCheckListener(this))
			.setPositiveButton(ResourceIds.db_cancel,new DismissListener(this))
			.setNegativeButton(ResourceIds.db_ok,new InstallWarningListener(this))
			.show();
		} else {
			openFileBrowser();
		}
	}
	/**
	 * Keeps the created dialog in dialog so the close and select listeners can dismiss it; each
	 * call replaces the previous reference.
	 */
	public void openFileBrowser() {
		FileDialogs fd=new FileDialogs(context);
		fd.setCloseListener(new FileBrowserCloseListener(this));
		fd.setFileSelectListener(new FileSelectListener(this));
		dialog=fd.create(0);
		dialog.show();
	}
}
