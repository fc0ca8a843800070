package com.valdaza.apps.rom.installer.recovery;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valdaza.apps.root.RebootHelper;
import com.valdaza.apps.root.RebootType;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.util.files.FileUtils;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * <p>RecoveryScriptBuilder is used to create an edify script for CWR format.</p>
 * <p>Example:</p>
 * <pre>RecoveryScriptBuilder scriptBuilder =
 *    new RecoveryScriptBuilder(context)
 *        .addHeader()
 *        .backupRom("CWM_Backup_---");
 *
 *if (scriptBuilder.installAndReboot())
 *    Toast.makeText(context, "Rebooting to recovery", Toast.LENGTH_SHORT).show();</pre>
 */
@SuppressWarnings("deprecation")
public class RecoveryScriptBuilder {
	private StringBuilder script;
	private Context context;

	/**
	 * Initialize the {@link RecoveryScriptBuilder} with the app's context.
	 * 
	 * @param context application's context
	 */
	public RecoveryScriptBuilder(Context context) {
		this.context = context;
		script = new StringBuilder();
	}

	public RecoveryScriptBuilder uiPrint(String text) {
		script.append("ui_print(\"" + text + "\");");
		script.append("\n");
		return this;
	}

	/**
	 * Add ui print header for script.
	 * 
	 * @return current instance of this {@link RecoveryScriptBuilder}
	 */
	public RecoveryScriptBuilder addHeader() {

		String title = "";
		try {
			PackageManager pkgManager = context.getPackageManager();
			PackageInfo info =
			pkgManager.getPackageInfo(context.getPackageName(), 0);
			title = "# " + info.applicationInfo.loadLabel(pkgManager).toString() + " v. " + info.versionName + " #";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String hashes = "";
		for (int i = 0; i < title.length(); i++) {
			hashes += "#";
		}

		String date = new SimpleDateFormat("MMM dd, yyyy").format(new Date());
		int dateHashCount = title.length() - date.length();
		int index = dateHashCount / 2;
		String dateHash = "";
		for (int i = 0; i < dateHashCount; i++) {
			if (i == 0 || i == (dateHashCount - 1)) dateHash += "#";
			else dateHash += " ";
			if (i == index) dateHash += date;
		}

		uiPrint("");
		uiPrint(hashes);
		uiPrint(title);
		uiPrint(dateHash);
		uiPrint(hashes);
		uiPrint("");

		return this;
	}

	/**
	 * Format the cache partition.
	 * 
	 * @return current instance of this {@link RecoveryScriptBuilder}
	 */
	public RecoveryScriptBuilder formatCache() {
		script.append("format(\"/cache\");");
		script.append("\n");
		return this;
	}

	/**
	 * Format the specified partition.
	 * 
	 * @param partition your partition to format without the mount point. For
	 *            example, "sd-ext" would result in the following script sent to
	 *            recovery:
	 *            <pre>format("/sd-ext")</pre>
	 *            <p>
	 *            You can also specify "dalvik", and the following script will
	 *            be sent to recovery:
	 *            
	 *<pre>run_program("/cache/dowipedalvikcache.sh")</pre></p>
	 * 
	 * @return current instance of this {@link RecoveryScriptBuilder}
	 */
	public RecoveryScriptBuilder formatPartition(String partition) {
		if (partition.equals("dalvik")) {
			return wipeDalvikCache();
		} else {
			String s_partition = partition;
			if (!s_partition.startsWith("/")) {
				s_partition = "/" + partition;
			}
			script.append("format(\"" + s_partition + "\");");
			script.append("\n");
		}
		return this;
	}

	/**
	 * Format the data partition.
	 * 
	 * @return current instance of this {@link RecoveryScriptBuilder}
	 */
	public RecoveryScriptBuilder formatData() {
		script.append("format(\"/data\");");
		script.append("\n");
		return this;
	}

	public RecoveryScriptBuilder wipeDalvikCache() {
		DalvikCacheScript.wipeDalvikCache(context);
		return runProgram(DalvikCacheScript.scriptFile.getPath());
	}

	public RecoveryScriptBuilder installZip(String zipLocation) {
		zipLocation = RomUtils.normalizeSdcardPath(zipLocation);

		script.append("assert(install_zip(\"" + zipLocation + "\"));");
		script.append("\n");

		return this;
	}

	public RecoveryScriptBuilder backupRom(String location) {
		location = RomUtils.normalizeSdcardPath(location);

		script.append("assert(backup_rom(\"" + location + "\"));");
		script.append("\n");

		return this;
	}

	public RecoveryScriptBuilder restoreRom(String location, String boot, String system, String data, String cache, String sdext) {
		location = RomUtils.normalizeSdcardPath(location);

		script.append("assert(restore_rom(\"" + location + "\", ");
		script.append("\"" + boot + "\", ");
		script.append("\"" + system + "\", ");
		script.append("\"" + data + "\", ");
		script.append("\"" + cache + "\", ");
		script.append("\"" + sdext + "\"));");
		script.append("\n");

		return this;
	}

	public RecoveryScriptBuilder restoreRom(String location, boolean boot,
	boolean system, boolean data, boolean cache, boolean sdext) {
		String sboot = "noboot";
		String ssystem = "nosystem";
		String sdata = "nodata";
		String scache = "nocache";
		String ssdext = "nosd-ext";

		if (boot) sboot = "boot";
		if (system) ssystem = "system";
		if (data) sdata = "data";
		if (cache) scache = "cache";
		if (sdext) ssdext = "sd-ext";

		return restoreRom(location, sboot, ssystem, sdata, scache, ssdext);
	}

	public RecoveryScriptBuilder runProgram(String program) {
		script.append("run_program(\"" + program + "\");");
		script.append("\n");

		return this;
	}

	/**
	 * Create a file to store the generated script and write the script.
	 * 
	 * @return <b>true</b> if file was created and script was written,
	 *         <b>false</b> if failed
	 */
	public boolean writeScript() {
		File dir = context.getFilesDir();
		File f = new File(dir, "extendedcommand");
		dir.mkdirs();
		return FileUtils.writeFile(f, script.toString());
	}

	/**
	 * After the script file is created it is copied to /cache/recovery with
	 * root access and the device is rebooted to recovery.
	 * 
	 * @return the result of the attempt to install.
	 */
	public boolean installAndReboot() {
		File out = new File(context.getFilesDir(), "extendedcommand");
		boolean success = false;
		writeScript();
		if (out.exists()) {
			String[] commands = new String[] {
				"mkdir -p /cache/recovery",
				"cat \"" + out + "\" > \"" + DalvikCacheScript.extendedCommandFile + "\"" };
			if (RootUtils.runCommand(commands).isSuccessful()) {
				out.delete();
				success = RebootHelper.performReboot(RebootType.Special_Reboot_Recovery);
			}
		}
		return success;
	}
}
