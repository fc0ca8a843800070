/*
 * Shows the CPU frequency sliders in a floating, movable window built on the StandOut library's
 * StandOutWindow. The library calls these hooks to build the content, size the window, pick its
 * behaviour flags and fill its running and hidden notifications. A window's sliders are created
 * once, when the library asks for that window's view.
 */
package com.valdaza.apps.cpu.control.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.valdaza.apps.cpu.control.data.CpuSliders;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.cpucontrol.R;

import java.util.ArrayList;
import java.util.List;

import wei.mark.standout.StandOutWindow;

public class FloatingCpuSliders extends StandOutWindow {

	@Override
	protected String getAppName() {
		return getString(R.string.title_cpu_sliders);
	}

	@Override
	protected void createAndAttachView(int id, FrameLayout frame) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.cpu_sliders, frame, true);
		frame.setBackgroundResource(R.drawable.bg_fade);
		new CpuSliders(this, root);
	}

	@Override
	protected StandOutWindow.LayoutParams getParams(int id, Window window) {
		// The default size is 280 by 320 dp and the smallest pinch-resize size is 45 by 45 dp.
		// Each is converted to pixels for the current display density.
		int width = (int) AndroidView.convertDpToPixel(280, this);
		int height = (int) AndroidView.convertDpToPixel(320, this);
		int minWidth = (int) AndroidView.convertDpToPixel(45, this);
		int minHeight = (int) AndroidView.convertDpToPixel(45, this);
		// Integer.MIN_VALUE + 1 centers the window
		return new StandOutWindow.LayoutParams(id, width, height, Integer.MIN_VALUE + 1, Integer.MIN_VALUE + 1, minWidth, minHeight);
	}

	@Override
	protected int getFlags(int id) {
		// The drop-down is disabled, which matches the empty list that getDropDownItems returns;
		// the other flags let the window be dragged, hidden, tiled at edges and pinch-resized.
		return StandOutFlags.FLAG_DECORATION_SYSTEM | StandOutFlags.FLAG_BODY_MOVE_ENABLE | 
				StandOutFlags.FLAG_WINDOW_HIDE_ENABLE | StandOutFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TAP | 
				StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE | StandOutFlags.FLAG_WINDOW_PINCH_RESIZE_ENABLE | 
				StandOutFlags.FLAG_ADD_FUNCTIONALITY_DROP_DOWN_DISABLE | StandOutFlags.FLAG_WINDOW_EDGE_TILE_ENABLE;
	}

	@Override
	protected String getTitle(int id) {
		return getAppName();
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
		// getUniqueId makes a tap on the running notification open a new window. The hidden
		// notification passes the existing id, so it restores that window instead.
		return StandOutWindow.getShowIntent(this, getClass(), getUniqueId());
	}

	@Override
	protected String getHiddenNotificationTitle(int id) {
		return getAppName() + " Hidden";
	}

	@Override
	protected String getHiddenNotificationMessage(int id) {
		return "Click to restore";
	}

	@Override
	protected Intent getHiddenNotificationIntent(int id) {
		return StandOutWindow.getShowIntent(this, getClass(), id);
	}

	@Override
	protected Animation getShowAnimation(int id) {
		// Only a window whose id already exists, such as one being restored, slides in; a new
		// window uses the library's default animation.
		if (isExistingId(id)) {
			return AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		}
		else {
			return super.getShowAnimation(id);
		}
	}

	@Override
	protected Animation getHideAnimation(int id) {
		return AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
	}

	@Override
	protected int getThemeStyle() {
		return R.style.ValdaZaAppsTheme;
	}

	@Override
	protected List<DropDownListItem> getDropDownItems(int id) {
		return new ArrayList<DropDownListItem>();
	}

	@Override
	protected void onReceiveData(int id, int requestCode, Bundle data,
			Class<? extends StandOutWindow> fromCls, int fromId) {
		// This window takes no data from other windows, so incoming data is only logged.
		Log.d("MultiWindow", "Unexpected data received.");
	}

	@Override
	protected int getAppIcon() {
		return android.R.drawable.ic_menu_add;
	}

	@Override
	protected int getHiddenIcon() {
		return android.R.drawable.ic_menu_info_details;
	}

}
