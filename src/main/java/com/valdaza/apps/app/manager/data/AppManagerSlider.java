/*
 * Runs the app manager's side panel. It finds a fixed set of buttons, section titles and labels
 * under the root view, styles them, and sends each button click to an activity, a dialog or a
 * cloud backup list. Every click goes through onClick, which first stops the three cloud buttons
 * for non-premium users, then stops root-only buttons on an unrooted device, and only then picks
 * the action. The cloud helpers are created on first use and kept in fields. onResume and
 * onActivityResult pass lifecycle callbacks only to helpers that an earlier click created, so they
 * do nothing until a cloud button has been tapped.
 */
package com.valdaza.apps.app.manager.data;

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

import com.valdaza.apps.app.manager.activities.ApkInstallerActivity;
import com.valdaza.apps.app.manager.activities.AppActionsHistoryActivity;
import com.valdaza.apps.app.manager.activities.AppManagerActivity;
import com.valdaza.apps.app.manager.activities.BatchActivity;
import com.valdaza.apps.app.manager.activities.BoxBackupListActivity;
import com.valdaza.apps.app.manager.activities.CloudBackupPreferences;
import com.valdaza.apps.app.manager.activities.DriveBackupListActivity;
import com.valdaza.apps.app.manager.activities.DropboxListActivity;
import com.valdaza.apps.app.manager.fragments.AppManagerTab;
import com.valdaza.apps.app.manager.schedules.ScheduleActivity;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.utils.AppManagerHelper;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.gdrive.DriveHelper;
import com.valdaza.apps.rom.installer.activities.RomBackupActivity;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.appmanager.R;
import com.safedk.android.utils.Logger;

public class AppManagerSlider extends AndroidView implements View.OnClickListener {

	private LinearLayout mBtnSchedules;
	private RelativeLayout mBtnBackupPhoneData;
	private RelativeLayout mBtnRestorePhoneData;
	private LinearLayout mBtnRestoreFromNandroid;
	private LinearLayout mBtnGoogleDrive;
	private LinearLayout mBtnDropBox;
	private LinearLayout mBtnBox;
	private LinearLayout mBtnBatchOperations;
	private LinearLayout mBtnUpdateZipCreator;
	private LinearLayout mBtnApkInstaller;
	private LinearLayout mBtnAppActionsHistory;
	private LinearLayout mBtnSystemAppManager;
	private TextView mTitleBackupOptions;
	private TextView mTitleRestoreOptions;
	private TextView mTitleCloudBackups;
	private TextView mTitleExtraTools;
	private TextView mLabelSchedules;
	private TextView mLabelBackupPhoneData;
	private TextView mLabelBackupPhoneDataSmall;
	private TextView mLabelRestorePhoneData;
	private TextView mLabelRestorePhoneDataSmall;
	private TextView mLabelRestoreFromNandroid;
	private TextView mLabelGoogleDrive;
	private TextView mLabelDropBox;
	private TextView mLabelBox;
	private TextView mLabelBatchOperations;
	private TextView mLabelUpdateZipCreator;
	private TextView mLabelApkInstaller;
	private TextView mLabelAppActionsHistory;
	private TextView mLabelSystemAppManager;
	/**
	 * findViews fills these three arrays and setViews walks them to attach listeners and fonts, so
	 * a new button or label in the layout must also be added to its array to be wired up.
	 */
	private View[] mButtonViews;
	private TextView[] mTitleViews;
	private TextView[] mLabelViews;
	/**
	 * setViews sets both fields, either to the Roboto faces from assets or to the platform
	 * default, depending on the preference.
	 */
	private Typeface mRobotoThin;
	private Typeface mRobotoRegular;
	/**
	 * Each helper stays null until its cloud button is first tapped, and the matching
	 * open...ListActivity method creates it.
	 */
	private DropboxHelper mDropboxHelper;
	private DriveHelper mDriveHelper;
	private BoxHelper mBoxHelper;

	
	/**
	 * setViews reads the arrays and cloud button fields that findViews fills, so swapping these
	 * two calls would throw a NullPointerException.
	 */
	public AppManagerSlider(Context context, View rootView) {
		super(context, (ViewGroup) rootView);
		findViews();
		setViews();
	}
	
	/**
	 * Only the Dropbox and Box helpers get a resume call; the Drive helper gets none, and a helper
	 * that was never created is skipped.
	 */
	public void onResume() {
		if (mDropboxHelper != null)
			mDropboxHelper.onActivityResume();
		if (mBoxHelper != null)
			mBoxHelper.onResume();
	}
	
	/**
	 * Returns true when a helper consumed the result. Box is asked when Drive did not consume it.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mDriveHelper != null) {
			if (mDriveHelper.onActivityResult(requestCode, resultCode, data)) {
				// Once Drive consumes a result, the helper is replaced by a freshly initialised
				// instance, and the next isLoggedIn check in openDriveListActivity runs against
				// that new instance.
				mDriveHelper = new DriveHelper(mContext).init(false);
				return true;
			}
		}
		if (mBoxHelper != null) {
			if (mBoxHelper.onActivityResult(requestCode, resultCode, data)) {
				return true;
			}
		}
		// Returns false when no helper exists or none consumed the result, so the caller handles
		// it itself.
		return false;
	}
	
	/**
	 * Each cast assumes the layout uses that widget type for the id, and a mismatch throws
	 * ClassCastException here; an id the layout lacks leaves its field null, and setViews later
	 * dereferences it.
	 */
	protected void findViews() {
		mBtnSchedules = (LinearLayout) findViewById(R.id.btn_schedules);
		mBtnBackupPhoneData = (RelativeLayout) findViewById(R.id.btn_backup_important_data);
		mBtnRestorePhoneData = (RelativeLayout) findViewById(R.id.btn_restore_important_data);
		mBtnRestoreFromNandroid = (LinearLayout) findViewById(R.id.btn_restore_from_nandroid);
		mBtnGoogleDrive = (LinearLayout) findViewById(R.id.btn_google_drive);
		mBtnDropBox = (LinearLayout) findViewById(R.id.btn_dropbox);
		mBtnBox = (LinearLayout) findViewById(R.id.btn_box);
		mBtnBatchOperations = (LinearLayout) findViewById(R.id.btn_batch_operations);
		mBtnUpdateZipCreator = (LinearLayout) findViewById(R.id.btn_update_zip_creator);
		mBtnApkInstaller = (LinearLayout) findViewById(R.id.btn_apk_installer);
		mBtnAppActionsHistory = (LinearLayout) findViewById(R.id.btn_app_actions_history);
		mBtnSystemAppManager = (LinearLayout) findViewById(R.id.btn_system_app_manager);
		
		mTitleBackupOptions = (TextView) findViewById(R.id.title_backup_options);
		mTitleRestoreOptions = (TextView) findViewById(R.id.title_restore_options);
		mTitleCloudBackups = (TextView) findViewById(R.id.title_cloud_backups);
		mTitleExtraTools = (TextView) findViewById(R.id.title_extra_tools);
		
		mLabelSchedules = (TextView) findViewById(R.id.label_schedules);
		mLabelBackupPhoneData = (TextView) findViewById(R.id.label_backup_phone_data);
		mLabelBackupPhoneDataSmall = (TextView) findViewById(R.id.label_backup_phone_data_summary);
		mLabelRestorePhoneData = (TextView) findViewById(R.id.label_restore_phone_data);
		mLabelRestorePhoneDataSmall = (TextView) findViewById(R.id.label_restore_phone_data_info);
		mLabelRestoreFromNandroid = (TextView) findViewById(R.id.label_restore_from_nandroid);
		mLabelGoogleDrive = (TextView) findViewById(R.id.label_google_drive);
		mLabelDropBox = (TextView) findViewById(R.id.label_dropbox);
		mLabelBox = (TextView) findViewById(R.id.label_box);
		mLabelBatchOperations = (TextView) findViewById(R.id.label_batch_operations);
		mLabelUpdateZipCreator = (TextView) findViewById(R.id.label_update_zip_creator);
		mLabelApkInstaller = (TextView) findViewById(R.id.label_apk_installer);
		mLabelAppActionsHistory = (TextView) findViewById(R.id.label_app_actions_history);
		mLabelSystemAppManager = (TextView) findViewById(R.id.label_system_app_manager);
		
		// Holds twelve buttons, and setViews makes this class the click listener of each one.
		mButtonViews = new View[] {
				mBtnSchedules,
				mBtnBackupPhoneData,
				mBtnRestorePhoneData,
				mBtnRestoreFromNandroid,
				mBtnGoogleDrive,
				mBtnDropBox,
				mBtnBox,
				mBtnBatchOperations,
				mBtnUpdateZipCreator,
				mBtnApkInstaller,
				mBtnAppActionsHistory,
				mBtnSystemAppManager
		};
		
		mTitleViews = new TextView[] {
				mTitleBackupOptions,
				mTitleRestoreOptions,
				mTitleCloudBackups,
				mTitleExtraTools,
		};
		
		// The summary lines of the two phone-data rows are listed next to their main labels, so
		// they also get the thin typeface.
		mLabelViews = new TextView[] {
				mLabelSchedules,
				mLabelBackupPhoneData,
				mLabelBackupPhoneDataSmall,
				mLabelRestorePhoneData,
				mLabelRestorePhoneDataSmall,
				mLabelRestoreFromNandroid,
				mLabelGoogleDrive,
				mLabelDropBox,
				mLabelBox,
				mLabelBatchOperations,
				mLabelUpdateZipCreator,
				mLabelApkInstaller,
				mLabelAppActionsHistory,
				mLabelSystemAppManager
		};
	}

	protected void setViews() {
		// Setup custom font
		Prefs prefs = new Prefs(mContext);
		// The preference defaults to true; when it is off, no typeface is applied and the views
		// keep the fonts from the layout.
		boolean useCustomFont = prefs.getBoolean("use_custom_fonts_in_app_manager", true);
		if (useCustomFont) {
			mRobotoRegular = Font.getRobotoRegular(getAssets());
			mRobotoThin = Font.getRobotoThin(getAssets());
			Font.setTypeface(mRobotoThin, mLabelViews);
			Font.setTypeface(mRobotoRegular, mTitleViews);
		} else {
			mRobotoRegular = Typeface.DEFAULT;
			mRobotoThin = Typeface.DEFAULT;
		}
		
		// Change titles to caps
		for (TextView view : mTitleViews)
			view.setText(view.getText().toString().toUpperCase());
		
		// All buttons share one listener, so onClick tells them apart by comparing references.
		for (View v : mButtonViews)
			v.setOnClickListener(this);
		
		// The three cloud buttons share this long-click handler, which opens the cloud backup
		// preferences. Returning true consumes the long press so onClick does not also fire, which
		// means the premium and root checks are not applied on this path.
		View.OnLongClickListener cloudLongClick = new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				startContextActivity(mContext, new Intent(mContext, CloudBackupPreferences.class));
				return true;
			}
			
		};
		mBtnBox.setOnLongClickListener(cloudLongClick);
		mBtnDropBox.setOnLongClickListener(cloudLongClick);
		mBtnGoogleDrive.setOnLongClickListener(cloudLongClick);
	}
	
	/**
	 * When not logged in, it starts the log-in and shows a toast instead of opening the list, so
	 * the user has to tap again after logging in.
	 */
	private void openBoxListActivity() {
		if (mBoxHelper == null)
			mBoxHelper = new BoxHelper(mContext);
		if (!mBoxHelper.isLoggedIn()) {
			mBoxHelper.logIn();
			Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
		} else {
			startContextActivity(mContext, new Intent(mContext, BoxBackupListActivity.class));
		}
	}
	
	private void openDropboxListActivity() {
		if (mDropboxHelper == null)
			mDropboxHelper = DropboxHelper.getInstance(mContext);
		if (!mDropboxHelper.isLoggedIn()) {
			mDropboxHelper.logIn();
			Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
		} else {
			startContextActivity(mContext, new Intent(mContext, DropboxListActivity.class));
		}
	}
	
	private void openDriveListActivity() {
		if (mDriveHelper == null)
			mDriveHelper = new DriveHelper(mContext).init(false);
		if (!mDriveHelper.isLoggedIn()) {
			mDriveHelper.logIn();
			Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
		} else {
			startContextActivity(mContext, new Intent(mContext, DriveBackupListActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		// The premium check runs before the root check, so a cloud button on a non-premium,
		// unrooted device shows the premium dialog, not the root dialog.
		if (!AppUtils.isPremiumVersion(mContext)) {
			if (v == mBtnGoogleDrive || v == mBtnDropBox || v == mBtnBox) {
				AppManagerHelper.showPremiumVersionDialog(mContext);
				return;
			}
		}
		if (!AppManagerActivity.sIsRooted) {
			// The cloud buttons are listed here as well, but for them this check is reached only
			// in the premium version.
			View[] rootBtns = new View[] {
					mBtnSchedules, mBtnRestoreFromNandroid, mBtnGoogleDrive,
					mBtnDropBox, mBtnBox, mBtnUpdateZipCreator
			};
			boolean needRoot = false;
			for (View buttons : rootBtns)
				if (v == buttons)
					needRoot = true;
			if (needRoot) {
				new EasyDialog.Builder(mContext).setTitle(R.string.dt_root_access)
						.setMessage(R.string.dm_need_root_accesss)
						.setPositiveButton(R.string.db_ok, EasyDialog.DIALOG_DISMISS_LISTENER).show();
				return;
			}
		}
		if (v == mBtnSchedules) {
			startContextActivity(mContext, new Intent(mContext, ScheduleActivity.class));
		} else if (v == mBtnBackupPhoneData) {
			new PhoneDataBackup(mContext).showBackupOptions();
		} else if (v == mBtnRestorePhoneData) {
			new PhoneDataBackup(mContext).showRestoreDialog();
		} else if (v == mBtnRestoreFromNandroid) {
			startContextActivity(mContext, new Intent(mContext, RomBackupActivity.class));
		} else if (v == mBtnGoogleDrive) {
			openDriveListActivity();
		} else if (v == mBtnDropBox) {
			openDropboxListActivity();
		} else if (v == mBtnBox) {
			openBoxListActivity();
		} else if (v == mBtnBatchOperations) {
			// If querying the backup list throws, the exception is ignored and the batch screen
			// opens anyway; only a list that reports its apps still loading blocks it.
			try {
				if (!AppManagerTab.getTheBackupList().isAppsLoaded()) {
					Toast.makeText(mContext, "Please wait until all apps are done loading...", Toast.LENGTH_LONG).show();
					return;
				}
			} catch (Exception e) {}
			startContextActivity(mContext, new Intent(mContext, BatchActivity.class));
		} else if (v == mBtnUpdateZipCreator) {
			// Uses the launch intent of the installed package if there is one; when that is null,
			// it falls back to a market details link for the same package.
			PackageManager pm = mContext.getPackageManager();
			Intent intent = null;
			try {
				intent = pm.getLaunchIntentForPackage("zip.me");
			} catch (Exception e) {}
			if (intent == null) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=zip.me"));
			}
			
			try {
				// Unlike the other branches, this one starts the intent through the slider's own
				// startActivity, and any exception, such as no app being able to handle the market
				// link, is ignored.
				startSliderActivity(this, intent);
			} catch (Exception e) {}

		} else if (v == mBtnApkInstaller) {
			startContextActivity(mContext, new Intent(mContext, ApkInstallerActivity.class));
		} else if (v == mBtnAppActionsHistory) {
			startContextActivity(mContext, new Intent(mContext, AppActionsHistoryActivity.class));
		} else if (v == mBtnSystemAppManager) {
			AppUtils.launchManageApplicationsSettings(mContext);
		}
	}

	public void scrollToTop() {
		// Assumes the root view contains a ScrollView with id scrollView1; FOCUS_UP scrolls it to
		// its top edge.
		ScrollView scroller = (ScrollView) mRootView.findViewById(R.id.scrollView1);
		scroller.fullScroll(ScrollView.FOCUS_UP);
	}

	// Logs the call and starts the activity through the slider, skipping a null intent
	public static void startSliderActivity(AppManagerSlider slider, Intent intent) {
		// The log line is written before the null check, so a skipped call is still logged.
		Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/app/manager/data/AppManagerSlider;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		slider.startActivity(intent);
	}

	// Logs the call and starts the activity through the context, skipping a null intent
	public static void startContextActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
