package com.valdaza.apps;

/** Menu ids under the name some tools import; the values are those of {@link MenuIds}. */
public final class MenuLayouts {
	public static final int multi_select_tasks = MenuIds.multi_select_tasks;
}
