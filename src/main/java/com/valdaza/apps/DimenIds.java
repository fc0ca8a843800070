package com.valdaza.apps;

/** Dimension ids under the name some tools import; the values are those of {@link DimenResources}. */
public final class DimenIds {
	public static final int shadow_width = DimenResources.shadow_width;
	public static final int sliding_menu_offset = DimenResources.slidingmenu_offset;
}
