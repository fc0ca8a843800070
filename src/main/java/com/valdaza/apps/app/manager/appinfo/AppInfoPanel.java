/*
 * Shows an installed or backed-up app's details, storage breakdown and requested permissions
 * inside a host view, and keeps them current after app actions. setPackageInfo or
 * setBackupPackageInfo stores the PackageInfo and its ApplicationInfo. It then fills the info
 * rows, starts a storage load that ends in showStorageUsage drawing a pie chart and table, and
 * starts a background permission load that ends in showPermissions. A broadcast receiver
 * registered in the constructor reloads a section or closes the host activity when an action
 * finishes or a backup is deleted; unregisterReceiver releases it. pkgInfo must be set before any
 * load or show method runs.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.PermissionInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.app.manager.actions.AppActionBase.ActionType;
import com.valdaza.apps.app.manager.activities.AppInfoActivity;
import com.valdaza.apps.app.manager.support.AppPermissions;
import com.valdaza.apps.app.manager.support.AppPermissions.AppPermission;
import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.support.PackageSizeCalculator;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.DialogBuilder;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.BaseView;
import com.valdaza.apps.views.PieChartView;
import com.jrummyapps.resources2.ResourceIds.DrawableIds;
import com.jrummyapps.resources2.ResourceIds.LayoutIds;
import com.jrummyapps.resources2.ResourceIds.StringIds;
import com.jrummyapps.resources2.ResourceIds.ViewIds;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A view that shows details about an application's package, its storage usage and its permissions.
 */
public class AppInfoPanel extends BaseView {

  /**
   * Shared by every panel instance; loadPermissions posts its display step through it so the
   * permission rows are built on the thread that owns this handler's looper rather than on the
   * worker thread.
   */
  private static final Handler handler = new Handler();

  /**
   * The package currently shown. It is replaced only together with appInfo, so the receiver's
   * package comparisons and the detail rows describe the same package.
   */
  private PackageInfo pkgInfo;
  private ApplicationInfo appInfo;

  private ProgressBar storageProgress;
  private LinearLayout pieContainer;
  private LinearLayout storageTable;
  private LinearLayout permissionList;
  private TextView permissionTitle;

  private LayoutInflater inflater;

  private Typeface boldTypeface;
  private Typeface mediumTypeface;
  private Typeface regularTypeface;

  /**
   * Sum of all sizes from the last completed storage calculation, in bytes. It stays 0 until one
   * finishes, so showInstalledDetails keeps the "calculating" text until then.
   */
  private long totalSize;
  /**
   * Replaced wholesale by the worker thread in loadPermissions and read by showPermissions after
   * the handler post.
   */
  private List<AppPermission> permissions;

  /**
   * One instance of each animation is reused for every view, so pieContainer and storageTable fade
   * in together from the same animation.
   */
  private Animation fadeInAnimation;
  private Animation fadeOutAnimation;

  /**
   * Told when the shown app is uninstalled or its matching backup APK is deleted; when null, only
   * the activity-finish step runs.
   */
  private Listener uninstallListener;
  /**
   * Receives the current pkgInfo after most finished actions, so the actions view can rebuild
   * itself for the refreshed package.
   */
  public AppActionsView actionListener;

  /**
   * Keeps the panel in step with work done elsewhere. It receives the two actions added to the
   * filter in the constructor and runs on the thread that dispatches broadcasts for the
   * registering context.
   */
  private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();

      // A batch of app actions finished. The extras carry the affected apps and a parallel success
      // array, matched by index.
      if (action.equals("com.example.apps.app.manager.action.FINISHED")) {
        Bundle extras = intent.getExtras();
        ArrayList<AppInfo> appInfos = extras.getParcelableArrayList("appinfos");
        boolean[] successes = extras.getBooleanArray("successes");

        // The two lists must line up by index; missing or mismatched extras end handling without
        // touching the panel.
        if (appInfos == null || successes == null || appInfos.size() != successes.length)
          return;

        // Stays false when this panel's package is absent from the batch, so actions on other apps
        // are ignored by the return below.
        boolean success = false;
        for (int i = 0; i < appInfos.size(); i++) {
          if (appInfos.get(i).packageName.equals(appInfo.packageName)) {
            success = successes[i];
            break;
          }
        }

        ActionType type = (ActionType) extras.getSerializable("app_action_type");

        // Only a successful action on this package with a known type changes the panel.
        if (!success || type == null) return;

        switch (type) {
          case Uninstall:
            if (uninstallListener != null)
              uninstallListener.onAppUninstalled(AppInfoPanel.this);

            // Only an AppInfoActivity host is closed; other hosts keep showing the panel after the
            // listener call.
            if (getActivity() != null && getActivity() instanceof AppInfoActivity) {
              getActivity().finish();
            }
            break;
          case Freeze:
          case Defrost:
          case Move_To_External_Storage:
          case Move_To_Internal_Storage:
          case Convert_To_System_App:
          case Convert_To_User_App:
            try {
              // Freezing, moving or converting changes the installed package's state, so it is
              // queried again with flags 0. If the package can no longer be found, the old pkgInfo
              // and appInfo stay in place and the rows are redrawn from them.
              pkgInfo = getPackageManager().getPackageInfo(pkgInfo.packageName, 0);
              appInfo = pkgInfo.applicationInfo;
            } catch (PackageManager.NameNotFoundException e) {
              // Keep showing the previously loaded package info
            }
            showInstalledDetails();
            break;
          case Backup:
          case Clear_Data:
          case Clear_Cache:
            // These actions change sizes, so only the storage section is recalculated.
            loadStorageUsage();
            break;
          case Kill:
          case Force_Close:
            // After a kill or force close, the process section shown by showProcessInfo is hidden
            // again.
            findView(ViewIds.process_info_layout).setVisibility(View.GONE);
            findView(ViewIds.title_process_info).setVisibility(View.GONE);
            break;
        }

        // Second pass over the same type. Uninstall, Clear_Data and Clear_Cache do not pass
        // pkgInfo to actionListener here. For types that skipped the re-query above, the same
        // pkgInfo object is passed on unchanged.
        switch (type) {
          case Freeze:
          case Defrost:
          case Move_To_External_Storage:
          case Move_To_Internal_Storage:
          case Convert_To_System_App:
          case Convert_To_User_App:
          case Backup:
          case Kill:
          case Force_Close:
          case Link_To_Google_Play:
          case Break_Google_Play_Link:
          case Install_Apk:
          case Delete_Backup:
            if (actionListener != null)
              actionListener.setPackageInfo(pkgInfo);
            break;
        }
      } else if (action.equals("com.example.apps.app.manager.actions.DELETE_BACKUP")) {
        Bundle extras = intent.getExtras();
        boolean deletedBackup = extras.getBoolean("deleted_apk_backup");

        AppInfo appInfo = extras.getParcelable("app_info");

        // Compares the deleted backup's APK path, resolved with the default preferences, against
        // the shown sourceDir. A panel filled by setBackupPackageInfo matches when its sourceDir
        // is that APK file; deletedBackup must also be true.
        if (appInfo.getApkFile(PreferenceManager.getDefaultSharedPreferences(AppInfoPanel.this.context)).getPath()
            .equals(AppInfoPanel.this.appInfo.sourceDir) && deletedBackup) {

          if (uninstallListener != null)
            uninstallListener.onAppUninstalled(AppInfoPanel.this);

          if (getActivity() != null && getActivity() instanceof AppInfoActivity) {
            getActivity().finish();
          }
        }
      }
    }
  };

  /**
   * Constructor
   *
   * @param activity The host activity whose root view contains the application info views.
   */
  public AppInfoPanel(Activity activity) {
    // Delegates to the two-argument constructor with the root view of the activity's content, so
    // every ViewIds lookup searches the whole window.
    this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
  }

  /**
   * Constructor
   *
   * @param context The context of the parent view.
   * @param view The view group that contains the application info views.
   */
  public AppInfoPanel(Context context, ViewGroup view) {
    super(context, view);

    // The three typeface fields hold Roboto Regular, Light and Thin, in that order. Callers add
    // Typeface.BOLD on top where a heavier style is wanted.
    AssetManager assets = context.getAssets();
    boldTypeface = TypefaceHelper.getRobotoRegular(assets);
    mediumTypeface = TypefaceHelper.getRobotoLight(assets);
    regularTypeface = TypefaceHelper.getRobotoThin(assets);

    permissions = new ArrayList<AppPermission>();

    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
    fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

    // Looked up once here, so the container passed in must already hold these ids; the later show
    // methods reuse these references.
    storageProgress = (ProgressBar) findView(ViewIds.pbar_storage);
    pieContainer = (LinearLayout) findView(ViewIds.pie_container);
    storageTable = (LinearLayout) findView(ViewIds.storage_table);
    permissionList = (LinearLayout) findView(ViewIds.permission_list_layout);
    permissionTitle = (TextView) findView(ViewIds.title_permissions);

    // Listen for finished app actions and deleted backups
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.example.apps.app.manager.action.FINISHED");
    filter.addAction("com.example.apps.app.manager.actions.DELETE_BACKUP");
    // Stays registered until unregisterReceiver is called. The host must call it once when the
    // panel goes away; a second call makes Context throw IllegalArgumentException.
    this.context.registerReceiver(actionReceiver, filter);
  }

  /**
   * Turns an API level into a label. For example, 16 gives "Android 4.1 (Jelly Bean)". Any level
   * without a case, such as 21, falls to the default and comes back as its digits, "21".
   */
  public static String versionName(int v) {
    String ver;

    switch (v) {
      case 1:
        ver = "Android 1.0 (Base)";
        break;
      case 2:
        ver = "Android 1.1 (Base)";
        break;
      case 3:
        ver = "Android 1.5 (Cupcake)";
        break;
      case 4:
        ver = "Android 1.6 (Donut)";
        break;
      case 5:
        ver = "Android 2.0 (Eclair)";
        break;
      case 6:
        ver = "Android 2.0.1 (Eclair)";
        break;
      case 7:
        ver = "Android 2.1 (Eclair)";
        break;
      case 8:
        ver = "Android 2.2 (Froyo)";
        break;
      case 9:
        ver = "Android 2.3 (Gingerbread)";
        break;
      case 10:
        ver = "Android 2.3.3 (Gingerbread)";
        break;
      case 11:
        ver = "Android 3.0 (Honeycomb)";
        break;
      case 12:
        ver = "Android 3.1 (Honeycomb)";
        break;
      case 13:
        ver = "Android 3.2 (Honeycomb)";
        break;
      case 14:
        ver = "Android 4.0 (Ice Cream Sandwich)";
        break;
      case 15:
        ver = "Android 4.0.3 (Ice Cream Sandwich)";
        break;
      case 16:
        ver = "Android 4.1 (Jelly Bean)";
        break;
      case 17:
        ver = "Android 4.2 (Jelly Bean)";
        break;
      case 10000:
        ver = "Android Developmental Build";
        break;
      default:
        ver = String.valueOf(v);
        break;
    }

    return ver;
  }

  /**
   * Each entry is {Long size, Double percent, Integer string id, Integer color}. A wrong element
   * type makes a cast throw, and both callers catch that and hide the storage views instead.
   */
  private void showStorageUsage(List<Object[]> storage) {
    // Sort the storage list with highest to lowest size
    Collections.sort(storage, new Comparator<Object[]>() {
      public int compareSizes(Object[] o1, Object[] o2) {
        return ((Long) o1[0] > (Long) o2[0] ? -1
            : ((Long) o1[0] < (Long) o2[0] ? 1 : 0));
      }

      @Override
      public int compare(Object[] object1, Object[] object2) {
        return compareSizes(object1, object2);
      }
    });

    // Uses the container's measured height once it has been laid out; before layout its height is
    // 0, so a 160dp square is used.
    int size = dpToPx(160);
    if (pieContainer.getHeight() != 0) {
      size = pieContainer.getHeight();
    }

    Bitmap slide = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);

    // Creates a pie chart with provided slices
    PieChartView chart = new PieChartView(context);

    // Both containers are cleared so that a reload, for example after Clear_Cache, replaces the
    // previous chart and rows instead of appending to them.
    pieContainer.removeAllViews();
    storageTable.removeAllViews();

    TextView title = new TextView(context);
    title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    title.setBackgroundResource(DrawableIds.title_bg);
    title.setGravity(Gravity.CENTER_VERTICAL);
    // Given a known id so loadBackupStorage can find this freshly created title and retitle it for
    // backups.
    title.setId(ViewIds.title_storage_usage);
    title.setPadding(dpToPx(10), 0, 0, dpToPx(2));
    title.setShadowLayer(5, 1, 1, Color.BLACK);
    title.setText(StringIds.storage_usage);
    title.setTextSize(16);
    title.setTypeface(boldTypeface, Typeface.BOLD);

    storageTable.addView(title);

    // Loops through each slice to create a row on key-value pair
    for (int i = 0; i < storage.size(); i++) {
      View sRow = inflater.inflate(LayoutIds.storage_row, storageTable, false);
      RelativeLayout sLayout = (RelativeLayout) sRow.findViewById(ViewIds.storage);
      TextView sPerc = (TextView) sRow.findViewById(ViewIds.storage_perc);
      TextView sName = (TextView) sRow.findViewById(ViewIds.storage_name);
      TextView sSize = (TextView) sRow.findViewById(ViewIds.storage_size);

      Object[] slice = storage.get(i);

      long cur = (Long) slice[0];
      double per = (Double) slice[1];
      int resId = (Integer) slice[2];
      int color = (Integer) slice[3];

      String value = Formatter.formatShortFileSize(context, cur);
      // One decimal place, for example 12.345 becomes "12.3%". String.format uses the default
      // locale, so the decimal separator follows the device language.
      String percentage = String.format("%.1f", per) + "%";
      String name = getString(resId);

      // Even rows get the darker shade and odd rows the lighter one, giving alternating stripes.
      sLayout.setBackgroundColor(i % 2 == 0 ? 0xFF171616 : 0xFF404040);
      sPerc.setTypeface(regularTypeface, Typeface.BOLD);
      sSize.setTypeface(regularTypeface);
      sName.setTypeface(boldTypeface);
      sPerc.setText(percentage);
      sPerc.setBackgroundColor(color);
      sName.setText(name);
      sSize.setText(value);

      chart.addSlice(per, color);

      storageTable.addView(sRow);
    }

    ImageView graph = new ImageView(context);
    // The chart is a square of the size chosen above.
    chart.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    graph.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    graph.setBackgroundColor(Color.TRANSPARENT);
    graph.setImageBitmap(slide);

    pieContainer.addView(chart);
    // The progress bar is removed from layout only after its fade-out ends, so it does not vanish
    // abruptly.
    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        storageProgress.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
        // Empty method
      }

      @Override
      public void onAnimationStart(Animation animation) {
        // Empty method
      }
    });
    storageProgress.startAnimation(fadeOutAnimation);
    pieContainer.setVisibility(View.VISIBLE);
    storageTable.setVisibility(View.VISIBLE);
    pieContainer.startAnimation(fadeInAnimation);
    storageTable.startAnimation(fadeInAnimation);
  }

  /**
   * With showAll false, at most three rows are built and a "show more" row is appended when more
   * permissions remain. Clicking
   * it rebuilds the full list in place.
   */
  private void showPermissions(boolean showAll) {
    // Cleared first because the "show more" click calls this method again to rebuild the list in
    // place.
    permissionList.removeAllViews();

    int i = 0;
    for (AppPermission perm : permissions) {
      View row = inflater.inflate(LayoutIds.permission_row, permissionList, false);
      View protection = row.findViewById(ViewIds.protection_color);
      TextView label = (TextView) row.findViewById(ViewIds.permission_label);
      TextView desc = (TextView) row.findViewById(ViewIds.permission_details);

      // The protection level picks the colour strip: dangerous gives red, signature gives blue,
      // and any other value gives green.
      switch (perm.info.protectionLevel) {
        case PermissionInfo.PROTECTION_DANGEROUS:
          protection.setBackgroundResource(DrawableIds.bg_repeat_red);
          break;
        case PermissionInfo.PROTECTION_SIGNATURE:
          protection.setBackgroundResource(DrawableIds.bg_repeat_blue);
          break;
        default:
          protection.setBackgroundResource(DrawableIds.bg_repeat_green);
          break;
      }

      String labelText = perm.getLabel(getPackageManager());
      // Upper-cases only the first character. This needs a label at least one character long; an
      // empty label makes substring(0, 1) throw.
      labelText = labelText.substring(0, 1).toUpperCase() + labelText.substring(1);

      label.setText(labelText);
      desc.setText(perm.getDescription(getPackageManager()));

      permissionList.addView(row);

      label.setTypeface(mediumTypeface);
      desc.setTypeface(regularTypeface);

      // Selecting a long label lets a marquee-styled TextView scroll it; 28 characters is the
      // cut-off used here.
      if (labelText.length() >= 28) {
        label.setSelected(true);
      }

      if (i <= permissions.size() - 1) {
      }

      // A 1px line with 1dp side margins follows every permission row.
      LinearLayout divider = new LinearLayout(context);
      LinearLayout.LayoutParams dp =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
      int val = dpToPx(1);
      dp.setMargins(val, 0, val, 0);
      divider.setLayoutParams(dp);
      divider.setBackgroundColor(0xFF4D4D4D);

      permissionList.addView(divider);

      i++;

      // In collapsed mode the loop stops after the third row. For example, five permissions give
      // three rows here, and the block below adds "show more".
      if (!showAll && i >= 3) {
        break;
      }
    }

    // The "show more" row appears only when there are more than 3 permissions.
    if (!showAll && permissions.size() > 3) {
      TextView showMore = new TextView(context);
      showMore.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));
      showMore.setGravity(Gravity.CENTER);
      showMore.setTextSize(24f);
      showMore.setTypeface(boldTypeface);
      showMore.setClickable(true);
      showMore.setText(StringIds.show_more);
      showMore.setBackgroundResource(DrawableIds.list_selector_holo_dark);

      permissionList.addView(showMore);

      LinearLayout divider = new LinearLayout(context);
      LinearLayout.LayoutParams dp =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
      int val = dpToPx(1);
      dp.setMargins(val, 0, val, 0);
      divider.setLayoutParams(dp);
      divider.setBackgroundColor(0xFF4D4D4D);

      permissionList.addView(divider);

      showMore.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showPermissions(true);
        }
      });
    }

    // The trailing section divider is shown only in the collapsed view of a non-empty list.
    // Expanding the list, or having no permissions, hides it.
    if (!showAll && !permissions.isEmpty()) {
      findView(ViewIds.permission_list_divider).setVisibility(View.VISIBLE);
    } else {
      findView(ViewIds.permission_list_divider).setVisibility(View.GONE);
    }
  }

  /**
   * The storage and permission loads finish asynchronously, while the detail rows are filled right
   * away. The total-size row therefore reads "calculating" until loadStorageUsage's callback
   * overwrites it.
   */
  private void refreshAll() {
    loadStorageUsage();
    loadPermissions();
    showInstalledDetails();
  }

  /**
   * The backup variant measures the backup files directly and fills the rows synchronously before
   * starting the permission load.
   */
  private void refreshBackup() {
    loadBackupStorage();
    showBackupDetails();
    loadPermissions();
  }

  public void unregisterReceiver() {
    context.unregisterReceiver(actionReceiver);
  }

  /**
   * A null package shows the blocking error dialog and leaves the current fields unchanged.
   */
  public void setPackageInfo(PackageInfo packageInfo) {
    if (packageInfo == null) {
      showLoadError();
      return;
    }
    pkgInfo = packageInfo;
    appInfo = packageInfo.applicationInfo;
    refreshAll();
  }

  /**
   * Binds the task to a ProcessDetailsView built on the same parent view and reveals the process
   * section. The receiver hides that section again after a kill or force close.
   */
  public void showProcessInfo(Task task, boolean detailed) {
    ProcessDetailsView pdv = new ProcessDetailsView(context, parent);
    pdv.bindTask(task);
    findView(ViewIds.title_process_info).setVisibility(View.VISIBLE);
    findView(ViewIds.process_info_layout).setVisibility(View.VISIBLE);
    if (detailed) {
      pdv.showDetailedInfo();
    }
  }

  /**
   * Hides the app info, storage and permission sections in one pass, for example when only process
   * details should be visible.
   */
  public void hideSections() {
    int[] sections = {
        ViewIds.title_app_info,
        ViewIds.appinfo_layout,
        ViewIds.appinfo_divider,
        ViewIds.storage_layout,
        ViewIds.title_permissions,
        ViewIds.permission_list_layout,
        ViewIds.permission_list_divider
    };
    for (int section : sections) {
      findView(section).setVisibility(View.GONE);
    }
  }

  public void setBackupPackageInfo(PackageInfo packageInfo) {
    if (packageInfo == null) {
      showLoadError();
      return;
    }
    pkgInfo = packageInfo;
    appInfo = packageInfo.applicationInfo;
    refreshBackup();
  }

  public PackageInfo getPackageInfo() {
    return pkgInfo;
  }

  /**
   * The dialog cannot be cancelled by back or by an outside touch, so Close is the only way out.
   * It also finishes an AppInfoActivity host.
   */
  public void showLoadError() {
    new DialogBuilder(context).setCancelable(false).setCanceledOnTouchOutside(false)
        .setTitle(StringIds.title_app_info)
        .setMessage(StringIds.dm_error_loading_app_info)
        .setNegativeButton(StringIds.db_close, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (getActivity() != null && getActivity() instanceof AppInfoActivity) {
              getActivity().finish();
            }
          }
        }).show();
  }

  /**
   * Reuses the installed-app rows with backup meanings. The enabled-state row shows backup size,
   * app type shows backup date, total size shows the APK path, last update shows installed state,
   * install date shows version code, and APK path shows target SDK.
   */
  public void showBackupDetails() {
    TextView packageName = (TextView) findView(ViewIds.value_package_name);
    TextView enableState = (TextView) findView(ViewIds.value_enabled_state);
    TextView appType = (TextView) findView(ViewIds.value_app_type);
    TextView totalSize = (TextView) findView(ViewIds.value_total_size);
    TextView updateState = (TextView) findView(ViewIds.value_last_update_time);
    TextView installDate = (TextView) findView(ViewIds.value_install_date);
    TextView apkPath = (TextView) findView(ViewIds.value_apk_path);

    TextView enableStateTitle = (TextView) findView(ViewIds.title_enabled_state);
    TextView appTypeTitle = (TextView) findView(ViewIds.title_app_type);
    TextView totalSizeTitle = (TextView) findView(ViewIds.title_total_size);
    TextView updateTitle = (TextView) findView(ViewIds.title_last_update_time);
    TextView installDateTitle = (TextView) findView(ViewIds.title_install_date);
    TextView apkPathTitle = (TextView) findView(ViewIds.title_apk_path);

    enableStateTitle.setText(StringIds.title_backup_size);
    appTypeTitle.setText(StringIds.title_backup_date);
    totalSizeTitle.setText(StringIds.title_apk_path);
    updateTitle.setText(StringIds.title_installed_state);
    installDateTitle.setText(StringIds.title_version_code);
    apkPathTitle.setText(StringIds.title_target_sdk);

    AppInfo info = new AppInfo(pkgInfo);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    String pkgName = pkgInfo.packageName;
    // The backup date is the modification time of the backup APK resolved from the preferences,
    // not a package timestamp.
    long lastMod = info.getApkFile(prefs).lastModified();
    long backupSize = info.getBackupSize(prefs);
    int targetSdk = pkgInfo.applicationInfo.targetSdkVersion;
    // Codes 0 to 3 map to same, older, newer and not installed, relative to the installed copy.
    // Any other value leaves the row's text as it was.
    int apkStatus = AppUtils.getBackupState(context, info);
    String srcDir = pkgInfo.applicationInfo.sourceDir;
    // KK is the hour from 0 to 11, with the marker given by a. For example, 13:05:09 formats as
    // "01:05:09 PM".
    SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy KK:mm:ss a");

    TextView title = (TextView) findView(ViewIds.title_app_info);
    title.setText(StringIds.title_backup_info);

    // State of the backup compared with the installed version
    switch (apkStatus) {
      case 0:
        updateState.setText(StringIds.same_as_installed);
        break;
      case 1:
        updateState.setText(StringIds.older_than_installed);
        break;
      case 2:
        updateState.setText(StringIds.newer_than_installed);
        break;
      case 3:
        updateState.setText(StringIds.not_installed);
        updateState.setTextColor(Color.RED);
        break;
    }

    packageName.setText(pkgName);
    enableState.setText(Formatter.formatFileSize(getAppContext(), backupSize));
    appType.setText(format.format(lastMod));
    totalSize.setText(srcDir);
    installDate.setText(String.valueOf(pkgInfo.versionCode));
    apkPath.setText(versionName(targetSdk));

    packageName.setSelected(true);
    totalSize.setSelected(true);
    apkPath.setSelected(true);

    // In backup mode, "show more" reveals only the two extra rows used here, then hides itself.
    TextView showMore = (TextView) findView(ViewIds.show_more_appinfo);
    showMore.setTypeface(boldTypeface);
    showMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int[] views = new int[] {
            ViewIds.layout_install_date,
            ViewIds.layout_apk_path
        };
        for (int view : views) {
          findView(view).setVisibility(View.VISIBLE);
        }
        v.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Fills every detail row from pkgInfo. It runs on setPackageInfo and again after state-changing
   * actions, so it must leave the rows correct however many times it is called.
   */
  public void showInstalledDetails() {
    TextView packageName = (TextView) findView(ViewIds.value_package_name);
    TextView enableState = (TextView) findView(ViewIds.value_enabled_state);
    TextView appType = (TextView) findView(ViewIds.value_app_type);
    TextView totalSize = (TextView) findView(ViewIds.value_total_size);
    TextView installDate = (TextView) findView(ViewIds.value_install_date);
    TextView updateState = (TextView) findView(ViewIds.value_last_update_time);
    TextView apkPath = (TextView) findView(ViewIds.value_apk_path);
    TextView dataDir = (TextView) findView(ViewIds.value_data_dir);
    TextView versionCode = (TextView) findView(ViewIds.value_version_code);
    TextView targetSdk = (TextView) findView(ViewIds.value_target_sdk);

    TextView packageNameTitle = (TextView) findView(ViewIds.title_package_name);
    TextView enableStateTitle = (TextView) findView(ViewIds.title_enabled_state);
    TextView appTypeTitle = (TextView) findView(ViewIds.title_app_type);
    TextView totalSizeTitle = (TextView) findView(ViewIds.title_total_size);
    TextView installDateTitle = (TextView) findView(ViewIds.title_install_date);
    TextView updateTitle = (TextView) findView(ViewIds.title_last_update_time);
    TextView apkPathTitle = (TextView) findView(ViewIds.title_apk_path);
    TextView dataDirTitle = (TextView) findView(ViewIds.title_data_dir);
    TextView versionCodeTitle = (TextView) findView(ViewIds.title_version_code);
    TextView targetSdkTitle = (TextView) findView(ViewIds.title_target_sdk);

    String pkgName = pkgInfo.packageName;
    boolean disabled = AppUtils.isDisabled(pkgInfo, getPackageManager());
    boolean isSystemApp = (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    // The APK file's modification time serves as both install and update time when the package
    // timestamps are not read.
    long apkInstallDate = new File(pkgInfo.applicationInfo.sourceDir).lastModified();
    long appInstallDate;
    long lastMod = apkInstallDate;
    int targetSdkInt = pkgInfo.applicationInfo.targetSdkVersion;
    String srcDir = pkgInfo.applicationInfo.sourceDir;
    String dataDirStr = pkgInfo.applicationInfo.dataDir;
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy KK:mm:ss a");
    // API 9 and above provide firstInstallTime and lastUpdateTime, and these replace the
    // file-based values.
    if (Build.VERSION.SDK_INT >= 9) {
      appInstallDate = pkgInfo.firstInstallTime;
      lastMod = pkgInfo.lastUpdateTime;
    } else {
      appInstallDate = apkInstallDate;
    }

    if (disabled) {
      enableState.setTextColor(Color.RED);
    } else {
      enableState.setTextColor(getColor(android.R.color.tertiary_text_dark));
    }
    packageName.setText(pkgName);
    enableState.setText(disabled ? StringIds.disabled : StringIds.enabled);
    appType.setText(isSystemApp ? StringIds.system_app : StringIds.user_app);
    totalSize.setText(getString(StringIds.calculating));
    installDate.setText(dateFormat.format(appInstallDate));
    updateState.setText(dateFormat.format(lastMod));
    apkPath.setText(srcDir);
    dataDir.setText(dataDirStr);
    versionCode.setText(String.valueOf(pkgInfo.versionCode));
    targetSdk.setText(versionName(targetSdkInt));

    // A total from an earlier calculation replaces the "calculating" text at once. This matters
    // when this method reruns after an action and loadStorageUsage is not called again.
    if (this.totalSize > 0) {
      totalSize.setText(Formatter.formatFileSize(context, this.totalSize));
    }

    // Selection starts marquee scrolling on these long values, such as paths and dates, where
    // their layout allows it.
    packageName.setSelected(true);
    installDate.setSelected(true);
    updateState.setSelected(true);
    apkPath.setSelected(true);
    dataDir.setSelected(true);
    targetSdk.setSelected(true);

    TypefaceHelper.applyTypeface(boldTypeface,
        packageNameTitle,
        enableStateTitle,
        appTypeTitle,
        totalSizeTitle,
        installDateTitle,
        updateTitle,
        apkPathTitle,
        dataDirTitle,
        versionCodeTitle,
        targetSdkTitle);

    TypefaceHelper.applyTypeface(regularTypeface,
        packageName,
        enableState,
        appType,
        totalSize,
        installDate,
        updateState,
        apkPath,
        dataDir,
        versionCode,
        targetSdk);

    // The listener is set again on each call; clicking reveals the five hidden rows and then hides
    // the "show more" row itself.
    TextView showMore = (TextView) findView(ViewIds.show_more_appinfo);
    showMore.setTypeface(boldTypeface);
    showMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int[] views = new int[] {
            ViewIds.layout_install_date,
            ViewIds.layout_apk_path,
            ViewIds.layout_data_dir,
            ViewIds.layout_version_code,
            ViewIds.layout_target_sdk
        };
        for (int view : views) {
          findView(view).setVisibility(View.VISIBLE);
        }
        v.setVisibility(View.GONE);
      }
    });
  }

  /**
   * A package that requests no permissions hides both the title and the list instead of showing an
   * empty section.
   */
  public void loadPermissions() {
    if (pkgInfo.requestedPermissions == null) {
      permissionTitle.setVisibility(View.GONE);
      permissionList.setVisibility(View.GONE);
    } else {
      // Load and sort the permissions off the UI thread, then show them on it
      new Thread() {
        @Override
        public void run() {
          Looper.prepare();
          permissions = AppPermissions.getRequestedPermissions(getPackageManager(), pkgInfo);
          permissions = AppPermissions.sortPermissions(getPackageManager(), permissions);
          handler.post(new Runnable() {
            @Override
            public void run() {
              showPermissions(false);
            }
          });
        }
      }.start();
    }
  }

  /**
   * The stats arrive through the callback. The pie, table and total-size row are all filled there,
   * not when this method returns.
   */
  public void loadStorageUsage() {
    PackageSizeCalculator calculator =
        new PackageSizeCalculator(context, appInfo,
            new PackageSizeCalculator.SizeListener() {
              @Override
              public void onSizeCalculated(ApplicationInfo appInfo, PackageStats stats,
                  boolean userInitiated) {
                List<Object[]> storage = new ArrayList<Object[]>();

                long app = stats.codeSize;
                long data = stats.dataSize;
                long cache = stats.cacheSize;
                long ext = 0L;
                // External sizes are summed only where these PackageStats fields exist: cache,
                // data, media and OBB from API 11, plus external code from API 14.
                if (Build.VERSION.SDK_INT >= 11) {
                  ext = stats.externalCacheSize + stats.externalDataSize +
                      stats.externalMediaSize + stats.externalObbSize;
                  if (Build.VERSION.SDK_INT >= 14) {
                    ext += stats.externalCodeSize;
                  }
                }

                // Each percentage is taken against the grand total, external storage included. For
                // example, app 10 MB, data 30 MB, cache 10 MB and ext 0 give 20%, 60% and 20%. A
                // total of 0 makes 0/0, which gives NaN.
                totalSize = app + data + cache + ext;
                double appPercent = (double) app / totalSize * 100;
                double dataPercent = (double) data / totalSize * 100;
                double cachePercent = (double) cache / totalSize * 100;

                storage.add(new Object[] { app, appPercent, StringIds.storage_app,
                    PieChartView.colorAt(0) });
                storage.add(new Object[] { data, dataPercent, StringIds.storage_data,
                    PieChartView.colorAt(1) });
                storage.add(new Object[] { cache, cachePercent, StringIds.storage_cache,
                    PieChartView.colorAt(2) });

                // When the code size accounts for everything, the APK is measured separately. A
                // non-zero result replaces the first three slices with APK, code, data and an
                // optional cache slice, all over a new total of codeSize plus that result. The
                // data and cache percentages still come from the earlier total.
                if (totalSize == app || appPercent >= 99) {
                  long codeSize = PackageSizeCalculator.getCodeSize(pkgInfo.applicationInfo.sourceDir);
                  long obbSize = PackageSizeCalculator.getExternalCacheSize(pkgInfo.applicationInfo.sourceDir);
                  if (obbSize != 0L) {
                    totalSize = codeSize + obbSize;
                    appPercent = (double) codeSize / totalSize * 100;
                    double codePercent = (double) obbSize / totalSize * 100;
                    storage.clear();
                    storage.add(new Object[] { codeSize, appPercent,
                        StringIds.storage_apk, PieChartView.colorAt(0) });
                    storage.add(new Object[] { obbSize, codePercent,
                        StringIds.storage_code, PieChartView.colorAt(1) });
                    storage.add(new Object[] { data, dataPercent, StringIds.storage_data,
                        PieChartView.colorAt(2) });
                    if (cachePercent > 0) {
                      storage.add(new Object[] { cache, cachePercent,
                          StringIds.storage_cache, PieChartView.colorAt(3) });
                    }
                  }
                }

                // External storage is added as the last slice. Its colour index equals the current
                // slice count, so it becomes 3 or 4 and never repeats a colour already used.
                if (ext > 0 && !storage.isEmpty()) {
                  double extPercent = (double) ext / totalSize * 100;
                  storage.add(new Object[] { ext, extPercent, StringIds.storage_external,
                      PieChartView.colorAt(storage.size()) });
                }

                // Writes the final total to the row that showInstalledDetails set to
                // "calculating".
                TextView view = (TextView) findView(ViewIds.value_total_size);
                view.setText(Formatter.formatFileSize(context, totalSize));

                // Any failure while drawing, such as a bad slice entry, hides the whole storage
                // section instead of leaving it half built.
                try {
                  showStorageUsage(storage);
                } catch (Exception ignored) {
                  hideStorage();
                }
              }
            });

    calculator.getStats();
  }

  public void hideStorage() {
    findView(ViewIds.storage_layout).setVisibility(View.GONE);
  }

  /**
   * Measures the backup APK and data files located from the default preferences. If either file is
   * missing, the storage section is hidden.
   */
  public void loadBackupStorage() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    AppInfo info = new AppInfo(pkgInfo);
    File apk = info.getApkFile(prefs);
    File data = info.getDataFile(prefs);
    long app = 0L;
    long appData = 0L;
    long sum;
    double appPercent;
    double dataPercent;

    if (apk.exists() && data.exists()) {
      app = apk.length();
      appData = data.length();
    } else {
      hideStorage();
      return;
    }

    sum = app + appData;
    appPercent = (double) app / sum * 100;
    dataPercent = (double) appData / sum * 100;

    // A slice under 1% hides the section. For example, a 50 MB APK with 0.3 MB of data gives about
    // 0.6% data, so nothing is drawn.
    if (dataPercent < 1 || appPercent < 1) {
      hideStorage();
      return;
    }

    List<Object[]> storage = new ArrayList<Object[]>();
    storage.add(new Object[] { app, appPercent, StringIds.storage_app, PieChartView.colorAt(0) });
    storage.add(new Object[] { appData, dataPercent, StringIds.storage_data,
        PieChartView.colorAt(1) });

    // The title is renamed only after showStorageUsage has created it, because that method
    // rebuilds the table and its title on each call.
    try {
      showStorageUsage(storage);
      TextView sTitle = (TextView) findView(ViewIds.title_storage_usage);
      sTitle.setText(StringIds.title_backup_storage_usage);
    } catch (Exception ignored) {
      pieContainer.setVisibility(View.GONE);
      storageTable.setVisibility(View.GONE);
    }
  }

  /**
   * Stacks the table below a centred 180dp-square pie container. The LayoutParams used here assume
   * both views sit in a RelativeLayout.
   */
  public void adjustStorageLayout() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.BELOW, ViewIds.pie_container);
    storageTable.setLayoutParams(params);

    params = new RelativeLayout.LayoutParams(dpToPx(180), dpToPx(180));
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    pieContainer.setLayoutParams(params);
  }

  /**
   * Implemented by the host to learn that the shown app is gone. It is called before an
   * AppInfoActivity host is finished.
   */
  public interface Listener {

    public void onAppUninstalled(AppInfoPanel view);
  }
}
