/*
 * Drives the contextual action bar for selected tasks in the task list. syncActionMode starts the
 * mode when a selection appears and finishes it when the selection empties, and the ActionMode
 * callbacks build the menu, a selection-count title view and the items' enabled states. Menu
 * clicks turn the selected tasks' app infos into app actions such as freeze, uninstall or backup,
 * each given refreshListener so its completion closes the mode, or into cloud uploads that may ask
 * for confirmation and then start a backup service. The fields actionMode, active and summaryView
 * describe one open mode; onDestroyActionMode resets them and, unless suppressed, deselects every
 * task.
 */
package com.valdaza.apps.task.manager.c;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.app.manager.actions.AppActionBase;
import com.valdaza.apps.app.manager.actions.BackupAction;
import com.valdaza.apps.app.manager.actions.ClearCacheAction;
import com.valdaza.apps.app.manager.actions.ClearDataAction;
import com.valdaza.apps.app.manager.actions.ConvertToSystemAppAction;
import com.valdaza.apps.app.manager.actions.ConvertToUserAppAction;
import com.valdaza.apps.app.manager.actions.DefrostAction;
import com.valdaza.apps.app.manager.actions.FixPermissionsAction;
import com.valdaza.apps.app.manager.actions.FreezeAction;
import com.valdaza.apps.app.manager.actions.GooglePlayLinkAction;
import com.valdaza.apps.app.manager.actions.MoveToExternalStorageAction;
import com.valdaza.apps.app.manager.actions.MoveToInternalStorageAction;
import com.valdaza.apps.app.manager.actions.ShareAction;
import com.valdaza.apps.app.manager.actions.UninstallAction;
import com.valdaza.apps.app.manager.actions.ZipalignAction;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.service.BoxBackupService;
import com.valdaza.apps.app.manager.service.DriveBackupService;
import com.valdaza.apps.app.manager.service.DropboxBackupService;
import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.gdrive.AdHelper;
import com.valdaza.apps.task.manager.TaskManagerResources;
import com.valdaza.apps.task.manager.minfree.TaskListView;
import com.valdaza.apps.task.manager.types.Task;

import java.util.ArrayList;

/**
 * Per-mode fields are reset in onDestroyActionMode, so the same instance can start the mode again
 * after it closes.
 */
public class TaskActionModeCallback implements ActionMode.Callback {

    /**
     * Menu of the current mode, set in onCreateActionMode; updateMenuItems changes no items while
     * it is null.
     */
    protected Menu menu;
    /**
     * Passed to every app action that takes a done listener; when the action reports completion
     * the mode ends, which in turn clears the selection through onDestroyActionMode.
     */
    protected AppActionBase.OnActionDoneListener refreshListener = new AppActionBase.OnActionDoneListener() {
        @Override
        public void onDone() {
            finishActionMode();
        }
    };
    /**
     * Mode handed to onCreateActionMode; null before creation and after destruction, so
     * finishActionMode does nothing then.
     */
    private ActionMode actionMode;
    /**
     * True between onCreateActionMode and onDestroyActionMode; syncActionMode uses it to avoid
     * starting a second mode or finishing one that is already closed.
     */
    private boolean active;
    private Context context;
    private MenuInflater menuInflater;
    /**
     * Cached at construction; when false, syncActionMode does nothing, because onCreateActionMode
     * needs the inflater to build the menu.
     */
    private boolean hasInflater;
    /**
     * Custom title view showing the selection count; null outside an open mode, which makes
     * updateSelectionCount skip.
     */
    private TextView summaryView;
    private TaskListView taskFragment;
    /**
     * When false, destroying the mode deselects every task; finishActionMode sets it to false
     * before finishing, and destruction sets it to false again afterwards.
     */
    private boolean suppressClear;

    /**
     * Reads the inflater and context from the fragment once; if the fragment has no inflater at
     * this point, syncActionMode never starts a mode for this instance.
     */
    public TaskActionModeCallback(TaskListView taskFragment) {
        menuInflater = taskFragment.getMenuInflater();
        hasInflater = menuInflater != null;
        this.taskFragment = taskFragment;
        this.context = taskFragment.getContext();
    }

    /**
     * Copies the selected app infos into an ArrayList for the parcelable intent extra, then starts
     * the Box service only when the list is non-empty and the user is logged in. In every other
     * case, including an empty selection, it shows the login toast and starts login. A started
     * upload ends the mode.
     */
    protected void uploadToBox() {
        BoxHelper boxHelper = taskFragment.getBilling();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        apps.addAll(taskFragment.getSelectedAppInfos());
        if (!apps.isEmpty() && boxHelper.isLoggedIn()) {
            Intent upload = new Intent(context, BoxBackupService.class);
            upload.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_BOX");
            upload.putParcelableArrayListExtra("APPS", apps);
            context.startService(upload);
            finishActionMode();
        } else {
            Toast.makeText(context, TaskManagerResources.string.tst_login_first, Toast.LENGTH_LONG).show();
            boxHelper.logIn2();
        }
    }

    /**
     * Builds a preference key per provider, e.g. Box gives "ask_upload_apps_to_box", which stays
     * true until the user ticks the never-show box. An empty selection returns at once, so no
     * dialog appears.
     */
    protected void confirmUpload(final CloudApp.CloudProvider provider) {
        final String prefKey = "ask_upload_apps_to_" + provider.toString().toLowerCase();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        apps.addAll(taskFragment.getSelectedAppInfos());
        if (apps.size() == 0)
            return;
        // Icon and title resources are chosen per provider; -1 remains only for a provider that
        // none of the cases covers.
        int logo = -1, title = -1;
        switch (provider) {
            case Dropbox:
                logo = TaskManagerResources.drawable.dropbox;
                title = TaskManagerResources.string.dropbox;
                break;
            case Box:
                logo = TaskManagerResources.drawable.box;
                title = TaskManagerResources.string.box;
                break;
            case GoogleDrive:
                logo = TaskManagerResources.drawable.gdrive;
                title = TaskManagerResources.string.google_drive;
                break;
        }
        // A missing key reads as true, so the dialog is shown the first time an upload to this
        // provider is requested.
        if (taskFragment.getPreferences().getBoolean(prefKey, true)) {
            // With one app the message names it by its label; with several, e.g. three apps to
            // Dropbox, it uses the generic selected-apps phrase together with the Dropbox name.
            String appsName = apps.size() == 1 ? apps.get(0).getLabel(taskFragment.getPackageManager())
                    : taskFragment.getString(TaskManagerResources.string.the_selected_apps);
            String cloudName = taskFragment.getString(title);
            String message = taskFragment.getString(TaskManagerResources.string.dm_confirm_ac_backup_to_cloud,
                    new Object[]{appsName, cloudName});
            new Dialog2.DialogBuilder(taskFragment.getContext())
                    .setTitle(title)
                    .setIcon(logo)
                    .setMessage(message)
                    .setCheckBox(TaskManagerResources.string.cb_never_show_again, false, null)
                    .setNegativeButton(TaskManagerResources.string.db_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(TaskManagerResources.string.db_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The checkbox is read after dismissal; ticking it stores false under
                            // prefKey, so later uploads to this provider go straight to
                            // uploadToCloud.
                            CheckBox neverShowBox = ((Dialog2) dialog).getCheckBox();
                            if (neverShowBox.isChecked())
                                taskFragment.getPreferences().putBoolean(prefKey, false);
                            uploadToCloud(provider);
                        }
                    }).show();
        } else {
            // Confirmation for this provider was turned off earlier through the checkbox.
            uploadToCloud(provider);
        }
    }

    /**
     * Same flow as uploadToBox, but it checks Dropbox linking and starts linking when the check
     * fails.
     */
    protected void uploadToDropbox() {
        DropboxHelper dropboxHelper = taskFragment.getRootHelper();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        apps.addAll(taskFragment.getSelectedAppInfos());
        if (!apps.isEmpty() && dropboxHelper.isLinked()) {
            Intent upload = new Intent(context, DropboxBackupService.class);
            upload.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_DROPBOX");
            upload.putParcelableArrayListExtra("APPS", apps);
            context.startService(upload);
            finishActionMode();
        } else {
            Toast.makeText(context, TaskManagerResources.string.tst_login_first, Toast.LENGTH_LONG).show();
            dropboxHelper.startLink();
        }
    }

    /**
     * Dispatches to the matching upload method; a provider not listed here does nothing.
     */
    protected void uploadToCloud(CloudApp.CloudProvider cloudProvider) {
        switch (cloudProvider) {
            case Dropbox:
                uploadToDropbox();
                break;
            case Box:
                uploadToBox();
                break;
            case GoogleDrive:
                uploadToGoogleDrive();
                break;
        }
    }

    /**
     * Same flow as the other uploads, gated on Google Drive sign-in and starting sign-in when that
     * fails.
     */
    protected void uploadToGoogleDrive() {
        AdHelper gDriveHelper = taskFragment.getDriveHelper();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        apps.addAll(taskFragment.getSelectedAppInfos());
        if (!apps.isEmpty() && gDriveHelper.isSignedIn()) {
            Intent upload = new Intent(context, DriveBackupService.class);
            upload.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_GDRIVE");
            upload.putParcelableArrayListExtra("APPS", apps);
            context.startService(upload);
            finishActionMode();
        } else {
            Toast.makeText(context, TaskManagerResources.string.tst_login_first, Toast.LENGTH_LONG).show();
            gDriveHelper.signIn();
        }
    }

    /**
     * Formats the current selection size, e.g. 3 tasks, with the num_selected string; it is called
     * after selection changes and when the mode is created.
     */
    public void updateSelectionCount() {
        if (summaryView != null) {
            int count = taskFragment.getSelectedTasks().size();
            String summary = taskFragment.getContext().getString(TaskManagerResources.string.num_selected, count);
            summaryView.setText(summary);
        }
    }

    /**
     * Call after the list's selection changes: it starts the mode on the first selection, finishes
     * it when the selection empties, and otherwise only refreshes the count. Single-tap mode is
     * switched here and again in startActionMode and onDestroyActionMode.
     */
    public void syncActionMode() {
        if (hasInflater) {
            boolean hasSelected = taskFragment.hasSelected();
            if (hasSelected && !active) {
                taskFragment.setSingleTapMode(true);
                startActionMode();
            } else if (!hasSelected && active) {
                taskFragment.setSingleTapMode(false);
                finishActionMode();
            } else if (active) {
                updateSelectionCount();
            }
        }
    }

    /**
     * Scans every selected app to decide which state-dependent items to enable. For example, a
     * selection of one frozen user app sets hasEnabledApp and hasUserApp, which enables defrost
     * and convert-to-system and disables freeze and convert-to-user.
     */
    protected void updateMenuItems() {
        boolean hasUserApp = false, hasSystemApp = false, hasEnabledApp = false, hasDisabledApp = false;
        for (AppInfo app : taskFragment.getSelectedAppInfos()) {
            // A frozen app makes defrost available; any other app makes freeze available.
            if (app.isFrozen(taskFragment.getPackageManager()))
                hasEnabledApp = true;
            else
                hasDisabledApp = true;
            if (app.isSystemApp())
                hasSystemApp = true;
            else
                hasUserApp = true;
        }
        // Items are updated only while a mode's menu is held; otherwise the flags computed above
        // are discarded.
        if (menu != null) {
            menu.findItem(TaskManagerResources.id.menu_freeze).setEnabled(hasDisabledApp);
            menu.findItem(TaskManagerResources.id.menu_defrost).setEnabled(hasEnabledApp);
            menu.findItem(TaskManagerResources.id.menu_convert_to_system_app).setEnabled(hasUserApp);
            menu.findItem(TaskManagerResources.id.menu_convert_to_user_app).setEnabled(hasSystemApp);
        }
    }

    /**
     * Asks whichever host activity the fragment exposes to start the mode with this callback; the
     * framework then calls onCreateActionMode. If both getters return an activity, both are asked.
     */
    public void startActionMode() {
        taskFragment.setSingleTapMode(true);
        SherlockActivity activity = taskFragment.getSherlockActivity();
        if (activity != null)
            activity.startActionMode(this);
        SherlockFragmentActivity fragmentActivity = taskFragment.getSherlockFragmentActivity();
        if (fragmentActivity != null)
            fragmentActivity.startActionMode(this);
    }

    /**
     * Clears suppressClear first, so the destroy callback deselects the tasks; does nothing when
     * no mode is open.
     */
    public void finishActionMode() {
        suppressClear = false;
        if (actionMode != null)
            actionMode.finish();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menu) {
        final int id = menu.getItemId();
        // These ids only open submenus, so clicking them must not end the mode the way an unknown
        // id does.
        if (id == TaskManagerResources.id.menu_select_all || id == TaskManagerResources.id.menu_backup || id == TaskManagerResources.id.menu_backup_to_cloud) {
            // Submenu holders, nothing to do
        } else if (id == TaskManagerResources.id.menu_do_select_all) {
            // Select-all and inverse change the selection without going through syncActionMode, so
            // the count is refreshed here directly.
            taskFragment.selectAllVisible();
            updateSelectionCount();
        } else if (id == TaskManagerResources.id.menu_kill_tasks) {
            taskFragment.killTasks(taskFragment.getSelectedTaskArray());
            finishActionMode();
            finishActionMode();
        } else if (id == TaskManagerResources.id.menu_do_select_inverse) {
            taskFragment.toggleVisibleTasks();
            updateSelectionCount();
        } else if (id == TaskManagerResources.id.menu_freeze) {
            // Each app action receives the selected apps as an array and ends the mode through
            // refreshListener when it reports done.
            FreezeAction action = new FreezeAction(context);
            action.setDoneListener(refreshListener);
            action.freeze(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_defrost) {
            DefrostAction action = new DefrostAction(context);
            action.setDoneListener(refreshListener);
            action.defrost(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_uninstall) {
            UninstallAction action = new UninstallAction(context);
            action.setDoneListener(refreshListener);
            action.uninstall(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_wipe_data) {
            ClearDataAction action = new ClearDataAction(context);
            action.setDoneListener(refreshListener);
            action.clearData(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_wipe_cache) {
            ClearCacheAction action = new ClearCacheAction(context);
            action.setDoneListener(refreshListener);
            action.clearCache(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_share) {
            // Sharing gets no done listener, so the mode is ended right away instead.
            ShareAction action = new ShareAction(context);
            action.share(taskFragment.getSelectedAppInfoArray());
            finishActionMode();
        } else if (id == TaskManagerResources.id.menu_fix_permissions) {
            FixPermissionsAction action = new FixPermissionsAction(context);
            action.setDoneListener(refreshListener);
            action.fixPermissions(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_zipalign) {
            ZipalignAction action = new ZipalignAction(context);
            action.setDoneListener(refreshListener);
            action.zipalign(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_link_to_market) {
            GooglePlayLinkAction action = new GooglePlayLinkAction(context);
            action.setDoneListener(refreshListener);
            action.linkToGooglePlay(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_break_market_link) {
            GooglePlayLinkAction action = new GooglePlayLinkAction(context);
            action.setDoneListener(refreshListener);
            action.breakGooglePlayLink(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_move_to_sd) {
            MoveToExternalStorageAction action = new MoveToExternalStorageAction(context);
            action.setDoneListener(refreshListener);
            action.moveApps(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_move_to_phone) {
            MoveToInternalStorageAction action = new MoveToInternalStorageAction(context);
            action.setDoneListener(refreshListener);
            action.moveApps(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_convert_to_system_app) {
            ConvertToSystemAppAction action = new ConvertToSystemAppAction(context);
            action.setDoneListener(refreshListener);
            action.convertApps(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_convert_to_user_app) {
            ConvertToUserAppAction action = new ConvertToUserAppAction(context);
            action.setDoneListener(refreshListener);
            action.convertApps(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_backup_app_only) {
            // The app-only backup turns data backup off; the app-and-data branch below uses
            // BackupAction without that setter.
            BackupAction action = new BackupAction(context).setBackupAppData(false);
            action.setDoneListener(refreshListener);
            action.backup(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_backup_app_and_data) {
            BackupAction action = new BackupAction(context);
            action.setDoneListener(refreshListener);
            action.backup(taskFragment.getSelectedAppInfoArray());
        } else if (id == TaskManagerResources.id.menu_upload_to_dropbox) {
            // Cloud uploads may first show a dialog; the mode ends only once an upload service has
            // been started.
            confirmUpload(CloudApp.CloudProvider.Dropbox);
        } else if (id == TaskManagerResources.id.menu_upload_to_drive) {
            confirmUpload(CloudApp.CloudProvider.GoogleDrive);
        } else if (id == TaskManagerResources.id.menu_upload_to_box) {
            confirmUpload(CloudApp.CloudProvider.Box);
        } else {
            finishActionMode();
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The mode and menu are stored before the items are built, because updateMenuItems and
        // finishActionMode read these fields.
        actionMode = mode;
        active = true;
        this.menu = menu;

        menuInflater.inflate(TaskManagerResources.menu.multi_select_tasks, menu);

        // A new TextView for each mode, as wide as the bar with 18sp text, replaces the default
        // title so the count can be rewritten without recreating the mode.
        summaryView = new TextView(taskFragment.getContext());
        summaryView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        summaryView.setTextSize(18);
        mode.setCustomView(summaryView);

        updateSelectionCount();
        updateMenuItems();

        // Storage moves are disabled after updateMenuItems, which never touches these two items,
        // and the check runs again each time a mode is created.
        if (!AppUtils.isMoveToSdSupported()) {
            menu.findItem(TaskManagerResources.id.menu_move_to_sd).setEnabled(false);
            menu.findItem(TaskManagerResources.id.menu_move_to_phone).setEnabled(false);
        }

        // Returning true lets the framework create and show the mode.
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Unless suppressed, every task in the list, not only the visible ones, is deselected and
        // the adapter is notified so the selection marks disappear.
        if (!suppressClear) {
            for (Task task : taskFragment.getTasks())
                task.setSelected(false);
            taskFragment.notifyAdapter();
        }
        taskFragment.setSingleTapMode(false);

        // Resetting these lets a later syncActionMode start a fresh mode, since active becomes
        // false and the old summaryView is dropped.
        suppressClear = false;
        summaryView = null;
        actionMode = null;
        active = false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed here; enabled states are set once in
        // onCreateActionMode instead.
        return false;
    }
}
