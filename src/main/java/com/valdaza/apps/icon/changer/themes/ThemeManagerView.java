/*
 * Two-level browser of downloadable themes built on ListGridViewHelper. loadDeviceThemes runs a
 * DeviceThemeLoader thread that fills themes and allThemes with this device's manifests and posts
 * a ThemeListUpdater. Tapping a manifest calls loadThemesFromUrl; its ThemeUrlLoader fetches that
 * manifest's theme list, caches it per URL in themeCache and posts a ThemeListLoadedCallback that
 * switches the adapter to it. inThemeSubList records which level is shown, and goBack restores
 * allThemes or finishes the activity. The loader threads write the shared lists directly and send
 * UI changes back through handler.
 */
package com.valdaza.apps.icon.changer.themes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.icon.changer.activities.StatusbarIconPrefs;
import com.valdaza.apps.icon.changer.activities.ThemeBackupActivity;
import com.valdaza.apps.icon.changer.iconlist.IconListAdapter2;
import com.valdaza.apps.root.RebootType;
import com.valdaza.apps.views.ListGridViewHelper;
import com.valdaza.rebooter.RebootDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeManagerView extends ListGridViewHelper {
	
	IconListAdapter2 adapter;
	
	/**
	 * True while one manifest's theme list is shown; ThemeListLoadedCallback sets it, goBack
	 * clears it, and the item click listener reads it to decide between loading a list and opening
	 * details.
	 */
	boolean inThemeSubList = false;
	
	List<HashMap<String, Object>> themes;
	
	/**
	 * Manifest level kept aside so goBack can restore it after a sub-list has replaced the adapter
	 * items.
	 */
	List<HashMap<String, Object>> allThemes;
	
	/**
	 * Theme lists keyed by manifest URL; ThemeUrlLoader treats an empty list as a miss.
	 */
	HashMap<String, List<HashMap<String, Object>>> themeCache;
	
	private boolean backupMenuEnabled = true;
		
	/**
	 * Bound to the looper of the thread that constructs the view; loader threads post their UI
	 * updates here.
	 */
	Handler handler = new Handler();
	
	private AdapterView.OnItemClickListener itemClickListener = new ThemeItemClickListener(this);
	
	public ThemeManagerView(Activity activity) {
		// Uses the root view of the activity's content as the container.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}
	
	public ThemeManagerView(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
		
		adapter = new IconListAdapter2(context);
		
		themes = new ArrayList<HashMap<String, Object>>();
		
		allThemes = new ArrayList<HashMap<String, Object>>();
		themeCache = new HashMap<String, List<HashMap<String, Object>>>();
		
		listView.setOnItemClickListener(itemClickListener);
		listView.setFastScrollEnabled(true);
	}
	
	private void rebootDevice() {
		new RebootDialogHelper(context)
		.show(new RebootType[] { RebootType.Reboot, RebootType.Hot_Reboot, RebootType.Special_Reboot_Recovery, RebootType.Restart_Statusbar });
	}
	
	public void goBack() {
		// In a sub-list, back returns to the manifest level by refilling the adapter from
		// allThemes; at the top level it finishes the activity, if the context is one.
		if (inThemeSubList) {
			inThemeSubList = false;
			adapter.getItems().clear();
			adapter.getItems().addAll(allThemes);
			adapter.notifyDataSetChanged();
		} else {
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
	}
	
	public void addMenuItems(Menu menu) {
		// Item ids 1 to 4 must match the cases in handleMenuItem.
		menu.add(0, 1, 0, context.getString(ResourceIds.m_pick_theme)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 2, 0, context.getString(ResourceIds.title_rebooter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		if (backupMenuEnabled)
			menu.add(0, 3, 0, context.getString(ResourceIds.m_backups)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 4, 0, context.getString(ResourceIds.m_preferences)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}
	
	public void loadThemesFromUrl(String url) {
		// The list stays hidden behind the loading state until ThemeListLoadedCallback shows it
		// again.
		hideCurrentList();
		showLoading();
		new ThemeUrlLoader(this, url).start();
	}
	
	public void setBackupMenuEnabled(boolean enabled) {
		backupMenuEnabled = enabled;
	}
	
	public boolean handleMenuItem(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case 1:
			ThemeBrowser.showMetamorphTipIfNeeded(context);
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
			// Unknown ids return false so the caller can handle the item itself.
			handled = false;
			break;
		}
		return handled;
	}
	
	public void loadDeviceThemes() {
		// Same pattern as loadThemesFromUrl; ThemeListUpdater replaces the loading state with the
		// list or with the no-icons message.
		hideCurrentList();
		showLoading();
		new DeviceThemeLoader(this).start();
	}
}
