/*
 * Clips a ListView's drawing to a rounded rectangle the size of its measured width and height. The
 * horizontal and vertical corner radii start at 40 and can be changed through the public fields or
 * the getters and setters.
 */
package com.valdaza.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ListView;

public class RoundListView extends ListView {

    private static final int DEFAULT_RADIUS = 40;
    
    public int roundingRadiusX;
    public int roundingRadiusY;

	public RoundListView(Context context) {
		super(context);
		initParameters();
	}

	public RoundListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initParameters();
	}

	public RoundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initParameters();
	}

	private void initParameters() {
	    roundingRadiusX = DEFAULT_RADIUS;
	    roundingRadiusY = DEFAULT_RADIUS;
	}

	@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Path clipPath = new Path();
			// Uses the measured size rather than the laid-out size; the rectangle spans from the
			// view's own origin.
			clipPath.addRoundRect(new RectF(0, 0, getMeasuredWidth(),
					getMeasuredHeight()), roundingRadiusX, roundingRadiusY, Path.Direction.CCW);
			// The clip is set after super.onDraw, so it does not limit the list's own onDraw
			// output, only drawing that follows on this canvas.
			canvas.clipPath(clipPath);
		}
		

	public int getRoundingRadiusY() {
		return this.roundingRadiusY;
	}

	/**
	 * Setters only store the value and trigger no redraw, so a new radius shows on the next draw
	 * pass.
	 */
	public void setRoundingRadiusY(int radiusY) {
		this.roundingRadiusY = radiusY;
	}

    public int getRoundingRadiusX() {
        return this.roundingRadiusX;
    }

    public void setRoundingRadiusX(int radiusX) {
        this.roundingRadiusX = radiusX;
    }

}
