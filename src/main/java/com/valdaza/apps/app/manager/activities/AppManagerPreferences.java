/*
 * Hosts the app manager's settings screen, which loads a preference XML and routes clicks on six
 * entries to custom dialogs instead of stock preference editors. The dialogs let the user pick a
 * backup folder with an embedded file browser, a Google account, the action for a click or long
 * click on an app item, and a list layout that is written to three list preference stores and
 * pushed into any live lists. A shared-preference listener reacts to later changes. It reverts
 * premium-only checkboxes for non-premium users, re-applies the pager transition effect, and tells
 * the user to restart when the font option changes. The listener is registered in onCreate and
 * removed in onDestroy.
 */
package com.valdaza.apps.app.manager.activities;

import static com.valdaza.apps.app.manager.utils.AppPrefs.CLICK_ACTIONS;
import static com.valdaza.apps.app.manager.utils.AppPrefs.CLICK_ACTION_STRING_IDS;
import static com.valdaza.apps.dialogs.EasyDialog.DIALOG_DISMISS_LISTENER;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.devspark.appmsg.AppMsg;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.valdaza.apps.app.manager.adapter.AdapterPrefs;
import com.valdaza.apps.app.manager.adapter.AdapterPrefs.AppItemStyle;
import com.valdaza.apps.app.manager.adapter.AdapterPrefs.AppListStyle;
import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.receivers.PackageReceiver;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.utils.AppManagerHelper;
import com.valdaza.apps.app.manager.utils.AppPrefs;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.EasyDialog.Builder;
import com.valdaza.apps.dialogs.EasyDialog.ListItem;
import com.valdaza.apps.task.manager.adpater.TaskListAdapterPrefs;
import com.valdaza.apps.task.manager.adpater.TaskListAdapterPrefs.TaskItemStyle;
import com.valdaza.apps.task.manager.adpater.TaskListAdapterPrefs.TaskListStyle;
import com.valdaza.apps.task.manager.data.TaskList;
import com.valdaza.apps.task.manager.util.TaskPrefs;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filelist.FileList.FileView;
import com.valdaza.file.manager.filelist.FileListPrefBuilder;
import com.valdaza.file.manager.filelist.OnFileListExitListener;
import com.valdaza.file.manager.toolbar.FileListToolbar.ToolbarItem;
import com.valdaza.file.manager.toolbar.FileListToolbar.ToolbarView;
import com.jrummyapps.appmanager.R;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A settings activity that is its own click listener for the custom entries and its own change
 * listener for the shared preferences behind the screen.
 */
public class AppManagerPreferences extends PreferenceActivity implements OnPreferenceClickListener,
    OnSharedPreferenceChangeListener {

  /**
   * Holds the name of a JazzyViewPager.TransitionEffect constant, which reloadAppLists turns back
   * into the enum with valueOf.
   */
  public static final String KEY_APP_LIST_TRANSITION_EFFECT = "app_list_transition_effect";
  public static final String KEY_SHOW_SLIDING_MENU_ON_START = "show_slide_menu_on_start";

  /**
   * This is a row index into the style arrays of selectAppListStyle, not a tag, so 5 is the sixth
   * entry, "Detailed grid 1".
   */
  private static final int DEFAULT_APP_LIST_STYLE = 5;
  private static final String KEY_SELECT_APP_LIST_STYLE = "app_list_style";
  private static final String KEY_CLOUD_BACKUP_PREFS = "cloud_backup_settings";

  /**
   * Both checkbox keys are premium-gated in onSharedPreferenceChanged, and a change to either one
   * updates the package receiver state.
   */
  public static final String KEY_BACKUP_ON_INSTALL = "backup_on_install";
  public static final String KEY_DELETE_BACKUP_ON_INSTALL = "delete_on_uninstall";

  /**
   * These are looked up once in onCreate and matched by reference in onPreferenceClick, so each
   * must be assigned before any click can arrive.
   */
  private Preference mPrefSelectBackupDirectory;
  private Preference mPrefSelectAppListStyle;
  private Preference mPrefSelectGoogleAccount;
  private Preference mPrefActionClick;
  private Preference mPrefActionLongClick;
  private Preference mPrefCloudBackupPreferences;

  /**
   * This is the current backup folder path, kept in step with the "backup_folder" preference and
   * the entry summary whenever the user selects a new folder.
   */
  private String mBackupDir;
  /**
   * A null value means "no change". Each time the account dialog opens this is cleared, and it is
   * set only when the chosen account differs from the saved one.
   */
  private String mSelectedAccount;
  /**
   * Stays null until a row is picked in the click-action dialog, and Save writes nothing while it
   * is null.
   */
  private String mSelectedAction;

  private Prefs mPrefs;
  private Context context;

  @Override
  @SuppressWarnings("deprecation")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The XML has to be loaded before any findPreference call. Without it every lookup below
    // returns null and the setSummary and listener calls would throw.
    addPreferencesFromResource(R.xml.appmanager_prefs);
    mPrefs = new Prefs(this);
    context = this;

    final SharedPreferences prefs = mPrefs.getSharedPreferences();
    mBackupDir = AppUtils.getBackupDir(prefs);
    // This registration is paired with the unregister in onDestroy so the activity is not notified
    // after it is gone.
    prefs.registerOnSharedPreferenceChangeListener(this);

    final PreferenceScreen ps = getPreferenceScreen();
    mPrefSelectAppListStyle = ps.findPreference(KEY_SELECT_APP_LIST_STYLE);
    mPrefCloudBackupPreferences = ps.findPreference(KEY_CLOUD_BACKUP_PREFS);
    mPrefSelectBackupDirectory = ps.findPreference("backup_folder");
    mPrefSelectGoogleAccount = ps.findPreference("market_account");
    mPrefActionClick = ps.findPreference("app_item_click_action");
    mPrefActionLongClick = ps.findPreference("app_item_long_click_action");
    mPrefSelectBackupDirectory.setSummary(mBackupDir);

    // When apps-to-SD is not supported, the restore location list is greyed out rather than
    // removed.
    if (!AppUtils.isApps2SdSupported()) {
      ListPreference appLocation = (ListPreference) ps.findPreference("app_restore_location_flag");
      appLocation.setEnabled(false);
    }

    // All six entries go to onPreferenceClick, which tells them apart by reference.
    mPrefSelectAppListStyle.setOnPreferenceClickListener(this);
    mPrefCloudBackupPreferences.setOnPreferenceClickListener(this);
    mPrefSelectBackupDirectory.setOnPreferenceClickListener(this);
    mPrefSelectGoogleAccount.setOnPreferenceClickListener(this);
    mPrefActionClick.setOnPreferenceClickListener(this);
    mPrefActionLongClick.setOnPreferenceClickListener(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SharedPreferences prefs = mPrefs.getSharedPreferences();
    prefs.unregisterOnSharedPreferenceChangeListener(this);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 1 is the one onOptionsItemSelected matches to open the tutorial.
    menu.add(0, 1, 0, R.string.title_tutorial)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case 1:
        safeStartActivity(this,
            new Intent(this, Tutorial.class));
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Returns true for the six custom entries and false for anything else, so the default handling
    // still runs for other preferences.
    Preference pref = preference;
    if (pref == mPrefSelectAppListStyle) {
      selectAppListStyle();
    } else if (pref == mPrefCloudBackupPreferences) {
      safeStartActivity(this,
          new Intent(this, CloudBackupPreferences.class));
    } else if (pref == mPrefSelectBackupDirectory) {
      selectBackupDirectory();
    } else if (pref == mPrefSelectGoogleAccount) {
      selectGoogleAccount();
    } else if (pref == mPrefActionClick) {
      setAppItemClickAction(false);
    } else if (pref == mPrefActionLongClick) {
      setAppItemClickAction(true);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    // Turning on either backup checkbox without the premium version is undone. The stored value is
    // set back to false, a premium dialog is shown, and the checkbox is unchecked so the screen
    // matches storage. The early return skips the receiver update for that attempt.
    if (key.equals(AppManagerPreferences.KEY_BACKUP_ON_INSTALL)
        || key.equals(AppManagerPreferences.KEY_DELETE_BACKUP_ON_INSTALL)) {
      boolean enabled = prefs.getBoolean(key, false);
      if (enabled && !AppUtils.isPremiumVersion(this)) {
        mPrefs.setBoolean(key, false);
        AppManagerHelper.showPremiumVersionDialog(this);
        CheckBoxPreference checkbox = (CheckBoxPreference) getPreferenceScreen()
            .findPreference(key);
        checkbox.setChecked(false);
        return;
      }

      // The package receiver's state depends on these two settings, so it is recomputed after each
      // allowed change.
      PackageReceiver.setPackageReceiverState(context);
    } else if (key.equals(KEY_APP_LIST_TRANSITION_EFFECT)) {
      // The new transition is applied at once to a running main activity, if there is one.
      reloadAppLists();
    } else if(key.equals("use_custom_fonts_in_app_manager")) {
      AppMsg.makeText(this, "Restart the app for changes to take effect.", AppMsg.STYLE_INFO)
          .show();
    }
  }

  private void reloadAppLists() {
    // The static accessor gives null when no main activity exists. In that case nothing is applied
    // here.
    AppManagerActivity amaInstance = AppManagerActivity.getTheAppManager();
    if (amaInstance != null) {
      // Falls back to Tablet when nothing is stored. valueOf throws IllegalArgumentException if
      // the stored text does not match an enum constant name.
      String transEffect = mPrefs.getString(KEY_APP_LIST_TRANSITION_EFFECT,
          JazzyViewPager.TransitionEffect.Tablet.toString());
      amaInstance.setJazzyPager(JazzyViewPager.TransitionEffect.valueOf(transEffect));
    }
  }

  private void selectBackupDirectory() {
    // The folder is created first so the browser, which starts in mBackupDir, has a real directory
    // to list.
    File f = new File(mBackupDir);
    if (!f.exists()) f.mkdirs();

    View view = View.inflate(this, R.layout.fb_filelist, null);
    ViewGroup vgFileList = (ViewGroup) view.findViewById(R.id.main);
    final FileList fileList = new FileList(this, vgFileList);
    // The builder writes its settings into fileList. The browser is set to a simple list with
    // hidden files, a parent-folder row and a navigation bar, and with file exploring off. build()
    // applies them before the list is used.
    FileListPrefBuilder builder = new FileListPrefBuilder(fileList);
    builder.setFileView(FileView.SIMPLE_LISTVIEW);
    builder.setShowHiddenFiles(true);
    builder.setAddParentFolder(true);
    builder.setShowStorageBar(false);
    builder.setExploreFiles(false);
    builder.setOnBackPressedBehavior("exit_on_second_attempt");
    builder.setNavigationBarBrowsing(true);
    builder.setActionToolbarItems(new ToolbarItem[] {
      ToolbarItem.GO_HOME,
      ToolbarItem.UP_DIR,
      ToolbarItem.GO_BACK,
      ToolbarItem.GO_FRWD,
      ToolbarItem.JUMP_TO_DIR,
      ToolbarItem.BOOKMARKS,
      ToolbarItem.EXIT
    });
    builder.build();

    // Since the dialog is not cancelable, it closes only through Cancel, Select, or the file
    // list's exit listener.
    Builder db = new Builder(this)
        .setCancelable(false)
        .setView(view)
        .setNegativeButton(R.string.db_cancel, DIALOG_DISMISS_LISTENER)
        .setPositiveButton(R.string.db_select, new OnClickListener() {
          public void onClick(DialogInterface diBackupDir, int which) {
            // The folder currently shown in the browser is compared with the saved one. A new path
            // is stored, shown as the summary and followed by a reload only when it differs, so
            // selecting the same folder just closes the dialog.
            if (!fileList.mPath.equals(mBackupDir)) {
              mBackupDir = fileList.mPath;
              mPrefs.setString("backup_folder", mBackupDir);
              mPrefSelectBackupDirectory.setSummary(mBackupDir);
              reloadAppLists();
            }
            diBackupDir.dismiss();
          }
        })
        .setOnKeyListener(new OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface diBackupDir, int keyCode, KeyEvent event) {
            // Only the release of an uncanceled Back press is consumed. It is handed to the file
            // list so Back walks through folders. Every other key event returns false and gets the
            // dialog's normal handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
              if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                fileList.onBackPressed();
                return true;
              }
            }
            return false;
          }
        });
    final EasyDialog dialog = db.show();
    // This is attached after show() so that the dialog reference exists. When the file list
    // signals that it is exiting, the dialog closes.
    fileList.setOnFileListExitListener(new OnFileListExitListener() {
      @Override
      public void onFileListExit() {
        dialog.dismiss();
      }
    });
    // The browser shows folders only, and it must be configured before the first listing, which
    // opens at the saved backup folder.
    fileList.mFileLister.setOnlyListDirs(true);
    fileList.listFiles(mBackupDir);
    fileList.setToolbar(ToolbarView.BTM_TOOLBAR, fileList.mActionToolbarItems);
  }

  private void selectGoogleAccount() {

    // An empty string means no account is saved yet, so no row is pre-checked.
    final String accountName = mPrefs.getString("market_account", "");
    // Cleared so a choice left over from an earlier dialog cannot be saved.
    mSelectedAccount = null;

    final List<ListItem> items = new ArrayList<ListItem>();
    Account[] accounts = AccountManager.get(context).getAccounts();
    for (Account account : accounts) {
      // Only accounts whose type starts with "com.google" are offered. If the device has none the
      // list is empty and Save stays disabled.
      if (account.type.startsWith("com.google")) {
        ListItem item = new ListItem(account.name, account.name.equals(accountName));
        items.add(item);
      }
    }

    Builder builder = new Builder(context, R.style.Theme_Dialog)
        .setTitle(R.string.pt_market_account)
        .setSingleChoiceItems(items, new OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            String selected = items.get(which).label;
            // Picking the account that is already saved disables Save.
            boolean changed = !selected.equals(accountName);
            // Save is re-enabled or disabled on every pick. Picking another account and then the
            // saved one leaves it disabled and mSelectedAccount null.
            EasyDialog ed = ((EasyDialog)dialog);
            Button positive = ed.getPositiveButton();
            positive.setEnabled(changed);
            mSelectedAccount = changed ? selected : null;
          }
        })
        .setNegativeButton(R.string.db_cancel, DIALOG_DISMISS_LISTENER)
        .setPositiveButton(R.string.db_save, new OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // This runs only while Save is enabled, which means mSelectedAccount holds an account
            // different from the saved one.
            mPrefs.setString("market_account", mSelectedAccount);
          }
        });
    EasyDialog dialog = builder.create();
    // create() comes before show() so Save can be disabled before the user sees it. It stays
    // disabled until a different account is picked.
    dialog.getPositiveButton().setEnabled(false);
    dialog.show();
  }

  private void setAppItemClickAction(final boolean isLongClick) {
    final List<ListItem> items = new ArrayList<ListItem>();
    // The flag picks the key and its default. For a long click the key is
    // "app_item_long_click_action" with default "app_details_page". A plain click uses
    // "app_item_click_action" with "app_actions_dialog".
    final String key = (isLongClick ? "app_item_long_click_action" : "app_item_click_action");
    final String defaultValue = (isLongClick ? "app_details_page" : "app_actions_dialog");
    final String action = mPrefs.getString(key, defaultValue);

    final int titleResId = isLongClick ? R.string.pt_task_item_long_click_action
        : R.string.pt_task_item_click_action;
    mSelectedAction = null;

    // CLICK_ACTIONS and CLICK_ACTION_STRING_IDS are parallel by index. Row i shows the label for
    // action i and is checked when that action equals the stored one, so the row index `which`
    // maps straight back into CLICK_ACTIONS.
    for (int i = 0; i < CLICK_ACTIONS.length; ++i) {
      boolean checked = CLICK_ACTIONS[i].equals(action);
      ListItem item = new ListItem();
      item.label = getString(CLICK_ACTION_STRING_IDS[i]);
      item.checked = checked;
      items.add(item);
    }

    new Builder(context, R.style.Theme_Dialog)
    .setCancelable(true)
    .setTitle(titleResId)
    .setSingleChoiceItems(items, new OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        mSelectedAction = CLICK_ACTIONS[which];
      }
    })
    .setNegativeButton(R.string.db_cancel, new OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    })
    .setPositiveButton(R.string.db_save, new OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // Pressing Save before any row is picked returns without dismissing, so the dialog stays
        // open and nothing is written.
        if (mSelectedAction == null) return;
        mPrefs.setString(key, mSelectedAction);
        dialog.dismiss();
      }
    })
    .show();
  }

  private void selectAppListStyle() {
    // The three arrays are parallel and seven long. Row i has tag, name and icon at index i, and i
    // is the style number stored under KEY_SELECT_APP_LIST_STYLE.
    final String tags[] = { "Style 1", "Style 2", "Style 3", "Style 4", "Style 5", "Style 6",
      "Style 7" };
    final String names[] = { "Simple list 1", "Simple list 2", "Detailed list 1", "Detailed list 2",
      "Simple grid", "Detailed grid 1", "Detailed grid 2" };
    final int icons[] = { R.drawable.ic_action_list, R.drawable.ic_action_list,
      R.drawable.ic_action_detailed_list, R.drawable.ic_action_detailed_list,
      R.drawable.ic_action_tiles_small, R.drawable.ic_action_grid,
      R.drawable.ic_action_grid };

    final List<ListItem> items = new ArrayList<ListItem>();
    Resources res = context.getResources();
    // The stored index decides which row is checked. With nothing stored it is 5, so "Detailed
    // grid 1" starts checked.
    int selectedStyle = mPrefs.getInt(KEY_SELECT_APP_LIST_STYLE, DEFAULT_APP_LIST_STYLE);

    for (int i = 0; i < tags.length; ++i) {
      Drawable icon = res.getDrawable(icons[i]);
      items.add(new ListItem(icon, names[i], tags[i], selectedStyle == i));
    }

    Builder builder = new Builder(context, R.style.Theme_Dialog)
        .setTitle(R.string.pt_app_list_style)
        .setSingleChoiceItems(items, new OnClickListener() {
          // A pick applies immediately and there is no Save step. The index is turned into one set
          // of app-list settings and one set of task-list settings, then stored and pushed out.
          public void onClick(DialogInterface dialog, int which) {
            AdapterPrefs ap = new AdapterPrefs();
            TaskListAdapterPrefs tp = new TaskListAdapterPrefs();
            switch (which) {
              case 0:
                // simple list 1
                ap.appItemStyle = AppItemStyle.Transparent;
                ap.appListStyle = AppListStyle.Simple_List;
                ap.showProcessIcon = false;
                ap.showBackupIcon = false;
                ap.showAppVersion = false;
                ap.showAppColors = false;

                tp.taskItemStyle =TaskItemStyle.Transparent; 
                tp.taskListStyle = TaskListStyle.Simple_List;
                tp.showColors = false;
                tp.showProcessIcon = false;
                break;
              case 1:
                // simple list 2
                ap.appItemStyle = AppItemStyle.Gradient;
                ap.appListStyle = AppListStyle.Simple_List;
                ap.showProcessIcon = false;
                ap.showBackupIcon = false;
                ap.showAppVersion = false;
                ap.showAppColors = true;

                tp.taskItemStyle = TaskItemStyle.Gradient;
                tp.taskListStyle = TaskListStyle.Simple_List;
                tp.showColors = true;
                tp.showProcessIcon = false;
                break;
              case 2:
                // detailed list 1
                ap.appItemStyle = AppItemStyle.Transparent;
                ap.appListStyle = AppListStyle.Detailed_List;
                ap.showProcessIcon = true;
                ap.showBackupIcon = false;
                ap.showAppVersion = true;
                ap.showAppColors = false;

                tp.taskItemStyle = TaskItemStyle.Transparent;
                tp.taskListStyle = TaskListStyle.Detailed_List;
                tp.showColors = false;
                tp.showProcessIcon = true;
                break;
              case 3:
                // detailed list 2
                ap.appItemStyle = AppItemStyle.Gradient;
                ap.appListStyle = AppListStyle.Detailed_List;
                ap.showProcessIcon = true;
                ap.showBackupIcon = false;
                ap.showAppVersion = true;
                ap.showAppColors = false;

                tp.taskItemStyle = TaskItemStyle.Gradient;
                tp.taskListStyle = TaskListStyle.Detailed_List;
                tp.showColors = false;
                tp.showProcessIcon = true;
                break;
              // The three grid cases set only item style, layout and colors. The icon and version
              // flags keep whatever a freshly built AdapterPrefs or TaskListAdapterPrefs starts
              // with.
              case 4:
                // simple grid
                ap.appItemStyle = AppItemStyle.Transparent;
                ap.appListStyle = AppListStyle.Simple_Grid;
                ap.showAppColors = false;

                tp.taskItemStyle = TaskItemStyle.Transparent;
                tp.taskListStyle =TaskListStyle.Simple_Grid;
                tp.showColors = false;
                break;
              case 5:
                // Detailed grid 1
                ap.appItemStyle = AppItemStyle.Gradient;
                ap.appListStyle = AppListStyle.Detailed_Grid;
                ap.showAppColors = true;

                tp.taskItemStyle = TaskItemStyle.Gradient;
                tp.taskListStyle = TaskListStyle.Detailed_Grid;
                tp.showColors = true;
                break;
              case 6:
                // Detailed grid 2
                ap.appItemStyle = AppItemStyle.Transparent;
                ap.appListStyle = AppListStyle.Detailed_Grid;
                ap.showAppColors = false;

                tp.taskItemStyle = TaskItemStyle.Transparent;
                tp.taskListStyle = TaskListStyle.Detailed_Grid;
                tp.showColors = false;
                break;
            }

            // The same app settings are saved for both "main_app_list" and "main_backup_list", so
            // the two lists always share a style. The task settings go to "main_task_list".
            AppPrefs appPrefs = new AppPrefs(context, "main_app_list");
            appPrefs.saveAdapterPrefs(ap);

            TaskPrefs taskPrefs = new TaskPrefs(context, "main_task_list");
            taskPrefs.saveAdapterPrefs(tp);

            appPrefs = new AppPrefs(context, "main_backup_list");
            appPrefs.saveAdapterPrefs(ap);

            // These lookups return null for lists that do not exist yet. Such lists are skipped
            // here and pick the saved settings up from storage later.
            AppList mainList = AppList.getTheAppList("main_app_list");
            AppList backupList = AppList.getTheAppList("main_backup_list");
            TaskList taskList = TaskList.getTaskList();

            if (mainList != null) mainList.setAdapterPrefs(ap);
            if (taskList != null) taskList.setAdapterPrefs(tp);
            if (backupList != null) backupList.setAdapterPrefs(ap);

            mPrefs.setInt(KEY_SELECT_APP_LIST_STYLE, which);
            dialog.dismiss();
          }
        }).setPositiveButton(R.string.db_close, DIALOG_DISMISS_LISTENER);

    builder.show();
  }

  /**
   * Starts the intent from the given activity after writing a debug log line. A null intent is
   * ignored instead of being passed on.
   */
  public static void safeStartActivity(
      AppManagerPreferences activity, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/app/manager/activities/AppManagerPreferences;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    activity.startActivity(intent);
  }

}
