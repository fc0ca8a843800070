/*
 * Drives a menu screen of backup, restore, cloud and tool buttons. The constructor binds every
 * view by id into fields and three arrays, then styles them: optional custom fonts, upper-cased
 * section titles, this object as click listener on every button, and one long-click listener on
 * the three cloud buttons. onClick applies two gates before dispatching to an activity or helper:
 * help for locked cloud buttons, and a dialog for some buttons when AppManagerActivity is not
 * active. Cloud clients are created lazily on first use and kept in fields, where
 * handleActivityResult and releaseClients reach them.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dropbox.DropboxManager;
import com.valdaza.apps.gdrive.DriveManager;
import com.valdaza.apps.app.manager.activities.ApkInstallerActivity;
import com.valdaza.apps.app.manager.activities.AppActionsHistoryActivity;
import com.valdaza.apps.app.manager.activities.AppManagerActivity;
import com.valdaza.apps.app.manager.activities.BatchActivity;
import com.valdaza.apps.app.manager.activities.BoxBackupListActivity;
import com.valdaza.apps.app.manager.activities.DriveBackupListActivity;
import com.valdaza.apps.app.manager.activities.DropboxListActivity;
import com.valdaza.apps.app.manager.dialog.AppListTab;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.schedules.ScheduleActivity;
import com.valdaza.apps.app.manager.support.ManagerHelper;
import com.valdaza.apps.rom.installer.activities.RomBackupActivity;
import com.valdaza.apps.util.prefs.PrefStore;
import com.valdaza.apps.util.fonts.FontLoader;
import com.valdaza.apps.views.ViewContextHelper;

public class BackupMenuView extends ViewContextHelper implements View.OnClickListener {

    public BackupMenuView(Context context, View mainView) {
        super(context, (ViewGroup) mainView);
        bindViews();
        setupStyling();
    }

    /**
     * Every view that gets this object as click listener; a button bound in bindViews but left out
     * of this array never reaches onClick.
     */
    private View[] buttons;
    /**
     * Font targets: titles get the title typeface and are upper-cased, and labels get the label
     * typeface.
     */
    private TextView[] titles;
    private TextView[] labels;

    /**
     * Set to Typeface.DEFAULT when custom fonts are off, so neither is null after setupStyling.
     */
    private Typeface labelFont;
    private Typeface titleFont;

    private TextView backupTitle;
    private TextView restoreTitle;
    private TextView cloudTitle;
    private TextView toolsTitle;

    private LinearLayout schedulesButton;
    private RelativeLayout backupImportantButton;
    private RelativeLayout restoreImportantButton;
    private LinearLayout nandroidButton;
    private LinearLayout driveButton;
    private LinearLayout dropboxButton;
    private LinearLayout boxButton;
    private LinearLayout batchButton;
    private LinearLayout zipCreatorButton;
    private LinearLayout apkInstallerButton;
    private LinearLayout historyButton;
    private LinearLayout systemAppsButton;

    private TextView schedulesLabel;
    private TextView backupPhoneLabel;
    private TextView backupPhoneSummaryLabel;
    private TextView restorePhoneLabel;
    private TextView restorePhoneInfoLabel;
    private TextView nandroidLabel;
    private TextView driveLabel;
    private TextView dropboxLabel;
    private TextView boxLabel;
    private TextView batchLabel;
    private TextView zipCreatorLabel;
    private TextView apkInstallerLabel;
    private TextView historyLabel;
    private TextView systemAppsLabel;

    /**
     * Each client stays null until its cloud button is first tapped; once created, it is kept and
     * reused for later taps.
     */
    private DropboxManager dropboxClient;
    private BoxHelper boxClient;
    private DriveManager driveClient;

    /**
     * Must run before setupStyling, which iterates the arrays built here. findViewById returns
     * null for an id absent from the layout, and setupStyling would then fail on a missing button
     * or title.
     */
    protected void bindViews() {
        schedulesButton = (LinearLayout)findViewById(ViewIds.btn_schedules);
        backupImportantButton = (RelativeLayout)findViewById(ViewIds.btn_backup_important_data);
        restoreImportantButton = (RelativeLayout)findViewById(ViewIds.btn_restore_important_data);
        nandroidButton = (LinearLayout)findViewById(ViewIds.btn_restore_from_nandroid);
        driveButton = (LinearLayout)findViewById(ViewIds.btn_google_drive);
        dropboxButton = (LinearLayout)findViewById(ViewIds.btn_dropbox);
        boxButton = (LinearLayout)findViewById(ViewIds.btn_box);
        batchButton = (LinearLayout)findViewById(ViewIds.btn_batch_operations);
        zipCreatorButton = (LinearLayout)findViewById(ViewIds.btn_update_zip_creator);
        apkInstallerButton = (LinearLayout)findViewById(ViewIds.btn_apk_installer);
        historyButton = (LinearLayout)findViewById(ViewIds.btn_app_actions_history);
        systemAppsButton = (LinearLayout)findViewById(ViewIds.btn_system_app_manager);

        backupTitle = (TextView)findViewById(ViewIds.title_backup_options);
        restoreTitle = (TextView)findViewById(ViewIds.title_restore_options);
        cloudTitle = (TextView)findViewById(ViewIds.title_cloud_backups);
        toolsTitle = (TextView)findViewById(ViewIds.title_extra_tools);

        schedulesLabel = (TextView)findViewById(ViewIds.label_schedules);
        backupPhoneLabel = (TextView)findViewById(ViewIds.label_backup_phone_data);
        backupPhoneSummaryLabel = (TextView)findViewById(ViewIds.label_backup_phone_data_summary);
        restorePhoneLabel = (TextView)findViewById(ViewIds.label_restore_phone_data);
        restorePhoneInfoLabel = (TextView)findViewById(ViewIds.label_restore_phone_data_info);
        nandroidLabel = (TextView)findViewById(ViewIds.label_restore_from_nandroid);
        driveLabel = (TextView)findViewById(ViewIds.label_google_drive);
        dropboxLabel = (TextView)findViewById(ViewIds.label_dropbox);
        boxLabel = (TextView)findViewById(ViewIds.label_box);
        batchLabel = (TextView)findViewById(ViewIds.label_batch_operations);
        zipCreatorLabel = (TextView)findViewById(ViewIds.label_update_zip_creator);
        apkInstallerLabel = (TextView)findViewById(ViewIds.label_apk_installer);
        historyLabel = (TextView)findViewById(ViewIds.label_app_actions_history);
        systemAppsLabel = (TextView)findViewById(ViewIds.label_system_app_manager);

        buttons = new View[] {
            schedulesButton, backupImportantButton, restoreImportantButton,
            nandroidButton, driveButton, dropboxButton, boxButton,
            batchButton, zipCreatorButton, apkInstallerButton,
            historyButton, systemAppsButton
        };

        titles = new TextView[] {
            backupTitle, restoreTitle, cloudTitle, toolsTitle
        };

        labels = new TextView[] {
            schedulesLabel, backupPhoneLabel, backupPhoneSummaryLabel,
            restorePhoneLabel, restorePhoneInfoLabel, nandroidLabel, driveLabel,
            dropboxLabel, boxLabel, batchLabel, zipCreatorLabel,
            apkInstallerLabel, historyLabel, systemAppsLabel
        };
    }

    protected void setupStyling() {
        PrefStore prefs = new PrefStore(context);
        // Custom fonts are on by default when the preference has never been set.
        if (prefs.getBoolean("use_custom_fonts_in_app_manager", true)) {
            titleFont = FontLoader.getTitleTypeface(this.getAssets());
            labelFont = FontLoader.getLabelTypeface(this.getAssets());
            FontLoader.applyTypeface(labelFont, labels);
            FontLoader.applyTypeface(titleFont, titles);
        } else {
            titleFont = Typeface.DEFAULT;
            labelFont = Typeface.DEFAULT;
        }
        // Upper-casing happens in both font branches and uses the default locale through
        // String.toUpperCase().
        for (TextView title : titles) {
            String titleText = title.getText().toString().toUpperCase();
            title.setText(titleText);
        }
        for (View button : buttons) {
            button.setOnClickListener(this);
        }

        // One shared listener serves all three cloud buttons; a long press opens cloud preferences
        // without passing the lock and root checks in onClick.
        CloudLongClickListener cloudLongClickListener = new CloudLongClickListener(this);

        boxButton.setOnLongClickListener(cloudLongClickListener);
        dropboxButton.setOnLongClickListener(cloudLongClickListener);
        driveButton.setOnLongClickListener(cloudLongClickListener);
    }

    public void scrollToTop() {
        // Expects scrollView1 inside the container.
        ScrollView scrollView = (ScrollView)container.findViewById(ViewIds.scrollView1);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onClick(View v) {
        // Gate one: while the app is not unlocked, the three cloud buttons open help and do
        // nothing else. This runs before the second gate, so a locked cloud tap shows help even
        // when the dialog below would also apply.
        if (!AccessChecker.isUnlocked(context) &&
                (v == driveButton || v == dropboxButton || v == boxButton)) {
            ManagerHelper.openHelp(context);
            return;
        }
        // Gate two: when AppManagerActivity.isActive is false, the six buttons listed here show a
        // one-button dialog instead of acting. A batch or history tap, for example, is not in the
        // list and goes on to dispatch.
        if (!AppManagerActivity.isActive) {
            View[] rootView = {schedulesButton, nandroidButton, driveButton, dropboxButton, boxButton, zipCreatorButton};
            boolean found = false;
            // There is no early break; found simply stays true once any element matches.
            for (View rootClick : rootView) {
                if (v == rootClick) {
                    found = true;
                }
            }
            if (found) {
                new DialogBuilder(context).setTitle(ResourceIds.dt_root_access)
                        .setBodyRes(ResourceIds.dm_need_root_accesss)
                        .setNegativeButton(ResourceIds.db_ok, CustomDialog.dismissListener)
                        .show();
                return;
            }
        }
        // A view matching none of these branches falls through with no action.
        if (v == schedulesButton) {
            context.startActivity(new Intent(context, ScheduleActivity.class));
        } else if (v == backupImportantButton) {
            new PhoneDataBackup(context).showBackupDialog();
        } else if (v == restoreImportantButton) {
            new PhoneDataBackup(context).showRestoreDialog();
        } else if (v == nandroidButton) {
            context.startActivity(new Intent(context, RomBackupActivity.class));
        } else if (v == driveButton) {
            openDriveBackups();
        } else if (v == dropboxButton) {
            openDropboxBackups();
        } else if (v == boxButton) {
            openBoxBackups();
        } else if (v == batchButton) {
            try {
                // Batch operations wait for the backup list to finish loading; any exception
                // thrown by the check is swallowed and batch operations open anyway.
                if (!AppListTab.getBackupListView().isDoneLoading()) {
                    Toast.makeText(context, "Please wait until all apps are done loading...", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception e) {}
            context.startActivity(new Intent(context, BatchActivity.class));
        } else if (v == zipCreatorButton) {
            PackageManager packageManager = context.getPackageManager();
            // Prefers launching the installed zip.me package, since getLaunchIntentForPackage
            // returns null when it is not installed, and falls back to a market details link for
            // it. A failure to start either intent, such as no activity to handle it, is silently
            // ignored.
            Intent launchZipMe = null;
            try {
                launchZipMe = packageManager.getLaunchIntentForPackage("zip.me");
            } catch (Exception e) {}
            if (launchZipMe == null) {
                launchZipMe = new Intent(Intent.ACTION_VIEW);
                launchZipMe.setData(Uri.parse("market://details?id=zip.me"));
            }
            try {
                startActivity(launchZipMe);
            } catch (Exception e) {}
        } else if (v == apkInstallerButton) {
            context.startActivity(new Intent(context, ApkInstallerActivity.class));
        } else if (v == historyButton) {
            context.startActivity(new Intent(context, AppActionsHistoryActivity.class));
        } else if (v == systemAppsButton) {
            AccessChecker.openSystemAppManager(context);
        }
    }

    public void releaseClients() {
        // Only clients already created are touched, and the Drive client is left as is.
        if (dropboxClient != null) {
            dropboxClient.finishAuth();
        }
        if (boxClient != null) {
            boxClient.reloadAuthToken();
        }
    }

    /**
     * Returns true when a cloud client consumed the result. Drive is checked first, and Box is
     * asked when Drive did not consume it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (driveClient != null) {
            if (driveClient.handleActivityResult(requestCode, resultCode, data)) {
                // After Drive consumes a result, the field is replaced by a freshly initialized
                // DriveManager, so later calls use the new instance.
                driveClient = new DriveManager(context).init(false);
                return true;
            }
        }
        if (boxClient != null) {
            if (boxClient.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dropbox comes from DropboxManager.getInstance, while Drive and Box are built with new; each
     * open method follows the same two-step flow.
     */
    private void openDropboxBackups() {
        if (dropboxClient == null) {
            dropboxClient = DropboxManager.getInstance(context);
        }
        // A first tap when not linked starts authentication and shows a log-in toast without
        // opening the list; the user taps again after linking to reach DropboxListActivity.
        if (!dropboxClient.isLinked()) {
            dropboxClient.startAuth();
            Toast.makeText(context, ResourceIds.tst_login_first, Toast.LENGTH_LONG).show();
        } else {
            context.startActivity(new Intent(context, DropboxListActivity.class));
        }
    }

    private void openDriveBackups() {
        if (driveClient == null) {
            driveClient = new DriveManager(context).init(false);
        }
        // Same flow as Dropbox: when not logged in, a tap starts log-in and shows a toast; when
        // logged in, it opens the Drive backup list.
        if (!driveClient.isLoggedIn()) {
            driveClient.logIn();
            Toast.makeText(context, ResourceIds.tst_login_first, Toast.LENGTH_LONG).show();
        } else {
            context.startActivity(new Intent(context, DriveBackupListActivity.class));
        }
    }

    private void openBoxBackups() {
        if (boxClient == null) {
            boxClient = new BoxHelper(context);
        }
        // Box follows the same log-in-first flow, and the client kept here is the one
        // handleActivityResult and releaseClients use.
        if (!boxClient.isLoggedIn()) {
            boxClient.logIn();
            Toast.makeText(context, ResourceIds.tst_login_first, Toast.LENGTH_LONG).show();
        } else {
            context.startActivity(new Intent(context, BoxBackupListActivity.class));
        }
    }
}
