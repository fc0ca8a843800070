package com.valdaza.apps.filepicker;

import android.content.Context;

/**
 * Holds a context together with a style resource.
 */
public class ContextHolder {
	protected Context context;
	
	protected int styleRes;
	
	public ContextHolder(Context context) {
		// With no style given, Dialog2.DEFAULT_STYLE is used.
		this(context, Dialog2.DEFAULT_STYLE);
	}
	
	public ContextHolder(Context context, int styleRes) {
		this.styleRes = styleRes;
		this.context = context;
	}
}
