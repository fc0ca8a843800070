/*
 * Builds the home panel of the toolbox from an already-inflated root view and wires every row and
 * toggle in it to an action. The constructor looks up the views, attaches listeners, then fills
 * three lists: fixed settings screens from three parallel arrays, extra tools found by querying
 * the PackageManager, and help rows. It also writes the app's label and version into a text view.
 * One toggle runs root shell commands to turn wireless adb on or off and shows the matching
 * connect command. The class is its own click and checked-change listener and routes events by
 * comparing view identity with the stored fields.
 */
package com.valdaza.apps.rom.toolbox.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valdaza.apps.ad.blocker.activities.AdBlockerActivity;
import com.valdaza.apps.ad.blocker.activities.AdBlockerPrefs;
import com.valdaza.apps.cpu.control.activities.CpuControlPrefs;
import com.valdaza.apps.icon.changer.activities.StatusbarIconPrefs;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.toolbox.RomToolboxActivity;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.task.manager.activities.TaskManagerPrefs;
import com.valdaza.apps.views.BaseView;
import com.valdaza.bootanimations.activities.BootAnimationPrefs;
import com.valdaza.file.manager.RootBrowserPrefs;
import com.valdaza.font.manager.activities.FontInstallerPrefs;
import com.valdaza.liberty.toolbox.R;
import com.valdaza.liberty.toolboxpro.ChangelogActivity;
import com.valdaza.liberty.toolboxpro.MainPreferences;
import com.valdaza.scripter.activities.ScripterPrefs;

import jackpal.androidterm.TermPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds no state beyond the bound views and the context, so each instance must be built with a
 * root view that contains all the ids looked up in bindViews.
 */
public class HomePanel implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // SETTINGS
    private static final int[] titleIds = new int[] { R.string.prefs_title_main, R.string.prefs_title_boot_animations,
            R.string.prefs_title_cpu_control, R.string.title_dns_changer, R.string.prefs_title_font_installer,
            R.string.prefs_title_icon_changer, R.string.prefs_title_memory_manager, R.string.prefs_title_rom_manager,
            R.string.prefs_title_root_browser, R.string.prefs_title_scripter, R.string.prefs_title_terminal_emulator, };
    /**
     * Parallel to titleIds and activityClasses: index i in all three arrays describes one settings
     * row, so an entry added to one array must be added to the other two at the same index. Each
     * array has 11 entries, and populateSettings loops to titleIds.length, so a shorter array here
     * would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] iconIds = { R.drawable.ic_action_settings, R.drawable.ic_launcher_boot_animations,
            R.drawable.ic_launcher_cpu_control, R.drawable.ic_launcher_ad_blocker, R.drawable.ic_launcher_fontfix,
            R.drawable.ic_launcher_icon_changer, R.drawable.ic_launcher_task_manager, R.drawable.ic_launcher_rom_installer,
            R.drawable.ic_launcher_root_browser_classic, R.drawable.ic_launcher_scripter,
            R.drawable.ic_launcher_terminal, };
    /**
     * The activity opened when row i is tapped; the DNS changer title at index 3 opens
     * AdBlockerPrefs.
     */
    private static final Class<?>[] activityClasses = { MainPreferences.class, BootAnimationPrefs.class,
            CpuControlPrefs.class, AdBlockerPrefs.class, FontInstallerPrefs.class, StatusbarIconPrefs.class,
            TaskManagerPrefs.class, RomInstallerActivity.class, RootBrowserPrefs.class, ScripterPrefs.class,
            TermPreferences.class };

    // INFO
    private LinearLayout likeUsLayout;
    /**
     * The four info rows share this class's onClick, which tells them apart by reference equality.
     */
    private LinearLayout followUsLayout;
    private LinearLayout emailUsLayout;
    private LinearLayout rateAppLayout;

    // SETTINGS
    private LinearLayout settingsLayout;
    /**
     * Filled by populateExtraTools; emptied first, so repeated calls do not stack rows.
     */
    private LinearLayout extraToolsLayout;
    /**
     * Used only below Ice Cream Sandwich; on newer versions it stays null and adbSwitch is used
     * instead.
     */
    private ToggleButton adbToggle;
    /**
     * Non-null only on Ice Cream Sandwich and later, since both widgets are looked up under the
     * same id.
     */
    private Switch adbSwitch;
    /**
     * Shows either the adb connect command or the disabled message, depending on the last toggle
     * change.
     */
    private TextView adbCommandText;

    // ABOUT
    private LinearLayout appInfoLayout;
    /**
     * Left with its layout text if showAppVersion cannot find the app's own package.
     */
    private TextView appInfoText;

    /**
     * Kept apart from context, which refers to the same object, because the bug-report row starts
     * its activity through this field.
     */
    private RomToolboxActivity activity;
    private Context context;
    private View rootView;

    /**
     * The call order matters: bindViews must run first, because every later step reads the view
     * fields it sets.
     */
    public HomePanel(RomToolboxActivity activity, View rootView) {
        this.activity = activity;
        context = activity;
        this.rootView = rootView;

        // A missing id leaves a field null, and bindListeners would then throw
        // NullPointerException.
        bindViews();
        bindListeners();
        populateSettings();
        populateExtraTools();
        populateHelpLinks();
        showAppVersion();
    }

    /**
     * Formats the Wi-Fi IPv4 address as dotted text for the adb connect hint.
     */
    private static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // The int holds the address with its first octet in the lowest byte, which is why the
        // lowest byte is printed first.
        int ipAddress = connectionInfo.getIpAddress();
        return ((ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF));
    }

    /**
     * Only looks up views; nothing is attached or filled here.
     */
    private void bindViews() {
        likeUsLayout = (LinearLayout) rootView.findViewById(R.id.like_us);
        followUsLayout = (LinearLayout) rootView.findViewById(R.id.follow_us);
        emailUsLayout = (LinearLayout) rootView.findViewById(R.id.email_us);
        rateAppLayout = (LinearLayout) rootView.findViewById(R.id.rate_app);
        settingsLayout = (LinearLayout) rootView.findViewById(R.id.settings_layout);
        extraToolsLayout = (LinearLayout) rootView.findViewById(R.id.extra_tools_layout);
        // The same id is cast to Switch or ToggleButton depending on the SDK level, so exactly one
        // of adbSwitch and adbToggle gets set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            adbSwitch = (Switch) rootView.findViewById(R.id.adb_wireless_switch);
        } else {
            adbToggle = (ToggleButton) rootView.findViewById(R.id.adb_wireless_switch);
        }
        adbCommandText = (TextView) rootView.findViewById(R.id.adb_command);
        appInfoLayout = (LinearLayout) rootView.findViewById(R.id.app_info_layout);
        appInfoText = (TextView) rootView.findViewById(R.id.app_info);
    }

    /**
     * Adds a 1-pixel-high grey line across the full width, inset 8dp on the left and 10dp on the
     * right, to the end of the given layout.
     */
    private void addDivider(LinearLayout ll) {
        LinearLayout divider = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // dpToPx returns a float, so it is truncated to whole pixels for the margins.
        lp.setMargins((int) BaseView.dpToPx(8, context), 0, (int) BaseView.dpToPx(10, context), 0);
        divider.setLayoutParams(lp);
        divider.setBackgroundColor(0xFF4D4D4D);
        ll.addView(divider);
    }

    /**
     * Must follow bindViews, and it picks the same widget branch that bindViews filled.
     */
    private void bindListeners() {
        likeUsLayout.setOnClickListener(this);
        followUsLayout.setOnClickListener(this);
        emailUsLayout.setOnClickListener(this);
        rateAppLayout.setOnClickListener(this);
        // This test has to match the one in bindViews, or the null widget would be dereferenced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            adbSwitch.setOnCheckedChangeListener(this);
        } else {
            adbToggle.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Builds one row per settings entry, each with its own click listener, and separates the rows
     * with dividers.
     */
    private void populateSettings() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clears earlier children so the rows are not duplicated if this runs again.
        settingsLayout.removeAllViews();
        // The loop is driven by titleIds, so iconIds and activityClasses must be at least as long.
        for (int i = 0; i < titleIds.length; i++) {
            // Passing the parent with attachToRoot false applies its layout params without adding
            // the row; the row is added by hand below.
            View row = inflater.inflate(R.layout.slide_item, settingsLayout, false);
            TextView name = (TextView) row.findViewById(R.id.name);
            ImageView icon = (ImageView) row.findViewById(R.id.icon);
            final String title = context.getString(titleIds[i]);
            // Copied into a final local so the anonymous listener captures this row's class and
            // not the loop index.
            final Class<?> activityClass = activityClasses[i];
            name.setText(title);
            icon.setImageResource(iconIds[i]);
            settingsLayout.addView(row);
            // Each row gets its own listener object that opens the activity paired with its index.
            row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, activityClass));
                }
            });
            // Only the DNS changer row has a long-press action, which opens AdBlockerActivity
            // instead of its preferences; returning true consumes the long press so no click
            // follows.
            if (titleIds[i] == R.string.title_dns_changer) {
                row.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        context.startActivity(new Intent(context, AdBlockerActivity.class));
                        return true;
                    }
                });
            }
            // The terminal emulator is the last entry, so skipping it means dividers appear only
            // between rows and not after the last one.
            if (titleIds[i] == R.string.prefs_title_terminal_emulator) {
                continue;
            }
            // Add divider
            LinearLayout divider = new LinearLayout(context);
            // The same divider that addDivider builds, written inline.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins((int) BaseView.dpToPx(8, context), 0, (int) BaseView.dpToPx(10, context), 0);
            divider.setLayoutParams(lp);
            divider.setBackgroundColor(0xFF4D4D4D);
            settingsLayout.addView(divider);
        }
    }

    /**
     * Holds the data for one extra-tools row: the icon and label shown and the intent started on
     * tap.
     */
    private static class AppEntry {

        public Drawable icon;
        public String label;
        public Intent intent;

        /**
         * Used for entries whose fields are filled by hand, such as store links or explicit
         * component intents.
         */
        public AppEntry() {

        }

        /**
         * Fills all three fields from an installed package.
         */
        public AppEntry(PackageManager pm, PackageInfo pkgInfo) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            icon = appInfo.loadIcon(pm);
            label = appInfo.loadLabel(pm).toString();
            // getLaunchIntentForPackage may return null when a package has no launcher activity;
            // the tap handler catches any exception thrown by startActivity.
            intent = pm.getLaunchIntentForPackage(pkgInfo.packageName);
        }

    }

    /**
     * Collects the extra tools to show, then sorts them by label, so the order in which entries
     * are added has no effect on what appears.
     */
    private List<AppEntry> buildAppEntries() {

        List<AppEntry> list = new ArrayList<AppEntry>();

        final String au = "com.aokp.romcontrol";
        final String cm = "com.cyanogenmod.cmparts";
        final String su = "com.noshufou.android.su";
        final String su2 = "eu.chainfire.supersu";
        final String busybox = "com.example.busybox.installer";
        final String busybox2 = "com.example.busybox.installer.pro";
        final String theme = "com.tmobile.themechooser";

        // Each lookup is made once up front; a null result is treated as not installed in the
        // checks below.
        PackageManager pm = context.getPackageManager();
        PackageInfo au_info = HomeUtils.findPackageInfo(pm, au);
        PackageInfo cm_info = HomeUtils.findPackageInfo(pm, cm);
        PackageInfo su_info = HomeUtils.findPackageInfo(pm, su);
        PackageInfo su2_info = HomeUtils.findPackageInfo(pm, su2);
        PackageInfo busybox_info = HomeUtils.findPackageInfo(pm, busybox);
        PackageInfo busybox2_info = HomeUtils.findPackageInfo(pm, busybox2);
        PackageInfo theme_info = HomeUtils.findPackageInfo(pm, theme);

        String myPackage = context.getPackageName();
        // The store promotion entry is added only when the running package name equals this exact
        // string.
        if (myPackage.equals("com.example.liberty.toolbox")) {
            AppEntry pro = new AppEntry();
            pro.icon = context.getResources().getDrawable(R.drawable.appicon);
            pro.label = context.getString(R.string.rtp);
            pro.intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.example.liberty.toolboxpro"));
            list.add(pro);
        }

        // At most one su entry is added, and the first package is preferred when both are
        // installed.
        if (su_info != null) {
            list.add(new AppEntry(pm, su_info));
        } else if (su2_info != null) {
            list.add(new AppEntry(pm, su2_info));
        }

        // Started by explicit component name instead of the launch intent, so tapping fails if
        // that activity class is absent; the click handler catches that failure.
        if (au_info != null) {
            AppEntry entry = new AppEntry();
            ApplicationInfo app = au_info.applicationInfo;
            entry.icon = app.loadIcon(pm);
            entry.label = app.loadLabel(pm).toString();
            entry.intent = new Intent(Intent.ACTION_MAIN);
            entry.intent.setClassName(au, au + ".ROMControlActivity");
            list.add(entry);
        }
        if (cm_info != null) {
            AppEntry entry = new AppEntry();
            ApplicationInfo app = cm_info.applicationInfo;
            entry.icon = app.loadIcon(pm);
            entry.label = app.loadLabel(pm).toString();
            entry.intent = new Intent(Intent.ACTION_MAIN);
            entry.intent.setClassName(cm, cm + ".activities.MainActivity");
            list.add(entry);
        }

        // An installed busybox package is preferred, then the second one; if neither is installed,
        // a store entry is added instead, so a busybox row always appears.
        if (busybox_info != null) {
            list.add(new AppEntry(pm, busybox_info));
        } else if (busybox2_info != null) {
            list.add(new AppEntry(pm, busybox2_info));
        } else {
            AppEntry bb = new AppEntry();
            bb.icon = context.getResources().getDrawable(R.drawable.ic_launcher_busybox_installer);
            bb.label = context.getString(R.string.title_busybox_installer);
            // The store link always points at the first busybox package name, even though the
            // second is also accepted as installed.
            bb.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + busybox));
            list.add(bb);
        }

        if (theme_info != null) {
            AppEntry entry = new AppEntry();
            ApplicationInfo app = theme_info.applicationInfo;
            entry.icon = app.loadIcon(pm);
            entry.label = app.loadLabel(pm).toString();
            entry.intent = new Intent(Intent.ACTION_MAIN);
            entry.intent.setClassName(theme, theme + ".ThemeChooser");
            list.add(entry);
        }

        // Sorts by label without regard to case, so "apps" and "Apps" compare equal and their
        // relative order comes from the sort's stability.
        Collections.sort(list, new Comparator<AppEntry>() {

            public int compareByLabel(AppEntry a, AppEntry b) {
                return a.label.compareToIgnoreCase(b.label);
            }

            @Override
            public int compare(AppEntry lhs, AppEntry rhs) {
                return compareByLabel(lhs, rhs);
            }
        });

        return list;

    }

    /**
     * Turns the sorted entries into rows in extraToolsLayout, with dividers only between them.
     */
    private void populateExtraTools() {

        List<AppEntry> apps = buildAppEntries();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With zero entries the loop does not run and the layout is left empty.
        final int count = apps.size();
        extraToolsLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View row = inflater.inflate(R.layout.slide_item, extraToolsLayout, false);
            TextView name = (TextView) row.findViewById(R.id.name);
            ImageView icon = (ImageView) row.findViewById(R.id.icon);
            final AppEntry entry = apps.get(i);
            name.setText(entry.label);
            icon.setImageDrawable(entry.icon);
            extraToolsLayout.addView(row);
            row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any exception thrown by startActivity, including ActivityNotFoundException,
                    // is caught and ignored, so a failed launch does nothing visible.
                    try {
                        context.startActivity(entry.intent);
                    } catch (ActivityNotFoundException e) {
                    } catch (Exception e) {
                    }
                }
            });
            // No divider after the last row; with three entries, dividers follow rows 0 and 1
            // only.
            if (i >= count - 1) {
                continue;
            }
            LinearLayout divider = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins((int) BaseView.dpToPx(8, context), 0, (int) BaseView.dpToPx(10, context), 0);
            divider.setLayoutParams(lp);
            divider.setBackgroundColor(0xFF4D4D4D);
            extraToolsLayout.addView(divider);
        }
    }

    /**
     * The three commands run through su in order: set the adb TCP port, then restart the adb
     * daemon so it reads the new port.
     */
    private void enableAdbWireless() {
        new Shell("su").run("setprop service.adb.tcp.port 5555", "stop adbd", "start adbd");
        // The hint uses the current Wi-Fi address and the same port 5555 that was set above.
        adbCommandText.setText("adb connect " + getIpAddress(context) + ":5555");
    }

    private void disableAdbWireless() {
        // A port of -1 returns adb to its non-TCP mode, and the daemon is restarted so the change
        // takes effect.
        new Shell("su").run("setprop service.adb.tcp.port -1", "stop adbd", "start adbd");
        adbCommandText.setText(context.getString(R.string.adb_wireless_is_disabled));
    }

    /**
     * Builds four fixed help rows that share one click listener.
     */
    private void populateHelpLinks() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cleared first so repeated calls do not duplicate rows.
        appInfoLayout.removeAllViews();
        final View changelogRow = inflater.inflate(R.layout.slide_item, appInfoLayout, false);
        final View bugRow = inflater.inflate(R.layout.slide_item, appInfoLayout, false);
        final View moreAppsRow = inflater.inflate(R.layout.slide_item, appInfoLayout, false);
        final View shareRow = inflater.inflate(R.layout.slide_item, appInfoLayout, false);

        // Dispatches on which row instance was tapped; the row views are final so this inner class
        // can compare against them.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (view == changelogRow) {
                    context.startActivity(new Intent(context, ChangelogActivity.class));
                } else if (view == moreAppsRow) {
                    HomeUtils.searchPlayStore(context);
                } else if (view == shareRow) {
                    HomeUtils.shareApp(context, view);
                } else if (view == bugRow) {
                    // Started through the activity field with a view intent for a fixed web
                    // address.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://support.example/")));
                }
            }
        };

        changelogRow.setOnClickListener(clickListener);
        moreAppsRow.setOnClickListener(clickListener);
        shareRow.setOnClickListener(clickListener);
        bugRow.setOnClickListener(clickListener);

        // A long press opens the changelog just as a tap does, and returning true stops the tap
        // from also firing.
        changelogRow.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                context.startActivity(new Intent(context, ChangelogActivity.class));
                return true;
            }
        });

        // A divider is added before each row, so a line also appears above the first row: four
        // dividers for four rows.
        addDivider(appInfoLayout);
        ((TextView) changelogRow.findViewById(R.id.name)).setText(R.string.qa_changelog);
        ((ImageView) changelogRow.findViewById(R.id.icon)).setImageResource(R.drawable.ic_action_list);
        appInfoLayout.addView(changelogRow);

        addDivider(appInfoLayout);
        ((TextView) bugRow.findViewById(R.id.name)).setText("Report Bug");
        ((ImageView) bugRow.findViewById(R.id.icon)).setImageResource(R.drawable.ic_action_send);
        appInfoLayout.addView(bugRow);

        addDivider(appInfoLayout);
        ((TextView) moreAppsRow.findViewById(R.id.name)).setText(R.string.qa_more_apps);
        ((ImageView) moreAppsRow.findViewById(R.id.icon)).setImageResource(R.drawable.ic_action_google_play);
        appInfoLayout.addView(moreAppsRow);

        addDivider(appInfoLayout);
        ((TextView) shareRow.findViewById(R.id.name)).setText(R.string.btn_share_app);
        ((ImageView) shareRow.findViewById(R.id.icon)).setImageResource(R.drawable.ic_action_share);
        appInfoLayout.addView(shareRow);
    }

    /**
     * Shows the app's label and version; if its own package cannot be found, the text is left as
     * it was.
     */
    private void showAppVersion() {
        PackageManager pm = context.getPackageManager();
        String myPackage = context.getPackageName();
        PackageInfo info = HomeUtils.findPackageInfo(pm, myPackage);
        if (info != null) {
            String appName = info.applicationInfo.loadLabel(pm).toString();
            String version = info.versionName;
            // Uses versionCode when versionName is null, for example "version 12" instead of
            // "version 1.2".
            if (version == null) {
                version = String.valueOf(info.versionCode);
            }
            appName += " version " + version;
            // A fixed publisher line is appended after a newline.
            appInfoText.setText(appName + "\nPublished by Example Studio");
        }
    }

    /**
     * The event is acted on only for the adb widget; any other button is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only one of the two fields is non-null, and the null one can never equal a real button.
        if (button == adbToggle || button == adbSwitch) {
            if (isChecked) {
                enableAdbWireless();
            } else {
                disableAdbWireless();
            }
        }
    }

    /**
     * Routes taps on the four info rows to HomeUtils helpers; views that match none of them are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == likeUsLayout) {
            HomeUtils.openFacebook(context);
        } else if (v == followUsLayout) {
            HomeUtils.openTwitter(context);
        } else if (v == emailUsLayout) {
            HomeUtils.showDebugDialog(context);
        } else if (v == rateAppLayout) {
            HomeUtils.openPlayStore(context);
        }
    }
}
