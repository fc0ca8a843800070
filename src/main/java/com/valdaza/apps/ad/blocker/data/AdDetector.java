/*
 * Drives the ad-detection screen: the constructor binds preferences, a scanner, a list adapter and
 * a live-detection switch to views in the given root, then starts a scan. Each app the scanner
 * reports is added to the adapter's list, which is re-sorted and redrawn after every hit; an empty
 * result hides the list and shows the empty text. Row taps, long presses and icon taps share one
 * action set from getActions, which handleAction dispatches to other activities or to pm enable
 * and pm disable through a root shell. The newest instance is kept in a static field, and the
 * switch state is saved and mirrored onto a package receiver.
 */
package com.valdaza.apps.ad.blocker.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valdaza.apps.ad.blocker.activities.AdBlockerPrefs;
import com.valdaza.apps.ad.blocker.adapter.AppListAdapter;
import com.valdaza.apps.ad.blocker.receivers.PackageReceiver;
import com.valdaza.apps.ad.blocker.types.AdProvider;
import com.valdaza.apps.ad.blocker.types.ScannedApp;
import com.valdaza.apps.ad.blocker.util.AdScanner;
import com.valdaza.apps.ad.blocker.util.AdScanner.OnScanListener;
import com.valdaza.apps.ad.blocker.util.PremiumFeatures;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.EasyDialog.ListItem;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.QuickAction;
import com.valdaza.apps.root.shell.Shell;
import com.jrummyapps.adblocker.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdDetector {

    public static final String KEY_SCAN_SYSTEM_APPS = "scan_system_apps_for_ad_detection";
    public static final String KEY_ENABLE_LIVE_AD_DETECTION = "enable_live_ad_detection";
    private static final String KEY_CLASS_PATH = "class_path";
    private static final String TAG = "AdDetector";
    private static final int MENU_PREFS = 1;
    /**
     * Set by the constructor to the most recently built instance and null until one exists; list
     * rows reach it through getAdDetector.
     */
    private static AdDetector mAdDetector;
    private SharedPreferences mPrefs;
    private AdScanner mAdScanner;
    private Resources resources;
    private PackageManager mPm;
    private Context mContext;
    private AppListAdapter mAdapter;
    private ListView mListView;
    private TextView mEmptyText;
    private Switch mLiveDetectionSwitch;
    private ToggleButton mLiveDetectionToggle;

    /**
     * Uses the root view of the activity's content view as the group in which the list, the empty
     * text and the switch are looked up.
     */
    public AdDetector(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    /**
     * The group must contain views with the listview, empty_list_text and toggle_live_detection
     * ids, because each lookup result is used without a null check.
     */
    public AdDetector(Context context, ViewGroup group) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mAdScanner = new AdScanner(context);
        resources = context.getResources();
        mPm = context.getPackageManager();
        mContext = context;
        mAdDetector = this;
        mAdapter = new AppListAdapter(context);
        mListView = (ListView) group.findViewById(R.id.listview);
        mEmptyText = (TextView) group.findViewById(R.id.empty_list_text);
        mLiveDetectionSwitch = (Switch) group.findViewById(R.id.toggle_live_detection);

        // The saved value is applied before the listener is attached, so restoring it neither
        // toggles the receiver nor rewrites the preference.
        mLiveDetectionSwitch.setChecked(mPrefs.getBoolean(KEY_ENABLE_LIVE_AD_DETECTION, false));
        mLiveDetectionSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);

        setLiveAdDetectionState();

        // An empty list is installed before the scan starts, because the scan listener appends its
        // results to this same list.
        mAdapter.setListItems(new ArrayList<ScannedApp>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setOnItemLongClickListener(mOnItemLongClickListener);

        mAdScanner.setOnScanListener(mOnScanListener);
        // System apps are included in the scan only when that preference is on; it defaults to
        // off.
        mAdScanner.scanApps(mPrefs.getBoolean(KEY_SCAN_SYSTEM_APPS, false));
    }

    public static AdDetector getAdDetector() {
        return mAdDetector;
    }

    /**
     * Returns false when the package has no launch intent or when starting it throws one of the
     * caught exceptions; true means only that the start call returned normally.
     */
    public static boolean launchApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return false;
        }
        try {
            safeStartActivity(context, intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Targets the Settings installed-app details screen by its explicit class name and passes the
     * package as a pkg-scheme URI; any exception while starting is reported as false.
     */
    public static boolean openAppDetails(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required so the activity can be started from a context that is not itself an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails");
        intent.setData(Uri.fromParts("pkg", pkg, null));
        try {
            safeStartActivity(context, intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Hands the package to the system uninstaller; if no activity handles the request, nothing
     * happens.
     */
    public static void uninstallApp(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
        try {
            safeStartActivity(context, intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Opens the store listing through the market scheme and does nothing if no installed app
     * handles that scheme.
     */
    public static void openAppDetailsInGooglePlay(Context context, String pkg) {
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            safeStartActivity(context, goToMarket);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static Shell.CommandResult setComponentState(boolean enabled, String component) {
        // For example, enabled=false with "com.example/.AdActivity" gives "pm disable
        // 'com.example/.AdActivity'", which is run through the root shell.
        String cmd = "pm " + ((enabled) ? "enable" : "disable") + " '" + component + "'";
        // The command runs as root so that it can change a component belonging to another app; the
        // caller gets stdout and stderr back in the result.
        Shell.CommandResult r = Shell.RootShell.execute(new String[] { cmd });
        // The footer is a row of dashes as long as the header, so the log block is framed evenly;
        // a 10-character component gives an 18-character header and 18 dashes.
        String info = "--- " + component + " ---";
        String ind = "";
        for (int i = 0; i < info.length(); i++) {
            ind += "-";
        }
        Log.i(TAG, info);
        Log.i(TAG, "cmd:    " + cmd);
        Log.i(TAG, "stdout: " + r.stdout);
        Log.i(TAG, "stderr: " + r.stderr);
        Log.i(TAG, ind);
        return r;
    }

    /**
     * Writes a new state only when it differs from the current one. A receiver left in the default
     * state counts as off, so enabling it writes an explicit enabled state. DONT_KILL_APP keeps
     * this app's process running.
     */
    public static void setPackageReceiverEnabledState(Context context, boolean enabled) {
        PackageManager pm = context.getPackageManager();
        ComponentName p = new ComponentName(context, PackageReceiver.class);
        boolean usePackageReceiver =
                pm.getComponentEnabledSetting(p) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        if (!usePackageReceiver && enabled) {
            pm.setComponentEnabledSetting(p, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } else if (usePackageReceiver && !enabled) {
            pm.setComponentEnabledSetting(p, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * The switch is usable only when the premium flag allows live detection; its checked state is
     * left as it is.
     */
    public void setLiveAdDetectionState() {
        mLiveDetectionSwitch.setEnabled(PremiumFeatures.ENABLE_LIVE_AD_DETECTION);
    }

    /**
     * Restores the switch from the saved value. Unlike in the constructor, the listener is
     * attached at this point, so a value that differs from the current one also re-applies the
     * receiver state and saves it again.
     */
    public void onRestart() {
        mLiveDetectionSwitch.setChecked(mPrefs.getBoolean(KEY_ENABLE_LIVE_AD_DETECTION, false));
    }

    public void onCreateOptionsMenu(Menu menu) {
        // Add menu item to invoke settings activity
        menu.add(0, MENU_PREFS, 0,
                mContext.getString(R.string.preferences))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    /**
     * Returns true only for the preferences item, so the caller can handle any other item itself.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_PREFS:
                safeStartActivity(mContext,
                        new Intent(mContext, AdBlockerPrefs.class));
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds the entries in a fixed order: uninstall, open and disable components, then app
     * details and store entries only when the Settings and store packages are installed, since
     * their icons are loaded from those packages. Each entry's data holds its label's string
     * resource id, which handleAction uses as the action code.
     */
    private List<ListItem> getActions(final ScannedApp app) {
        List<ListItem> actions = new ArrayList<>();
        ListItem uninstallItem = new ListItem(resources.getDrawable(R.drawable.tb_delete),
                mContext.getString(R.string.db_uninstall));
        ListItem openItem = new ListItem(app.getAppIcon(),
                mContext.getString(R.string.db_open));
        ListItem disableComponentsItem = new ListItem(resources.getDrawable(R.drawable.tb_prefs),
                mContext.getString(R.string.disable_components));
        uninstallItem.data = R.string.db_uninstall;
        openItem.data = R.string.db_open;
        disableComponentsItem.data = R.string.disable_components;
        actions.add(uninstallItem);
        actions.add(openItem);
        actions.add(disableComponentsItem);
        try {
            ApplicationInfo appInfo = mPm.getApplicationInfo("com.android.settings", 0);
            Drawable mIcon = appInfo.loadIcon(mPm);
            ListItem mAppInfoTitle = new ListItem(mIcon, mContext.getString(R.string.app_details));
            mAppInfoTitle.data = R.string.app_details;
            actions.add(mAppInfoTitle);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        try {
            ApplicationInfo appInfo = mPm.getApplicationInfo("com.android.vending", 0);
            Drawable mIcon = appInfo.loadIcon(mPm);
            ListItem mGooglePlayTitle = new ListItem(mIcon, mContext.getString(R.string.google_play));
            mGooglePlayTitle.data = R.string.google_play;
            actions.add(mGooglePlayTitle);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return actions;
    }

    /**
     * Matches codes against string resource ids rather than positions, so leaving out an optional
     * entry does not shift the others; an unknown code does nothing.
     */
    private void handleAction(final ScannedApp app, int action) {
        if (action == R.string.db_uninstall) {
            uninstallApp(mContext, app.getPackageInfo().packageName);
        } else if (action == R.string.db_open) {
            launchApp(mContext, app.getPackageInfo().packageName);
        } else if (action == R.string.disable_components) {
            disableAdComponents(app);
        } else if (action == R.string.app_details) {
            openAppDetails(mContext, app.getPackageInfo().packageName);
        } else if (action == R.string.google_play) {
            openAppDetailsInGooglePlay(mContext, app.getPackageInfo().packageName);
        }
    }

    private void showActionsDialog(final ScannedApp app) {
        final List<ListItem> actions = getActions(app);
        new EasyDialog.Builder(mContext)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setTitle(app.getAppName())
                .setItems(actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Reads the code from the chosen entry, so when the Settings entry is
                        // absent the store entry still maps to the store action.
                        int action = (Integer) actions.get(which).data;
                        handleAction(app, action);
                    }
                })
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Converts the entries into quick-action items in the same order, so the clicked position
     * indexes straight back into the actions list; the items carry only a title and an icon.
     */
    public void showActionsAsQuickAction(final View view, final ScannedApp app) {
        final List<ListItem> actions = getActions(app);
        QuickAction qa = new QuickAction(mContext);
        ActionItem act = new ActionItem();
        for (ListItem item : actions) {
            act = new ActionItem();
            act.setTitle(item.label);
            act.setIcon(item.icon);
            qa.addActionItem(act);
        }
        qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                int action = (Integer) actions.get(pos).data;
                handleAction(app, action);
            }
        });
        qa.show(view);
    }

    /**
     * Shows one checkbox per ad provider of the app, checked when that provider is enabled, with
     * the provider's component name as the sub label. Each item's data is the package name, a
     * slash and the component name, which is the argument passed to the pm command.
     */
    private void disableAdComponents(final ScannedApp app) {
        final List<ListItem> items = new ArrayList<>();
        final List<AdProvider> adProviders = app.getAdProviders();
        for (AdProvider provider : adProviders) {
            String component = app.getPackageInfo().packageName + "/"
                    + provider.getComponentName();
            ListItem item = new ListItem(provider.getProvider(), provider.isEnabled());
            item.subLabel = provider.getComponentName();
            item.data = component;
            items.add(item);
        }
        new EasyDialog.Builder(mContext)
                .setTitle(app.getAppName())
                .setIcon(app.getAppIcon())
                .setMultiChoiceItems(items, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Each tick runs the root command immediately and then updates the
                        // provider's flag; both buttons only dismiss the dialog, so changes
                        // already applied stay in place.
                        setComponentState(isChecked, (String) items.get(which).data);
                        adProviders.get(which).setEnabled(isChecked);
                    }
                })
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private OnScanListener mOnScanListener = new OnScanListener() {

        @Override
        public void onProgressUpdate(PackageInfo pkgInfo, ScannedApp app, int progress) {
            if (app != null) {
                mAdapter.getListItems().add(app);
                Collections.sort(mAdapter.getListItems(), AdScanner.mScannedAppComparator);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onScanning(int totalApps) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinished(List<ScannedApp> apps) {
            if (apps.isEmpty()) {
                mListView.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.VISIBLE);
            }
        }

    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            ScannedApp app = mAdapter.getItem(position);
            showActionsDialog(app);
        }

    };

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            ScannedApp app = mAdapter.getItem(position);
            showActionsAsQuickAction(view, app);
            // Returning true consumes the long press, so it is not also handled as a click.
            return true;
        }

    };

    private OnCheckedChangeListener mOnCheckedChangeListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton v, boolean b) {
            setPackageReceiverEnabledState(mContext, b);
            Editor editor = mPrefs.edit();
            editor.putBoolean(KEY_ENABLE_LIVE_AD_DETECTION, b);
            editor.commit();
        }

    };

    // Logs the call, then starts the activity unless the intent is null
    public static void safeStartActivity(Context context, Intent intent) {
        // The log line is written even when the intent turns out to be null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
