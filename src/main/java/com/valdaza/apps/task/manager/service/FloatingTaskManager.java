/*
 * Defines a floating window, hosted by the StandOut library, that shows the task list: when the
 * library creates a window, it inflates the applist layout into the frame and hands it to a
 * TaskList that loads the tasks. The other overrides supply the window's size, behaviour flags,
 * notification texts and intents, and its show and hide animations. convertDpToPixel turns the
 * density-independent sizes into pixels.
 */
package com.valdaza.apps.task.manager.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.valdaza.apps.task.manager.R;
import com.valdaza.apps.task.manager.data.TaskList;

import java.util.ArrayList;
import java.util.List;

import wei.mark.standout.StandOutWindow;

public class FloatingTaskManager extends StandOutWindow {

	@Override
	protected int getAppIcon() {
		return android.R.drawable.ic_menu_add;
	}

	@Override
	protected String getAppName() {
		return getString(R.string.title_task_manager);
	}

	@Override
	protected int getThemeStyle() {
		return R.style.ValdaZaAppsTheme;
	}

	@Override
	protected int getHiddenIcon() {
		return android.R.drawable.ic_menu_info_details;
	}

	@Override
	protected String getHiddenNotificationMessage(int id) {
		return "Click to restore";
	}

	@Override
	protected String getTitle(int id) {
		return getAppName();
	}
	
	@Override
	protected void createAndAttachView(int id, FrameLayout frame) {
		// inflate the applist layout
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because attachToRoot is true, inflate returns the root, so viewGroup is the frame
		// itself, which now holds the inflated layout.
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.applist, frame, true);
        frame.setBackgroundColor(0xFF191919);
	        
		TaskList taskList = new TaskList(this, viewGroup);
                // Set before loadTasks is called, so the flag is already in place when the tasks
                // load.
                taskList.setIsFloatingWindow(true);
		taskList.loadTasks();
	}
		
	@Override
	protected StandOutWindow.LayoutParams getParams(int id, Window window) {
		// Sizes are given in dp and converted here. On a 320 dpi screen the factor is 2, so the
		// window opens at 560 by 600 px and can shrink to 90 by 90 px; the int cast drops any
		// fraction.
		int width = (int) convertDpToPixel((280), this);		
		int height = (int) convertDpToPixel((300), this);
		int minWidth = (int) convertDpToPixel((45), this);
		int minHeight = (int) convertDpToPixel((45), this);
		return new StandOutWindow.LayoutParams(id, width, height, Integer.MIN_VALUE + 1,
				Integer.MIN_VALUE + 1, minWidth, minHeight);
	}

	@Override
	protected int getFlags(int id) {
		// The flags are joined with bitwise OR into one mask. The drop-down menu is disabled here,
		// and getDropDownItems returns an empty list to match.
		return StandOutFlags.FLAG_DECORATION_SYSTEM
				| StandOutFlags.FLAG_BODY_MOVE_ENABLE
				| StandOutFlags.FLAG_WINDOW_HIDE_ENABLE
				| StandOutFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TAP
				| StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE
				| StandOutFlags.FLAG_WINDOW_PINCH_RESIZE_ENABLE
				| StandOutFlags.FLAG_ADD_FUNCTIONALITY_DROP_DOWN_DISABLE
				| StandOutFlags.FLAG_WINDOW_EDGE_TILE_ENABLE;
	}

	@Override
	protected String getPersistentNotificationTitle(int id) {
		return getAppName() + " Running";
	}

	@Override
	protected String getPersistentNotificationMessage(int id) {
		return "Click to add a new " + getAppName();
	}

	@Override
	protected Intent getPersistentNotificationIntent(int id) {
		// getUniqueId() asks for a new window id instead of reusing id, so tapping the persistent
		// notification opens another window, as its message says.
		return StandOutWindow.getShowIntent(this, getClass(), getUniqueId());
	}

	@Override
	protected String getHiddenNotificationTitle(int id) {
		return getAppName() + " Hidden";
	}

	@Override
	protected Intent getHiddenNotificationIntent(int id) {
		// Uses the hidden window's own id, so tapping this notification shows that same window
		// again.
		return StandOutWindow.getShowIntent(this, getClass(), id);
	}

	@Override
	protected Animation getShowAnimation(int id) {
		// A known id means the window is coming back from hidden, so it slides in from the left,
		// the reverse of the slide-out-right used when hiding.
		if (isExistingId(id)) {
			// restore
			return AnimationUtils.loadAnimation(this,
					android.R.anim.slide_in_left);
		} else {
			// show
			return super.getShowAnimation(id);
		}
	}

	@Override
	protected Animation getHideAnimation(int id) {
		return AnimationUtils.loadAnimation(this,
				android.R.anim.slide_out_right);
	}

	@Override
	protected List<DropDownListItem> getDropDownItems(final int id) {
		return new ArrayList<DropDownListItem>();
	}

	@Override
	protected void onReceiveData(int id, int requestCode, Bundle data,
			Class<? extends StandOutWindow> fromCls, int fromId) {
		// Windows of this class take no data, so any request is only logged and dropped.
		Log.d("MultiWindow", "Unexpected data received.");
	}

    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi / 160, where 160 dpi is the baseline at which 1 dp equals 1 px. For
        // example, 45 dp at 480 dpi gives 45 * 3 = 135 px. The result is a float, which callers
        // truncate with an int cast.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }
    
}
