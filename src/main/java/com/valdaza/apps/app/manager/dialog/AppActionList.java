/*
 * Builds and runs the per-app action menus shown on the dialog's action pages. showActions or
 * showAdvancedActions picks the action ids that apply to the given app, based on whether it comes
 * from a file or backup, root access, whether a task is running and whether the app is listed on
 * Play. Each id becomes a list row tagged with that id. A row tap reaches performAction through
 * ActionItemClickListener, which runs the matching action on the stored appInfo and then asks the
 * dismiss callback to close the dialog. A show method must run before any tap, since performAction
 * reads the appInfo it stores.
 */
package com.valdaza.apps.app.manager.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ViewGroup;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.action.ClearCacheAction;
import com.valdaza.apps.app.manager.action.ClearDataAction;
import com.valdaza.apps.app.manager.action.ConvertToSystemAppAction;
import com.valdaza.apps.app.manager.action.ConvertToUserAppAction;
import com.valdaza.apps.app.manager.action.DefrostAction;
import com.valdaza.apps.app.manager.action.DeleteBackupAction;
import com.valdaza.apps.app.manager.action.FileBrowserLauncher;
import com.valdaza.apps.app.manager.action.FixPermissionsAction;
import com.valdaza.apps.app.manager.action.ForceStopAction;
import com.valdaza.apps.app.manager.action.FreezeAction;
import com.valdaza.apps.app.manager.action.LinkToPlayAction;
import com.valdaza.apps.app.manager.action.RestoreAction;
import com.valdaza.apps.app.manager.action.ShareAction;
import com.valdaza.apps.app.manager.action.ShareAppAction;
import com.valdaza.apps.app.manager.action.UninstallAction;
import com.valdaza.apps.app.manager.action.ZipalignAction;
import com.valdaza.apps.app.manager.activities.AppFreezerActivity;
import com.valdaza.apps.app.manager.appinfo.MarketDetailsView;
import com.valdaza.apps.app.manager.applist.BackupDialogHelper;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.filter.BackupType;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.ItemAdapter;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.task.manager.util.TaskManager;
import com.valdaza.apps.util.font.FontLoader;
import com.valdaza.apps.views.ListGridViewHelper;

import java.util.ArrayList;
import java.util.List;

class AppActionList extends ListGridViewHelper {
	/**
	 * The app the menu acts on; set by the show methods and read by performAction and by
	 * OomLowerThread.
	 */
	AppInfo appInfo;
	
	/**
	 * Pairs of {string resource id, drawable id} for the main menu; the first element serves both
	 * as the row title and as the tag handed back on tap.
	 */
	private List<int[]> actionItems;
	private List<Integer> menuIds;
	ItemAdapter adapter;
	/**
	 * Rows backing the adapter; the show methods append to this list without clearing it, and each
	 * dialog page builds its own instance and calls one show method.
	 */
	private List<ListItem> items = new ArrayList<ListItem>();
	/**
	 * Root state read once at construction from a cached check; it gates freeze, defrost, kill and
	 * the root-only group of advanced actions.
	 */
	private boolean rootAccess;
	/**
	 * Receives the close request after a recognised action; when null, nothing closes.
	 */
	private DismissCallback actionListener;
	
	public AppActionList(Context context, ViewGroup view) {
		super(context, view);
		// The adapter is built on this same items list, so rows appended later appear after
		// notifyDataSetChanged.
		adapter = new ItemAdapter(this.context, items, 1);
		adapter.setTypeface(FontLoader.load(getAssets()));
		listView.setAdapter(adapter);
		container.setBackgroundColor(0xFF2A2A2A);
		rootAccess = RootUtils.checkRootCached(context);
		listView.setVerticalScrollBarEnabled(false);
		
		listView.setOnItemClickListener(new ActionItemClickListener(this));
	}
	
	/**
	 * Dispatches on the action id taken from a row's tag. Most branches wrap the single app in a
	 * one-element array because the action classes take arrays. Every matched id ends at the
	 * dismiss request below.
	 */
	void performAction(int id) {
		if (id == ResourceIds.btn_app_details) {
			AccessChecker.showAppDetails(context, appInfo.packageName);
		} else if (id == ResourceIds.btn_backup) {
			new BackupDialogHelper(context).showBackupDialog(appInfo);
		} else if (id == ResourceIds.btn_force_stop) {
			new ForceStopAction(context).perform(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_freeze) {
			FreezeAction freezeAction = new FreezeAction(context);
			freezeAction.performAction(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_defrost) {
			DefrostAction defrostAction = new DefrostAction(context);
			defrostAction.performAction(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_google_play) {
			AccessChecker.openGooglePlay(context, appInfo.packageName);
		} else if (id == ResourceIds.btn_open) {
			AccessChecker.openApp(context, appInfo.packageName);
		} else if (id == ResourceIds.btn_share) {
			new ShareAction(context).share(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_uninstall) {
			new UninstallAction(context).uninstall(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_restore) {
			RestoreAction.showRestoreOptions(context, appInfo);
		} else if (id == ResourceIds.btn_clear_data) {
			new ClearDataAction(context).performAction(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_clear_cache) {
			new ClearCacheAction(context).performAction(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_send_backup) {
			new ShareAppAction(context).shareApps(appInfo);
		} else if (id == ResourceIds.btn_market_details) {
			MarketDetailsView.launch(context, appInfo.packageName);
		} else if (id == ResourceIds.btn_explore_apk) {
			FileBrowserLauncher.showAppFiles(context, appInfo);
		} else if (id == ResourceIds.btn_explore_app_data) {
			FileBrowserLauncher.pickAppFile(context, appInfo);
		} else if (id == ResourceIds.btn_fix_permissions) {
			new FixPermissionsAction(context).execute(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_advanced_freeze) {
			Intent intent = new Intent(context, AppFreezerActivity.class);
			intent.putExtra("package_name", appInfo.packageName);
			context.startActivity(intent);
		} else if (id == ResourceIds.btn_convert_to_system_app) {
			new ConvertToSystemAppAction(context).perform(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_convert_to_user_app) {
			new ConvertToUserAppAction(context).perform(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_link_to_google_play) {
			new LinkToPlayAction(context).linkToGooglePlay(appInfo);
		} else if (id == ResourceIds.btn_zipalign_apk) {
			new ZipalignAction(context).zipalign(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_delete_backup) {
			new DeleteBackupAction(context).deleteBackups(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_kill) {
			// Uses the same action class as force stop, switched to kill mode before running.
			new ForceStopAction(context).setKillMode(true).perform(new AppInfo[] { appInfo });
		} else if (id == ResourceIds.btn_lower_oom) {
			// The Handler binds to the calling thread, which is the UI thread for a list tap, so
			// the worker can post its result back there.
			Handler h = new Handler();
			// The dismiss request below runs right after start, so the dialog closes while the
			// thread is still working.
			new OomLowerThread(this, h).start();
		} else {
			// unknown action: keep the dialog open
			return;
		}
		// Runs as soon as the chosen action call returns.
		if (actionListener != null)
			actionListener.onDismissRequested();
	}

	public AppActionList setActionListener(DismissCallback callback) {
		this.actionListener = callback;
		return this;
	}
	
	/**
	 * Picks the main-menu actions. An installed app, meaning neither fromFile nor a backup, gets
	 * details, uninstall and backup. It also gets force stop if a task exists for the package, and
	 * with root, defrost when isValidCached holds or freeze otherwise. Restore, Play, open and
	 * share follow as their tests allow. Example: a running installed app on a rooted device, with
	 * no backup, not on Play, but with a launch intent, yields details, uninstall, backup, force
	 * stop, freeze or defrost, open and share.
	 */
	public void showActions(AppInfo appInfo) {
		// A fresh id list on each call; only items carries over between calls.
		actionItems = new ArrayList<int[]>();
		this.appInfo = appInfo;
		if (!this.appInfo.fromFile && !this.appInfo.isBackup()) {
			actionItems.add(new int[] { ResourceIds.btn_app_details,   DrawableResources.ic_action_gear });
			actionItems.add(new int[] { ResourceIds.btn_uninstall,     DrawableResources.ic_action_delete });
			actionItems.add(new int[] { ResourceIds.btn_backup,        DrawableResources.ic_action_archive });
			if (TaskManager.hasTask(appInfo.packageName)) {
				actionItems.add(new int[] { ResourceIds.btn_force_stop,    DrawableResources.ic_action_halt });
			}
			if (this.appInfo.isValidCached(getPackageManager()) && rootAccess) {
				actionItems.add(new int[] { ResourceIds.btn_defrost,    DrawableResources.ic_action_freeze });
			} else if (rootAccess) {
				actionItems.add(new int[] { ResourceIds.btn_freeze,        DrawableResources.ic_action_freeze });
			}
		}
		
		// Restore is offered when any backup type other than None is reported for this app.
		if (this.appInfo.getInstallState(context) != BackupType.None) {
			actionItems.add(new int[] { ResourceIds.btn_restore,       DrawableResources.ic_action_install_apk });
		}
		
		if (AccessChecker.isOnPlay(appInfo.packageName)) {
			actionItems.add(new int[] { ResourceIds.btn_google_play,   DrawableResources.ic_action_google_play });
		}
			
		// Open is listed only when the package manager has a launch intent for the package.
		if (getPackageManager().getLaunchIntentForPackage(appInfo.packageName) != null) {
			actionItems.add(new int[] { ResourceIds.btn_open,          DrawableResources.ic_action_android });
		}
		actionItems.add(new int[] { ResourceIds.btn_share,         DrawableResources.ic_action_share });
		
		// The same install-state test as for restore gates sending and deleting the backup.
		if (this.appInfo.getInstallState(getContext()) != BackupType.None) {
			actionItems.add(new int[] { ResourceIds.btn_send_backup,   DrawableResources.ic_action_send });
	    	actionItems.add(new int[] { ResourceIds.btn_delete_backup, DrawableResources.ic_action_delete });
		}
		
		// The string id becomes both the row title and its tag; the int is boxed into an Integer,
		// which ActionItemClickListener casts back.
		for (int[] action : actionItems) {
			String title = getString(action[0]);
			Drawable drawable = getDrawable(action[1]);
			ListItem item = new ListItem(drawable, title);
			item.tag = action[0];
			items.add(item);
		}
		
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Picks the advanced actions, shown as text-only rows. Kill needs a running task and root.
	 * Clear data and clear cache need an installed app. Lower OOM needs only a running task.
	 * Market details needs a Play listing, and explore APK needs isUnreadable to be false. The
	 * root-only group for installed apps adds data browsing, permission fixing, advanced freeze,
	 * one conversion, the Play link and zipalign.
	 */
	public void showAdvancedActions(AppInfo appInfo) {
		menuIds = new ArrayList<Integer>();
		this.appInfo = appInfo;
		if (!this.appInfo.fromFile && !this.appInfo.isBackup()) {
			if (TaskManager.hasTask(appInfo.packageName) && rootAccess) {
				menuIds.add(ResourceIds.btn_kill);
			}
			menuIds.add(ResourceIds.btn_clear_data);
			menuIds.add(ResourceIds.btn_clear_cache);
		}
		
		if (TaskManager.hasTask(appInfo.packageName)) {
			menuIds.add(ResourceIds.btn_lower_oom);
		}
		
		if (AccessChecker.isOnPlay(appInfo.packageName)) {
			menuIds.add(ResourceIds.btn_market_details);
		}
		
		if (!this.appInfo.isUnreadable()) {
			menuIds.add(ResourceIds.btn_explore_apk);
		}
			
		if (!this.appInfo.fromFile && !this.appInfo.isBackup() && rootAccess) {
			menuIds.add(ResourceIds.btn_explore_app_data);
			menuIds.add(ResourceIds.btn_fix_permissions);
			menuIds.add(ResourceIds.btn_advanced_freeze);
			// With FLAG_SYSTEM set only conversion to a user app is offered, and with it clear
			// only conversion to a system app, so exactly one convert action is listed.
			if ((appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
				menuIds.add(ResourceIds.btn_convert_to_user_app);
			else
				menuIds.add(ResourceIds.btn_convert_to_system_app);
			menuIds.add(ResourceIds.btn_link_to_google_play);
			menuIds.add(ResourceIds.btn_zipalign_apk);
		}
		
		// Each boxed id gives the row its title and becomes its tag, the value read back on tap.
		for (Integer id : menuIds) {
			String title = getString(id);
			ListItem item = new ListItem(title);
			item.tag = id;
			items.add(item);
		}
		
		adapter.notifyDataSetChanged();
	}
}
