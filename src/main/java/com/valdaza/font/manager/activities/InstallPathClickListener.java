/*
 * Opens a non-cancelable file-browser dialog when the preference is tapped, so a path can be
 * picked for the fi_install_path setting. The browser is inflated, configured and applied first.
 * It is then wrapped in the dialog, whose select button hands the browser and the default shared
 * preferences to InstallPathSaveListener. Only after the dialog shows does the browser get its
 * exit callback, its cache and its starting path.
 */
package com.valdaza.font.manager.activities;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.actions2.ToolbarAction;
import com.valdaza.file.manager.actions2.ToolbarState;
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.filelist.FileBrowserOptions;
import com.valdaza.file.manager.filelist.ViewMode;

class InstallPathClickListener implements Preference.OnPreferenceClickListener
{
	
	
	public InstallPathClickListener(FontInstallerPrefs prefs)
	{
		this.prefs = prefs;
	}
	
	final FontInstallerPrefs prefs;
	
	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		View fileList = View.inflate(prefs, LayoutIds.fb_filelist, null);
		ViewGroup rootLayout = (ViewGroup) fileList.findViewById(ViewIds.main);
		FileBrowser fileBrowser = new FileBrowser(prefs, rootLayout);
		
		FileBrowserOptions options = new FileBrowserOptions(fileBrowser);
		// This local prefs shadows the prefs field from here on, so the activity itself has to be
		// reached through this.prefs.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.prefs.getApplicationContext());
		
		// Falls back to /system/fonts/ when no path has been saved yet.
		String browsePath = prefs.getString("fi_install_path", "/system/fonts/");
		
		/* Options for file browsing selection */
		options.setViewMode(ViewMode.SIMPLE_LISTVIEW);
		options.setRootBrowserEnabled(true);
		options.setSelectionMode(true);
		options.setRootMode(false);
		options.setNavigationVisible(false);
		options.setBackPressedBehavior("exit_on_second_attempt");
		options.setShowHiddenFiles(true);
		options.setToolbarActions(new ToolbarAction[]{ ToolbarAction.GO_HOME, ToolbarAction.UP_DIR, ToolbarAction.GO_BACK,
				ToolbarAction.GO_FRWD, ToolbarAction.JUMP_TO_DIR, ToolbarAction.BOOKMARKS, ToolbarAction.EXIT });
		options.apply();
		
		// The positive slot carries the Cancel label and the negative slot carries Select, so the
		// save logic sits behind the negative button.
		CustomDialog dialog = new DialogBuilder(this.prefs)
		.setCancelable(false)
		.setCustomView(fileList)
		.setPositiveButton(ResourceIds.db_cancel, new InstallPathCancelClickListener(this))
		.setNegativeButton(ResourceIds.db_select, new InstallPathSaveListener(this, fileBrowser, prefs))
		.setOnKeyListener(new BackKeyListener(this, fileBrowser))
		.show();
		
		// Wired only after show(), because DismissCallback needs the dialog that show() returns.
		fileBrowser.setExitListener(new DismissCallback(this, dialog));
		fileBrowser.fileInfoCache.setEnabled(true);
		// Browsing starts at the stored or default path, with the file info cache already enabled.
		fileBrowser.browseTo(browsePath);
		fileBrowser.setToolbarState(ToolbarState.BTM_TOOLBAR, fileBrowser.actionsBottom);
		
		return true;
	}
}
