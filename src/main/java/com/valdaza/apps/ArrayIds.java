package com.valdaza.apps;

/** Array ids under the name some tools import; the values are those of {@link Array2}. */
public final class ArrayIds {
	public static final int ba_install_location_entries = Array2.ba_install_location_entries;
	public static final int ba_install_location_values = Array2.ba_install_location_values;
}
