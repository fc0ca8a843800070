/*
 * A TimePicker that, at the start of each touch, asks its parent chain not to intercept the
 * gesture, so enclosing containers leave drags on the picker to it.
 */
package com.valdaza.apps.alarmhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.TimePicker;

public class CustomTimePicker extends TimePicker {
	
	public CustomTimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public CustomTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomTimePicker(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			ViewParent p = getParent();
			if (p != null) {
				p.requestDisallowInterceptTouchEvent(true);
			}
		}
		// Returning false never intercepts, so touches still reach the picker's own child views.
		return false;
	}
}
