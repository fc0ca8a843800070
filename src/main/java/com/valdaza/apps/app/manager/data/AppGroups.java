/*
 * Stores, edits and displays named groups of installed apps in the app's preferences, and can
 * generate groups automatically from app categories. Group names live in one index preference
 * under KEY_APP_GROUPS as comma-separated "key|name" pairs, and each group's package names are
 * stored separately under the group key plus "__app_group". The instance methods drive a chain of
 * dialogs (group list, name entry, app picker) that share the mCreatingNewGroup flag to decide
 * whether cancelling deletes a half-made group and whether saving notifies the listener. The
 * static helpers read and rewrite the index, and AppGroupGenerator fills it from category data
 * received by broadcast or fetched over HTTP on a worker thread.
 */
package com.valdaza.apps.app.manager.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.app.manager.adapter.AdapterPrefs;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppFilter;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.app.manager.utils.AppPrefs;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.download.NetworkUtil;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.appmanager.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppGroups organizes related apps together. It provides a dialog for choosing
 * apps for a group or simply viewing all your app groups, and a group
 * generator that builds groups from app categories.
 */
public class AppGroups {

    private static final String TAG = "AppGroups";

    /**
     * Preference key for the group index; its value is rewritten whole by saveAppGroup and
     * deleteAppGroup and parsed by getAppGroups.
     */
    public static final String KEY_APP_GROUPS = "app_groups";
    /**
     * Sentinel key for the extra "create new group" row in showAppGroupsDialog; keys from
     * generateAppGroupKey always have the form "group_N", so they never equal it.
     */
    private static final String KEY_CREATE_NEW_GROUP = "create_new_group";

    /**
     * Comparator for sorting {@link AppGroup} by the {@link AppGroup#name name}
     * of the {@link AppGroup}.
     */
    public static final Comparator<AppGroup> APP_GROUP_COMPARATOR = new Comparator<AppGroup>() {
        @Override
        public int compare(AppGroup appGroup1, AppGroup appGroup2) {
            return appGroup1.name.compareToIgnoreCase(appGroup2.name);
        }
    };

    /**
     * Fired when a group row is clicked in showAppGroupsDialog, and after a save in the app picker
     * when the group is new or is the current group.
     */
    public static interface OnGroupSelectedListener {
        public void onGroupSelected(AppGroup appGroup);
    }

    private Context mContext;
    private OnGroupSelectedListener mOnGroupSelectedListener;
    /**
     * Source list for the app picker; when it is null or empty, selectAppsForGroup loads installed
     * apps and appends them here before showing the picker.
     */
    private List<AppInfo> mApps;
    private int mThemeId;
    /**
     * Progress dialog shown while installed apps load for the picker; created in onStart and
     * dismissed in onFinished.
     */
    private EasyDialog mPbarDialog;
    /**
     * Only read by the picker's save handler, to decide whether editing this group should notify
     * the listener.
     */
    private String mCurrentGroupKey;
    /**
     * True from the start of createNewAppGroup until the picker is saved or cancelled; while set,
     * cancelling the picker deletes the group whose name was already stored.
     */
    private boolean mCreatingNewGroup;

    public AppGroups(Context context) {
        this(context, EasyDialog.THEME_DEFAULT);
    }

    public AppGroups(Context context, List<AppInfo> apps) {
        this(context, EasyDialog.THEME_DEFAULT, apps);
    }

    public AppGroups(Context context, int themeId) {
        this(context, themeId, null);
    }

    /**
     * apps may be null; in that case the first call to selectAppsForGroup loads the installed apps
     * instead of showing the picker straight away.
     */
    public AppGroups(Context context, int themeId, List<AppInfo> apps) {
        mContext = context;
        mThemeId = themeId;
        mApps = apps;
    }

    public void setOnGroupSelectedListener(OnGroupSelectedListener onGroupSelectedListener) {
        mOnGroupSelectedListener = onGroupSelectedListener;
    }

    /**
     * Set apps to use in selector list for creating a new app group.
     * 
     * @param apps
     *            List of {@link AppInfo} with apps to display in the selector
     *            list
     */
    public void setApps(List<AppInfo> apps) {
        mApps = apps;
    }

    /** @return List of {@link AppInfo} currently used by the selector. */
    public List<AppInfo> getApps() {
        return mApps;
    }

    /**
     * Set current group key.
     * <p>
     * "Current Group" refers to the group containing the currently selected
     * apps.
     * 
     * @param currentGroupKey
     *            Group key of currently selected app group
     */
    public void setCurrentGroupKey(String currentGroupKey) {
        mCurrentGroupKey = currentGroupKey;
    }

    /**
     * @return Group key of currently selected app group
     */
    public String getCurrentGroupKey() {
        return mCurrentGroupKey;
    }

    /**
     * Creates a new {@link AppGroup}.
     * <p>
     * Display the new app group dialog where the user may enter a new app group
     * name.<br>
     * After clicking the "Continue" button on the new group dialog, you may
     * select the apps to be included for this new group.
     */
    public void createNewAppGroup() {
        // Set before the name dialog opens so that both the cancel button here and the picker's
        // buttons can clear it.
        mCreatingNewGroup = true;
        // The key is fixed before the dialog, so the stored name and the package list written
        // later by the picker both use the same key.
        final String groupKey = generateAppGroupKey(mContext);

        new EasyDialog.Builder(mContext, mThemeId).setCanceledOnTouchOutside(false)
                .setCancelable(false).setIcon(R.drawable.apps_group)
                .setTitle(R.string.title_new_app_group)
                .setEditText("", mContext.getString(R.string.hint_group_name), null)
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mCreatingNewGroup = false;
                    }
                }).setPositiveButton(R.string.db_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String groupName = ((EasyDialog) dialog).getEditText().getText().toString();
                        // With an empty name the dialog is not dismissed and nothing is stored, so
                        // the user can type a name and press Continue again.
                        if (groupName != null && groupName.length() != 0) {
                            dialog.dismiss();
                            // The name enters the index before any apps are picked; if the picker
                            // is cancelled while mCreatingNewGroup is set, its cancel handler
                            // removes this entry again.
                            saveAppGroup(mContext, groupKey, groupName);
                            selectAppsForGroup(groupKey, groupName);
                        } else {
                            Toast.makeText(mContext, R.string.tst_enter_group_name,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }).show();
    }

    /**
     * Loads the installed apps on a worker thread and reopens the picker once they arrive.
     */
    private void loadAppsForSelector(final String groupKey, final String groupName) {
        new Thread() {
            public void run() {
                // Gives the worker thread its own Looper, which Android requires before any
                // Handler can be constructed on that thread.
                Looper.prepare();
                AppLoader loader = new AppLoader(mContext);
                loader.getInstalledApplications(new AppLoader.OnAppLoadListener() {
                    public void onStart() {
                        mPbarDialog = new EasyDialog.Builder(mContext).setTitle(R.string.loading)
                                .setIndeterminateProgress(R.string.please_wait).show();
                    }

                    public void onStartLoading(int total) {
                    }

                    public void onApplicationAdded(AppInfo appInfo, int progress) {
                    }

                    public void onFinished(List<AppInfo> apps) {
                        mPbarDialog.dismiss();
                        // An empty result ends the flow without a picker and clears the new-group
                        // flag; retrying selectAppsForGroup with an empty list would only start
                        // another load.
                        if (!apps.isEmpty()) {
                            if (mApps == null) {
                                mApps = new ArrayList<AppInfo>();
                            }
                            mApps.addAll(apps);
                            // Re-enters the picker, which now finds mApps non-empty and builds the
                            // dialog.
                            selectAppsForGroup(groupKey, groupName);
                        } else {
                            mCreatingNewGroup = false;
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Shows a checkable list of mApps with the group's stored packages pre-checked; Save writes
     * the checked package names back under the group key. If mApps is empty it defers to
     * loadAppsForSelector, which calls back here.
     */
    public void selectAppsForGroup(final String groupKey, final String groupName) {
        if (mApps == null || mApps.isEmpty()) {
            Log.i(TAG, "App list is empty. Loading apps for app group " + groupName);
            loadAppsForSelector(groupKey, groupName);
            return;
        }

        final AppPrefs appPrefs = new AppPrefs(mContext);
        // For a brand-new group no package list has been saved yet, so nothing is pre-checked and
        // the hint toast below is shown.
        List<String> packageNames = appPrefs.getAppGroup(groupKey);
        final List<AppInfo> apps = new ArrayList<AppInfo>();
        for (AppInfo app : mApps) {
            // A fresh AppInfo per row keeps the check state of this dialog on its own objects,
            // leaving the entries of mApps untouched.
            AppInfo appToAdd = new AppInfo(app.packageInfo);
            appToAdd.isChecked = packageNames.contains(app.packageName);
            apps.add(appToAdd);
        }
        if (packageNames.isEmpty()) {
            Toast.makeText(mContext, R.string.tst_select_apps_for_group, Toast.LENGTH_LONG).show();
        }

        final AdapterPrefs adapterPrefs = new AdapterPrefs()
                .setListStyle(AdapterPrefs.AppListStyle.Simple_List)
                .setItemStyle(AdapterPrefs.AppItemStyle.Transparent)
                .setIndicateFrozenApps(false).showAppVersion(false).showBackupIcon(false)
                .showProcessIcon(false);
        // Private apps use the dark-theme colour in this picker instead of their usual colour.
        adapterPrefs.privateAppColor = adapterPrefs.darkThemeAppColor;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.lv_main, null);

        final AppList appList = new AppList(mContext, (ViewGroup) view).setShowUserAppsFirst(true);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                AppInfo app = appList.getAdapter().getItem(pos);
                // Tapping a row only flips its check state in memory; nothing is stored until Save
                // is pressed.
                app.isChecked = !app.isChecked;
                appList.getAdapter().notifyDataSetChanged();
            }
        });
        appList.setAdapterPrefs(adapterPrefs);
        appList.setFilterType(AppFilter.FilterType.All_Apps);
        appList.setApps(apps);

        new EasyDialog.Builder(mContext, mThemeId).setCanceledOnTouchOutside(false)
                .setCancelable(false).setIcon(R.drawable.apps_group).setTitle(groupName)
                .setView(view).setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Removes the group entry saved by createNewAppGroup, so cancelling a new
                        // group leaves no empty group behind; edits to an existing group are
                        // simply discarded.
                        if (mCreatingNewGroup) {
                            List<String> listPkgNames = appPrefs.getAppGroup(groupKey);
                            AppGroup appGroup = new AppGroup(groupKey, groupName, listPkgNames);
                            deleteAppGroup(mContext, appGroup);
                        }
                        mCreatingNewGroup = false;
                    }
                }).setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Joins checked package names with commas, e.g. checked "a.b" and "c.d"
                        // give "a.b,c.d"; the separator is added only once the builder already
                        // holds a name.
                        StringBuilder checkedPackages = new StringBuilder();
                        for (AppInfo app : apps) {
                            if (app.isChecked) {
                                if (checkedPackages.toString().length() > 0) {
                                    checkedPackages.append(",");
                                }
                                checkedPackages.append(app.packageName);
                            }
                        }

                        // Saving with nothing checked shows a hint and returns before the dialog
                        // is dismissed, so a group never gets an empty package list from here.
                        if (checkedPackages.toString().length() == 0) {
                            Toast.makeText(mContext, R.string.tst_select_apps_for_group,
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Same storage key that AppPrefs.getAppGroup reads for this group.
                        new AppPrefs(mContext).setString(groupKey + "__app_group", checkedPackages.toString());

                        // && binds tighter than ||, so the listener fires for any new group, or
                        // for an existing group only when its key equals mCurrentGroupKey.
                        if (mCreatingNewGroup || mCurrentGroupKey != null
                                && mCurrentGroupKey.equals(groupKey)) {
                            mCreatingNewGroup = false;
                            if (mOnGroupSelectedListener != null) {
                                // Reads the list back from preferences, so the listener receives
                                // the packages exactly as just stored.
                                List<String> listPkgNames = appPrefs.getAppGroup(groupKey);
                                AppGroup appGroup = new AppGroup(groupKey, groupName, listPkgNames);
                                mOnGroupSelectedListener.onGroupSelected(appGroup);
                            }
                        }

                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Create a new {@link AppGroup} with the selected {@link AppInfo}. Calls
     * the new group dialog where the user provides a new group name.
     * 
     * @param appList
     *            An instance of our {@link AppList}
     * @param selectedApps
     *            List of {@link AppInfo} to save into a group
     */
    public static void createAppGroup(final AppList appList, final List<AppInfo> selectedApps) {
        // With no selected apps, no dialog is shown at all.
        if (selectedApps.isEmpty()) {
            return;
        }

        new EasyDialog.Builder(appList.getContext()).setCanceledOnTouchOutside(false)
                .setCancelable(false).setIcon(R.drawable.apps_group)
                .setTitle(R.string.title_new_app_group)
                .setEditText("", appList.getString(R.string.hint_group_name), null)
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String groupName = ((EasyDialog) dialog).getEditText().getText().toString();
                        // Unlike createNewAppGroup, the key is generated only when Save is
                        // pressed, and the selected apps are stored directly without opening the
                        // picker.
                        String groupKey = generateAppGroupKey(appList.getContext());
                        if (groupName == null || groupName.length() == 0) {
                            Toast.makeText(appList.getApplicationContext(),
                                    R.string.tst_enter_group_name, Toast.LENGTH_LONG).show();
                            return;
                        }
                        saveAppGroup(appList.getContext(), groupKey, groupName);

                        StringBuilder sb = new StringBuilder();
                        for (AppInfo appInfo : selectedApps) {
                            if (sb.toString().length() > 0) {
                                sb.append(",");
                            }
                            sb.append(appInfo.packageName);
                        }
                        // Writes the comma-joined packages under the same "__app_group" key form
                        // that the picker and AppPrefs.getAppGroup use.
                        appList.getAppPrefs().setString(groupKey + "__app_group", sb.toString());

                        Toast.makeText(appList.getContext(),
                                appList.getString(R.string.tst_created_app_group, groupName),
                                Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Lists all stored groups plus a final "create new group" row; rows can be opened, edited or
     * deleted, and the first two close this dialog first.
     */
    public void showAppGroupsDialog() {

        ListView list = new ListView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Adds a 5dp margin above and below the list, converted to pixels for the device's
        // density.
        int topBotmPadding = AndroidView.convertDpToPx(mContext, 5.0F);
        params.setMargins(0, topBotmPadding, 0, topBotmPadding);
        list.setLayoutParams(params);
        list.setSelector(R.drawable.list_selector_holo_dark);
        list.setCacheColorHint(0);
        list.setDivider(mContext.getResources().getDrawable(R.drawable.list_divider_holo_dark));
        list.setDividerHeight(2);

        final List<AppGroup> listAppGroups = getAppGroups(mContext);
        // Appended after getAppGroups has sorted by name, so the sentinel row is always last; its
        // null name and packages are never read because the adapter checks its key first.
        listAppGroups.add(new AppGroup(KEY_CREATE_NEW_GROUP, null, null));

        final AppGroupAdapter adapter = new AppGroupAdapter(mContext);
        adapter.setListItems(listAppGroups);
        list.setAdapter(adapter);

        // Opening the list starts from a clean state, so an earlier abandoned flow can't make the
        // picker delete or notify wrongly.
        mCreatingNewGroup = false;
        final EasyDialog dialog = new EasyDialog.Builder(mContext, mThemeId).setCancelable(false)
                .setIcon(R.drawable.apps_group).setTitle(R.string.title_app_groups).setView(list)
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        adapter.setOnOptionSelected(new AppGroupAdapter.OnOptionSelected() {
            @Override
            public void onEditGroup(AppGroupAdapter adapter, AppGroup appGroup) {
                dialog.dismiss();
                selectAppsForGroup(appGroup.key, appGroup.name);
            }

            @Override
            public void onDeleteGroup(AppGroupAdapter adapter, AppGroup appGroup) {
                // The group is removed from the stored index and from the in-memory list backing
                // the adapter, so the row vanishes without reopening the dialog.
                deleteAppGroup(mContext, appGroup);
                listAppGroups.remove(appGroup);
                adapter.notifyDataSetChanged();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                AppGroup appGroup = adapter.getItem(position);
                // The sentinel row starts the new-group flow; any other row is handed to the
                // listener, and without a listener the click only closes the dialog.
                if (appGroup.key.equals(KEY_CREATE_NEW_GROUP)) {
                    createNewAppGroup();
                } else if (mOnGroupSelectedListener != null) {
                    mOnGroupSelectedListener.onGroupSelected(appGroup);
                }
            }
        });

        dialog.show();
    }

    /**
     * Adapter for the groups dialog; it holds the caller's list directly, so removals made by the
     * caller show after notifyDataSetChanged.
     */
    private static class AppGroupAdapter extends BaseAdapter {

        public static interface OnOptionSelected {
            public void onEditGroup(AppGroupAdapter adapter, AppGroup appGroup);

            public void onDeleteGroup(AppGroupAdapter adapter, AppGroup appGroup);
        }

        private LayoutInflater mInflater;
        private List<AppGroup> mAppGroups;
        private OnOptionSelected mOnOptionSelected;

        private class AppViewHolder {
            private RelativeLayout editButton;
            private RelativeLayout deleteButton;
            private LinearLayout seperator;
            private TextView groupName;

            /**
             * Called on every getView, including for recycled rows, so click listeners and
             * visibility are set again each time for the group now shown.
             */
            public void setAppGroup(final AppGroup appGroup) {
                if (appGroup.key.equals(KEY_CREATE_NEW_GROUP)) {
                    groupName.setText(R.string.create_new_group);
                    seperator.setVisibility(View.INVISIBLE);
                    editButton.setVisibility(View.INVISIBLE);
                    deleteButton.setVisibility(View.INVISIBLE);
                } else {
                    editButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnOptionSelected != null) {
                                mOnOptionSelected.onEditGroup(AppGroupAdapter.this, appGroup);
                            }
                        }
                    });
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnOptionSelected != null) {
                                mOnOptionSelected.onDeleteGroup(AppGroupAdapter.this, appGroup);
                            }
                        }
                    });

                    groupName.setText(appGroup.name);
                    // Visibility is restored explicitly because a recycled row may previously have
                    // shown the sentinel with its buttons hidden.
                    seperator.setVisibility(View.VISIBLE);
                    editButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        }

        public AppGroupAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setListItems(List<AppGroup> list) {
            mAppGroups = list;
        }

        public void setOnOptionSelected(OnOptionSelected onOptionSelected) {
            mOnOptionSelected = onOptionSelected;
        }

        public int getCount() {
            return mAppGroups.size();
        }

        public AppGroup getItem(int i) {
            return mAppGroups.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Standard view-holder reuse: child views are looked up once per inflated row and cached
         * in the row's tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            AppViewHolder holder;
            if (convertView == null) {
                holder = new AppViewHolder();
                convertView = mInflater.inflate(R.layout.lv_item_app_group, null);
                holder.editButton = (RelativeLayout) convertView.findViewById(R.id.edit_button);
                holder.deleteButton = (RelativeLayout) convertView.findViewById(R.id.delete_button);
                holder.seperator = (LinearLayout) convertView.findViewById(R.id.sep);
                holder.groupName = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (AppViewHolder) convertView.getTag();
            }
            holder.setAppGroup(getItem(position));
            return convertView;
        }
    }

    /**
     * Plain holder for one group; packages is null for the sentinel row and otherwise comes from
     * AppPrefs.getAppGroup.
     */
    public final static class AppGroup {
        public String key;
        public String name;
        public List<String> packages;

        public AppGroup(String key, String name, List<String> packages) {
            this.key = key;
            this.name = name;
            this.packages = packages;
        }

    }

    /**
     * Creates groups automatically from app categories, either from broadcast responses or from a
     * per-app HTTP JSON lookup; each distinct category becomes one new group named after it.
     */
    public final static class AppGroupGenerator {

        /**
         * Created when the class is initialised and bound to that thread's Looper; used to move
         * progress and finish callbacks off the worker thread.
         */
        private static final Handler HANDLER = new Handler();

        public static interface GroupLoadListener {
            public void onStart(int size);

            public void onFinish();

            public void onUpdate(AppInfo info);
        }

        private Context mContext;
        private EasyDialog mPbarDialog;
        /**
         * Collected [package name, category] pairs from broadcast responses; reset at the start of
         * each broadcast run.
         */
        private List<String[]> mData;

        public AppGroupGenerator(Context context) {
            mContext = context;
        }

        /**
         * Shows a progress dialog sized to the package count, registers the receiver and then
         * broadcasts one query with all packages; the receiver does the grouping when it sees the
         * finished action.
         */
        public void generateAppGroupsWithMarketApi(List<String> packages) {
            mData = new ArrayList<String[]>();

            mPbarDialog = new EasyDialog.Builder(mContext).setCanceledOnTouchOutside(false)
                    .setCancelable(false).setTitle(R.string.please_wait)
                    .setMessage("Gathering data...")
                    .setHorizontalProgress(packages.size(), 0, "")
                    .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancelling stops listening, so later responses are ignored and no
                            // groups are created.
                            unregisterReceiver();
                        }
                    }).show();

            IntentFilter iFilt = new IntentFilter();
            iFilt.addAction("com.valdaza.apps.google.play.api.ACTION_SEND_RESPONSE");
            iFilt.addAction("com.valdaza.apps.google.play.api.ACTION_RESPONSE_FAILED");
            iFilt.addAction("com.valdaza.apps.google.play.api.ACTION_FINISHED");
            // The receiver is registered before the query is sent, so no response broadcast can
            // arrive before it is listening.
            mContext.registerReceiver(mPackageInfoReceiver, iFilt);

            Intent intent = new Intent();
            intent.setAction("com.valdaza.apps.google.play.api.ACTION_QUERY_PACKAGE");
            intent.putExtra("request_code", 2);
            intent.putExtra("send_single_responses", true);
            intent.putExtra("packages", packages.toArray(new String[0]));
            mContext.sendBroadcast(intent);
        }

        /**
         * Each response or failure advances the progress bar; responses also record their
         * category, and the finished action turns the recorded pairs into saved groups.
         */
        BroadcastReceiver mPackageInfoReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Bundle b = intent.getExtras();
                if (action.equals("com.valdaza.apps.google.play.api.ACTION_FINISHED")) {
                    List<String> catList = new ArrayList<String>();
                    // Collects distinct categories in first-seen order, e.g. pairs [a, Tools], [b,
                    // Games], [c, Tools] give Tools then Games, and later groups Tools as "a,c"
                    // and Games as "b".
                    for (String[] s : mData) {
                        if (!catList.contains(s[1])) {
                            catList.add(s[1]);
                        }
                    }

                    for (String cat : catList) {
                        String groupKey = AppGroups.generateAppGroupKey(mContext);
                        List<String> appGroup = new ArrayList<String>();
                        for (String[] s : mData) {
                            if (s[1].equals(cat)) {
                                appGroup.add(s[0]);
                            }
                        }

                        StringBuilder sb = new StringBuilder();
                        for (String s : appGroup) {
                            if (sb.toString().length() > 0) {
                                sb.append(",");
                            }
                            sb.append(s);
                        }

                        // The package list is written before saveAppGroup adds the name, and the
                        // index then holds this key, so the next generateAppGroupKey call in the
                        // loop avoids it.
                        if (sb.toString().length() > 0) {
                            AppPrefs prefs = new AppPrefs(mContext);
                            prefs.setString(groupKey + "__app_group", sb.toString());
                            // saveAppGroup drops any existing index entry with the same name, so a
                            // category matching an existing group's name takes over that name.
                            saveAppGroup(mContext, groupKey, cat);
                        }
                    }

                    mPbarDialog.dismiss();
                    // Unregistering here ends the run, so a second finished broadcast is not
                    // handled.
                    unregisterReceiver();
                } else {
                    // Progress text is the response's title, or its package name when no title is
                    // present.
                    String msg = b.getString("title");
                    if (msg == null) {
                        msg = b.getString("package_name");
                    }
                    mPbarDialog.incrementProgress(msg);
                }

                // Checked separately from the branches above, so a response is counted in the
                // progress bar and then also recorded in mData.
                if (action.equals("com.valdaza.apps.google.play.api.ACTION_SEND_RESPONSE")) {
                    String received_pkg_name = b.getString("package_name");
                    String category = b.getString("category");
                    mData.add(new String[] {
                            received_pkg_name, category
                    });
                }
            }
        };

        private void unregisterReceiver() {
            mContext.unregisterReceiver(mPackageInfoReceiver);
        }

        /**
         * onStart runs on the calling thread; the lookup and save run on a worker thread and
         * onFinish is posted through HANDLER.
         */
        public void generateWithAppaware(final List<AppInfo> apps, final GroupLoadListener progress) {
            progress.onStart(apps.size());
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    // Blocking network reads happen here on the worker thread; Android throws
                    // NetworkOnMainThreadException if they run on the main thread.
                    final List<Object[]> list = getAppGroupsWithAppaware(apps, progress);
                    saveAppGroupsGeneratedByAppaware(list);
                    HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onFinish();
                        }
                    });
                }
            }.start();
        }

        /**
         * Retrieves app categories identified by the AppAware database. The
         * categories may or may not be accurate.
         * 
         * @param targetApps
         *            The list of apps to identify
         * @return List containing object arrays where [0] is the category and
         *         [1] is the {@link AppInfo} object
         */
        public List<Object[]> getAppGroupsWithAppaware(final List<AppInfo> targetApps) {
            // Passing null for progress makes the overload skip all onUpdate posts.
            return getAppGroupsWithAppaware(targetApps, null);
        }

        /**
         * Retrieves app categories identified by the AppAware database. The
         * categories may or may not be accurate.
         * 
         * @param targetApps
         *            The list of apps to identify
         * @param progress
         *            Progress tracker interface
         * @return List containing object arrays where [0] is the category and
         *         [1] is the {@link AppInfo} object
         */
        public List<Object[]> getAppGroupsWithAppaware(final List<AppInfo> targetApps,
                final GroupLoadListener progress) {
            final List<Object[]> list = new ArrayList<Object[]>();
            for (final AppInfo appInfo : targetApps) {
                // One blocking HTTP request per app, made in list order, with the package name as
                // a query parameter.
                String json = NetworkUtil.readFromUrl("http://dev.appaware.com/1/app/show.json?p="
                        + appInfo.packageName + "&client_token="
                        + "YOUR_APPAWARE_CLIENT_TOKEN");
                try {
                    JSONObject obj = new JSONObject(json);

                    String appGroupKey = obj.getString("category");
                    // Apps whose lookup yields an empty category are left out of the result.
                    if (appGroupKey != null && !appGroupKey.equals("")) {
                        list.add(new Object[] {
                                appGroupKey, appInfo
                        });
                    }
                } catch (JSONException e) {
                    // A response that isn't valid JSON or has no "category" field throws here;
                    // that app is skipped and the loop continues.
                    e.printStackTrace();
                }

                // onUpdate is posted for every app, whether or not it was categorised, so a
                // listener sized by onStart(apps.size()) reaches the full count.
                if (progress != null) {
                    HANDLER.post(new Runnable() {
                        public void run() {
                            progress.onUpdate(appInfo);
                        }
                    });
                }
            }
            return list;
        }

        /**
         * Same grouping as the broadcast receiver, but each element holds the category at [0] and
         * the AppInfo at [1], the reverse of the pairs in mData.
         */
        public void saveAppGroupsGeneratedByAppaware(final List<Object[]> list) {
            List<String> catList = new ArrayList<String>();
            for (Object[] o : list) {
                // Distinct categories in first-seen order; each one becomes one new group named
                // after the category.
                String cat = (String) o[0];
                if (!catList.contains(cat)) {
                    catList.add(cat);
                }
            }
            for (String cat : catList) {
                String groupKey = AppGroups.generateAppGroupKey(mContext);
                List<AppInfo> appGroup = new ArrayList<AppInfo>();
                for (Object[] o : list) {
                    if (((String) o[0]).equals(cat)) {
                        appGroup.add((AppInfo) o[1]);
                    }
                }

                StringBuilder sb = new StringBuilder();
                for (AppInfo app : appGroup) {
                    if (sb.toString().length() > 0) {
                        sb.append(",");
                    }
                    sb.append(app.packageName);
                }

                if (sb.toString().length() > 0) {
                    AppPrefs prefs = new AppPrefs(mContext);
                    prefs.setString(groupKey + "__app_group", sb.toString());
                    saveAppGroup(mContext, groupKey, cat);
                }
            }
        }

    }

    /**
     * Draws "group_N" keys with N in 0 to 999 until one isn't used by a stored group; success is
     * true when the candidate collides, which repeats the loop.
     */
    public static final String generateAppGroupKey(Context c) {
        List<AppGroup> listAppGroups = getAppGroups(c);
        String groupKey = null;
        boolean success = false;
        do {
            success = false;
            Random r = new Random();
            // E.g. if group_42 is already stored and 42 is drawn, the loop draws again; "group_7"
            // is returned once 7 is free.
            groupKey = String.format("group_%d", r.nextInt(1000));
            for (AppGroup g : listAppGroups) {
                if (g.key.equals(groupKey)) {
                    success = true;
                    break;
                }
            }
        } while (success);
        return groupKey;
    }

    /**
     * Parses the index into groups sorted by name ignoring case, each with its package list read
     * from preferences; a missing index gives an empty list.
     */
    public static final List<AppGroup> getAppGroups(Context context) {
        List<AppGroup> list = new ArrayList<AppGroup>();
        AppPrefs prefs = new AppPrefs(context);
        String storedGroups = prefs.getString(KEY_APP_GROUPS, null);
        if (storedGroups == null) {
            return list;
        } else {
            // Stored as comma separated "key|name" pairs
            StringTokenizer st = new StringTokenizer(storedGroups, ",");
            while (st.hasMoreElements()) {
                String item = st.nextToken();
                // E.g. "group_7|Games,group_12|Tools" yields groups Games and Tools; split drops
                // trailing empty strings, so "group_3|" becomes one part and is skipped by the
                // length check below.
                String bits[] = item.split("\\|");
                if (bits.length == 2) {
                    String groupKey = bits[0];
                    String groupName = bits[1];
                    List<String> listPkgNames = prefs.getAppGroup(groupKey);
                    AppGroup appGroup = new AppGroup(groupKey, groupName, listPkgNames);
                    list.add(appGroup);
                }
            }
            // Callers such as showAppGroupsDialog rely on this order and append to the returned
            // list after sorting.
            Collections.sort(list, APP_GROUP_COMPARATOR);
            return list;
        }
    }

    /**
     * Re-reads and parses the whole index on each call and returns null when no group has that
     * key.
     */
    public static final AppGroup getAppGroup(Context context, String appGroupKey) {
        List<AppGroup> listAppGroups = getAppGroups(context);
        for (AppGroup appGroup : listAppGroups) {
            if (appGroup.key.equals(appGroupKey)) {
                return appGroup;
            }
        }
        return null;
    }

    public static final void saveAppGroup(Context context, String groupKey, String groupName) {
        // Commas and pipes are the index delimiters, so they become spaces, e.g. "Work|Home,x" is
        // stored as "Work Home x".
        groupName = groupName.replace(',', ' ').replace('|', ' ');
        List<AppGroup> listAppGroups = getAppGroups(context);
        AppPrefs prefs = new AppPrefs(context);
        StringBuilder builder = new StringBuilder();
        // The saved group is written first; getAppGroups re-sorts on read, so the position in the
        // string doesn't matter.
        builder.append(groupKey + "|" + groupName);
        for (AppGroup appGroup : listAppGroups) {
            // Skipping entries with the same key or the same (sanitised) name makes this both an
            // insert and a rename, and keeps names unique within the index.
            if (appGroup.key.equals(groupKey) || appGroup.name.equals(groupName)) {
                continue;
            } else {
                builder.append("," + appGroup.key + "|" + appGroup.name);
            }
        }
        prefs.setString(KEY_APP_GROUPS, builder.toString());
    }

    /**
     * Rewrites the index without entries whose key matches; the group's name and packages in
     * appGroup are not consulted.
     */
    public static final void deleteAppGroup(Context context, AppGroup appGroup) {
        List<AppGroup> listAppGroups = getAppGroups(context);
        AppPrefs prefs = new AppPrefs(context);
        StringBuilder builder = new StringBuilder();
        for (AppGroup g : listAppGroups) {
            if (g.key.equals(appGroup.key)) {
                continue;
            } else {
                // Each entry gets a trailing comma, and the last one is removed below.
                builder.append(g.key + "|" + g.name + ",");
            }
        }
        String groups = builder.toString();
        if (groups.length() > 0) {
            groups = groups.substring(0, groups.length() - 1);
        }
        // When no groups remain, an empty string is stored; StringTokenizer finds no tokens in it,
        // so getAppGroups returns an empty list.
        prefs.setString(KEY_APP_GROUPS, groups);
    }

}
