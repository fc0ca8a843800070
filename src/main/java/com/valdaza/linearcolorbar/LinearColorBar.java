/*
 * Draws a horizontal bar split into three colored segments, whose widths are fractions of the view
 * width set through setRatios. onSizeChanged places the bar below the top padding and builds
 * gradients for the fill and the outline. onDraw then paints, in the padding area, a shape that
 * flares from one segment up to the full width, followed by the three rectangles. The flare's
 * paths are rebuilt only when that segment's span changes.
 */
package com.valdaza.linearcolorbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearColorBar extends LinearLayout {

	/**
	 * When true, the flare follows the third segment instead of the second, and its fill uses the
	 * third color.
	 */
	private boolean mirrored;

	/**
	 * The three ratios need not sum to one: the third rectangle always takes the remaining width,
	 * and the third ratio only sets the flare's end when mirrored.
	 */
	private float firstRatio;

	private float secondRatio;

	private float thirdRatio;

	private int firstColor = 0xFF0099CC;

	private int secondColor = 0xFF0099CC;

	private int thirdColor = 0xFF292929;

	/**
	 * Shared rectangle: top and bottom are set in onSizeChanged, and left and right are rewritten
	 * for each segment in onDraw. Its top is also where the flare meets the bar.
	 */
	final Rect bounds = new Rect();

	final Paint rectPaint = new Paint();

	final Path fillPath = new Path();

	final Path strokePath = new Path();

	final Paint fillPaint = new Paint();

	final Paint strokePaint = new Paint();

	/**
	 * Span that the current paths were built for; both start at 0, so an empty span at 0 never
	 * triggers a rebuild.
	 */
	int cachedStart;

	int cachedEnd;

	/**
	 * Stroke width in pixels, 2 on displays of 240 dpi or more and 1 otherwise; it also sets how
	 * far the outline is shifted.
	 */
	int scale;

	public LinearColorBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// A LinearLayout skips onDraw by default; clearing this flag makes the bar paint itself.
		setWillNotDraw(false);

		rectPaint.setStyle(android.graphics.Paint.Style.FILL);

		fillPaint.setStyle(android.graphics.Paint.Style.FILL);
		fillPaint.setAntiAlias(true);

		strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
		scale = 1;
		if (getResources().getDisplayMetrics().densityDpi >= 240)
			scale = 2;
		strokePaint.setStrokeWidth(scale);
		strokePaint.setAntiAlias(true);
	}

	/**
	 * Set the widths of the three colored segments as fractions of the
	 * view width
	 * 
	 * @param ratio1
	 *            The first ratio
	 * @param ratio2
	 *            The second ratio
	 * @param ratio3
	 *            The third ratio
	 */
	public final void setRatios(float ratio1, float ratio2, float ratio3) {

		firstRatio = ratio1;
		secondRatio = ratio2;
		thirdRatio = ratio3;

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		// Ends are cumulative: with width 200 and ratios 0.5, 0.25 and 0.25, firstEnd is 100,
		// secondEnd 150 and thirdEnd 200. Each product is truncated separately.
		int firstEnd = (int) (width * firstRatio);
		int secondEnd = firstEnd + (int) (width * secondRatio);
		int thirdEnd = (int) (width * thirdRatio) + secondEnd;

		int segmentStart;
		int segmentEnd;

		if (mirrored) {
			segmentStart = secondEnd;
			segmentEnd = thirdEnd;
		} else {
			segmentStart = firstEnd;
			segmentEnd = secondEnd;
		}

		// Paths are rebuilt only when the flared span moves; an empty span just clears them, which
		// also skips drawing the flare below.
		if (cachedStart != segmentStart || cachedEnd != segmentEnd) {
			fillPath.reset();
			strokePath.reset();
			if (segmentStart < segmentEnd) {
				int startY = 0;
				int endY = bounds.top;
				float startX = -2.0F;
				float endX = width + 2 - 1;
				float control1Y = endY;
				float control2Y = endY;
				// The fill starts at the segment's left edge at the bar top, curves up to the left
				// corner, crosses the top, and curves back down to the segment's right edge.
				fillPath.moveTo(segmentStart, endY);
				fillPath.cubicTo(segmentStart, startY, startX, control1Y, startX, startY);
				fillPath.lineTo(endX, startY);
				fillPath.cubicTo(endX, control2Y, segmentEnd, startY, segmentEnd, bounds.top);
				fillPath.close();
				// Each outline is shifted toward the shape's middle by scale + 0.5, which is 2.5
				// px when scale is 2.
				float halfStroke = scale + 0.5F;
				strokePath.moveTo(startX + halfStroke, startY);
				strokePath.cubicTo(startX + halfStroke, control1Y, segmentStart
						+ halfStroke, startY, segmentStart + halfStroke, bounds.top);
				strokePath.moveTo(endX - halfStroke, startY);
				strokePath.cubicTo(endX - halfStroke, control2Y, segmentEnd
						- halfStroke, startY, segmentEnd - halfStroke, bounds.top);
			}
			cachedStart = segmentStart;
			cachedEnd = segmentEnd;
		}
		if (!strokePath.isEmpty()) {
			canvas.drawPath(strokePath, strokePaint);
			canvas.drawPath(fillPath, fillPaint);
		}

		// Width shrinks by each drawn segment, and anything not drawn here is painted in the third
		// color.
		if (firstEnd > 0) {
			bounds.left = 0;
			bounds.right = firstEnd;
			rectPaint.setColor(firstColor);
			canvas.drawRect(bounds, rectPaint);
			width -= firstEnd;
		} else {
			// A negative end is clamped so the next segment starts at 0.
			firstEnd = 0;
		}

		if (firstEnd < secondEnd) {
			bounds.left = firstEnd;
			bounds.right = secondEnd;
			rectPaint.setColor(secondColor);
			canvas.drawRect(bounds, rectPaint);
			width -= secondEnd - firstEnd;
		} else {
			secondEnd = firstEnd;
		}

		// The last segment fills the remaining width.
		int barEnd = width + secondEnd;
		// With width 200 and ends 100 and 150, width drops to 50 and barEnd is 200; in every
		// branch barEnd works out to the full width.
		if (secondEnd < barEnd) {
			bounds.left = secondEnd;
			bounds.right = barEnd;
			rectPaint.setColor(thirdColor);
			canvas.drawRect(bounds, rectPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The bar top is the top padding minus the bottom padding, floored at 0, and the flare is
		// drawn above it.
		int padding = getPaddingTop() - getPaddingBottom();
		if (padding < 0)
			padding = 0;
		bounds.top = padding;
		bounds.bottom = getHeight();

		// Clearing the alpha bits gives a transparent form of the same color, so the fill fades in
		// from the view top and stays opaque beyond padding - 2.
		if (mirrored) {
			fillPaint
					.setShader(new LinearGradient(0, 0, 0, padding - 2,
							thirdColor & 0xffffff, thirdColor, Shader.TileMode.CLAMP));
		} else
			fillPaint
					.setShader(new LinearGradient(0, 0, 0, padding - 2,
							secondColor & 0xffffff, secondColor, Shader.TileMode.CLAMP));

		// The outline fades from transparent gray to opaque gray over the upper half of the
		// padding.
		strokePaint.setShader(new LinearGradient(0, 0, 0, padding / 2, 0xa0a0a0,
				0xffa0a0a0, Shader.TileMode.CLAMP));
	}

}
