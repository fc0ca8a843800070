package com.valdaza.apps.app.manager.info;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.app.manager.activities.AppInfoActivity;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.apps.views.PieChartView;
import com.jrummyapps.appmanager.details.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * The content panel of {@link AppInfoActivity}: package details, storage (APK and data sizes in a
 * pie chart with a table), permissions and, for a running app, its process details.
 */
public class AppDetails extends AndroidView {

    /** The action drawer of the hosting activity, set by it once loaded. */
    public AppActionsSlider mAppActionsSlider;

    private PackageInfo mPackageInfo;

    public AppDetails(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    public AppDetails(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    /**
     * Opens {@link AppInfoActivity} for an app: the whole AppInfo when its permissions are loaded,
     * the archive for a backup or file, else the package name so the activity looks it up.
     */
    public static void startAppDetailsActivity(Context context, AppInfo info) {
        Intent intent = new Intent(context, AppInfoActivity.class);
        if (info.packageInfo != null && info.packageInfo.permissions != null) {
            intent.putExtra(AppInfoActivity.EXTRA_APP_INFO, info);
        } else if (info.isBackup() || info.isFromFile) {
            intent.setData(Uri.fromFile(new File(info.apkPath)));
        } else {
            intent.putExtra(AppInfoActivity.EXTRA_PACKAGE_NAME, info.packageName);
        }
        context.startActivity(intent);
    }

    public PackageInfo getPackageInfo() {
        return mPackageInfo;
    }

    public void load(PackageInfo info) {
        mPackageInfo = info;
        DateFormat df = DateFormat.getDateTimeInstance();
        setValue(R.id.value_package_name, info.packageName);
        setValue(R.id.value_version, info.versionName + " (" + info.versionCode + ")");
        setValue(R.id.value_apk_path, info.applicationInfo.sourceDir);
        setValue(R.id.value_data_dir, info.applicationInfo.dataDir);
        setValue(R.id.value_install_date, info.firstInstallTime > 0 ? df.format(new Date(info.firstInstallTime)) : null);
        setValue(R.id.value_update_date, info.lastUpdateTime > 0 ? df.format(new Date(info.lastUpdateTime)) : null);
        loadStorage(info);
        loadPermissions(info);
    }

    /** A backup is an archive: it has no data folder or install dates of its own. */
    public void loadBackupInfo(PackageInfo info) {
        load(info);
        findViewById(R.id.layout_data_dir).setVisibility(View.GONE);
        findViewById(R.id.layout_install_date).setVisibility(View.GONE);
        findViewById(R.id.layout_update_date).setVisibility(View.GONE);
    }

    /** Shows the process panel; showAll opens all of its rows at once. */
    public void loadProcessInfo(Task task, boolean showAll) {
        findViewById(R.id.layout_process_info).setVisibility(View.VISIBLE);
        ProcessDetails details = new ProcessDetails(getContext(), getRootView());
        details.setProcessInfo(task);
        if (showAll) details.showAllDetails();
    }

    public void hideAppDetails() {
        findViewById(R.id.layout_app_info).setVisibility(View.GONE);
    }

    public void moveStorageTableBelowPieChart() {
        ((LinearLayout) findViewById(R.id.layout_storage)).setOrientation(LinearLayout.VERTICAL);
    }

    /** Nothing loaded: tells the user and closes the activity. */
    public void showErrorDialog() {
        new EasyDialog.Builder(getContext()).setTitle(R.string.title_app_info)
                .setMessage(R.string.dm_error_loading_app_info)
                .setPositiveButton(R.string.db_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (getContext() instanceof Activity) ((Activity) getContext()).finish();
                    }
                }).show();
    }

    public void onDestroy() {
        mPackageInfo = null;
    }

    private void loadStorage(PackageInfo info) {
        long apkSize = new File(info.applicationInfo.sourceDir).length();
        long dataSize = info.applicationInfo.dataDir == null ? 0 : sizeOf(new File(info.applicationInfo.dataDir));
        setValue(R.id.value_apk_size, Formatter.formatFileSize(getContext(), apkSize));
        setValue(R.id.value_data_size, Formatter.formatFileSize(getContext(), dataSize));
        setValue(R.id.value_total_size, Formatter.formatFileSize(getContext(), apkSize + dataSize));
        PieChartView pie = (PieChartView) findViewById(R.id.pie_chart);
        pie.addSlice(apkSize, PieChartView.colorAt(0));
        pie.addSlice(dataSize, PieChartView.colorAt(1));
        pie.updatePaths();
    }

    private void loadPermissions(PackageInfo info) {
        LinearLayout list = (LinearLayout) findViewById(R.id.permission_list);
        list.removeAllViews();
        String[] permissions = info.requestedPermissions;
        findViewById(R.id.layout_permissions).setVisibility(permissions == null ? View.GONE : View.VISIBLE);
        for (int i = 0; permissions != null && i < permissions.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(permissions[i]);
            list.addView(tv);
        }
    }

    private void setValue(int id, String value) {
        ((TextView) findViewById(id)).setText(value == null ? "N/A" : value);
    }

    private static long sizeOf(File file) {
        File[] files = file.listFiles();
        long size = file.isFile() ? file.length() : 0;
        for (int i = 0; files != null && i < files.length; i++) size += sizeOf(files[i]);
        return size;
    }
}
