/*
 * Settings screen for a ROM installer: it inflates its entries from an XML resource and fills
 * their summaries from RomPrefs, system properties, package info and the premium tier. Clicks on
 * the entries arrive in onPreferenceClick, which opens dialogs, pickers or other screens that
 * write their results back through RomPrefs. The shared-preference listener then reacts to some of
 * those writes, for example by creating or deleting the quick-backup marker file. Build-device
 * picking runs in a fixed order: the build-device dialog is created first, selectBuildDevice
 * fetches the device list once, and showDeviceList writes the chosen codename into that dialog's
 * text field. The preference and billing listeners are registered in onCreate and removed in
 * onDestroy.
 */
package com.valdaza.apps.rom.installer.activities;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.EasyDialog.ListItem;
import com.valdaza.apps.filebrowser.FileBrowser;
import com.valdaza.apps.filebrowser.FileBrowser.FolderPickListener;
import com.valdaza.apps.rom.installer.installer.RomDownload;
import com.valdaza.apps.rom.installer.util.RomPrefs;
import com.valdaza.apps.rom.installer.util.RomPrefs.PickRecoveryListener;
import com.valdaza.apps.rom.installer.util.RomUtils;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.util.download.NetworkUtil;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.apps.util.main.Util;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.premium.PremiumVersion;
import com.valdaza.premium.PremiumVersion.User;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.rominstaller.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Serves as its own preference-click, shared-preference-change and billing listener, so each
 * callback compares the incoming preference, key or SKU with fields held here to decide what to
 * do.
 */
public class RomInstallerPreferences extends PreferenceActivity implements OnPreferenceClickListener, OnSharedPreferenceChangeListener, BillingListener {

    /**
     * Used both to look up the checkbox in the XML screen and to check whether it is still
     * attached to the recovery category, so it must match the key declared in the preferences
     * resource.
     */
    private static final String KEY_QUICK_BACKUP_RESTORE = "quick_backup_restore";
    /**
     * Whether this marker file exists is what the quick backup checkbox shows: it is read in
     * onCreate and created or deleted in onSharedPreferenceChanged.
     */
    private static final File HIDE_ANDROID_PROGRESS_FILE = new File(RomUtils.CLOCKWORKMOD_DIR, ".hidenandroidprogress");

    /**
     * Wraps the shared preferences whose change listener is registered in onCreate; every dialog
     * in this class writes through it.
     */
    private RomPrefs mRomPrefs;

    private Preference mPrefUpgrade;
    private Preference mPrefRomVersion;
    private Preference mPrefBuildDevice;
    private Preference mPrefDownloadZip;
    private Preference mPrefRomListSortType;
    private Preference mPrefRomDownloadPath;
    private Preference mPrefSelectRecovery;
    private Preference mPrefChangelog;
    private Preference mPrefGooglePlay;
    private Preference mPrefFilePickerExtensions;
    /**
     * Kept as a field because setRecoverySummaryText removes it from its category and may add it
     * back later, which needs the original object.
     */
    private CheckBoxPreference mPrefQuickBackupAndRestore;
    private Preference mPrefRestoreTransactions;

    /**
     * Device list cached after the first fetch; null or empty makes selectBuildDevice fetch it
     * again.
     */
    private List<ListItem> mDeviceList;
    /**
     * Row ticked in the device list dialog; -1 means nothing has been chosen yet.
     */
    private int mSelectedDevicePos;
    /**
     * showDeviceList writes into this dialog's text field, so it must be created in
     * onPreferenceClick before the device list is opened.
     */
    private EasyDialog mSelectDeviceDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set content view
        addPreferencesFromResource(R.xml.rom_manager_prefs);

        // Get the action bar
        ActionBar actionBar = getActionBar();

        // Check if device supports action bar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Initialize preferences
        mRomPrefs = new RomPrefs(this);

        // Paired with removeListener in onDestroy so the billing manager does not keep calling a
        // destroyed activity.
        BillingManager manager = BillingManager.getInstance(this);
        manager.addListener(this);

        // Get preferences
        PreferenceScreen prefSet = this.getPreferenceScreen();

        // Set download path preference
        mPrefRomDownloadPath = prefSet.findPreference("rom_download_path");
        mPrefRomDownloadPath.setOnPreferenceClickListener(this);
        // Falls back to RomUtils.ROM_DOWNLOADS_DIR when no custom path has been saved.
        mPrefRomDownloadPath.setSummary(mRomPrefs.getString("rom_download_path", RomUtils.ROM_DOWNLOADS_DIR));

        // Set recovery tool
        mPrefSelectRecovery = prefSet.findPreference("current_recovery");
        mPrefSelectRecovery.setOnPreferenceClickListener(this);
        mPrefSelectRecovery = prefSet.findPreference("current_recovery");
        mPrefSelectRecovery.setOnPreferenceClickListener(this);

        // Quick backup and restore
        mPrefQuickBackupAndRestore = (CheckBoxPreference) prefSet.findPreference(KEY_QUICK_BACKUP_RESTORE);
        // The checkbox mirrors whether the marker file exists, not any stored boolean, so deleting
        // the file outside the app unchecks it the next time the screen opens.
        mPrefQuickBackupAndRestore.setChecked(HIDE_ANDROID_PROGRESS_FILE.exists());

        // File picker extensions
        mPrefFilePickerExtensions = prefSet.findPreference("file_picker_extensions");
        mPrefFilePickerExtensions.setOnPreferenceClickListener(this);

        // Rom manager list sort type
        mPrefRomListSortType = prefSet.findPreference("rom_list_sort_type");
        mPrefRomListSortType.setOnPreferenceClickListener(this);

        // Build device preference
        mPrefBuildDevice = prefSet.findPreference("userdefined_build_device");
        mPrefBuildDevice.setOnPreferenceClickListener(this);
        String buildDevice = mRomPrefs.getBuildDevice();
        String userDefinedDevice = mRomPrefs.getString("userdefined_build_device", null);
        // On the first visit the detected device is stored as the user-defined one. The change
        // listener is registered only further down, so this write does not trigger it and the
        // summary is set directly here.
        if (userDefinedDevice == null) {
            mRomPrefs.setString("userdefined_build_device", buildDevice);
            mPrefBuildDevice.setSummary(Html.fromHtml("<strong><font color=\"#0099cc\">" + buildDevice + "</font></strong>"));
        } else {
            mPrefBuildDevice.setSummary(Html.fromHtml("<strong><font color=\"#0099cc\">" + userDefinedDevice + "</font></strong>"));
        }

        // Rate on google play preference
        mPrefGooglePlay = prefSet.findPreference("rate_on_google_play");
        mPrefGooglePlay.setOnPreferenceClickListener(this);

        // Download Rom zip preference
        mPrefDownloadZip = prefSet.findPreference("download_zip");
        mPrefDownloadZip.setOnPreferenceClickListener(this);

        // Rom version preference
        mPrefRomVersion = prefSet.findPreference("rom_version");

        // Restore transactions
        mPrefRestoreTransactions = prefSet.findPreference("restore_transactions");
        mPrefRestoreTransactions.setOnPreferenceClickListener(this);

        // Upgrade preference
        mPrefUpgrade = prefSet.findPreference("upgrade");
        User user = PremiumVersion.getUser(this);
        // Gold users get a thank-you title and no click listener, so the entry does nothing when
        // tapped. Other tiers show the enum constant's name followed by " Version" and open the
        // upgrade screen when tapped.
        if (user == User.Gold) {
            mPrefUpgrade.setTitle("Thank You!");
            mPrefUpgrade.setSummary(Html.fromHtml("<font color=\"#ffd200\">GOLD Version</font>"));
        } else {
            mPrefUpgrade.setSummary(user.name() + " Version");
            mPrefUpgrade.setOnPreferenceClickListener(this);
        }

        // Changelog preference
        mPrefChangelog = prefSet.findPreference("changelog");
        mPrefChangelog.setOnPreferenceClickListener(this);
        // If the package's own info cannot be read, the changelog keeps the summary from the XML
        // resource.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mPrefChangelog.setSummary(Html.fromHtml("<font color=\"#0099cc\">Version:</font> <strong>" + versionName + "</strong>"));
        } catch (NameNotFoundException e) {
        }

        // Calls getRomVersion, which reads up to three system properties before this summary can
        // be set.
        mPrefRomVersion.setSummary(Html.fromHtml("<font color=\"#d7d7d7\"><strong>" + getRomVersion() + "</strong></font>"));
        mPrefRomVersion.setOnPreferenceClickListener(this);

        // Listen for preference changes
        mRomPrefs.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Set the summary text for the current recovery tool
        setRecoverySummaryText();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 and 2 are the ones matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.upgrade))
                .setIcon(R.drawable.ic_action_google_play)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.help))
                .setIcon(R.drawable.ic_action_help)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                PremiumVersion.show(this);
                return true;

            case 2:
                startActivity(new Intent(this, RomInstallerHelp.class));
                return true;

            // The home button enabled in onCreate simply finishes this screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Mirrors the two registrations made in onCreate.
        mRomPrefs.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        BillingManager.getInstance(this).removeListener(this);
        super.onDestroy();
    }

    /**
     * Returns the first non-empty value of ro.cm.version, then ro.aokp.version, then
     * ro.build.display.id, or "N/A" if all three are empty. For example, an empty cm property and
     * an aokp property of "x" give "x". It is static so other screens can call it without an
     * instance.
     */
    public static String getRomVersion() {
        String version = RootCommands.getprop("ro.cm.version", null);
        if (!TextUtils.isEmpty(version)) {
            return version;
        } else {
            version = RootCommands.getprop("ro.aokp.version", null);
            if (!TextUtils.isEmpty(version)) {
                return version;
            } else {
                version = RootCommands.getprop("ro.build.display.id", null);
                if (!TextUtils.isEmpty(version)) {
                    return version;
                }
            }
        }

        return "N/A";
    }

    /**
     * Builds an HTML summary: both ClockworkMod keys share one label, and a missing stored version
     * falls back to a short tag. For example, "twrp" with no latest_recovery_info gives the TWRP
     * label followed by "(TWRP)" in blue. Any other key shows the unsupported text.
     */
    private void setRecoverySummaryText() {
        final String recoveryTool = mRomPrefs.getCurrentRecovery();
        final String recoveryVersion = mRomPrefs.getString("latest_recovery_info", null);
        String summaryText;
        if (TextUtils.equals(recoveryTool, "cwr")) {
            summaryText = getString(R.string.clockworkmod_recovery) + " " + "<font color=\"#0099cc\">(" + (recoveryVersion == null ? "CWMR" : recoveryVersion) + ")</font>";
        } else if (TextUtils.equals(recoveryTool, "cwr_unofficial")) {
            summaryText = getString(R.string.clockworkmod_recovery) + " " + "<font color=\"#0099cc\">(" + (recoveryVersion == null ? "CWMR" : recoveryVersion) + ")</font>";
        } else if (TextUtils.equals(recoveryTool, "twrp")) {
            summaryText = getString(R.string.team_win_recovery) + " " + "<font color=\"#0099cc\">(" + (recoveryVersion == null ? "TWRP" : recoveryVersion) + ")</font>";
        } else {
            summaryText = getString(R.string.unsupported_recovery);
        }

        PreferenceScreen prefScreen = getPreferenceScreen();

        // The checkbox is shown only for the two ClockworkMod keys. The findPreference checks keep
        // it from being added twice or removed when it is already gone.
        if (TextUtils.equals(recoveryTool, "cwr") || TextUtils.equals(recoveryTool, "cwr_unofficial")) {
            PreferenceCategory recoveryCategory = (PreferenceCategory) prefScreen.findPreference("category_recovery");
            if (recoveryCategory.findPreference(KEY_QUICK_BACKUP_RESTORE) == null) {
                recoveryCategory.addPreference(mPrefQuickBackupAndRestore);
            }
            mPrefQuickBackupAndRestore.setEnabled(true);
        } else {
            PreferenceCategory recoveryCategory = (PreferenceCategory) prefScreen.findPreference("category_recovery");
            if (recoveryCategory.findPreference(KEY_QUICK_BACKUP_RESTORE) != null) {
                recoveryCategory.removePreference(mPrefQuickBackupAndRestore);
            }
        }

        mPrefSelectRecovery.setSummary(Html.fromHtml(summaryText));
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {

        if (pref == mPrefSelectRecovery) {

            // After a recovery is picked, the checkbox's enabled state is updated and the summary
            // rebuilt, which also adds or removes the checkbox.
            mRomPrefs.pickRecovery(new PickRecoveryListener() {
                @Override
                public void onPicked(String recovery) {
                    mPrefQuickBackupAndRestore.setEnabled(TextUtils.equals(recovery, "cwr") || TextUtils.equals(recovery, "cwr_unofficial"));
                    setRecoverySummaryText();
                }
            }, EasyDialog.THEME_ICS);

        } else if (pref == mPrefRomListSortType) {

            // Dialog rows map to stored codes: row 0 is -1 (unsorted), row 1 is 1 (by name), row 2
            // is 4 (by date). A stored value outside these codes leaves opt at -1, so no row is
            // preselected.
            final String[] options = {"No Sort", "Sort By Name", "Sort By Date"};
            final int prevSortType = mRomPrefs.getInt("rom_list_sort_type", 1);
            int opt = -1;
            // Stored sort types: -1 = unsorted, 1 = by name, 4 = by date
            switch (prevSortType) {
                case -1:
                    opt = 0;
                    break;
                case 1:
                    opt = 1;
                    break;
                case 4:
                    opt = 2;
                    break;
            }

            final EasyDialog prefDialog = new EasyDialog.Builder(this, EasyDialog.THEME_ICS)
                    .setTitle(pref.getTitle().toString())
                    .setSingleChoiceItems(options, opt, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starting from the previous code means a row outside 0 to 2 keeps the
                            // stored value unchanged.
                            int sortType = prevSortType;
                            switch (which) {
                                case 0:
                                    sortType = -1;
                                    break;
                                case 1:
                                    sortType = 1;
                                    break;
                                case 2:
                                    sortType = 4;
                                    break;
                            }
                            final EasyDialog prefDialog = (EasyDialog) dialog;
                            Button pb = prefDialog.getPositiveButton();
                            // Save is enabled only when the choice differs from the value present
                            // when the dialog opened.
                            if (sortType != prevSortType) {
                                pb.setEnabled(true);
                                pb.setTextColor(getResources().getColor(R.color.ics));
                            } else {
                                pb.setEnabled(false);
                                pb.setTextColor(getResources().getColor(R.color.gray_pressed));
                            }
                            // Each tap is saved at once, so Save only dismisses the dialog and
                            // Cancel writes the old value back. For example, with 1 stored,
                            // tapping by-date writes 4 and enables Save; tapping by-name again
                            // writes 1 and disables Save.
                            mRomPrefs.setInt("rom_list_sort_type", sortType);
                        }
                    })
                    .setPositiveButtonEnabledState(false)
                    .setPositiveButton(R.string.db_save, EasyDialog.DIALOG_DISMISS_LISTENER)
                    .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mRomPrefs.setInt("rom_list_sort_type", prevSortType);
                            dialog.dismiss();
                        }

                    })
                    .show();

            // Greys the Save text after show so its colour matches the disabled state set on the
            // builder.
            prefDialog.getPositiveButton().setTextColor(getResources().getColor(R.color.gray_pressed));

        } else if (pref == mPrefFilePickerExtensions) {

            // Codes "", "zip", "zip;7z" and "zip;;7z" map to rows 0 to 3. Any other stored string
            // gives -1, so no row is preselected.
            final String extensions = mRomPrefs.getString("file_picker_extensions", "zip");
            final int opt;
            if (extensions.equals("")) {
                opt = 0;
            } else if (extensions.equals("zip")) {
                opt = 1;
            } else if (extensions.equals("zip;7z")) {
                opt = 2;
            } else if (extensions.equals("zip;;7z")) {
                opt = 3;
            } else {
                opt = -1;
            }
            final String[] options = {"All Extensions", "zip", "zip, 7z", "zip, 7z & no extension"};

            final EasyDialog prefDialog = new EasyDialog.Builder(this, EasyDialog.THEME_ICS)
                    .setIcon(R.drawable.ic_action_folder_open)
                    .setIconColor(getResources().getColor(R.color.ics))
                    .setTitle(mPrefFilePickerExtensions.getTitle().toString())
                    .setSubtitle(mPrefFilePickerExtensions.getSummary().toString())
                    .setSingleChoiceItems(options, opt, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String ext;
                            // Rows 3 and above all map to the last code.
                            if (which == 0) {
                                ext = "";
                            } else if (which == 1) {
                                ext = "zip";
                            } else if (which == 2) {
                                ext = "zip;7z";
                            } else {
                                ext = "zip;;7z";
                            }
                            final EasyDialog prefDialog = (EasyDialog) dialog;
                            Button pb = prefDialog.getPositiveButton();
                            if (!ext.equals(extensions)) {
                                pb.setEnabled(true);
                                pb.setTextColor(getResources().getColor(R.color.ics));
                            } else {
                                pb.setEnabled(false);
                                pb.setTextColor(getResources().getColor(R.color.gray_pressed));
                            }
                            // Saved on every tap as with the sort dialog; Cancel writes back the
                            // string read when the dialog opened.
                            mRomPrefs.setString("file_picker_extensions", ext);
                        }
                    })
                    .setPositiveButtonEnabledState(false)
                    .setPositiveButton(R.string.db_save, EasyDialog.DIALOG_DISMISS_LISTENER)
                    .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mRomPrefs.setString("file_picker_extensions", extensions);
                            dialog.dismiss();
                        }

                    })
                    .show();

            prefDialog.getPositiveButton().setTextColor(getResources().getColor(R.color.gray_pressed));

        } else if (pref == mPrefUpgrade) {

            PremiumVersion.show(this);

        } else if (pref == mPrefBuildDevice) {

            // The stored ro.product.device value takes precedence over Build.DEVICE; it is passed
            // to the text field together with the user-defined value.
            final String currentDevice = mRomPrefs.getString("ro.product.device", Build.DEVICE);
            final String userDefDevice = mRomPrefs.getString("userdefined_build_device", null);
            final List<ListItem> items = new ArrayList<ListItem>();
            // The dialog has a single list row, which opens the fetched device list.
            final ListItem enterDevice = new ListItem(getString(R.string.select_device));
            enterDevice.titleFont = Font.getRobotoThin(getAssets());
            enterDevice.labelColor = enterDevice.colorFilter = getResources().getColor(R.color.holo);
            enterDevice.icon = getResources().getDrawable(R.drawable.ic_action_android);
            items.add(enterDevice);

            mSelectDeviceDialog = new EasyDialog.Builder(this, EasyDialog.THEME_ICS)
                    .setTitle(R.string.pt_userdefined_build_device)
                    .setMessage(R.string.dialog_select_device)
                    .setIcon(R.drawable.ic_action_edit)
                    .setIconColor(getResources().getColor(R.color.ics))
                    .setEditText(userDefDevice, currentDevice, null)
                    .setItems(items, new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any tap on that row opens the device list, which later fills this
                            // dialog's text field.
                            selectBuildDevice();
                        }
                    })
                    .setNegativeButton(R.string.db_cancel, new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.db_save, new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EasyDialog mDialog = (EasyDialog) dialog;
                            // Lowercased with Locale.US so the stored codename does not depend on
                            // the device locale. The write also fires onSharedPreferenceChanged,
                            // which sets the same summary again.
                            String dialogInput = mDialog.getEditText().getText().toString().toLowerCase(Locale.US);
                            mRomPrefs.setString("userdefined_build_device", dialogInput);
                            mPrefBuildDevice.setSummary(Html.fromHtml("<strong><font color=\"#0099cc\">" + dialogInput + "</font><strong>"));
                            dialog.dismiss();
                        }
                    })
                    .create();

            // The dialog is created rather than shown so its text field can be configured before
            // it appears.
            EditText editText = mSelectDeviceDialog.getEditText();
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mSelectDeviceDialog.show();

        } else if (pref == mPrefRomDownloadPath) {

            FileBrowser.pickFolder(this, Root.getSdcardPath(), new FolderPickListener() {

                @Override
                public void onPicked(FileBrowser dialog, final File folder) {
                    // A separator is appended so the stored path always ends with one; for
                    // example, /sdcard/ROMs becomes "/sdcard/ROMs/". The static
                    // RomUtils.ROM_DOWNLOADS_DIR is updated too, so code that reads it sees the
                    // new folder without reading preferences again.
                    final String newPath = folder.getAbsolutePath() + File.separator;
                    mRomPrefs.setString("rom_download_path", newPath);
                    RomUtils.ROM_DOWNLOADS_DIR = newPath;
                    mPrefRomDownloadPath.setSummary(newPath);
                }
            });

        } else if (pref == mPrefGooglePlay) {

            Util.rateAppOnGooglePlay(this);

        } else if (pref == mPrefDownloadZip) {

            new EasyDialog.Builder(this, EasyDialog.THEME_ICS)
                    .setIcon(R.drawable.ic_action_download)
                    .setIconColor(getResources().getColor(R.color.ics))
                    .setTitle(R.string.download_zip)
                    .setEditText("http://", "http://", null)
                    .setNegativeButton(R.string.db_cancel, EasyDialog.DIALOG_DISMISS_LISTENER)
                    .setPositiveButton(R.string.download, new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EasyDialog mDialog = (EasyDialog) dialog;
                            String url = mDialog.getEditText().getText().toString();
                            // The file name is the text after the last slash: ".../files/rom.zip"
                            // gives "rom.zip". With no slash, lastIndexOf returns -1 and the whole
                            // input is used. A single download is passed as one-element arrays.
                            String dlPath = RomUtils.getDlPath(url);
                            String fileName = url.substring(url.lastIndexOf("/")+1);
                            new RomDownload(RomInstallerPreferences.this, new String[]{url}, new String[]{dlPath}, new String[]{fileName}).start();
                            dialog.dismiss();
                        }
                    })
                    .show();

        } else if (pref == mPrefRomVersion) {

            try {
                // Tries the public device-info settings action first, then an explicit settings
                // class; if neither exists, nothing happens.
                startActivity(new Intent("android.settings.DEVICE_INFO_SETTINGS"));
            } catch (ActivityNotFoundException e) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.Settings$DeviceInfoSettingsActivity");
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }
            }

        } else if (pref == mPrefChangelog) {

            RomUtils.showChangelog(this);

        } else if (pref == mPrefRestoreTransactions) {
            // Asks the billing manager to reload purchases; this screen's own onPurchasesLoaded is
            // empty.
            BillingManager manager = BillingManager.getInstance(this);
            manager.loadPurchases();
        }

        // Returning true reports every click as handled, including those on preferences that match
        // no branch.
        return true;
    }

    /**
     * Fetches the device list only when no list is cached. A progress dialog stays up while a
     * worker thread downloads and parses it, and the UI step runs back on the main thread.
     */
    private void selectBuildDevice() {
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            final EasyDialog pbarDialog = new EasyDialog.Builder(this, EasyDialog.THEME_ICS).setIndeterminateProgress(R.string.loading).show();
            new Thread() {

                @Override
                public void run() {
                    Looper.prepare();

                    // The new list is assigned before the fetch, so on failure it stays empty and
                    // showDeviceList shows the error toast.
                    mDeviceList = new ArrayList<ListItem>();

                    try {

                        String jsonString = NetworkUtil.readFromUrl("https://devices.example/android/devices/devices.js");
                        JSONObject jsonObject = new JSONObject(jsonString);
                        final String userDefined = mRomPrefs.getBuildDevice();

                        boolean selected;
                        // Each JSON key is a device codename and its value the display name. A row
                        // is marked selected when its key equals the current build device, and
                        // rows are then sorted with EasyDialog's comparator.
                        for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                            String item = iterator.next();
                            String value = jsonObject.getString(item);

                            selected = userDefined.equals(item);

                            ListItem listItem = new ListItem(value, selected);
                            listItem.subLabel = item;
                            listItem.subLabelColor = getResources().getColor(R.color.holo);
                            listItem.titleFont = Font.getRobotoLight(getAssets());
                            mDeviceList.add(listItem);
                        }

                        Collections.sort(mDeviceList, EasyDialog.LIST_ITEM_COMPARATOR);

                    } catch (Throwable t) {
                    }

                    // Runs whether the fetch succeeded or not, so the progress dialog is always
                    // dismissed.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            pbarDialog.dismiss();
                            showDeviceList();
                        }
                    });
                }
            }.start();
        } else {
            showDeviceList();
        }
    }

    private void showDeviceList() {
        // When the list is empty only a toast is shown; the next tap fetches again because
        // selectBuildDevice reloads an empty list.
        if (mDeviceList.isEmpty()) {
            Toast.makeText(this, "Error loading device list.", Toast.LENGTH_LONG).show();
        } else {
            // Reset on every opening, so pressing Select without ticking a row leaves the text
            // field unchanged.
            mSelectedDevicePos = -1;
            EasyDialog mDialog = new EasyDialog.Builder(this, EasyDialog.THEME_ICS)
                    .setTitle(R.string.select_device)
                    .setIcon(R.drawable.ic_action_android)
                    .setSingleChoiceItems(mDeviceList, new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSelectedDevicePos = which;
                        }

                    })
                    .setNegativeButton(R.string.db_cancel, EasyDialog.DIALOG_DISMISS_LISTENER)
                    .setPositiveButton(R.string.select, new OnClickListener() {     // Select

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mSelectedDevicePos != -1) {
                                // subLabel holds the JSON key, so the text field gets the codename
                                // rather than the display name.
                                String device = mDeviceList.get(mSelectedDevicePos).subLabel;
                                mSelectDeviceDialog.getEditText().setText(device);
                            }
                            dialog.dismiss();
                        }
                    })
                    .create();

            mDialog.getPositiveButton().setTextColor(getResources().getColor(R.color.holo));
            mDialog.getTitleIcon().setColorFilter(getResources().getColor(R.color.holo));
            mDialog.show();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // This key belongs to the quick backup checkbox, so its new state creates or deletes the
        // marker file. An IOException on creation is ignored; the next onCreate shows the checkbox
        // according to whether the file actually exists.
        if (key.equals("quick_backup_restore")) {
            final boolean isChecked = sp.getBoolean(key, false);
            if (isChecked) {
                try {
                    HIDE_ANDROID_PROGRESS_FILE.createNewFile();
                } catch (IOException e) {
                }
            } else {
                HIDE_ANDROID_PROGRESS_FILE.delete();
            }
        } else if (key.equals("userdefined_build_device") || key.equals("userdefined_build_device_enabled")) {
            String userDefinedDevice = mRomPrefs.getString("userdefined_build_device", null);
            mPrefBuildDevice.setSummary(Html.fromHtml("<strong><font color=\"#0099cc\">" + userDefinedDevice.toLowerCase() + "</font><strong>"));
        }
    }

    @Override
    public void onBillingInitialized() {
    }

    /**
     * Restarts the packages of all home launchers.
     */
    private void restartHomeLauncher(PackageManager pm) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homes = pm.queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (int x = 0; x < homes.size(); x++) {
            am.restartPackage(homes.get(x).activityInfo.packageName);
        }
    }

    @Override
    public void onProductPurchased(String sku) {
        // The donation SKU only shows a thank-you dialog. Every other SKU is stored in Prefs as a
        // true boolean under its own name.
        if (sku.equals("rom_installer_donate")) {
            new EasyDialog.Builder(this)
                    .setTitle("Thank You!")
                    .setMessage(
                        "Thank you for your donation!\n\n" +
                        "Each donation supports future development and is greatly appreciated."
                    )
                    .setPositiveButton(R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER)
                    .show();
        } else {
            Prefs prefs = new Prefs(this);
            prefs.setBoolean(sku, true);

            // Once the stored purchase means ads should no longer show, the ad view is hidden
            // right away. Any exception is swallowed, including a NullPointerException when the
            // layout has no default_ad view.
            if (!PremiumVersion.showAds(this)) {
                try {
                    View rootView = AndroidView.getRootView(this);
                    View adView = rootView.findViewById(R.id.default_ad);
                    adView.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Loaded purchases are not handled here.
     */
    @Override
    public void onPurchasesLoaded(List<String> skus) {
    }
}
