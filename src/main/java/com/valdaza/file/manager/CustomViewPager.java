package com.valdaza.file.manager;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that leaves a swipe to the horizontal scroll views named by setScrollViewIds when
 * the swipe starts inside one of them, so toolbars and the path bar can scroll sideways.
 */
public class CustomViewPager extends ViewPager {

	private int[] mScrollViewIds = new int[0];
	private boolean mInScrollView;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewIds(int[] ids) {
		mScrollViewIds = ids;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mInScrollView = isInScrollView((int) ev.getRawX(), (int) ev.getRawY());
		}
		if (mInScrollView) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean isInScrollView(int x, int y) {
		Rect rect = new Rect();
		int[] location = new int[2];
		for (int id : mScrollViewIds) {
			View v = findViewById(id);
			if (v == null || !v.isShown()) continue;
			v.getLocationOnScreen(location);
			rect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
			if (rect.contains(x, y)) return true;
		}
		return false;
	}
}
