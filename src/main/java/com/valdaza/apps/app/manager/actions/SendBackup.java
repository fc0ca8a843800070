/*
 * Shares the backup files of one or more apps with another app chosen from a custom dialog. send
 * lists every activity that accepts a multi-file zip share. When one is picked, it builds that
 * activity's intent with an HTML or plain-text body, a subject, and stream URIs. The URIs cover
 * the existing APK backups, plus the data backups if the dialog checkbox is ticked. The checkbox
 * is offered only when at least one app has a backup of type Apk_and_Data. Message options come
 * from the default shared preferences under the public keys declared here.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;

import com.valdaza.apps.app.manager.appicon.AppIcon;
import com.valdaza.apps.app.manager.appicon.AppIconCache;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.appmanager.details.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendBackup {

    /**
     * When unset, send treats the plug, bitly and HTML options as true and the version option as
     * false.
     */
    public static final String PREF_INCLUDE_PLUG = "include_plug";
    public static final String PREF_USE_BITLY = "use_bitly";
    public static final String PREF_INCLUDE_VERSION = "include_version";
    public static final String PREF_USE_HTML = "use_html";
    private static final String MIME_TYPE = "application/zip";
    private static final String MIME_HTML = "text/html";
    
    private SharedPreferences mSharedPrefs;
    private Context mContext;
    private int mThemeId;
    
    public SendBackup(Context context) {
        this(context, EasyDialog.THEME_DEFAULT);
    }
    
    public SendBackup(Context context, int themeId) {
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mContext = context;
        mThemeId = themeId;
    }
    
    public void send(final AppInfo... appInfos) {
        // A single intent object is used both for the picker query and for every click. The click
        // path changes its type, extras and target before starting it.
        final Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType(MIME_TYPE);
        
        final PackageManager pm = mContext.getPackageManager();
        // labels, icons and resolves share indices, so the item position passed to the click
        // listener selects the matching ResolveInfo.
        final List<ResolveInfo> resolves = pm.queryIntentActivities(sendIntent, 0);
        int size = resolves.size();
        String[] labels = new String[size];
        Drawable[] icons = new Drawable[size];
        AppIconCache appIconCache = AppIconCache.getInstance();
        Resources res = mContext.getResources();
        for (int i = 0; i < size; i++) {
            ResolveInfo resolveInfo = resolves.get(i);
            labels[i] = resolveInfo.loadLabel(pm).toString();
            // The cached icon is used when present. On a miss, the activity's own icon is loaded
            // and resized.
            icons[i] = appIconCache.get(mContext, resolveInfo.activityInfo.packageName);
            if (icons[i] == null) {
                icons[i] = AppIcon.resizeAppIcon(res, resolveInfo.loadIcon(pm));
            }
        }
        
        EasyDialog.Builder b = new EasyDialog.Builder(mContext, mThemeId)
                            .setIcon(R.drawable.ic_action_send)
                            .setCancelable(true)
                            .setTitle(R.string.btn_send_backup)
                            .setItems(icons, labels, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // which is the tapped row, matching the index used when labels
                                    // and icons were built.
                                    ResolveInfo resolveInfo = resolves.get(which);
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    ArrayList<Uri> uris = new ArrayList<Uri>();
                                    boolean useHtml = mSharedPrefs.getBoolean(PREF_USE_HTML, true);
                                    // HTML is only sent if the chosen app can receive it
                                    boolean sendHtml = false;
                                    if (useHtml) {
                                        // The query is limited to the chosen package, so HTML is
                                        // used only if that app has an activity accepting
                                        // text/html multi-shares. Otherwise the zip type stays.
                                        Intent testIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                        testIntent.setType(MIME_HTML);
                                        testIntent.setPackage(packageName);
                                        List<ResolveInfo> activities = pm.queryIntentActivities(testIntent, 0);
                                        if (!activities.isEmpty()) {
                                            sendIntent.setType(MIME_HTML);
                                            sendHtml = true;
                                        }
                                    }
                                    // The checkbox only exists when hasAllData was true below; it
                                    // starts ticked.
                                    boolean includeData = ((EasyDialog) dialog).getCheckBox().isChecked();
                                    boolean useBitly = mSharedPrefs.getBoolean(PREF_USE_BITLY, true);
                                    // The plug is added only to HTML messages, whatever its
                                    // preference says.
                                    boolean includePlug = sendHtml && mSharedPrefs.getBoolean(PREF_INCLUDE_PLUG, true);
                                    boolean includeVersion = mSharedPrefs.getBoolean(PREF_INCLUDE_VERSION, false);
                                    String shareMessage = AppShare.getShareMessage(mContext,
                                            appInfos, sendHtml, includePlug, includeVersion, useBitly);
                                    // With exactly one app its name is the subject. Any other
                                    // count, including zero, uses the generic string.
                                    String subject = appInfos.length == 1 ? appInfos[0].getAppName(pm)
                                            : mContext.getString(R.string.dt_android_apps);
                                    // Html.fromHtml turns the markup into styled text, so the
                                    // receiving app shows formatting instead of raw tags.
                                    CharSequence message = sendHtml ? Html.fromHtml(shareMessage) : shareMessage;
                                    
                                    for (AppInfo appInfo : appInfos) {
                                        File apkBackupFile = appInfo.getApkBackupFile(mSharedPrefs);
                                        File dataBackupFile = appInfo.getDataBackupFile(mSharedPrefs);
                                        // Files are attached only if they exist on disk. Missing
                                        // backups are skipped without notice, and the list can end
                                        // up empty yet is still attached.
                                        if (apkBackupFile.exists()) {
                                            uris.add(Uri.fromFile(apkBackupFile));
                                        }
                                        // Data backups also require the include-data checkbox to
                                        // be ticked.
                                        if (includeData && dataBackupFile.exists()) {
                                            uris.add(Uri.fromFile(dataBackupFile));
                                        }
                                    }
                                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                                    // An explicit class name sends the intent straight to the
                                    // picked activity instead of letting the system resolve it
                                    // again.
                                    sendIntent.setClassName(packageName, resolveInfo.activityInfo.name);
                                    mContext.startActivity(sendIntent);
                                }
                            });
        // Stops at the first app whose backup type is Apk_and_Data. One such app is enough to
        // offer the include-data checkbox, which starts ticked.
        boolean hasAllData = false;
        for (AppInfo appInfo : appInfos) {
            if (appInfo.getBackupType(mSharedPrefs) == AppUtils.BackupType.Apk_and_Data) {
                hasAllData = true;
                break;
            }
        }
        if (hasAllData) {
            b.setCheckBox(R.string.cb_include_app_data, true, null);
        }
        new EasyDialog(b).show();
    }
    
}
