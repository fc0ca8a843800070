/*
 * Task manager screen: a TaskList fills the main layout, and one inflated side-menu view is shared
 * by the IgnoreList, Minfree and StartupKiller panels. Lifecycle callbacks are forwarded to
 * TaskList, which also sees activity results and menu selections before the default handling.
 * TaskList reports back through three listeners that rebuild the options menu, reload the ignore
 * list and drive the window progress bar while tasks load. In onCreate the panels are built before
 * TaskList gets the ignore-list listener, and TaskList exists before loadSlidingMenuViews reads
 * its preferences.
 */
package com.valdaza.apps.task.manager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.valdaza.apps.task.manager.R;
import com.valdaza.apps.task.manager.data.IgnoreList;
import com.valdaza.apps.task.manager.data.Minfree;
import com.valdaza.apps.task.manager.data.StartupKiller;
import com.valdaza.apps.task.manager.data.TaskList;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.List;

public class TaskManagerActivity extends SlidingFragmentActivity {

    private IgnoreList mIgnoreList;
    private Minfree mMinfreeManager;
    private StartupKiller mStartupKiller;
    private TaskList mTaskList;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so these calls come
        // before super.onCreate and setContentView; they back the progress bar that
        // mOnLoadingTasksListener drives.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applist);
        setSlidingMenu();
        mTaskList = new TaskList(this, TaskManagerActivity.class.getName());
        mTaskList.setOnUpdateOptionsMenuListener(mOnInvalidateOptionsMenuListener);
        mTaskList.setOnIgnoreListUpdateListener(mOnIgnoreListUpdateListener);
        loadTasks();
        loadSlidingMenuViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        mTaskList.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mTaskList.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When TaskList reports the result as handled, the default handling is skipped.
        if (mTaskList.onActivityResult(requestCode, resultCode, data)) return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTaskList.onDestroy();
    }
    
    private void setSlidingMenu() {
        // One view holds all three side panels; each helper is given that same view.
        View menuViews = View.inflate(this, R.layout.task_manager_slide, null);
        mIgnoreList = new IgnoreList(this, menuViews);
        mMinfreeManager = new Minfree(this, menuViews);
        mStartupKiller = new StartupKiller(this, menuViews);
        
		// enable slide actionbar and button
		setSlidingActionBarEnabled(true);
        setBehindContentView(menuViews);
        
        setSlidingActionBarEnabled(true);
        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.actionbar_home_width);
        // The behind view scrolls at a quarter of the content's speed, and fullscreen touch mode
        // lets a drag anywhere on the content open the menu.
        sm.setBehindScrollScale(0.25f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    private void loadSlidingMenuViews() {
        mMinfreeManager.load();
        mStartupKiller.load();
        // The ignore list loads here only if TaskList's flag, stored under its key plus
        // "__created_default_ignore_list", is already true; otherwise it waits for the ignore-list
        // update callback below.
        if (mTaskList.getTaskPrefs().getBoolean(mTaskList.getKey() + "__created_default_ignore_list",
                false)) mIgnoreList.load();
    }
    
    public void loadTasks() {
        mTaskList.loadTasks(mOnLoadingTasksListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mTaskList.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // TaskList items are checked first; the home button toggles the sliding menu instead of
        // navigating up.
        if (mTaskList.onOptionsItemSelected(item)) return true;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                toggle();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private TaskList.OnUpdateOptionsMenuListener mOnInvalidateOptionsMenuListener =
            new TaskList.OnUpdateOptionsMenuListener() {
                public void onUpdateOptionsMenu() {
                    invalidateOptionsMenu();
                }
            };
            
    private TaskList.OnIgnoreListUpdateListener mOnIgnoreListUpdateListener =
            new TaskList.OnIgnoreListUpdateListener() {

                @Override
                public void onIgnoreListUpdated() {
                    mIgnoreList.load();
                }
            };

    private TaskLoader.OnLoadingTasksListener mOnLoadingTasksListener = new TaskLoader.OnLoadingTasksListener() {

        @Override
        public void onStart() {
            setSupportProgressBarVisibility(true);
        }

        @Override
        public void onProcessingTasks(int amount) {
        }

        @Override
        public void onTaskAdded(int amount, int position, Task task) {
            // The position is turned into a whole percent and then multiplied by 100 for the
            // window progress range of 0 to 10000: position 5 of 10 gives 50.0, which casts to 50
            // and becomes 5000. Because the cast comes before the multiply, progress moves in
            // steps of 100.
            double percent = (((double) position / amount) * 100);
            setSupportProgress((int) percent * 100);
        }

        @Override
        public void onFinished(List<Task> tasks) {
            setSupportProgressBarVisibility(false);
            mTaskList.loadStorageBarFromSettings(false);
        }
    };
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// Each touch is reported to DetectTouchUtils under the sliding-menu library's package name
		// before the normal dispatch, whose result is returned.
		DetectTouchUtils.activityOnTouch("com.jeremyfeinstein.slidingmenu", e);
		return super.dispatchTouchEvent(e);
	}
}
