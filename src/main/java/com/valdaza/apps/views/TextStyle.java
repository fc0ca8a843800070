/*
 * Read-only bundle of text drawing settings: alignment, size and bold come from the three-argument
 * constructor, and colour stays black because nothing sets it. The no-argument constructor leaves
 * alignment null and size 0.
 */
package com.valdaza.apps.views;

import android.graphics.Color;
import android.graphics.Paint;

public class TextStyle {
    private Paint.Align alignment;
    private int color = Color.BLACK;
    private boolean bold;
    private float size;

    public TextStyle() {
    }

    public TextStyle(final Paint.Align align, final float textSize, final boolean isBold) {
        this.alignment = align;
        this.size = textSize;
        this.bold = isBold;
    }

    public Paint.Align getAlignment() {
        return this.alignment;
    }

    public int getColor() {
        return this.color;
    }

    public float getSize() {
        return this.size;
    }

    public boolean isBold() {
        return this.bold;
    }
}
