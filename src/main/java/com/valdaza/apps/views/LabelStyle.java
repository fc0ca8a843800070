/*
 * Holds how a label is drawn: alignment, offset, visibility, and a color fixed at black, all
 * read-only after construction.
 */
package com.valdaza.apps.views;

import android.graphics.Color;
import android.graphics.Paint;

public class LabelStyle
{
    private float offset;
    private Paint.Align align;
    private int color = Color.BLACK;
    private boolean visible;

    /**
     * Leaves align null, offset 0 and visible false.
     */
    public LabelStyle(){}

    public LabelStyle(Paint.Align align, float offset, boolean visible)
    {
        this.align = align;
        this.offset = offset;
        this.visible = visible;
    }

    public Paint.Align getAlign()
    {
        return align;
    }

    public float getOffset()
    {
        return offset;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public int getColor()
    {
        return color;
    }
}
