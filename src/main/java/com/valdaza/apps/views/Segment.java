package com.valdaza.apps.views;

/**
 * Pie slice data: a long amount and an int fill color.
 */
public final class Segment {
	public long value;
	public int color;
}
