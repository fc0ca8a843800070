/*
 * Holds one pie chart slice: its numeric value, a gradient fill paint built from the given colour,
 * and three paths for the slice, its inner part and its highlight, all starting empty.
 */
package com.valdaza.apps.views;

import android.graphics.Paint;
import android.graphics.Path;

public class PieSlice {
    final PieChartView chart;
    public Paint fillPaint;
    public Path highlightPath;
    public Path innerPath;
    public Path slicePath;
    public double value;

    public PieSlice(final PieChartView chart, final double value, final int color) {
        this.chart = chart;
        this.slicePath = new Path();
        this.highlightPath = new Path();
        this.innerPath = new Path();
        this.value = value;
        this.fillPaint = PieChartView.createGradientPaint(color, chart.getResources());
    }
}
