package com.valdaza.apps.rom.installer;

import com.jrummyapps.rominstaller.R;

/** The string ids the ROM installer imports under this name; the values are those of the generated R. */
public final class StringIds {
	public static final int db_close = R.string.db_close;
	public static final int db_no = R.string.db_no;
	public static final int db_yes = R.string.db_yes;
	public static final int please_wait = R.string.please_wait;
}
