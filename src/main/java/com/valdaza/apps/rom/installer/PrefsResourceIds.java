/*
 * Holds one compile-time int constant, inlined into any class that reads it.
 */
package com.valdaza.apps.rom.installer;

public final class PrefsResourceIds {
	public static final int rom_manager_prefs = 2131034121;
}
