package com.valdaza.apps.rom.installer;

import com.jrummyapps.rominstaller.R;

/** The color ids the ROM installer imports under this name; the values are those of the generated R. */
public final class ColorIds {
	public static final int holo = R.color.holo;
}
