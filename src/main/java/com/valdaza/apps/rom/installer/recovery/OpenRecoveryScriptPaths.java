package com.valdaza.apps.rom.installer.recovery;

import java.io.File;

public class OpenRecoveryScriptPaths {
	final static File openRecoveryScriptFile = new File("/cache/recovery", "openrecoveryscript");
}
