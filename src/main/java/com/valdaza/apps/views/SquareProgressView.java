/*
 * Draws a progress border around the view's rectangle: a stroke starts at the top center and runs
 * clockwise along the top, down the right side, across the bottom, up the left side and back to
 * the top center, its length proportional to progress as a percent of the perimeter. Each setter
 * stores a value and calls invalidate, so onDraw rebuilds the whole border every time from
 * progress, size and the stroke width in dp. An optional outline, a short start mark at the top
 * center and a centered percentage text are drawn before the progress stroke.
 */
package com.valdaza.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class SquareProgressView extends View {

	/**
	 * Read only by the constructors, so changing it affects views built afterwards; setColor
	 * changes a single view.
	 */
	public static int defaultColor = 0xFF0099CC;
	
	/**
	 * outlinePaint draws the 1 px frame and the start mark, paint draws the progress stroke, and
	 * textPaint draws the percentage.
	 */
	private final Paint outlinePaint;
	private final Paint paint;
	private final Paint textPaint;
	
	/**
	 * Set at the start of each onDraw; the private helpers read it, so they work only during a
	 * draw.
	 */
	private Canvas canvas;
	/**
	 * Reused for the final partial segment and reset on every draw; the full sides use fresh
	 * paths.
	 */
	private Path path = new Path();
	/**
	 * Treated as a percent: onDraw takes one hundredth of the perimeter per unit, so 100 covers
	 * the full border; values are not clamped.
	 */
	private double progress;
	private TextStyle percentStyle = new TextStyle(Align.CENTER, 150, true);
	/**
	 * Stroke width in pixels, recomputed from widthInDp in each onDraw; the sides are inset by
	 * half of it so the stroke lies inside the view.
	 */
	private float strokeOffset = 0.0f;
	private float widthInDp = 5.0f;
	private boolean outline = false;
	private boolean startline = false, showProgress = false;

	public SquareProgressView(Context context) {
		super(context);

		paint = new Paint();
		paint.setColor(defaultColor);
		paint.setStrokeWidth(ViewContextHelper.dpToPx(widthInDp, this.getContext()));
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);

		outlinePaint = new Paint();
		outlinePaint.setColor(0xFF000000);
		outlinePaint.setStrokeWidth(1.0f);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStyle(Style.STROKE);

		textPaint = new Paint();
		textPaint.setColor(0xFF000000);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.STROKE);
	}
	
	public SquareProgressView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		
		paint = new Paint();
		paint.setColor(defaultColor);
		paint.setStrokeWidth(ViewContextHelper.dpToPx(widthInDp, this.getContext()));
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);

		outlinePaint = new Paint();
		outlinePaint.setColor(context.getResources().getColor(android.R.color.black));
		outlinePaint.setStrokeWidth(1.0f);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStyle(Style.STROKE);

		textPaint = new Paint();
		textPaint.setColor(context.getResources().getColor(android.R.color.black));
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.STROKE);
	}
	
	public SquareProgressView(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 
		
		paint = new Paint();
		paint.setColor(defaultColor);
		paint.setStrokeWidth(ViewContextHelper.dpToPx(widthInDp, this.getContext()));
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);

		outlinePaint = new Paint();
		outlinePaint.setColor(context.getResources().getColor(android.R.color.black));
		outlinePaint.setStrokeWidth(1.0f);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStyle(Style.STROKE);

		textPaint = new Paint();
		textPaint.setColor(context.getResources().getColor(android.R.color.black));
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.STROKE);
	}

	private void drawPercentText(TextStyle style) {
		textPaint.setTextAlign(style.getAlignment());
		textPaint.setColor(style.getColor());
		if (style.getSize() == 0.0f) {
			// A size of 0 selects an automatic size of four tenths of the height, using integer
			// division first: a 250 px tall canvas gives 25 * 4 = 100.
			textPaint.setTextSize((canvas.getHeight() / 10) *  4);
		} else {
			textPaint.setTextSize(style.getSize());
		}
		// The ### pattern prints no fraction digits, so 42.6 shows as 43 before the percent sign
		// is appended.
		String percent = new DecimalFormat("###").format(getProgress());
		textPaint.setFakeBoldText(style.isBold());
		percent += "%";
		int mxText = canvas.getWidth() / 2;
		// ascent is negative and descent positive, so subtracting their mean moves the baseline
		// down and centers the glyphs vertically on the half-height line.
		int myText = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent())/ 2)) ;
		canvas.drawText(percent, mxText, myText, textPaint);
	}

	private void drawCenterLine() {
		Path path = new Path();
		path.moveTo(canvas.getWidth() / 2, 0.0f);
		// The start mark runs down from the top edge by one stroke width at the horizontal center,
		// where the progress stroke begins.
		path.lineTo(canvas.getWidth() / 2, strokeOffset);
		canvas.drawPath(path, outlinePaint);
	}

	private void drawOutline() {
		Path path = new Path();
		path.moveTo(0.0f, 0.0f);
		path.lineTo(canvas.getWidth(), 0.0f);
		path.lineTo(canvas.getWidth(), canvas.getHeight());
		path.lineTo(0.0f, canvas.getHeight());
		path.lineTo(0.0f, 0.0f);
		canvas.drawPath(path, outlinePaint);		
	}

	public void drawTopLine(final Canvas canvas) {
		Path p = new Path();
		// Covers the right half of the top edge from the center, extending one stroke width past
		// the right edge, at half a stroke down so the stroke sits inside the view.
		p.moveTo(canvas.getWidth() / 2, strokeOffset / 2);
		p.lineTo(canvas.getWidth() + strokeOffset , strokeOffset / 2);
		canvas.drawPath(p, paint);
	}

	public boolean hasStartline() {
		return startline;
	}

	public void drawRightLine(final Canvas canvas) {
		Path p = new Path();
		// Starts one stroke width down, below the top stroke, and runs to the bottom edge.
		p.moveTo(canvas.getWidth() - strokeOffset / 2, strokeOffset);
		p.lineTo(canvas.getWidth() - strokeOffset / 2, canvas.getHeight());
		canvas.drawPath(p, paint);
	}

	public void drawBottomLine(final Canvas canvas) {
		Path p = new Path();
		// Runs right to left, starting one stroke width inside the right edge.
		p.moveTo(canvas.getWidth() - strokeOffset, (canvas.getHeight() - strokeOffset / 2 ));
		p.lineTo(0.0f, (canvas.getHeight() - strokeOffset / 2 ));
		canvas.drawPath(p, paint);
	}

	public void drawLeftLine(final Canvas canvas) {
		Path p = new Path();
		// Runs bottom to top, starting one stroke width above the bottom edge.
		p.moveTo(strokeOffset / 2, canvas.getHeight() - strokeOffset);
		p.lineTo(strokeOffset / 2, 0.0f);
		canvas.drawPath(p, paint);
	}

	public void drawTopHalfLine(final Canvas canvas) {
		Path p = new Path();
		// Closing segment from one stroke width inside the left edge to the center, used when
		// progress ends exactly back at the start.
		p.moveTo(strokeOffset, strokeOffset / 2);
		p.lineTo(canvas.getWidth() / 2, strokeOffset / 2);
		canvas.drawPath(p, paint);
	}

	public TextStyle getPercentStyle() {
		return percentStyle;
	}

	public double getProgress() {
		return progress;
	}

	public float getWidthInDp() {
		return widthInDp;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.canvas = canvas;
		super.onDraw(canvas);

		strokeOffset = ViewContextHelper.dpToPx(widthInDp, this.getContext());

		// One percent of the perimeter in pixels: a 200 by 100 canvas gives 600 / 100 = 6.
		float perim = (canvas.getWidth()  + canvas.getHeight() + canvas.getHeight() + canvas.getWidth()) / 100f;
		// Length of border to cover; progress 50 on that canvas gives 50 * 6 = 300.
		float dist = Float.valueOf(String.valueOf(progress)) * perim;
		// Integer division happens before the float assignment, so an odd width of 201 gives 100.
		float halfWidth = canvas.getWidth() / 2;

		if (outline) {
			drawOutline();
		}
		if (hasStartline()) {
			drawCenterLine();
		}
		if (showProgress) {
			drawPercentText(percentStyle);
		}

		// Drop segments left over from the previous draw
		path.reset();

		// Each level draws a whole side when the remaining length strictly exceeds it and
		// subtracts it, otherwise it draws a partial piece of that side. Tracing progress 50 on
		// 200 by 100: 300 exceeds 100, so the top half is drawn leaving 200; 200 exceeds 100, so
		// the right side is drawn leaving 100; 100 does not exceed 200, so a bottom piece runs
		// from the right edge to x = 100.
		if (dist > halfWidth) {
			drawTopLine(canvas);
			dist -= halfWidth;

			if (dist > canvas.getHeight()) {
				drawRightLine(canvas);
				dist -= canvas.getHeight();

				if (dist > canvas.getWidth()) {
					drawBottomLine(canvas);
					dist -= canvas.getWidth();

					if (dist > canvas.getHeight()) {
						drawLeftLine(canvas);
						dist -= canvas.getHeight();

						// At progress 100 on the same canvas the leftover is 600 - 100 - 100 - 200
						// - 100 = 100, equal to halfWidth, so the full top-left half closes the
						// border; the test is exact float equality.
						if (dist == halfWidth) {
							drawTopHalfLine(canvas);
						} else {
							path.moveTo(strokeOffset, strokeOffset / 2);
							// Partial top-left piece, offset by one stroke width so it starts
							// after the left stroke.
							path.lineTo(dist + strokeOffset, strokeOffset / 2);
							canvas.drawPath(path, paint);	
						}
					} else {
						path.moveTo(strokeOffset / 2, canvas.getHeight() - strokeOffset);
						// Ends dist pixels above the bottom edge.
						path.lineTo(strokeOffset / 2, canvas.getHeight() - dist);
						canvas.drawPath(path, paint);
					}
				} else {
					path.moveTo((canvas.getWidth() - strokeOffset), canvas.getHeight() - strokeOffset / 2);
					// Ends dist pixels left of the right edge.
					path.lineTo(canvas.getWidth() - dist, canvas.getHeight() - strokeOffset / 2);
					canvas.drawPath(path, paint);
				}
			} else {
				path.moveTo(canvas.getWidth() - strokeOffset / 2, strokeOffset);
				// Ends dist pixels below the top, shifted one stroke width to clear the top
				// stroke.
				path.lineTo(canvas.getWidth() - strokeOffset / 2, dist + strokeOffset );
				canvas.drawPath(path, paint);
			}
		} else {
			path.moveTo(halfWidth, strokeOffset / 2);
			// Progress up to half the width only extends the top stroke rightward from the center.
			path.lineTo(dist + halfWidth, strokeOffset / 2);
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * @param color - Ex: 0xFF0099CC
	 */
	public void setColor(int color) {
		this.paint.setColor(color);
		invalidate();
	}

	/**
	 * Outlines the SquareProgressView.
	 * @param useOutline - Set true to display outline.
	 */
	public void setOutline(boolean useOutline) {
		outline = useOutline;
		invalidate();
	}

	public void setPercentStyle(TextStyle percentStyle) {
		this.percentStyle = percentStyle;
		invalidate();
	}

	public void setProgress(double progress) {
		this.progress = progress;
		invalidate();
	}

	public void setShowProgress(boolean show) {
		this.showProgress = show;
		invalidate();
	}

	/**
	 * Displays a startline at the top center of the SquareProgressView.
	 * @param useStartLine - Set true to display.
	 */
	public void setStartline(boolean useStartLine) {
		startline = useStartLine;
		invalidate();
	}

	/**
	 * Takes whole dp; the stroke width is updated at once, while strokeOffset is refreshed on the
	 * next draw.
	 */
	public void setWidthInDp(int width) {
		this.widthInDp = width;
		paint.setStrokeWidth(ViewContextHelper.dpToPx(this.widthInDp, this.getContext()));
		invalidate();
	}
}
