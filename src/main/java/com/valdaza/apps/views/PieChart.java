/*
 * Draws a pie chart on the view's canvas from a list of Segment entries, each slice taking its
 * share of total as an angle. Drawing happens only while state is 1; a full pass sets state to 2,
 * so later onDraw calls skip the chart.
 */
package com.valdaza.apps.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class PieChart extends View {
	
	private long total;
	
	private float startAngle;
	private float sweepAngle;
	
	private int top;
	private int left;
	private int right;
	private int bottom;
	
	private int insetRight;
	private int insetBottom;
	
	private int backgroundColor;
	
	private List slices;
	
	private Paint fillPaint = new Paint();
	
	private Paint strokePaint = new Paint();
	
	/**
	 * Starts at 0; only 1 triggers drawing, and drawing leaves it at 2.
	 */
	private int state = 0;
	
	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (state == 1) {
			canvas.drawColor(backgroundColor);
			
			final Paint fill = this.fillPaint;
			fill.setAntiAlias(true);
			fill.setStyle(Paint.Style.FILL);
			fill.setColor(Color.TRANSPARENT);
			fill.setStrokeWidth(0.5f);
			
			final Paint stroke = this.strokePaint;
			stroke.setAntiAlias(true);
			stroke.setStyle(Paint.Style.STROKE);
			stroke.setColor(Color.TRANSPARENT);
			stroke.setStrokeWidth(0.5f);
			
			// The right and bottom edges are pulled in by the insets, and each arc is inscribed in
			// this rectangle.
			RectF area = new RectF(left, top, right - insetRight, bottom - insetBottom);
			
			Segment slice;
			// The first slice starts 30 degrees clockwise from the positive x axis, as drawArc
			// measures, and each later slice begins where the previous one ended.
			startAngle = 30;
			final List values = this.slices;
			final int count = values.size();
			for (int x = 0; x < count; x++) {
				slice = (Segment) values.get(x);
				fill.setColor(slice.color);
				// The cast to float keeps the division fractional, so small slices are not
				// truncated to zero; a value of 25 out of a total of 100 gives 0.25 * 360 = 90
				// degrees.
				sweepAngle = (slice.value / (float) total) * 360;
				canvas.drawArc(area, startAngle, sweepAngle, true, fill);
				// The same wedge is drawn twice, once filled with the slice color and once with
				// the stroke paint.
				canvas.drawArc(area, startAngle, sweepAngle, true, stroke);
				startAngle += sweepAngle;
			}
			
			final BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inScaled = false;
	        
	        state = 2;
		}
	}
}
