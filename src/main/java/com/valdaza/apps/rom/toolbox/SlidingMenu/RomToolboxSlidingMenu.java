/*
 * Builds and runs a side menu inside a root view that the hosting activity supplies. The
 * constructor looks up the child views, attaches listeners and fills two containers from inflated
 * slide_item rows: a settings list built from three parallel arrays, and an app-info list built
 * row by row. Clicks on rows start activities, open web pages or call ConsentHelper. The
 * wireless-ADB switch runs root shell commands that restart adbd and shows the matching connect
 * command. A nested holder type and a list builder describe optional external tools, found by
 * package lookup and sorted by title.
 */
package com.valdaza.apps.rom.toolbox.SlidingMenu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valdaza.apps.rom.toolbox.RomToolboxActivity;
import com.valdaza.apps.rom.toolbox.cross_promo.CrossPromoActivity;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.task.manager.activities.TaskManagerPrefs;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.bootanimations.activities.BootAnimationPrefs;
import com.valdaza.font.manager.activities.FontInstallerPrefs;
import com.valdaza.liberty.toolbox.R;
import com.valdaza.liberty.toolboxpro.ChangelogActivity;
import com.valdaza.liberty.toolboxpro.MainPreferences;
import com.valdaza.scripter.activities.ScripterPrefs;
import com.valdaza.apps.rom.toolbox.utils.Intents;
import com.torverel.ivorysdk.core.Ivory_Java;

import jackpal.androidterm.TermPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RomToolboxSlidingMenu implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // Package name of AOKP's ROM Control settings
    private static final String AOKP_ROM_CONTROL_PNAME = "com.aokp.romcontrol";
    // Package name of CyanogenMod's CMParts
    private static final String CM_PARTS_PNAME = "com.cyanogenmod.cmparts";
    // Package name of Superuser
    private static final String SUPERUSER_PNAME = "com.noshufou.android.su";
    // Package name of SuperSU
    private static final String SUPERSU_PNAME = "eu.chainfire.supersu";
    // Package name of BusyBox Installer
    private static final String BUSYBOX_INSTALLER_PNAME = "com.valdaza.busybox.installer";
    // Package name of T-Mobile Theme Chooser
    private static final String TMOBILE_THEME_CHOOSER = "com.tmobile.themechooser";
    // Package name of BusyBox Installer Pro
    private static final String BUSYBOX_INSTALLER_PRO_PNAME = "com.valdaza.busybox.installer.pro";
    // Package name of RT Pro
    public static final String ROM_TOOLBOX_PRO_PNAME = "com.valdaza.liberty.toolboxpro";
    // Package name of RT Lite
    public static final String ROM_TOOLBOX_LITE_PNAME = "com.valdaza.liberty.toolbox";

    private static final String DONATE_ID = "donate_to_example_apps";

    /**
     * Index i in this array, SETTINGS_ICONS and PREFERENCE_ACTIVITIES describes one settings row,
     * so all three must stay in the same order. The loop runs to this array's length, so the other
     * two must be at least as long. Each currently has ten entries.
     */
    private static final int[] SETTINGS_TITLES = {
            R.string.prefs_title_main,
            R.string.qa_more_apps,
            R.string.prefs_title_boot_animations,
            R.string.prefs_title_cpu_control,
            R.string.title_dns_changer,
            R.string.prefs_title_font_installer,
            R.string.prefs_title_icon_changer, R.string.prefs_title_memory_manager,
            R.string.prefs_title_scripter,
            R.string.prefs_title_terminal_emulator
    };

    private static final int[] SETTINGS_ICONS = {
            R.drawable.ic_action_settings,
            R.drawable.ic_action_google_play,
            R.drawable.ic_launcher_boot_animations,
            R.drawable.ic_launcher_cpu_control,
            R.drawable.ic_launcher_ad_blocker,
            R.drawable.ic_launcher_fontfix,
            R.drawable.ic_launcher_icon_changer, R.drawable.ic_launcher_task_manager,
            R.drawable.ic_launcher_scripter,
            R.drawable.ic_launcher_terminal
    };

    /**
     * Row i launches the activity at index i through an explicit Intent. The entry at index 4 is
     * the one a short click on the title_dns_changer row opens.
     */
    private static final Class<?>[] PREFERENCE_ACTIVITIES = {
            MainPreferences.class,
            CrossPromoActivity.class,
            BootAnimationPrefs.class,
            CpuControlPrefs.class,
            AdBlockerPrefs.class,
            FontInstallerPrefs.class,
            StatusbarIconPrefs.class,
            TaskManagerPrefs.class,
            ScripterPrefs.class,
            TermPreferences.class
    };

    /**
     * mActivity and mContext are set to the same object. mContext is used for every resource,
     * service and startActivity call.
     */
    private RomToolboxActivity mActivity;
    private Context mContext;
    private View mRootView;

    private LinearLayout mSettingsLayout;
    private LinearLayout mAppInfoLayout;

    private Switch mAdbWirelessSwitch;
    private ToggleButton mAdbWirelessToggle;

    private TextView mAppInfo;
    private TextView mAdbCommandText;
    private LinearLayout mEmailUsBtn;
    private LinearLayout mRateAppBtn;

    /**
     * Order matters here: findViews must fill the view fields before setListeners and the load
     * methods use them. loadAppInfoLayout must run before invalidatePrivacyCenterTitle can have
     * any effect.
     */
    public RomToolboxSlidingMenu(RomToolboxActivity activity, View rootView) {
        mActivity = activity;
        mContext = activity;
        mRootView = rootView;

        findViews();
        setListeners();

        loadSettingsLayout();
        loadAppInfoLayout();

        setAppInfo();
    }

    /**
     * @return The IP address of this device on the wifi network.
     */
    private static String getWifiIp(Context context) {
        // Get wifi ip address and format it to string
        int ipAddress = ((WifiManager)context.getSystemService(
                Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        int p1 = ipAddress & 0xFF;
        int p2 = (ipAddress >> 8) & 0xFF;
        int p3 = (ipAddress >> 16) & 0xFF;
        int p4 = (ipAddress >> 24) & 0xFF;
        return "" + p1 + "." + p2 + "." + p3 + "." + p4;
    }

    /**
     * All views are looked up in mRootView, which must come from a layout that holds these ids. A
     * missing id leaves its field null, and the later calls on that field would then throw.
     */
    private void findViews() {
        mEmailUsBtn = (LinearLayout) mRootView.findViewById(R.id.email_us);
        mRateAppBtn = (LinearLayout) mRootView.findViewById(R.id.rate_app);

        mSettingsLayout = (LinearLayout) mRootView.findViewById(R.id.settings_layout);

        mAdbWirelessSwitch = (Switch) mRootView.findViewById(
                R.id.adb_wireless_switch);

        mAdbCommandText = (TextView) mRootView.findViewById(R.id.adb_command);

        mAppInfoLayout = (LinearLayout) mRootView.findViewById(R.id.app_info_layout);

        mAppInfo = (TextView) mRootView.findViewById(R.id.app_info);
    }

    /**
     * Only the two header buttons and the switch use this object's onClick and onCheckedChanged.
     * The menu rows get their own listeners when they are built.
     */
    private void setListeners() {
        mEmailUsBtn.setOnClickListener(this);
        mRateAppBtn.setOnClickListener(this);
        mAdbWirelessSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Clears the container first so that a repeat call does not stack a second copy of the rows.
     */
    private void loadSettingsLayout() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        mSettingsLayout.removeAllViews();

        for (int i = 0; i < SETTINGS_TITLES.length; i++) {
            // Passing attachToRoot false applies the container's layout params without adding the
            // row, which is added by hand below.
            View slideItem = inflater.inflate(R.layout.slide_item, mSettingsLayout, false);
            TextView settingName = slideItem.findViewById(R.id.name);
            ImageView settingsIcon = slideItem.findViewById(R.id.icon);

            // Vars used in onClick method inside loop need to be declared final
            final String settingTitle = mContext.getString(SETTINGS_TITLES[i]);
            // A fresh final local is captured on each pass, so every row's listener keeps its own
            // activity class and not the last one in the loop.
            final Class<?> preferenceActivity = PREFERENCE_ACTIVITIES[i];

            settingName.setText(settingTitle);
            settingsIcon.setImageResource(SETTINGS_ICONS[i]);

            mSettingsLayout.addView(slideItem);

            slideItem.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, preferenceActivity));
                }
            });

            // Only the title_dns_changer row gets a long click. It opens AdBlockerActivity, while
            // a short click opens the preferences screen at the same index. Returning true
            // consumes the long press so that no click follows it.
            if (SETTINGS_TITLES[i] == R.string.title_dns_changer) {
                slideItem.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        mContext.startActivity(new Intent(mContext, AdBlockerActivity.class));
                        return true;
                    }
                });
            }

            // Every row except the terminal emulator row, which is the last entry, is followed by
            // a divider, so the list does not end with a line. If the order changes, this test
            // must still point at whichever row comes last.
            if (SETTINGS_TITLES[i] != R.string.prefs_title_terminal_emulator) {
                LinearLayout divider = new LinearLayout(mContext);
                // The divider is one pixel high and spans the full width, with margins of 8 dp on
                // the left and 10 dp on the right converted to pixels. addDivider builds the same
                // line.
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                dividerParams.setMargins((int) AndroidView.convertDpToPixel(8, mContext), 0,
                        (int) AndroidView.convertDpToPixel(10, mContext), 0);
                divider.setLayoutParams(dividerParams);
                divider.setBackgroundColor(0xff4d4d4d);
                mSettingsLayout.addView(divider);
            }
        }
    }

    /**
     * Builds the external-tools entries. Each package lookup result is treated as "not installed"
     * when it is null. The lite package gets an extra store link to the pro package. Only one
     * entry is added per pair of alternatives, with the first listed package winning.
     */
    private List<ExtraTool> getExtraTools() {
        List<ExtraTool> extraTools = new ArrayList<ExtraTool>();
        PackageManager pm = mContext.getPackageManager();

        PackageInfo aokpRomControlInfo = RomToolboxHelper.getPackageInfo(pm, AOKP_ROM_CONTROL_PNAME);
        PackageInfo cmPartsInfo = RomToolboxHelper.getPackageInfo(pm, CM_PARTS_PNAME);
        PackageInfo superuserInfo = RomToolboxHelper.getPackageInfo(pm, SUPERUSER_PNAME);
        PackageInfo supersuInfo = RomToolboxHelper.getPackageInfo(pm, SUPERSU_PNAME);
        PackageInfo busyboxInstallerInfo = RomToolboxHelper.getPackageInfo(pm, BUSYBOX_INSTALLER_PNAME);
        PackageInfo busyboxInstallerProInfo = RomToolboxHelper.getPackageInfo(pm, BUSYBOX_INSTALLER_PRO_PNAME);
        PackageInfo tmobileThemeChooserInfo = RomToolboxHelper.getPackageInfo(pm, TMOBILE_THEME_CHOOSER);

        if (mContext.getPackageName().equals(ROM_TOOLBOX_LITE_PNAME)) {
            ExtraTool rt_pro = new ExtraTool();
            rt_pro.icon = mContext.getResources().getDrawable(R.drawable.appicon);
            rt_pro.title = mContext.getString(R.string.rtp);
            Intent proIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=com.valdaza.liberty.toolboxpro"));
            rt_pro.intent = proIntent;
            extraTools.add(rt_pro);
        }

        // When both packages in this pair are present, only SUPERUSER_PNAME is listed.
        if (superuserInfo != null) {
            extraTools.add(new ExtraTool(pm, superuserInfo));
        } else if (supersuInfo != null) {
            extraTools.add(new ExtraTool(pm, supersuInfo));
        }

        if (aokpRomControlInfo != null) {
            ExtraTool aokpRomControl = new ExtraTool();
            ApplicationInfo aokpRomControlAppInfo = aokpRomControlInfo.applicationInfo;
            aokpRomControl.icon = aokpRomControlAppInfo.loadIcon(pm);
            aokpRomControl.title = aokpRomControlAppInfo.loadLabel(pm).toString();
            // These entries use an explicit ACTION_MAIN component rather than the package's launch
            // intent, so the activity class named here must exist in that package.
            aokpRomControl.intent = new Intent(Intent.ACTION_MAIN);
            aokpRomControl.intent.setClassName(
                    AOKP_ROM_CONTROL_PNAME, AOKP_ROM_CONTROL_PNAME + ".ROMControlActivity");
            extraTools.add(aokpRomControl);
        }

        if (cmPartsInfo != null) {
            ExtraTool cmParts = new ExtraTool();
            ApplicationInfo cmPartsAppInfo = cmPartsInfo.applicationInfo;
            cmParts.icon = cmPartsAppInfo.loadIcon(pm);
            cmParts.title = cmPartsAppInfo.loadLabel(pm).toString();
            cmParts.intent = new Intent(Intent.ACTION_MAIN);
            cmParts.intent.setClassName(
                    CM_PARTS_PNAME, CM_PARTS_PNAME + ".activities.MainActivity");
            extraTools.add(cmParts);
        }

        // Only show one busybox tool
        if (busyboxInstallerInfo != null) {
            extraTools.add(new ExtraTool(pm, busyboxInstallerInfo));
        } else if (busyboxInstallerProInfo != null) {
            extraTools.add(new ExtraTool(pm, busyboxInstallerProInfo));
        } else {
            ExtraTool busybox = new ExtraTool();
            busybox.icon = mContext.getResources().getDrawable(
                    R.drawable.ic_launcher_busybox_installer);
            busybox.title = mContext.getString(R.string.title_busybox_installer);
            busybox.intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + BUSYBOX_INSTALLER_PNAME));
            extraTools.add(busybox);
        }

        if (tmobileThemeChooserInfo != null) {
            ExtraTool tmobileThemeChooser = new ExtraTool();
            ApplicationInfo tmobileThemeChooserAppInfo = tmobileThemeChooserInfo.applicationInfo;
            tmobileThemeChooser.icon = tmobileThemeChooserAppInfo.loadIcon(pm);
            tmobileThemeChooser.title = tmobileThemeChooserAppInfo.loadLabel(pm).toString();
            tmobileThemeChooser.intent = new Intent(Intent.ACTION_MAIN);
            tmobileThemeChooser.intent.setClassName(TMOBILE_THEME_CHOOSER, TMOBILE_THEME_CHOOSER +
                    ".ThemeChooser");
            extraTools.add(tmobileThemeChooser);
        }

        // The sort is by title with case ignored, so "abc" and "ABC" compare equal. Every entry
        // needs a non-null title, or compare throws. Any entry added earlier, including the pro
        // link, ends up in alphabetical position.
        Collections.sort(extraTools, new Comparator<ExtraTool>() {
            public int compare(ExtraTool first, ExtraTool second) {
                return first.title.compareToIgnoreCase(second.title);
            }
        });

        return extraTools;
    }

    private void startAdbWireless() {
        Shell shell = new Shell("su");
        shell.run("setprop service.adb.tcp.port 5555", "stop adbd", "start adbd");
        final String adbConnectCommand = "adb connect " + getWifiIp(mContext) + ":5555";
        mAdbCommandText.setText(adbConnectCommand);
    }

    /**
     * Sets the same property to -1 and restarts adbd in the same way, then replaces the connect
     * command in the label with the disabled message.
     */
    private void stopAdbWireless() {
        Shell shell = new Shell("su");
        shell.run("setprop service.adb.tcp.port -1", "stop adbd", "start adbd");
        final String disabledText = mContext.getString(R.string.adb_wireless_is_disabled);
        mAdbCommandText.setText(disabledText);
    }

    /**
     * Reads this app's own package entry. When versionName is null it falls back to versionCode,
     * so a code of 42 shows as "<label> version 42". If the lookup returns null, the label is left
     * unchanged.
     */
    private void setAppInfo() {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pInfo = RomToolboxHelper.getPackageInfo(pm, mContext.getPackageName());
        if (pInfo != null) {
            final String appName = pInfo.applicationInfo.loadLabel(pm).toString();
            String version = pInfo.versionName;
            if (version == null)
                version = String.valueOf(pInfo.versionCode);
            final String appInfo = appName + " version " + version;
            mAppInfo.setText("" + appInfo);
        }
    }

    /**
     * Appends a one-pixel, full-width line with 8 dp and 10 dp side margins. Each call adds a new
     * view, so calling it twice gives two lines.
     */
    private void addDivider(LinearLayout layout) {
        // Add a thin divider line to the layout
        LinearLayout divider = new LinearLayout(mContext);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.setMargins((int) AndroidView.convertDpToPixel(8, mContext), 0,
                (int) AndroidView.convertDpToPixel(10, mContext), 0);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(0xff4d4d4d);
        layout.addView(divider);
    }

    private void loadAppInfoLayout() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Clearing first lets the method be called again without duplicate rows.
        mAppInfoLayout.removeAllViews();

        // All eight rows are inflated from the same slide_item layout and told apart only by
        // object identity in the shared listener below. They must therefore stay final locals that
        // the listener captures.
        final View changelog = inflater.inflate(R.layout.slide_item, mAppInfoLayout, false);
        final View reportBug = inflater.inflate(R.layout.slide_item, mAppInfoLayout, false);
        final View helpAndFaq = inflater.inflate(R.layout.slide_item, mAppInfoLayout, false);
        final View shareApp = inflater.inflate(R.layout.slide_item, mAppInfoLayout, false);
        final View termsOfService = inflater.inflate(R.layout.slide_item, mAppInfoLayout, false);
        final View privacyPolicy = inflater.inflate(R.layout.slide_item, mAppInfoLayout, false);
        final View privacyCenter = inflater.inflate(R.layout.slide_item, mAppInfoLayout, false);
        final View copyright = inflater.inflate(R.layout.slide_item, mAppInfoLayout, false);

        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View view) {
                if (view == changelog) {
                    mContext.startActivity(new Intent(mContext, ChangelogActivity.class));
                } else if (view == shareApp) { RomToolboxHelper.shareApp(mContext, view);
                } else if (view == reportBug) { RomToolboxHelper.contactSupport(mContext, false);
				} else if (view == helpAndFaq) { Intents.openInWebBrowser(mContext, "https://help.example/hc/en-us");
				} else if (view == termsOfService) { Intents.openInWebBrowser(mContext, "https://terms.example/terms-of-service/");
				} else if (view == privacyPolicy) { Ivory_Java.ConsentHelper.ShowPrivacyPolicyWebView();
				} else if (view == privacyCenter) { Ivory_Java.ConsentHelper.ShowPrivacyCenter();
                }
            }
        };


        changelog.setOnClickListener(listener);
        shareApp.setOnClickListener(listener);
        reportBug.setOnClickListener(listener);
		helpAndFaq.setOnClickListener(listener);
        termsOfService.setOnClickListener(listener);
        privacyPolicy.setOnClickListener(listener);
        privacyCenter.setOnClickListener(listener);

        // A long press on the changelog row opens the same activity as a short click. Returning
        // true stops a click from firing after the press.
        changelog.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mContext.startActivity(new Intent(mContext, ChangelogActivity.class));
                return true;
            }
        });

        // Each row is added after its own divider, so the section begins with a line above the
        // first row and has no line after the last one. The on-screen order is set by these
        // addView calls, not by the order of the checks in the listener.
        addDivider(mAppInfoLayout);
        TextView changelogName = changelog.findViewById(R.id.name);
        changelogName.setText(R.string.qa_changelog);
        ImageView changelogIcon = changelog.findViewById(R.id.icon);
        changelogIcon.setImageResource(R.drawable.ic_action_list);
        mAppInfoLayout.addView(changelog);

        addDivider(mAppInfoLayout);
        TextView reportBugName = reportBug.findViewById(R.id.name);
        reportBugName.setText(R.string.report_bug);
        ImageView reportBugIcon = reportBug.findViewById(R.id.icon);
        reportBugIcon.setImageResource(R.drawable.ic_action_send);
        mAppInfoLayout.addView(reportBug);

        addDivider(mAppInfoLayout);
        TextView helpAndFaqName = helpAndFaq.findViewById(R.id.name);
        helpAndFaqName.setText(R.string.help_and_faq);
        ImageView helpAndFaqIcon = helpAndFaq.findViewById(R.id.icon);
        helpAndFaqIcon.setImageResource(R.drawable.ic_action_help);
        mAppInfoLayout.addView(helpAndFaq);

        addDivider(mAppInfoLayout);
        TextView shareAppName = shareApp.findViewById(R.id.name);
        shareAppName.setText(R.string.btn_share_app);
        ImageView shareAppIcon = shareApp.findViewById(R.id.icon);
        shareAppIcon.setImageResource(R.drawable.ic_action_share);
        mAppInfoLayout.addView(shareApp);

        addDivider(mAppInfoLayout);
        TextView termsOfServiceName = termsOfService.findViewById(R.id.name);
        termsOfServiceName.setText(R.string.terms_of_service);
        ImageView termsOfServiceIcon = termsOfService.findViewById(R.id.icon);
        termsOfServiceIcon.setImageResource(R.drawable.ic_action_list);
        mAppInfoLayout.addView(termsOfService);

        addDivider(mAppInfoLayout);
        TextView privacyPolicyName = privacyPolicy.findViewById(R.id.name);
        privacyPolicyName.setText(R.string.privacy_policy);
        ImageView privacyPolicyIcon = privacyPolicy.findViewById(R.id.icon);
        privacyPolicyIcon.setImageResource(R.drawable.ic_action_list);
        mAppInfoLayout.addView(privacyPolicy);

        addDivider(mAppInfoLayout);
        // The privacy-center label is kept in a field so that invalidatePrivacyCenterTitle can
        // reset its text later, without the menu being rebuilt.
        mPrivacyCenterTitle = privacyCenter.findViewById(R.id.name);
        invalidatePrivacyCenterTitle();
        ImageView privacyCenterIcon = privacyCenter.findViewById(R.id.icon);
        privacyCenterIcon.setImageResource(R.drawable.ic_action_lock_open);
        mAppInfoLayout.addView(privacyCenter);

        addDivider(mAppInfoLayout);
        TextView copyrightName = copyright.findViewById(R.id.name);
        copyrightName.setText(R.string.copyright);
        ViewGroup.MarginLayoutParams copyrightParams = ((ViewGroup.MarginLayoutParams)copyrightName.getLayoutParams());
        copyrightParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.slide_menu_copyright_padding_left);
        copyrightParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.slide_menu_copyright_padding_top);
        copyrightName.setLayoutParams(copyrightParams);
        ImageView copyrightIcon = copyright.findViewById(R.id.icon);
        copyrightIcon.setVisibility(View.GONE);
        copyright.setClickable(false);
        mAppInfoLayout.addView(copyright);
    }

    /**
     * Stays null until loadAppInfoLayout sets it, and the null check in
     * invalidatePrivacyCenterTitle depends on that.
     */
    private TextView mPrivacyCenterTitle;

    /**
     * Calling this before loadAppInfoLayout has run does nothing. Once the label exists, each call
     * turns off single-line mode and fetches the current text again from ConsentHelper.
     */
    public void invalidatePrivacyCenterTitle() {
		if(mPrivacyCenterTitle != null) {
            mPrivacyCenterTitle.setSingleLine(false);
			mPrivacyCenterTitle.setText(Ivory_Java.ConsentHelper.GetPrivacyCenterText());
        }
	}

    /**
     * Handles only the ADB controls: checked runs startAdbWireless and unchecked runs
     * stopAdbWireless. Each change runs the root commands again, even if the state was already the
     * same.
     */
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button == mAdbWirelessToggle || button == mAdbWirelessSwitch) {
            if (isChecked) {
                startAdbWireless();
            } else {
                stopAdbWireless();
            }
        }
    }

    /**
     * Only the two header buttons reach this method, and any other view is ignored. The true
     * argument for email-us is the opposite of the false that the report-bug row passes to the
     * same helper.
     */
    public void onClick(View view) {
        if (view == mEmailUsBtn) {
            RomToolboxHelper.contactSupport(mContext, true);
        } else if (view == mRateAppBtn) {
            RomToolboxHelper.rateAppOnGooglePlay(mContext);
        }
    }

    /**
     * Holds what a menu entry needs: an icon, a display title and the Intent to start. The
     * no-argument constructor leaves all three null for the caller to fill in.
     */
    private static class ExtraTool {
        public Drawable icon;
        public String title;
        public Intent intent;

        public ExtraTool() {
        }

        /**
         * Takes the icon and label from the application entry and uses the package's launch
         * intent. PackageManager returns null from getLaunchIntentForPackage when the package has
         * no launcher activity, so intent can be null here.
         */
        public ExtraTool(PackageManager pm, PackageInfo pInfo) {
            ApplicationInfo appInfo = pInfo.applicationInfo;
            icon = appInfo.loadIcon(pm);
            title = appInfo.loadLabel(pm).toString();
            intent = pm.getLaunchIntentForPackage(pInfo.packageName);
        }
    }

}
