package com.valdaza.apps;

/** XML resource ids under the name some tools import; the values are those of {@link XmlResources}. */
public final class AppXml {
	public static final int rom_manager_prefs = XmlResources.rom_manager_prefs;
}
