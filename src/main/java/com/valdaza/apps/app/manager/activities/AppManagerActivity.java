/*
 * Hosts a three-page pager of app, task and backup tabs inside a sliding-menu activity, with a
 * left panel built from one layout and a right panel shared by the ignore list, minfree and
 * startup-killer controls. Lifecycle, activity-result and options-menu callbacks are forwarded to
 * whichever AppList, TaskList and BackupList the AppManagerTab statics currently hold, skipping
 * any that are null. Each page change resets the sliding menu's mode and touch mode, shows the
 * multi-select menu on the visible tab and closes it on the others, and sets the task list's
 * refresh interval by page. A static reference to the running instance is set in onCreate and
 * cleared in onDestroy.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.data.AppManagerSlider;
import com.valdaza.apps.app.manager.data.BackupList;
import com.valdaza.apps.app.manager.fragments.AppManagerTab;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.task.manager.data.IgnoreList;
import com.valdaza.apps.task.manager.data.Minfree;
import com.valdaza.apps.task.manager.data.StartupKiller;
import com.valdaza.apps.task.manager.data.TaskList;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.appmanager.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

public class AppManagerActivity extends SlidingFragmentActivity {

    private static final String TAG = "AppManagerActivity";

    /**
     * Written by the background thread started in onCreate, so it stays false until Root.isRooted
     * returns.
     */
    public static boolean sIsRooted;
    
    public AppManagerSlider mSlidingView;

    private JazzyViewPager mPager;

    private PageIndicator mIndicator;

    /**
     * Page gap in dp, converted to pixels in setJazzyPager.
     */
    private static final int PAGER_MARGIN = 14;

    /**
     * Passed to the task list's setRefreshInterval whenever page 0 or page 2 is selected;
     * selecting page 1 calls resetRefreshInterval instead.
     */
    private static final int OFF_PAGE_REFRESH_INTERVAL = 30000;

    private AppListAdapter mAdapter;

    public StartupKiller mStartupKiller;

    public IgnoreList mIgnoreList;

    public Minfree mMinfreeManager;

    public EasyDialog mProgressDialog;
    
    private static SharedPreferences sharedPrefs;

    /**
     * Guards unregisterTheBackupReceiver so unregisterReceiver runs only while this flag is true;
     * the flag is cleared right after unregistering.
     */
    private boolean mBackupReceiverIsRegistered;

    private static AppManagerActivity theAppManager;
    
    /**
     * Returns null before the first onCreate and after onDestroy, so callers must check the
     * result.
     */
    public static AppManagerActivity getTheAppManager() {
        return theAppManager;
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so both calls come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.simple_jazzy_titles);
                
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // The default of true makes a fresh install show the tutorial once; the flag is written
        // false before the tutorial starts, so later launches skip it.
        if (sharedPrefs.getBoolean("am_first_time", true)) {
        	Prefs prefs = new Prefs(sharedPrefs);
        	prefs.setBoolean("am_first_time", false);
        	safeStartActivity(this,
        			new Intent(this, Tutorial.class));
        }
        
        theAppManager = this;
        
        // Shown at once and kept in a public field so other classes can update or dismiss it while
        // the tabs load.
        mProgressDialog = new EasyDialog.Builder(this)
        	.setTitle(R.string.please_wait)
        	.setIndeterminateProgress(R.string.loading)
        	.setIndeterminateHorizontalProgress("")
        	.show();

        final View view = View.inflate(this, R.layout.app_manager_slide, null);
        final View slidingViewRight = View.inflate(this, R.layout.task_manager_slide, null);
        
        final ActionBar actionBar = getSupportActionBar();

        final SlidingMenu slideMenu = getSlidingMenu();
        
        mSlidingView = new AppManagerSlider(this, view);
        // The right-panel controls all bind to the same slidingViewRight view, and it becomes the
        // sliding menu's secondary menu below.
        mIgnoreList = new IgnoreList(this, slidingViewRight).load();
        mMinfreeManager = new Minfree(this, slidingViewRight).load();
        mStartupKiller = new StartupKiller(this, slidingViewRight).load();

        // Create the slide menu
        setBehindContentView(view);

        setSlidingActionBarEnabled(true);

        // The right panel is attached while the mode is LEFT_RIGHT, but the mode is set back to
        // LEFT further down to match page 0; onPageSelected switches to LEFT_RIGHT only on page 1.
        slideMenu.setMode(SlidingMenu.LEFT_RIGHT);
        slideMenu.setSecondaryMenu(slidingViewRight);
        slideMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
        slideMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        slideMenu.setShadowWidthRes(R.dimen.shadow_width);
        slideMenu.setShadowDrawable(R.drawable.shadow);
        slideMenu.setBehindOffsetRes(R.dimen.actionbar_home_width);
        slideMenu.setBehindScrollScale(0.25f);
        slideMenu.setMode(SlidingMenu.LEFT);

        actionBar.setDisplayHomeAsUpEnabled(true);

        // On close, both panels scroll back to the top, so the next open starts at the first item.
        slideMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                mSlidingView.scrollToTop();
                ((ScrollView) slidingViewRight.findViewById(R.id.scrollView1))
                        .fullScroll(ScrollView.FOCUS_UP);
            }
        });

        // The order fixes page positions: 0 is apps, 1 is tasks, 2 is backups. The menu methods
        // match tabs by comparing against these same strings.
        String[] Titles = {getString(R.string.title_app_list),
                getString(R.string.title_task_list), getString(R.string.title_backup_list)};

        mPager = (JazzyViewPager) findViewById(R.id.pager);
        TitlePageIndicator indicator = (TitlePageIndicator) findViewById(R.id.indicator);

        mAdapter = new AppListAdapter(getSupportFragmentManager(), Titles);

        // The effect name saved in preferences is parsed with valueOf, which throws
        // IllegalArgumentException for a name that is not a TransitionEffect constant; Standard is
        // the default when nothing is stored.
        setJazzyPager(JazzyViewPager.TransitionEffect.valueOf(sharedPrefs.getString("app_list_transition_effect",
        		JazzyViewPager.TransitionEffect.Standard.toString())));

        // setJazzyPager runs first because the indicator reads the adapter from the pager it is
        // bound to.
        indicator.setViewPager(mPager);

        indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);

        mIndicator = indicator;

        // The indicator registers itself as the pager's listener and forwards page changes to this
        // listener.
        indicator.setOnPageChangeListener(mPageChangeListener);

        mIndicator.setCurrentItem(0);

        // A limit of 2 keeps all three pages alive, so switching tabs does not recreate their
        // fragments.
        mPager.setOffscreenPageLimit(2);

        // The root check runs off the main thread. Looper.prepare gives this thread a Looper for
        // anything inside the check that creates a Handler; the loop is never started.
        new Thread() {
            public void run() {
                Looper.prepare();
                sIsRooted = Root.isRooted(AppManagerActivity.this);
            }
        }.start();
        
        if (sharedPrefs.getBoolean("show_slide_menu_on_start", false)) {
        	// The 300 ms delay lets the first layout finish before the menu slides open.
        	new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					toggle();
				}
			}, 300);
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        // Each list gets the result first, then the slider, then super.
        AppList appList = AppManagerTab.getTheAppList();
        if (appList != null) {
        	appList.onActivityResult(reqCode, resCode, data);
        }
        
        TaskList taskList = AppManagerTab.getTheTaskList();
        if (taskList != null) {
            taskList.onActivityResult(reqCode, resCode, data);        	
        }
        
        BackupList backupList = AppManagerTab.getTheBackupList();
        if (backupList != null) {
            backupList.onActivityResult(reqCode, resCode, data);        	
        }
        
        if (mSlidingView != null) {
        	mSlidingView.onActivityResult(reqCode, resCode, data);
        }
        
        super.onActivityResult(reqCode, resCode, data);
    }
    
    @Override
    public void onPause() {
    	super.onPause();

        // The lists are read from AppManagerTab statics; a tab whose fragment has not created its
        // list yet is skipped.
        AppList appList = AppManagerTab.getTheAppList();
        TaskList taskList = AppManagerTab.getTheTaskList();
        BackupList backupList = AppManagerTab.getTheBackupList();

    	if (appList != null) appList.onPause();
    	if (taskList != null) taskList.onPause();
    	if (backupList != null) backupList.onPause();
    }
    
    @Override
    public void onResume() {
    	super.onResume();

        AppList appList = AppManagerTab.getTheAppList();
        TaskList taskList = AppManagerTab.getTheTaskList();
        BackupList backupList = AppManagerTab.getTheBackupList();
        
    	if (appList != null) appList.onResume();
    	if (taskList != null) taskList.onResume();
    	if (backupList != null) backupList.onResume();
    	
    	if (mSlidingView != null) {
    		mSlidingView.onResume();
    	}
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	AppList appList = AppManagerTab.getTheAppList();
    	TaskList taskList = AppManagerTab.getTheTaskList();
    	BackupList backupList = AppManagerTab.getTheBackupList();
    	
    	if (appList != null) appList.onDestroy();
    	if (taskList != null) taskList.onDestroy();
    	if (backupList != null) backupList.onDestroy();
    	
    	// Clears the static instance so getTheAppManager returns null once this activity is gone.
    	theAppManager = null;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Only the tab on screen adds its items, chosen by matching the current page title.
    	String currentTabName = getCurrentTabName();
    	
    	if (currentTabName.equals(getString(R.string.title_app_list))) {
    		AppList appList = AppManagerTab.getTheAppList();
    		
    		if (appList != null) {
    			appList.onCreateOptionsMenu(menu);
    		}
    	} else if (currentTabName.equals(getString(R.string.title_task_list))) {
    		TaskList taskList = AppManagerTab.getTheTaskList();
    		
    		if (taskList != null) {
    			taskList.onCreateOptionsMenu(menu);
    		}
    	} else if (currentTabName.equals(getString(R.string.title_backup_list))) {
    		BackupList backupList = AppManagerTab.getTheBackupList();
    		
    		if (backupList != null) {
    			backupList.onCreateOptionsMenu(menu);
    		}
    	}
    	
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	// The visible tab's handler gets the item first; home toggles the sliding menu only if
    	// that handler did not consume it.
    	String currentTabName = getCurrentTabName();
    	
    	if (currentTabName.equals(getString(R.string.title_app_list))) {
    		AppList appList = AppManagerTab.getTheAppList();
    		
    		if (appList != null) {
    			if (appList.onOptionsItemSelected(item)) {
    				return true;
    			}
    		}
    	} else if (currentTabName.equals(getString(R.string.title_task_list))) {
    		TaskList taskList = AppManagerTab.getTheTaskList();
    		
    		if (taskList != null) {
    			if (taskList.onOptionsItemSelected(item)) {
    				return true;
    			}
    		}
    	} else if (currentTabName.equals(getString(R.string.title_backup_list))) {
    		BackupList backupList = AppManagerTab.getTheBackupList();
    		
    		if (backupList != null) {
    			if (backupList.onOptionsItemSelected(item)) {
    				return true;
    			}
    		}
    	}
    	
		if (item.getItemId() == android.R.id.home) {
			toggle();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

    public String getCurrentTabName() {
		// Looks the title up by the pager's current index, so the titles array must have an entry
		// for every page the pager can show.
		return mAdapter.mTitles[mPager.getCurrentItem()];
    }
     
    private void unregisterTheBackupReceiver() {
        if (mBackupReceiverIsRegistered) {
            unregisterReceiver(mAppBackupReceiver);
            mBackupReceiverIsRegistered = false;
        }
    }

    /**
     * On the backup-complete action, if the adapter holds only two titles it is given the full
     * three, which adds the backup page. The receiver then unregisters itself, so it acts on one
     * broadcast.
     */
    private BroadcastReceiver mAppBackupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("com.valdaza.apps.app.manager.actions.BACKUP_COMPLETE")) {
                // With three titles already present, the adapter is left as it is.
                if (mAdapter.getCount() == 2) {
                    mAdapter.setTitles(new String[] {getString(R.string.title_app_list),
                            getString(R.string.title_task_list),
                            getString(R.string.title_backup_list)});
                }
                unregisterTheBackupReceiver();
            }
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int page) {
            SlidingMenu slideMenu = getSlidingMenu();
            // The switch uses the pager's current item rather than the page argument.
            int currentPage = mPager.getCurrentItem();
            switch (currentPage) {
                // On the app page the menu opens from anywhere on screen; the task list slows to
                // the off-page interval and its multi-select mode is closed.
                case 0:
                    slideMenu.setMode(SlidingMenu.LEFT);
                    slideMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                    AppList appList = AppManagerTab.getTheAppList();
                    if (appList != null) {
                    	if (appList.isAnyAppsSelected()) {
                        	appList.getMultiSelAppsMenu().show();
                        }
                    }
                	TaskList taskList = AppManagerTab.getTheTaskList();
                	if (taskList != null) {
                		taskList.setRefreshInterval(OFF_PAGE_REFRESH_INTERVAL);

                		if (taskList.getMultiSelTasksMode().isShowing()) {
                			taskList.getMultiSelTasksMode().finish(true);
                		}
                	}
                    break;

                // On the task page the right panel is enabled and opens only from the edge, which
                // leaves horizontal swipes to the pager; any app or backup multi-select menu is
                // closed.
                case 1:
                    slideMenu.setMode(SlidingMenu.LEFT_RIGHT);
                    slideMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                    taskList = AppManagerTab.getTheTaskList();
                    if (taskList != null) {
                        taskList.resetRefreshInterval();
                    	if (taskList.isAnyAppsSelected()) {
                        	taskList.getMultiSelTasksMode().show();
                        }
                    }
                    appList = AppManagerTab.getTheAppList();
                    if (appList != null) {
                    	if (appList.getMultiSelAppsMenu().isShowing()) {
                    		appList.getMultiSelAppsMenu().finish(true);
                    	}
                    }
                    BackupList backupList = AppManagerTab.getTheBackupList();
                    if (backupList != null) {
                        if (backupList.getMultiSelAppsMenu().isShowing()) {
                            backupList.getMultiSelAppsMenu().finish(true);
                        }
                    }
                    break;

                // Covers page 2 and any higher index: left panel only, edge touch, backup
                // multi-select restored if apps are selected there.
                default:
                    slideMenu.setMode(SlidingMenu.LEFT);
                    slideMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                    backupList = AppManagerTab.getTheBackupList();
                    if (backupList != null) {
                        if (backupList.isAnyAppsSelected()) {
                            backupList.getMultiSelAppsMenu().show();
                        }
                    }
                	taskList = AppManagerTab.getTheTaskList();
                	if (taskList != null) {
                		taskList.setRefreshInterval(OFF_PAGE_REFRESH_INTERVAL);

                		if (taskList.getMultiSelTasksMode().isShowing()) {
                			taskList.getMultiSelTasksMode().finish(true);
                		}
                	}
                    break;
            }
            // Rebuilds the options menu so onCreateOptionsMenu fills it for the newly selected
            // tab.
            invalidateOptionsMenu();
        }

    };
    
    /**
     * Also sets the adapter, so it must run before the indicator is bound to the pager.
     */
    public void setJazzyPager(JazzyViewPager.TransitionEffect te) {
        mPager.setTransitionEffect(te);
        mPager.setAdapter(mAdapter);
        mPager.setPageMargin(AndroidView.convertDpToPx(getBaseContext(), PAGER_MARGIN));
    }

    /**
     * Returns without doing anything for a null intent; otherwise passes the intent to
     * BrandSafetyUtils.detectAdClick, then starts it from the given activity.
     */
    public static void safeStartActivity(AppManagerActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/app/manager/activities/AppManagerActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.jeremyfeinstein.slidingmenu");
        activity.startActivity(intent);
    }
    
    /**
     * Holds the tab titles; their count is the page count and each title labels its page and is
     * handed to its fragment.
     */
    protected class AppListAdapter extends FragmentPagerAdapter {

        private String[] mTitles;

        public AppListAdapter(FragmentManager fm, String[] Titles) {
            super(fm);
            mTitles = Titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment reports its created view back with its position so the pager can find
            // the view to animate.
            AppManagerTab.OnCreateViewListener listener = new AppManagerTab.OnCreateViewListener() {
                @Override
                public void onCreated(View v, int position) {
                    mPager.setObjectForPosition(v, position);
                }
            };
            return AppManagerTab.newInstance(listener, mTitles[position], position);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        /**
         * notifyDataSetChanged makes the pager and its indicator pick up a changed page count.
         */
        public void setTitles(String[] Titles) {
            mTitles = Titles;
            notifyDataSetChanged();
        }

    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch passes through DetectTouchUtils before the normal dispatch.
		DetectTouchUtils.activityOnTouch("com.jeremyfeinstein.slidingmenu",ev );;
		return super.dispatchTouchEvent(ev);
	}


	

}
