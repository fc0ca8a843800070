package com.valdaza.apps;

/** Layout ids under the name some tools import; the values are those of {@link LayoutIds}. */
public final class LayoutResources {
	public static final int batch_option_row = LayoutIds.batch_option_row;
}
