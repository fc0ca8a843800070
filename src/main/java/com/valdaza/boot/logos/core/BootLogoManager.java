/*
 * Runs the boot logo browser screen. It picks or confirms a device, fetches that device's logo
 * manifest on a worker thread and shows the entries in a grid, opening LogoPreviewActivity on a
 * tap. The full list lives in logos, while the adapter holds its own list that the favorites view,
 * search filtering and removal edit without touching logos. Favorites are kept as one
 * ";"-separated string of titles in shared preferences under "bl_favs". Menu items from
 * addMenuItems are routed by id through handleMenuItem, and the latest manager is kept in a static
 * field so the preview helper can reach it.
 */
package com.valdaza.boot.logos.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.dialogs.AppDialog;
import com.valdaza.apps.root.RebootCommand;
import com.valdaza.apps.views.ListGridContainer;
import com.valdaza.boot.logos.activities.LogoPreviewActivity;
import com.valdaza.boot.logos.icons.IconGridAdapter;
import com.valdaza.boot.logos.utils.BootLogoManifestReader;
import com.valdaza.boot.logos.utils.BootLogoUtils;
import com.valdaza.file.manager.browser.FileBrowserCloseListener;
import com.valdaza.file.manager.browser.FileBrowserDialog;
import com.valdaza.file.manager.browser.FileClickListener;
import com.valdaza.file.manager.browser.FileItem;
import com.valdaza.rebooter.RebootDialogHelper;
import com.jrummyapps.bootlogos.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BootLogoManager extends ListGridContainer {
	
	/**
	 * Set by init on every construction, so getInstance returns the most recently built manager,
	 * or null before any has been made.
	 */
	private static BootLogoManager instance;
	
	private OnCloseListener closeListener;
	
	private SharedPreferences prefs;
	
	private BootLogoUtils.BootLogoDevice device;
	private List<HashMap<String, String>> logos;
	public IconGridAdapter adapter;
	/**
	 * Created in init on the constructing thread, so posts from the manifest worker land back on
	 * that thread, which is the UI thread when the manager is built from an activity.
	 */
	private Handler handler;
	/**
	 * Holds the file browser dialog from installFromSdCard; that dialog's listeners dismiss it
	 * through this field.
	 */
	private Dialog dialog;
	
	private MenuItem favoriteItem;
	/**
	 * True while the adapter shows only favorites; it changes what filterLogos, removeFavorite,
	 * toggleFavorites and handleBack do.
	 */
	private boolean showingFavorites;
	
	public static final RebootCommand.RebootType[] rebootTypes = new RebootCommand.RebootType[] {
		RebootCommand.RebootType.Reboot, RebootCommand.RebootType.Hot_Reboot, RebootCommand.RebootType.Special_Reboot_Recovery };
	
	private Runnable updateList = new Runnable() {
		public void run() {
			// Copies logos so the adapter owns a separate list. filterLogos and showFavorites
			// clear the adapter's list, which would otherwise empty logos itself.
			List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
			items.addAll(logos);
			adapter.setItems(items);
			gridView.setAdapter(adapter);
			hideEmptyLayout();
			setViewType(ViewType.GridView);
			// Shows the no-logos message when the manifest produced no entries.
			showStatus(items.isEmpty(), R.string.tv_no_boot_logos);
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Reads from the adapter's current list, so the position matches the filtered or
			// favorites view on screen.
			HashMap<String, String> logo = adapter.getItemMap(position);
			Intent preview = new Intent(context, LogoPreviewActivity.class);
			preview.putExtra("boot_logo", logo);
			context.startActivity(preview);
		}
		
	};
	
	private TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			filterLogos(s.toString());
		}
		
	};

	public BootLogoManager(Activity activity) {
		// Builds the grid container inside the activity's root view.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}
	
	public BootLogoManager(Context context, ViewGroup layout) {
		super(context, layout);
		
		// Order matters: init sets device, prefs, adapter and handler, which checkDevice and the
		// loading path it starts all use.
		init();
		setupGrid();
		ensureDirectory();
		checkDevice();
	}
	
	public static BootLogoManager getInstance() {
		return instance;
	}
	
	private void init() {
		BootLogoManager.instance = this;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.device = BootLogoUtils.findDevice(context);
		this.logos = new ArrayList<HashMap<String, String>>();
		this.adapter = new IconGridAdapter(context);
		this.handler = new Handler();
	}
	
	private void setupGrid() {
		gridView.setSelector(R.drawable.list_selector_holo_dark);
        // Columns are 110dp wide, converted to pixels for this display.
        gridView.setColumnWidth(dpToPx(110.0F));
        gridView.setFastScrollEnabled(true);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setOnItemClickListener(itemClickListener);
	}
	
	private void ensureDirectory() {
		File bootLogosDir = new File(BootLogoUtils.BOOT_LOGOS_DIR);
		// A .nomedia file is made only when the directory is new; an IOException while creating it
		// is just printed.
		if (!bootLogosDir.exists()) {
			bootLogosDir.mkdirs();
			try {
				File noMedia = new File(bootLogosDir, ".nomedia");
				noMedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void checkDevice() {
		// With no device found, the user must pick one before any manifest is loaded.
		if (device == null) {
			selectDevice();
		} else {
			loadLogos();
		}
	}
	
	private void loadLogos() {
		if (device == null) {
			close();
		} else {
			// The loading view replaces the grid until updateList switches back to it.
			hideCurrentView();
			showLoading();
			// The manifest is read off the UI thread; logos is replaced on the worker, then read
			// by updateList once the handler runs it.
			new Thread() {
				public void run() {
					Looper.prepare();
					logos = BootLogoManifestReader.parseManifest(BootLogoUtils.getManifestUrl(device));
					handler.post(updateList);
				}
			}.start();
		}
	}
	
	private void selectDevice() {
		final BootLogoUtils.BootLogoDevice[] devices = BootLogoUtils.BootLogoDevice.values();
		final String[] items = new String[devices.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = devices[i].getDisplayName();
		}
		// Back presses and outside taps cannot dismiss this dialog: the user either picks a device
		// or presses cancel, which closes the screen.
		new AppDialog.Builder(context)
		.setCancelable(false)
		.setCanceledOnTouchOutside(false)
		.setIcon(R.drawable.ic_launcher_boot_logo_changer)
		.setTitle(R.string.dt_confirm_device)
		.setMessage(R.string.dm_confirm_device)
		.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int position) {
				dialog.dismiss();
				// The chosen device is saved under "boot_logo_confirmed_device" before its
				// manifest is loaded.
				device = devices[position];
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("boot_logo_confirmed_device", device.getDeviceName());
				editor.commit();
				loadLogos();
			}
		}).setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				close();
			}
		}).show();
	}
	
	private void toggleFavorites() {
		// Switches views and swaps the favorites icon to match: cancel while favorites show,
		// favorite otherwise. With no favorites stored, it only shows a toast and stays in the
		// full list.
		if (showingFavorites) {
			showAllLogos();
			if (favoriteItem != null) {
				favoriteItem.setIcon(R.drawable.ic_action_favorite_dark);
			}
		} else {
			if (hasFavorites()) {
				showFavorites();
				if (favoriteItem != null) {
					favoriteItem.setIcon(R.drawable.ic_action_cancel_dark);
				}
			} else {
				Toast.makeText(context, R.string.tst_no_favorites, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	public void addMenuItems(Menu menu) {
		menu.add(0, 5, 0, context.getString(R.string.m_install_from_sd)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		int resId = showingFavorites ? R.drawable.ic_action_cancel_dark : R.drawable.ic_action_favorite_dark;
		menu.add(0, 1, 0, context.getString(R.string.favorites)).setIcon(resId).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// Index 1 is the favorites item when the menu was empty before this call, since install
		// from SD is added first.
		favoriteItem = menu.getItem(1);
		MenuItem search = menu.add(0, 2, 0, context.getString(R.string.tb_search));
		search.setIcon(R.drawable.ic_action_search_dark)
		.setActionView(R.layout.collapsible_edittext)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		// The collapsible action view is the search field, and each text change reruns
		// filterLogos.
		final EditText editText = (EditText) search.getActionView();
		editText.addTextChangedListener(searchWatcher);
		search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Clearing the text fires the watcher with an empty query, which matches every
				// title, so the list is restored before the keyboard is hidden.
				editText.setText("");
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				return true;
			}
			
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				editText.requestFocus();
				InputMethodManager imm = (InputMethodManager) context.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				return true;
			}
		});
		menu.add(0, 3, 0, context.getString(R.string.db_backup)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 4, 0, context.getString(R.string.db_restore)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 6, 0, context.getString(R.string.title_rebooter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}
	
	/**
	 * Edits the adapter's own list, never logos. Case-insensitive substring match on "title" over
	 * all logos, or only the favorites in the favorites view; a null title throws.
	 */
	public void filterLogos(String query) {
		adapter.getItems().clear();
		query = query.toLowerCase();
		for (HashMap<String, String> item : logos) {
			// For example, the query "Sun" becomes "sun" and keeps a logo titled "Sunrise HD".
			String title = item.get("title").toLowerCase();
			if (title.contains(query) && (!showingFavorites || isFavorite(item))) {
				adapter.getItems().add(item);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	public interface OnCloseListener {
		public void close();
	}
	
	public void removeFavorite(HashMap<String, String> logoData) {
		String title = logoData.get("title");
		// Rebuilds the stored string without the title, each kept entry followed by ";". For
		// example, "A;B;C" minus "B" gives "A;C;", and every duplicate entry of the title is
		// dropped.
		String[] favs = prefs.getString("bl_favs", "").split(";");
		StringBuilder builder = new StringBuilder();
		for (String fav : favs) {
			if (!fav.equals(title)) {
				builder.append(fav + ";");
			}
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("bl_favs", builder.toString());
		editor.commit();
		// Only the favorites view drops the logo from the shown list; the full view just redraws.
		if (showingFavorites) {
			adapter.getItems().remove(logoData);
		}
		adapter.notifyDataSetChanged();
	}
	
	public boolean handleMenuItem(MenuItem item) {
		boolean handled = false;
		// Ids match those added in addMenuItems; id 2, the search item, is not handled here and
		// returns false.
		switch (item.getItemId()) {
		case 1:
			handled = true;
			toggleFavorites();
			break;
		case 3:
			handled = true;
			BootLogoPreviewHelper.startBackup(context);
			break;
		case 4:
			handled = true;
			BootLogoPreviewHelper.startRestore(context);
			break;
		case 5:
			handled = true;
			showInstallWarning();
			break;
		case 6:
			handled = true;
			RebootDialogHelper rebootDialog = new RebootDialogHelper(context);
			rebootDialog.showOptions(rebootTypes);
			break;
		}
		return handled;
	}
	
	public void addFavorite(HashMap<String, String> logoData) {
		String title = logoData.get("title");
		String favString = prefs.getString("bl_favs", "");
		// A title already stored makes this a no-op, so each title is stored once.
		for (String fav : getFavorites()) {
			if (fav.equals(title)) {
				return;
			}
		}
		// A ";" goes before the new title only when something is stored. An empty store plus "A"
		// gives "A"; if a removal left "A;", adding "B" gives "A;;B", whose empty entry
		// hasFavorites skips.
		if (favString.length() > 0) {
			favString += ";";
		}
		favString += title;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("bl_favs", favString);
		editor.commit();
		adapter.notifyDataSetChanged();
	}
	
	public String getDeviceName() {
		return device != null ? device.getDisplayName() : null;
	}
	
	public boolean isFavorite(HashMap<String, String> logoData) {
		boolean isFavorite = false;
		String[] favs = getFavorites();
		for (String fav : favs) {
			// This is an exact, case-sensitive match of the logo's title against the stored
			// titles.
			if (fav.equals(logoData.get("title"))) {
				isFavorite = true;
				break;
			}
		}
		return isFavorite;
	}
	
	public void close() {
		// A registered close listener takes precedence; otherwise the context is finished if it is
		// an activity.
		if (closeListener != null) {
			closeListener.close();
		} else if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
	
	public void handleBack() {
		// Back leaves the favorites view first and closes the screen only from the full list.
		if (showingFavorites) {
			toggleFavorites();
		} else {
			close();
		}
	}
	
	public String[] getFavorites() {
		// split drops trailing empty entries, so "A;" gives just "A", but an empty stored value
		// yields one empty entry.
		return prefs.getString("bl_favs", "").split(";");
	}
	
	public boolean hasFavorites() {
		boolean hasFavs = false;
		String[] favs = getFavorites();
		for (String fav : favs) {
			// Blank entries, from an empty store or a doubled separator, do not count as
			// favorites.
			if (!fav.trim().equals("")) {
				hasFavs = true;
				break;
			}
		}
		return hasFavs;
	}
	
	public void showAllLogos() {
		showingFavorites = false;
		adapter.getItems().clear();
		// Refills the adapter's list from logos, which drops any search filter.
		adapter.getItems().addAll(logos);
		adapter.notifyDataSetChanged();
	}
	
	public void showFavorites() {
		showingFavorites = true;
		adapter.getItems().clear();
		for (HashMap<String,String> item : logos) {
			if (isFavorite(item)) {
				adapter.getItems().add(item);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	public void showInstallWarning() {
		// The warning shows until its never-show-again box is checked. The box writes the inverse
		// of its state at once, even if the dialog is then cancelled.
		if (prefs.getBoolean("show_boot_logo_installer_warning", true)) {
			new AppDialog.Builder(context)
			.setCanceledOnTouchOutside(false)
			.setCancelable(true)
			.setTitle(R.string.dt_warning)
			.setMessage(R.string.dm_install_from_sdcard)
			.setCheckBox(R.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("show_boot_logo_installer_warning", !isChecked);
					editor.commit();
				}
			}).setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					installFromSdCard();
				}
			}).show();
		} else {
			installFromSdCard();		
		}
	}
	
	public void installFromSdCard() {
		FileBrowserDialog fileDialog = new FileBrowserDialog(context);
		fileDialog.setOnCloseListener(new FileBrowserCloseListener() {
			@Override
			public void onClose() {
				dialog.dismiss();
			}
		});
		fileDialog.setOnFileClickListener(new FileClickListener() {
			@Override
			public void onFileClick(View view, FileItem file) {
				// Only names ending in ".img" go to the installer; the browser stays open after a
				// rejected pick.
				if (!file.getName().endsWith(".img")) {
					Toast.makeText(context, "This is not a valid img file", Toast.LENGTH_LONG).show();
				} else {
					BootLogoPreviewHelper.startInstall(context, file.getPath());
					dialog.dismiss();
				}
			}
		});
		// The field must be assigned here before either listener above runs, since both dismiss
		// through it.
		dialog = fileDialog.createDialog(0);
		dialog.show();
	}
	
}
