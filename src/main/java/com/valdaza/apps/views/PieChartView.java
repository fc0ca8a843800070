/*
 * Draws a pie chart as a tilted disc with a visible side wall: each slice holds a value and a
 * radial-gradient paint, and updatePaths turns the values into wedge, wall and edge-line paths
 * sized to the view. onLayout resets a matrix that scales the drawing to 66.5% width and 95%
 * height around the center and rotates it -90 degrees, then rebuilds the paths. onDraw applies
 * that matrix and draws walls first, then the shadow outline, then each wedge with its edge lines,
 * then the outer outline. addSlice and setOriginAngle don't rebuild or redraw, so callers need
 * updatePaths after layout.
 */
package com.valdaza.apps.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

public class PieChartView extends View
{

    /**
     * Fixed palette that colorAt uses for positions 0 to 10.
     */
    public static final int sliceColors[] = { -14669008, -11636360, -11556424, -16568263,
            -14585471, -11889758, -9125681, -6236447, -4398102, -2949889, -919582 };
    private ArrayList<Slice> slices = new ArrayList<Slice>();
    private int originAngle;
    private Matrix matrix = new Matrix();
    private Paint strokePaint = new Paint();
    private Path innerPath = new Path();
    private Path shadowPath = new Path();
    private Path outlinePath = new Path();

    /**
     * 15 dp in pixels: how far the lower oval is shifted to form the side wall.
     */
    private int gapWidth;

    public PieChartView(Context context)
    {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(0.5f * getResources().getDisplayMetrics().density);
        strokePaint.setAntiAlias(true);

        gapWidth = (int) (15f * getResources().getDisplayMetrics().density);

        setWillNotDraw(false);
    }

    public static int darken(int color)
    {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Halves both value and saturation, so HSV (200, 0.8, 1.0) becomes (200, 0.4, 0.5).
        hsv[2] /= 2;
        hsv[1] /= 2;
        return Color.HSVToColor(hsv);
    }

    public static int randomColor()
    {
        Random rand = new Random();
        // Opaque alpha plus each channel 0 to 255 shifted into its byte.
        int color = 0xff000000 + 0x00010000 * rand.nextInt(256) + 0x00000100 * rand.nextInt(256) + rand.nextInt(256);
        return color;
    }

    public static int colorAt(int position)
    {
        // Negative or past-the-end positions get a new random color on every call.
        return (position < sliceColors.length && position >= 0) ? sliceColors[position] : randomColor();
    }

    private static Paint createSlicePaint(int color, Resources r)
    {
        Paint slicePaint = new Paint();
        slicePaint.setColor(color);
        slicePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        slicePaint.setAntiAlias(true);

        int gradientRadius = (int) (280f * r.getDisplayMetrics().density);

        // Gradient is centered at path origin (0, 0), with a 280 dp radius and mirrored tiling
        // that alternates between the color and its darker shade.
        slicePaint.setShader(new RadialGradient(0, 0, gradientRadius, color, darken(color), Shader.TileMode.MIRROR));

        return slicePaint;
    }

    public void updatePaths()
    {
        long sum = 0;
        for (Slice slice : slices) {
            slice.fillPath.reset();
            slice.borderPath.reset();
            slice.strokePath.reset();
            sum += slice.value;
        }

        innerPath.reset();
        shadowPath.reset();
        outlinePath.reset();

        // A zero total leaves every path empty, which also avoids dividing by zero below.
        if (sum == 0) {
            invalidate();
            return;
        }

        int cx = getWidth();
        int cy = getHeight();

        RectF oval = new RectF(0, 0, cx, cy);
        RectF oval2 = new RectF();

        oval2.set(oval);
        // Lower oval for the wall and shadow, offset left by gapWidth before the matrix is
        // applied.
        oval2.offset(-gapWidth, 0);

        innerPath.addOval(oval2, Path.Direction.CW);
        shadowPath.addOval(oval2, Path.Direction.CW);
        outlinePath.addOval(oval, Path.Direction.CW);

        int startAngle = originAngle;
        for (Slice slice : slices) {
            // Truncation loses the fractions: seven equal values give 51 degrees each, 357 in
            // total, leaving a 3-degree gap.
            int sweep = (int) (slice.value * 360.0 / sum);
            boolean leftNext = false, rightPrev = false;

            // Adding 360 keeps the remainder positive for a negative originAngle. For example,
            // -180 maps to 180.
            float right = (startAngle % 360 + 360) % 360, gap = ((startAngle + sweep) % 360 + 360) % 360;

            // Edges on the left half of the ellipse get a visible side wall
            if (right > 90 && right < 270)
                rightPrev = true;
            if (gap > 90 && gap < 270)
                leftNext = true;

            slice.fillPath.moveTo(oval.centerX(), oval.centerY());
            slice.fillPath.arcTo(oval, startAngle, sweep);
            slice.fillPath.lineTo(oval.centerX(), oval.centerY());

            if (leftNext || rightPrev) {
                // Wall covers only the part of the wedge in the 90 to 270 range: start 30 with
                // sweep 120 gives right 30 and gap 150, so the wall runs from 90 to 150; start 200
                // with sweep 100 runs from 200 to 270.
                float angleStart = rightPrev ? startAngle : startAngle + sweep - gap + 90;
                float angleEnd = leftNext ? startAngle + sweep : startAngle - right + 270;
                float angleSweep = angleEnd - angleStart;

                // Traces a closed band: out to the top oval at angleStart, left to the lower oval,
                // along it, back right, then back along the top oval.
                slice.borderPath.moveTo(oval.centerX(), oval.centerY());
                slice.borderPath.arcTo(oval, angleStart, 0);
                slice.borderPath.rLineTo(-gapWidth, 0);
                slice.borderPath.arcTo(oval2, angleStart, angleSweep);
                slice.borderPath.rLineTo(gapWidth, 0);
                slice.borderPath.arcTo(oval, angleEnd, -angleSweep);
            }

            // Two radial edge lines, each extended left by gapWidth when its end lies on the wall
            // side so it meets the lower oval.
            slice.strokePath.moveTo(oval.centerX(), oval.centerY());
            slice.strokePath.arcTo(oval, startAngle, 0);
            if (rightPrev)
                slice.strokePath.rLineTo(-gapWidth, 0);

            slice.strokePath.moveTo(oval.centerX(), oval.centerY());
            slice.strokePath.arcTo(oval, startAngle + sweep, 0);
            if (leftNext)
                slice.strokePath.rLineTo(-gapWidth, 0);

            // Each slice starts where the previous one ended.
            startAngle += sweep;
        }
        invalidate();
    }

    public void addSlice(double value, int color)
    {
        slices.add(new Slice(value, color));
    }

    public void setOriginAngle(int angle)
    {
        originAngle = angle;
    }

    /**
     * Returns the live list, so changes to it affect later updatePaths calls.
     */
    public ArrayList<Slice> getSlices()
    {
        return slices;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.concat(matrix);
        for (Slice slice : slices) {
            canvas.drawPath(slice.borderPath, slice.paint);
        }
        canvas.drawPath(shadowPath, strokePaint);
        for (Slice slice : slices) {
            canvas.drawPath(slice.fillPath, slice.paint);
            canvas.drawPath(slice.strokePath, strokePaint);
        }
        canvas.drawPath(outlinePath, strokePaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {

        // Integer division happens before the float conversion: a width of 101 gives 50.0.
        float cx = getWidth() / 2;
        float cy = getHeight() / 2;
        matrix.reset();
        matrix.postScale(0.665f, 0.95f, cx, cy);

        matrix.postRotate(-90, cx, cy);

        updatePaths();
    }

    public class Slice
    {
        public double value;
        public Path fillPath;
        public Path borderPath;
        public Path strokePath;
        public Paint paint;

        public Slice(double value, int color)
        {
            this.value = value;
            fillPath = new Path();
            borderPath = new Path();
            strokePath = new Path();
            // Uses the view's resources so the gradient radius follows screen density.
            paint = createSlicePaint(color, getResources());
        }
    }

}
