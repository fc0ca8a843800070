package com.valdaza.apps.app.manager.activities;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.espian.showcaseview.ShowcaseView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.valdaza.apps.app.manager.appicon.AppIconLoader;
import com.valdaza.apps.app.manager.info.AppActionsSlider;
import com.valdaza.apps.app.manager.info.AppDetails;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.util.InvalidApkException;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.jrummyapps.appmanager.details.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.io.File;

/**
 * <p>
 * An activity that displays information about an app and its process. If the
 * extras (check constants below) are null then an APK file will be loaded
 * through the Intent data. If neither the extras nor the Intent data are
 * given, an exception is thrown.
 * </p>
 * <p>
 * If the info is for an app in a backup then it must contain the app info. See
 * {@link AppInfo#isBackup()} for more info.
 * </p>
 */
public class AppInfoActivity extends SlidingActivity {

    /**
     * The following extras should pretty much be self-explanatory.
     */
    public static final String EXTRA_APP_INFO = "app_info";
    public static final String EXTRA_PACKAGE_INFO = "package_info";
    public static final String EXTRA_PACKAGE_NAME = "package_name";
    public static final String EXTRA_TASK_INFO = "task_info";

    /**
     * Used to define whether to show the sliding menu
     */
    public static final String EXTRA_SHOW_SLIDING_MENU = "show_sliding_menu";

    /**
     * Used to indicate whether the tutorial view has been showed before or not
     */
    private static final String PREF_SHOWED_TUTORIAL = "showed_app_details_tutorial";

    /**
     * The tutorial {@link View} that is displayed upon first usage,
     * {@link #showTutorial()}
     */
    private ShowcaseView sv;
    private SharedPreferences mSharedPrefs;
    private AppDetails mAppDetails;
    private AppActionsSlider mSlidingView;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        // setSlidingMenu() must run before the loading below, because it creates mSlidingView,
        // which the end of onCreate() uses.
        super.onCreate(saveInstanceState);
        setContentView(R.layout.app_details_layout);

        setSlidingMenu();

        /* Get the file if one was passed in as data */
        Uri data = getIntent().getData();
        File apkFile = null;
        // A data Uri with no path leaves apkFile null, and loading then falls back to the extras.
        if (data != null && data.getPath() != null)
            apkFile = new File(data.getPath());

        /* Obtain all relevant data from the extras */
        Bundle extras = getIntent().getExtras();
        boolean showSlidingMenu = true;
        AppInfo appInfo = null;
        PackageInfo packageInfo = null;
        Task task = null;
        String packageName = null;

        /*
         * The all important check to determine if there is anything to display,
         * see constant declarations for more info
         */
        if (extras == null && apkFile == null)
            throw new RuntimeException("You must add the extras to load the app info.");

        // Created before the only early return below, so onDestroy() can always use mAppDetails.
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mAppDetails = new AppDetails(this);

        /* Load all data from APK file */
        if (apkFile != null) {
            try {
                appInfo = AppLoader.getAppArchiveInfo(getPackageManager(), apkFile,
                        PackageManager.GET_PERMISSIONS);
                packageInfo = appInfo.packageInfo;
                packageName = appInfo.packageName;
            } catch (InvalidApkException e) {
                // An unreadable archive closes the activity; the return stops the rest of
                // onCreate() from running on a finishing activity.
                finish();
                return;
            }

            /* Otherwise, load all relevant data from extras */
        } else {
            // The sliding menu is shown unless the caller passes false explicitly.
            showSlidingMenu = extras.getBoolean(EXTRA_SHOW_SLIDING_MENU, true);
            // EXTRA_APP_INFO takes priority: when it is present, EXTRA_PACKAGE_NAME and
            // EXTRA_PACKAGE_INFO are not read.
            if (extras.containsKey(EXTRA_APP_INFO)) {
                appInfo = extras.getParcelable(EXTRA_APP_INFO);
                packageName = appInfo.packageName;
                packageInfo = appInfo.packageInfo;
                task = extras.getParcelable(EXTRA_TASK_INFO);
            } else {
                packageName = extras.getString(EXTRA_PACKAGE_NAME);
                packageInfo = extras.getParcelable(EXTRA_PACKAGE_INFO);
                task = extras.getParcelable(EXTRA_TASK_INFO);
            }
        }

        /* Some other odd data cases */
        if (packageName == null && packageInfo != null)
            packageName = packageInfo.packageName;
        if (task == null && packageName != null)
            task = TaskLoader.getTaskFromList(packageName);

        // Fallback chain: AppInfo first, then PackageInfo, then the installed package looked up by
        // name. Each step runs only if the previous one loaded nothing.
        boolean loadedAppDetails = loadAppDetails(appInfo);
        if (!loadedAppDetails)
            loadedAppDetails = loadAppDetails(packageInfo);
        if (!loadedAppDetails)
            loadedAppDetails = loadAppDetails(packageName);

        // With neither app details nor a running process there is nothing to show, so the error
        // dialog is shown.
        if (!loadedAppDetails && task == null) {
            mAppDetails.hideAppDetails();
            mAppDetails.showErrorDialog();
        }

        // An AppInfo is built from the loaded details so the sliding menu can still be filled when
        // only a name or PackageInfo was given.
        if (loadedAppDetails && appInfo == null)
            appInfo = new AppInfo(mAppDetails.getPackageInfo());
        // An APK file or a backup has no running process, so a task found under the same package
        // name is dropped.
        if (appInfo != null && (appInfo.isFromFile || appInfo.isBackup()))
            task = null;

        if (task != null) {
            mAppDetails.loadProcessInfo(task, !loadedAppDetails);
            // Without app details the action bar title and icon come from the task, because no
            // loadAppDetails() call set them.
            if (!loadedAppDetails) {
                mAppDetails.hideAppDetails();
                getSupportActionBar().setTitle(task.getAppName(getPackageManager()));
                getSupportActionBar().setIcon(task.getIcon(this));
            }
        }

        // The sliding menu needs an AppInfo; otherwise swiping it open is disabled.
        if (appInfo != null && showSlidingMenu) {
            mSlidingView.load(appInfo);
            mAppDetails.mAppActionsSlider = mSlidingView;
        } else
            getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    }

    @Override
    public void onDestroy() {
        mAppDetails.onDestroy();
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The tutorial appears the first time the menu is built, and keeps appearing until it has
        // been hidden once.
        if (showTutorialView())
            showTutorial();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button hides the tutorial first, then opens or closes the sliding menu.
                if (isShowingTutorial())
                    sv.hide();
                toggle();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the tutorial is showing.
        if (isShowingTutorial())
            return;
        else
            finish();
    }

    /**
     * Check whether the user already used this activity before and thus already
     * seen a quick tutorial on how to use the activity.
     * 
     * @return True if no tutorial has been shown yet, false if not.
     */
    private boolean showTutorialView() {
        // This literal must match PREF_SHOWED_TUTORIAL, the key written when the tutorial is
        // hidden.
        return !mSharedPrefs.getBoolean("showed_app_details_tutorial", false);
    }

    /**
     * Shows a quick tutorial on how to use the activity's {@link SlidingMenu}.
     */
    private void showTutorial() {
        // The details layout is hidden while the tutorial shows and is restored in
        // onShowcaseViewHide().
        findViewById(R.id.app_details_layout).setVisibility(View.GONE);

        String title = getString(R.string.tut_app_actions_title);
        String details = getString(R.string.tut_app_actions_details);
        ShowcaseView.ConfigOptions options = new ShowcaseView.ConfigOptions();
        options.block = false;
        sv = ShowcaseView.insertShowcaseViewWithType(0, 0, this, title,
                details, options);

        sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
                findViewById(R.id.app_details_layout).setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = mSharedPrefs.edit();
                editor.putBoolean(PREF_SHOWED_TUTORIAL, true);
                // commit() writes synchronously, so the flag is stored before the tutorial can be
                // shown again.
                editor.commit();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }
        });
    }

    /**
     * Check to see if the tutorial is showing
     * 
     * @return True if the tutorial view is shown, false otherwise.
     */
    private boolean isShowingTutorial() {
        // sv stays null until showTutorial() has run.
        return sv == null ? false : sv.isShown();
    }

    /**
     * Set the sliding menu for the menu button panel.
     */
    private void setSlidingMenu() {
        // Inflated without a parent; it becomes the view behind the main content.
        View view = View.inflate(this, R.layout.app_details_slide, null);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSlidingActionBarEnabled(true);
        mSlidingView = new AppActionsSlider(this, (ViewGroup) view);

        setBehindContentView(view);
        setSlidingActionBarEnabled(true);

        SlidingMenu menu = getSlidingMenu();
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.actionbar_home_width);
        // The behind view scrolls a quarter of the distance the content above it moves.
        menu.setBehindScrollScale(.25f);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }

    /**
     * Load all info about a package by its name.
     *
     * @param packageName
     *            The name of the package that will be loaded into the Activity.
     * @return True if the package could be fully loaded, false otherwise
     */
    private boolean loadAppDetails(String packageName) {
        // A null name returns false so the caller moves on to the next source.
        if (packageName == null)
            return false;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_PERMISSIONS);
            return loadAppDetails(packageInfo);
        } catch (Exception e) {
            // Package does not exist
        }
        return false;
    }

    /**
     * Load all info about a package from its full package info.
     * 
     * @param info
     *            The package. If this param is null then false will be returned
     * @return True if the info param is not null, that is, the app info was
     *         loaded, false otherwise.
     */
    private boolean loadAppDetails(PackageInfo info) {
        if (info == null)
            return false;

        mAppDetails.load(info);
        AppIconLoader.AppIconLoadListener appIconListener = new AppIconLoader.AppIconLoadListener() {
            @Override
            public void onStart(ApplicationInfo appInfo) {
            }

            @Override
            public void onFinished(ApplicationInfo appInfo, Drawable icon) {
                getSupportActionBar().setIcon(icon);
            }

            @Override
            public void onFailed(ApplicationInfo appInfo, Drawable icon) {
                getSupportActionBar().setIcon(icon);
            }
        };
        // The icon listener sets the action bar icon on both success and failure, using whatever
        // drawable the loader passes in each case.
        AppIconLoader.loadAppIcon(this, appIconListener, info.applicationInfo);

        ApplicationInfo appInfo = info.applicationInfo;
        getSupportActionBar().setTitle(appInfo.loadLabel(getPackageManager()).toString());
        getSupportActionBar().setSubtitle(
                getString(R.string.subtitle_version, AppUtils.getShortDisplayVersionName(info)));
        return true;
    }

    /**
     * Load all info about a package from its full package info.
     * 
     * @param info
     *            The {@link AppInfo} of the package. If this param is null then
     *            false will be returned
     * @return True if the AppInfo param is not null, that is, the app info was
     *         loaded, false otherwise.
     */
    private boolean loadAppDetails(AppInfo info) {
        if (info == null)
            return false;
        // Backups are loaded through loadBackupInfo(); installed apps and APK files go through
        // load().
        if(info.isBackup())
            mAppDetails.loadBackupInfo(info.packageInfo);
        else
            mAppDetails.load(info.packageInfo);

        AppIconLoader.AppIconLoadListener appIconListener = new AppIconLoader.AppIconLoadListener() {
            @Override
            public void onStart(ApplicationInfo appInfo) {
            }

            @Override
            public void onFinished(ApplicationInfo appInfo, Drawable icon) {
                getSupportActionBar().setIcon(icon);
            }

            @Override
            public void onFailed(ApplicationInfo appInfo, Drawable icon) {
                getSupportActionBar().setIcon(icon);
            }
        };
        AppIconLoader.loadAppIcon(this, appIconListener, info.applicationInfo);

        ApplicationInfo appInfo = info.applicationInfo;
        getSupportActionBar().setTitle(appInfo.loadLabel(getPackageManager()).toString());
        getSupportActionBar().setSubtitle(
                getString(R.string.subtitle_version, AppUtils.getShortDisplayVersionName(info.packageInfo)));
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch is first passed to DetectTouchUtils, tagged with the sliding menu package
        // name; normal dispatch and its result are unchanged.
        DetectTouchUtils.activityOnTouch("com.jeremyfeinstein.slidingmenu", me);
        return super.dispatchTouchEvent(me);
    }
}
