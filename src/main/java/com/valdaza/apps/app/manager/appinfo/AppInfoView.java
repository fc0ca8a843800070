/*
 * Builds the app-details screen for either an installed package or a backup copy, filling an info
 * table, a storage pie chart with its size table, and a permission list inside views looked up
 * from the container by id. Static helpers open AppInfoActivity with the extras each source needs:
 * a full AppInfo, a PackageInfo or only a package name. setPackageInfo and setBackupPackageInfo
 * store the package and then run the matching refresh sequence, whose loaders read packageInfo and
 * applicationInfo, so one of those setters must come first. The constructor registers a broadcast
 * receiver, and unregister must be called to release it.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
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

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.activities.AppInfoActivity;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.filter.AppListLoader;
import com.valdaza.apps.app.manager.filter.FixerException;
import com.valdaza.apps.app.manager.filter.PackageSizeLoader;
import com.valdaza.apps.app.manager.filter.PermissionItem;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.util.font.FontLoader;
import com.valdaza.apps.views.PieChartView;
import com.valdaza.apps.views.ViewContextHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The base class supplies context, container, findView and dpToPxInt; every section filled here is
 * found in that container by id, so its layout must already contain them.
 */
public class AppInfoView extends ViewContextHelper {

    private TextView permissionsTitle;
    private Typeface titleTypeface;
    private Typeface labelTypeface;
    private Typeface valueTypeface;
    /**
     * The two animations are loaded once and reused, so each showStorageUsage call replaces the
     * listener on fadeOut instead of adding a second one.
     */
    private Animation fadeIn, fadeOut;
    private LinearLayout storageTable;
    private LinearLayout permissionList;
    private LinearLayout pieContainer;
    /**
     * Inflates the storage rows and permission rows, always with attachToRoot false so each row is
     * added explicitly after it is filled.
     */
    private LayoutInflater inflater;

    public AppInfoSlidePanel appInfo;

    /**
     * Spinner shown while storage figures are pending; showStorageUsage fades it out once the
     * chart and table are ready.
     */
    ProgressBar storageProgress;

    /**
     * Set by setPackageInfo or setBackupPackageInfo and read by every populate and load method,
     * which would hit a null reference if called first.
     */
    PackageInfo packageInfo;
    ApplicationInfo applicationInfo;

    /**
     * Starts empty in the constructor; showPermissions renders whatever it holds when called.
     */
    List<PermissionItem> permissions;

    /**
     * populateInstalledInfo shows this only when it is above zero; at zero the row keeps the
     * calculating text.
     */
    long totalSize;
    PanelCallback sizeCalculator;

    /**
     * Uses the root view of the activity's content frame as the container, so ids can be found
     * anywhere in the window.
     */
    public AppInfoView(Activity context) {
        this(context, (ViewGroup) context.findViewById(android.R.id.content)
           .getRootView());
    }

    @SuppressWarnings("deprecation")
    public AppInfoView(Context context, ViewGroup container) {
        // Fonts, animations and section views are resolved once here, so later methods assume the
        // layout is already inflated in the container.
        super(context, container);
        final AssetManager assets = context.getAssets();
        titleTypeface = FontLoader.getTitleFont(assets);
        labelTypeface = FontLoader.getLabelFont(assets);
        valueTypeface = FontLoader.getValueFont(assets);
        permissions = new ArrayList<PermissionItem>();
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOut = AnimationUtils
                .loadAnimation(context, android.R.anim.fade_out);
        storageProgress = (ProgressBar) findView(ViewIds.pbar_storage);
        pieContainer = (LinearLayout) findView(ViewIds.pie_container);
        storageTable = (LinearLayout) findView(ViewIds.storage_table);
        permissionList = (LinearLayout) findView(ViewIds.permission_list_layout);
        permissionsTitle = (TextView) findView(ViewIds.title_permissions);
        // Listens for two app-manager actions; the receiver is built with this instance so it can
        // call back into the view.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.apps.app.manager.action.FINISHED");
        filter.addAction("com.example.apps.app.manager.actions.DELETE_BACKUP");
        // Each successful register here needs a matching unregister call, or the receiver outlives
        // the screen.
        this.context.registerReceiver(receiver, filter);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, and being static it
     * is created once, when the class is first initialized, and shared by every instance.
     */
    final static Handler handler = new Handler();

    /**
     * Field initializers run after the super call and before the constructor body, so receiver is
     * already non-null when registerReceiver uses it.
     */
    private BroadcastReceiver receiver = new AppActionReceiver(this);

    /**
     * Maps an API level to a readable release label through the switch; any level without a case
     * falls back to the bare number, so 8 gives "Android 2.2 (Froyo)" while 21 gives "21".
     */
    public static String getVersionName(int version) {
        String versionName = "";
        switch (version) {
            case 1:
                versionName = "Android 1.0 (Base)";
                break;
            case 2:
                versionName = "Android 1.1 (Base)";
                break;
            case 3:
                versionName = "Android 1.5 (Cupcake)";
                break;
            case 4:
                versionName = "Android 1.6 (Donut)";
                break;
            case 5:
                versionName = "Android 2.0 (Eclair)";
                break;
            case 6:
                versionName = "Android 2.0.1 (Eclair)";
                break;
            case 7:
                versionName = "Android 2.1 (Eclair)";
                break;
            case 8:
                versionName = "Android 2.2 (Froyo)";
                break;
            case 9:
                versionName = "Android 2.3 (Gingerbread)";
                break;
            case 10:
                versionName = "Android 2.3.3 (Gingerbread)";
                break;
            case 11:
                versionName = "Android 3.0 (Honeycomb)";
                break;
            case 12:
                versionName = "Android 3.1 (Honeycomb)";
                break;
            case 13:
                versionName = "Android 3.2 (Honeycomb)";
                break;
            case 14:
                versionName = "Android 4.0 (Ice Cream Sandwich)";
                break;
            case 15:
                versionName = "Android 4.0.3 (Ice Cream Sandwich)";
                break;
            case 16:
                versionName = "Android 4.1 (Jelly Bean)";
                break;
            case 17:
                versionName = "Android 4.2 (Jelly Bean)";
                break;
            case 10000:
                versionName = "Android Developmental Build";
                break;
            default:
                versionName = String.valueOf(version);
        }
        return versionName;
    }

    /**
     * Puts both the parcelable PackageInfo and its package name into the intent, so the activity
     * gets the name even when it only needs to look it up.
     */
    public static void startPackageInfoActivity(Context context, PackageInfo packageInfo) {
        Intent intent = new Intent(context, AppInfoActivity.class);
        intent.putExtra("package_info", packageInfo);
        intent.putExtra("package_name", packageInfo.packageName);
        context.startActivity(intent);
    }

    /**
     * Chooses one of three launch routes: if the stored package already carries permissions, the
     * whole AppInfo is passed; a backup or file-based entry is re-parsed from its APK; otherwise
     * only the package name is sent.
     */
    public static void startAppInfoActivity(Context context, AppInfo info) {
        if (info.packageInfo.permissions != null) {
            Intent intent = new Intent(context, AppInfoActivity.class);
            intent.putExtra("app_info", info);
            context.startActivity(intent);
        } else if (info.isBackup() || info.fromFile) {
            // Re-parsing the APK is what brings in permission data for a backup; if parsing throws
            // FixerException the existing PackageInfo is used instead.
            try {
                startAppInfoActivityForFile(context, new File(info.sourceDir));
            } catch (FixerException e) {
                startPackageInfoActivity(context, info.packageInfo);
            }
        } else startAppInfoActivityByName(context, info.packageName);
    }

    /**
     * Builds a fresh AppInfo from the APK file with the permissions flag set, and passes parse
     * failures to the caller as FixerException.
     */
    public static void startAppInfoActivityForFile(Context context, File file)
            throws FixerException {
        AppInfo info = AppListLoader.createAppInfo(context.getPackageManager(), file, PackageManager.GET_PERMISSIONS);
        Intent intent = new Intent(context, AppInfoActivity.class);
        intent.putExtra("app_info", info);
        context.startActivity(intent);
    }

    /**
     * Sends only the name, leaving the activity to resolve the package itself.
     */
    public static void startAppInfoActivityByName(Context context, String packageName) {
        Intent intent = new Intent(context, AppInfoActivity.class);
        intent.putExtra("package_name", packageName);
        context.startActivity(intent);
    }

    // Each entry holds: size (Long), percentage (Double), label resource (Integer), color (Integer)
    private void showStorageUsage(List<Object[]> usage) {
        // Sorting happens before rows and slices are built, so the table order and the order of
        // the chart slices follow SizeComparator.
        Collections.sort(usage, new SizeComparator(this));
        // Falls back to 160dp when the container has not been measured yet (height 0); after
        // layoutStorage and a layout pass it uses the container's real height.
        int pieSize = dpToPxInt(160);
        if (pieContainer.getHeight() != 0)
            pieSize = pieContainer.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(pieSize, pieSize, Bitmap.Config.RGB_565);
        PieChartView chart = new PieChartView(context);
        // Clearing both containers first keeps repeated calls from stacking duplicate titles and
        // rows.
        pieContainer.removeAllViews();
        storageTable.removeAllViews();
        TextView title = new TextView(context);
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        title.setBackgroundResource(DrawableResources.title_bg);
        title.setGravity(Gravity.CENTER_VERTICAL);
        // The id lets loadStorageUsage find this title right after the call and change its text
        // for backups.
        title.setId(ViewIds.title_storage_usage);
        title.setPadding(dpToPxInt(10), 0, 0, dpToPxInt(2));
        title.setShadowLayer(5, 1, 1, Color.BLACK);
        title.setText(ResourceIds.storage_usage);
        title.setTextSize(16);
        title.setTypeface(titleTypeface, Typeface.BOLD);
        storageTable.addView(title);
        for (int i = 0; i < usage.size(); i++) {
            View row = inflater.inflate(LayoutIds.storage_row, storageTable, false);
            RelativeLayout colorLayout = (RelativeLayout) row.findViewById(ViewIds.storage);
            TextView percentTxt = (TextView) row.findViewById(ViewIds.storage_perc);
            TextView nameTxt = (TextView) row.findViewById(ViewIds.storage_name);
            TextView sizeTxt = (TextView) row.findViewById(ViewIds.storage_size);
            Object[] values = usage.get(i);
            long size = (Long) values[0];
            double perc = (Double) values[1];
            int desc = (Integer) values[2];
            int color = (Integer) values[3];
            String sizeString = Formatter.formatShortFileSize(context, size);
            // Rounds to one decimal and appends a percent sign, so 62.5 becomes "62.5%" and 37.46
            // becomes "37.5%".
            String percString = String.format("%.1f", perc) + "%";
            String nameString = getString(desc);
            int rowColor = 0xFF171616;
            int rowColor2 = 0xFF404040;
            // Rows alternate between two dark greys by index, so the first, third and later
            // odd-numbered rows take the darker one.
            boolean even = (i % 2) == 0;
            colorLayout.setBackgroundColor(even ? rowColor : rowColor2);
            percentTxt.setTypeface(valueTypeface, Typeface.BOLD);
            sizeTxt.setTypeface(valueTypeface);
            nameTxt.setTypeface(titleTypeface);
            percentTxt.setText(percString);
            // The percentage cell takes the entry's own color, the same one used for its pie
            // slice, so the table doubles as the chart legend.
            percentTxt.setBackgroundColor(color);
            nameTxt.setText(nameString);
            sizeTxt.setText(sizeString);
            chart.addSlice(perc, color);
            storageTable.addView(row);
        }
        ImageView pieChart = new ImageView(context);
        chart.setLayoutParams(new ViewGroup.LayoutParams(pieSize, pieSize));
        pieChart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pieChart.setBackgroundColor(Color.TRANSPARENT);
        pieChart.setImageBitmap(bitmap);
        pieContainer.addView(chart);
        // The listener must be attached before the fade starts so it fires when this fade-out
        // ends.
        fadeOut.setAnimationListener(new HideOnAnimationEnd(this));
        storageProgress.startAnimation(fadeOut);
        pieContainer.setVisibility(View.VISIBLE);
        storageTable.setVisibility(View.VISIBLE);
        pieContainer.startAnimation(fadeIn);
        storageTable.startAnimation(fadeIn);
    }

    /**
     * With more false the list stops after three rows and adds a show-more row; with more true
     * every permission is listed and no show-more row is added.
     */
    private void showPermissions(boolean more) {
        permissionList.removeAllViews();
        int count = 0;
        for (PermissionItem permissionItem : permissions) {
            View view = inflater.inflate(LayoutIds.permission_row, permissionList,
                    false);
            View color = view.findViewById(ViewIds.protection_color);
            TextView permissionLabel = (TextView) view
                    .findViewById(ViewIds.permission_label);
            TextView permissionDetails = (TextView) view
                    .findViewById(ViewIds.permission_details);
            // Dangerous permissions get a red stripe and signature permissions a blue one; every
            // other protection level falls to green.
            switch (permissionItem.permissionInfo.protectionLevel) {
                case PermissionInfo.PROTECTION_DANGEROUS:
                    color.setBackgroundResource(DrawableResources.bg_repeat_red);
                    break;
                case PermissionInfo.PROTECTION_SIGNATURE:
                    color.setBackgroundResource(DrawableResources.bg_repeat_blue);
                    break;
                default:
                    color.setBackgroundResource(DrawableResources.bg_repeat_green);
            }
            String label = permissionItem.getLabel(getPackageManager());
            // Upper-cases only the first character, so "read your contacts" becomes "Read your
            // contacts".
            label = label.substring(0, 1).toUpperCase() + label.substring(1);
            permissionLabel.setText(label);
            permissionDetails.setText(permissionItem.getDescription(getPackageManager()));
            permissionList.addView(view);
            permissionLabel.setTypeface(labelTypeface);
            permissionDetails.setTypeface(valueTypeface);
            // Labels of 28 or more characters are set selected, the state a TextView needs before
            // marquee scrolling can run.
            if (label.length() >= 28)
                permissionLabel.setSelected(true);
            if (count <= permissions.size() - 1) {
                // A one-pixel grey divider with 1dp side margins follows each permission row.
                LinearLayout divider = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                int margin = dpToPxInt(1);
                params.setMargins(margin, 0, margin, 0);
                divider.setLayoutParams(params);
                divider.setBackgroundColor(0xff4d4d4d);
                permissionList.addView(divider);
            }
            count++;
            // For example, with five permissions and more false, three rows and their dividers are
            // drawn, then the loop stops and the show-more row is added below.
            if (!more && count >= 3)
                break;
        }
        // The "show more" row appears only when there are more than three permissions.
        if (!more && permissions.size() > 3) {
            TextView showMore = new TextView(context);
            showMore.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            showMore.setGravity(Gravity.CENTER);
            showMore.setTextSize(24);
            showMore.setTypeface(titleTypeface);
            showMore.setClickable(true);
            showMore.setText(ResourceIds.show_more);
            showMore.setBackgroundResource(DrawableResources.list_selector_holo_dark);
            permissionList.addView(showMore);
            LinearLayout divider = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            int margin = dpToPxInt(1);
            params.setMargins(margin, 0, margin, 0);
            divider.setLayoutParams(params);
            divider.setBackgroundColor(0xff4d4d4d);

            permissionList.addView(divider);
            showMore.setOnClickListener(new RefreshClickListener(this));
        }
        // The outer section divider shows only for a collapsed, non-empty list; it is hidden when
        // expanded or when there are no permissions.
        if (!more && !permissions.isEmpty())
            findView(ViewIds.permission_list_divider).setVisibility(View.VISIBLE);
        else findView(ViewIds.permission_list_divider).setVisibility(View.GONE);
    }

    /**
     * Size and permission loading start before the info rows are filled, so the size row shows the
     * calculating text unless totalSize is already positive.
     */
    private void refreshAppView() {
        loadSizes();
        loadPermissions();
        populateInstalledInfo();
    }

    /**
     * Backup storage is measured straight from the saved files, so the chart is built during this
     * call, before the info rows are relabeled and permissions load.
     */
    private void refreshBackupView() {
        loadStorageUsage();
        populateBackupInfo();
        loadPermissions();
    }

    /**
     * Pairs with the constructor's registerReceiver; unregistering a receiver that is not
     * registered throws IllegalArgumentException, so call this once per instance.
     */
    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    /**
     * A null package shows the error dialog and leaves any previously stored package and views
     * unchanged.
     */
    public void setPackageInfo(PackageInfo packageInfo) {
        if (packageInfo == null) {
            showLoadError();
            return;
        }
        this.packageInfo = packageInfo;
        this.applicationInfo = packageInfo.applicationInfo;
        refreshAppView();
    }

    /**
     * Builds a ProcessInfoView over the same container and reveals its section; its refresh runs
     * only when more is true.
     */
    public void showProcessInfo(Task info, boolean more) {
        ProcessInfoView task = new ProcessInfoView(context, container);
        task.setTask(info);
        findView(ViewIds.title_process_info).setVisibility(View.VISIBLE);
        findView(ViewIds.process_info_layout).setVisibility(View.VISIBLE);
        if (more) {
            task.refresh();
        }
    }

    /**
     * Hides the seven app-info, storage and permission sections by id, leaving the process-info
     * section untouched.
     */
    public void hideSections() {
        int[] ids = {ViewIds.title_app_info, ViewIds.appinfo_layout, ViewIds.appinfo_divider,
            ViewIds.storage_layout, ViewIds.title_permissions, ViewIds.permission_list_layout,
            ViewIds.permission_list_divider};
        for (int id : ids) {
            findView(id).setVisibility(View.GONE);
        }
    }

    public void setBackupPackageInfo(PackageInfo packageInfo) {
        if (packageInfo == null) {
            showLoadError();
            return;
        }
        this.packageInfo = packageInfo;
        this.applicationInfo = packageInfo.applicationInfo;
        refreshBackupView();
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    /**
     * The dialog cannot be cancelled and has no close icon, so its single negative button, with
     * FinishOnDismissListener, is the only way out.
     */
    public void showLoadError() {
        new DialogBuilder(context).setCancelable(false).setShowCloseButton(false)
                .setTitle(ResourceIds.title_app_info)
                .setBodyRes(ResourceIds.dm_error_loading_app_info)
                .setNegativeButton(ResourceIds.db_close, new FinishOnDismissListener(this)).show();
    }

    /**
     * Reuses the installed-app rows under new titles: the enabled row shows backup size, type
     * shows backup date, total size shows APK path, last update shows install state, install date
     * shows version code, and APK path shows target SDK.
     */
    public void populateBackupInfo() {
        TextView pname = (TextView) findView(ViewIds.value_package_name);
        TextView enabled = (TextView) findView(ViewIds.value_enabled_state);
        TextView type = (TextView) findView(ViewIds.value_app_type);
        TextView size = (TextView) findView(ViewIds.value_total_size);
        TextView updated = (TextView) findView(ViewIds.value_last_update_time);
        TextView install = (TextView) findView(ViewIds.value_install_date);
        TextView apk = (TextView) findView(ViewIds.value_apk_path);
        TextView title_enabled = (TextView) findView(ViewIds.title_enabled_state);
        TextView title_type = (TextView) findView(ViewIds.title_app_type);
        TextView title_size = (TextView) findView(ViewIds.title_total_size);
        TextView title_updated = (TextView) findView(ViewIds.title_last_update_time);
        TextView title_install = (TextView) findView(ViewIds.title_install_date);
        TextView title_apk = (TextView) findView(ViewIds.title_apk_path);
        title_enabled.setText(ResourceIds.title_backup_size);
        title_type.setText(ResourceIds.title_backup_date);
        title_size.setText(ResourceIds.title_apk_path);
        title_updated.setText(ResourceIds.title_installed_state);
        title_install.setText(ResourceIds.title_version_code);
        title_apk.setText(ResourceIds.title_target_sdk);
        AppInfo appinfo = new AppInfo(packageInfo);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        String packageName = packageInfo.packageName;
        // The backup APK's file modification time serves as the backup date, and getDataSize fills
        // the row titled backup size.
        long lastModified = appinfo.getApkFile(settings).lastModified();
        long lastBackup = appinfo.getDataSize(settings);
        int targetSdk = packageInfo.applicationInfo.targetSdkVersion;
        // compareBackup returns a code from 0 to 3 that the switch below maps to a status text;
        // any other value leaves the row's text as it is.
        int installed = AccessChecker.compareBackup(context, appinfo);
        String sourceDir = packageInfo.applicationInfo.sourceDir;
        // KK is the 0 to 11 hour field and a adds the AM or PM marker, giving a twelve-hour
        // timestamp.
        SimpleDateFormat date = new SimpleDateFormat("MMM dd, yyyy KK:mm:ss a");
        ((TextView) findView(ViewIds.title_app_info)).setText(ResourceIds.title_backup_info);
        switch (installed) {
            // backup app is the same
            case 0:
                updated.setText(ResourceIds.same_as_installed);
                break;
            // backup app is an older version
            case 1:
                updated.setText(ResourceIds.older_than_installed);
                break;
            // backup app is a newer version
            case 2:
                updated.setText(ResourceIds.newer_than_installed);
                break;
            // backup app doesn't exist on device
            case 3:
                updated.setText(ResourceIds.not_installed);
                updated.setTextColor(Color.RED);
                break;
        }
        pname.setText(packageName);
        enabled.setText(Formatter.formatFileSize(getBaseContext(), lastBackup));
        type.setText(date.format(lastModified));
        size.setText(sourceDir);
        install.setText(String.valueOf(packageInfo.versionCode));
        apk.setText(getVersionName(targetSdk));

        pname.setSelected(true);
        size.setSelected(true);
        apk.setSelected(true);
        // The show-more control here gets RevealBasicRowsListener rather than the installed-app
        // listener, since the rows carry different content.
        TextView show_more = (TextView) findView(ViewIds.show_more_appinfo);
        show_more.setTypeface(titleTypeface);
        show_more.setOnClickListener(new RevealBasicRowsListener(this));
    }

    public void populateInstalledInfo() {
        TextView pname = (TextView) findView(ViewIds.value_package_name);
        TextView enabled = (TextView) findView(ViewIds.value_enabled_state);
        TextView type = (TextView) findView(ViewIds.value_app_type);
        TextView size = (TextView) findView(ViewIds.value_total_size);
        TextView install = (TextView) findView(ViewIds.value_install_date);
        TextView updated = (TextView) findView(ViewIds.value_last_update_time);
        TextView apk = (TextView) findView(ViewIds.value_apk_path);
        TextView data = (TextView) findView(ViewIds.value_data_dir);
        TextView versionCode = (TextView) findView(ViewIds.value_version_code);
        TextView target = (TextView) findView(ViewIds.value_target_sdk);
        TextView title_pname = (TextView) findView(ViewIds.title_package_name);
        TextView title_enabled = (TextView) findView(ViewIds.title_enabled_state);
        TextView title_type = (TextView) findView(ViewIds.title_app_type);
        TextView title_size = (TextView) findView(ViewIds.title_total_size);
        TextView title_install = (TextView) findView(ViewIds.title_install_date);
        TextView title_updated = (TextView) findView(ViewIds.title_last_update_time);
        TextView title_apk = (TextView) findView(ViewIds.title_apk_path);
        TextView title_data = (TextView) findView(ViewIds.title_data_dir);
        TextView title_versionCode = (TextView) findView(ViewIds.title_version_code);
        TextView title_target = (TextView) findView(ViewIds.title_target_sdk);
        String packageName = packageInfo.packageName;
        // Disabled state comes from AccessChecker and system status from FLAG_SYSTEM in the
        // application flags.
        boolean isDisabled = AccessChecker.isDisabled(packageInfo, getPackageManager());
        boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        // The APK file's modification time is the fallback for both install and update dates; on
        // API 9 and above the package's firstInstallTime and lastUpdateTime replace it.
        long lastModified = new File(packageInfo.applicationInfo.sourceDir).lastModified();
        long lastUpdate = lastModified;
        int targetSdk = packageInfo.applicationInfo.targetSdkVersion;
        String sourceDir = packageInfo.applicationInfo.sourceDir;
        String dataDir = packageInfo.applicationInfo.dataDir;
        SimpleDateFormat date = new SimpleDateFormat("MMM dd, yyyy KK:mm:ss a");
        if (Build.VERSION.SDK_INT >= 9) {
            lastModified = packageInfo.firstInstallTime;
            lastUpdate = packageInfo.lastUpdateTime;
        }
        // A disabled app's status turns red; otherwise the color is reset so a reused view does
        // not keep red from an earlier package.
        if (isDisabled)
            enabled.setTextColor(Color.RED);
        else enabled.setTextColor(getColor(android.R.color.tertiary_text_dark));
        pname.setText(packageName);
        enabled.setText(isDisabled ? ResourceIds.disabled : ResourceIds.enabled);
        type.setText(isSystem ? ResourceIds.system_app : ResourceIds.user_app);
        size.setText(getString(ResourceIds.calculating));
        install.setText(date.format(lastModified));
        updated.setText(date.format(lastUpdate));
        apk.setText(sourceDir);
        data.setText(dataDir);
        versionCode.setText(String.valueOf(packageInfo.versionCode));
        target.setText(getVersionName(targetSdk));

        // Replaces the calculating placeholder set above once a size has been stored;
        // formatFileSize turns a byte count into a readable string such as "12.34 MB".
        if (totalSize > 0) {
            size.setText(Formatter.formatFileSize(context, totalSize));
        }

        // These values can be long paths or dates, so they are selected to allow marquee
        // scrolling.
        pname.setSelected(true);
        install.setSelected(true);
        updated.setSelected(true);
        apk.setSelected(true);
        data.setSelected(true);
        target.setSelected(true);

        FontLoader.applyTypeface(titleTypeface, title_pname, title_enabled, title_type, title_size,
                title_install, title_updated, title_apk,
                title_data, title_versionCode, title_target);
        FontLoader.applyTypeface(valueTypeface, pname, enabled, type, size,
                install, updated, apk, data, versionCode, target);
        TextView show_more = (TextView) findView(ViewIds.show_more_appinfo);
        show_more.setTypeface(titleTypeface);
        // Installed apps use ShowMoreAppInfoListener; populateBackupInfo attaches a different
        // listener to the same control.
        show_more.setOnClickListener(new ShowMoreAppInfoListener(this));
    }

    /**
     * A package with no requested permissions hides both the title and the list; otherwise a
     * LoadInfoThread, given this instance, does the loading off the calling thread.
     */
    public void loadPermissions() {
        if (packageInfo.requestedPermissions == null) {
            permissionsTitle.setVisibility(View.GONE);
            permissionList.setVisibility(View.GONE);
        } else {
            LoadInfoThread info = new LoadInfoThread(this);
            info.start();
        }
    }

    /**
     * Needs applicationInfo from one of the setters; results come back through
     * StorageStatsCallback, which is built with this instance.
     */
    public void loadSizes() {
        new PackageSizeLoader(context, applicationInfo, new StorageStatsCallback(this)).load();
    }

    public void hideStorage() {
        findView(ViewIds.storage_layout).setVisibility(View.GONE);
    }

    /**
     * Works out backup storage from file lengths; for example a 30 MB APK and 10 MB of data give
     * 75% and 25%, while a 1 MB APK beside 200 MB of data gives about 0.5% and hides the section.
     */
    public void loadStorageUsage() {
        List<Object[]> usage = new ArrayList<Object[]>();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        AppInfo appinfo = new AppInfo(packageInfo);
        File apkFile = appinfo.getApkFile(settings);
        File dataFile = appinfo.getDataFile(settings);
        if (apkFile.exists() && dataFile.exists()) {
            long apkSize = apkFile.length();
            long dataSize = dataFile.length();
            long totalSize = apkSize + dataSize;
            double apkPerc = (double) apkSize / (double) totalSize * 100.0f;
            double dataPerc = (double) dataSize / (double) totalSize * 100.0f;
            // Hiding the section when either share is under one percent avoids drawing a sliver
            // too thin to see or label.
            if (dataPerc < 1 || apkPerc < 1)
                hideStorage();
            else {
                // Colors are fixed here by position, before sorting, so each entry keeps its color
                // even if showStorageUsage reorders it.
                usage.add(new Object[] {apkSize, apkPerc, ResourceIds.storage_app,
                                        PieChartView.colorAt(0) });
                usage.add(new Object[] {dataSize, dataPerc, ResourceIds.storage_data, PieChartView.colorAt(1) });
                try {
                    showStorageUsage(usage);
                    // The title is looked up after showStorageUsage because that method creates it
                    // with this id.
                    TextView title_storage = (TextView) findView(ViewIds.title_storage_usage);
                    title_storage.setText(ResourceIds.title_backup_storage_usage);
                } catch (Exception e) {
                    pieContainer.setVisibility(View.GONE);
                    storageTable.setVisibility(View.GONE);
                }
            }
        } else {
            hideStorage();
        }
    }

    /**
     * Places the table below a fixed 180dp pie centered horizontally; once laid out,
     * showStorageUsage sizes the chart from this height instead of its 160dp default.
     */
    public void layoutStorage() {
        RelativeLayout.LayoutParams storage_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        storage_params.addRule(RelativeLayout.BELOW, ViewIds.pie_container);
        storageTable.setLayoutParams(storage_params);
        RelativeLayout.LayoutParams pie_params = new RelativeLayout.LayoutParams(
                dpToPxInt(180), dpToPxInt(180));
        pie_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pieContainer.setLayoutParams(pie_params);
    }

}
