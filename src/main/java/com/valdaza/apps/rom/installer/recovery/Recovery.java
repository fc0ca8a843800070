package com.valdaza.apps.rom.installer.recovery;

import android.content.Context;

import com.valdaza.apps.util.file.Paths;

import java.io.File;

public class Recovery {

	public String url;
	public String name;
	public String deviceName;
	public String manufacturer;
	public int type;
	public String installCommand;

	public Recovery(String url, String name, String deviceName, String manufacturer, int type, String installCommand) {
		this.url = url;
		this.name = name;
		this.deviceName = deviceName;
		this.manufacturer = manufacturer;
		this.type = type;
		this.installCommand = installCommand;
	}

	public String getTypeName() {
		String typeName = "other";
		switch (type) {
			// 1: CWR, 2: CWR touch
			case 1:
			case 2:
				typeName = "cwr";
				break;
			case 3:
				typeName = "twrp";
				break;
			case 4:
				typeName = "cwr_unofficial";
				break;
		}
		return typeName;
	}
	
	public String getInstallCommand(Context context) {
		if (installCommand == null || installCommand.equals("")) {
            File binary = new File(context.getFilesDir(), "flash_image");
			installCommand = binary.getAbsolutePath() + " recovery %s";
		} else {
			if (installCommand.contains("PACKAGE.NAME")) {
				installCommand = installCommand.replaceAll("PACKAGE.NAME", context.getPackageName());
			}
		}
		return installCommand;
	}

	public String getFileName() {
		return (url.substring(url.lastIndexOf("/") + 1));
	}

	public String getFlashCommand(Context context) {
		return String.format(getInstallCommand(context), getDownloadFile(context).getAbsolutePath());
	}
	
	public String getSdcardCommand(Context context) {
		String file = getDownloadFile(context).getAbsolutePath();
        file = file.replaceFirst(Paths.EXTERNAL_STORAGE_PATH, "/sdcard");
        return String.format(installCommand, file);
	}

	public File getDownloadFile(Context context) {
		return new File(RecoveryInstaller.getDownloadDirectory(context), getFileName());
	}
}
