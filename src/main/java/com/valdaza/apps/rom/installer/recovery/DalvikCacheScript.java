package com.valdaza.apps.rom.installer.recovery;

import android.content.Context;

import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.util.files.FileUtils;

import java.io.File;

public class DalvikCacheScript {
	final static File extendedCommandFile = new File("/cache/recovery", "extendedcommand");
	public final static File scriptFile = new File("/cache/dowipedalvikcache.sh");
	public static void wipeDalvikCache(Context context) {
		StringBuilder sb = new StringBuilder()
		/* remove: /data /cache /system and sd-ext 'dalvik-cache' folder */
		.append("for partition in data cache system sd-ext").append(" ; ")
		.append("do mount /$partition").append(" ; ")
		.append("rm -rf /$partition/dalvik-cache").append(" ; ")
		.append("done").append(" ; ")
		/* unmount /data /system and sd-ext */
		.append("for partition in data system sd-ext").append(" ; ")
		.append("do umount /$partition").append(" ; ")
		.append("done");

		File scriptFile = new File(context.getFilesDir(), "dowipedalvikcache.sh");
		FileUtils.writeFile(scriptFile, sb.toString());
		String cmd = "cat  " + scriptFile + " > " + DalvikCacheScript.scriptFile;
		RootUtils.runCommand(new String[] { cmd });
	}
}
