/*
 * Handles a folder picked in the file picker by storing its path as the ROM download path setting,
 * copying it into RomUtils.downloadPath and showing it as the summary.
 */
package com.valdaza.apps.rom.installer.activities;

import com.valdaza.apps.filebrowser.FilePickerView;
import com.valdaza.apps.filebrowser.FileSelectListener;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

import java.io.File;

class DownloadPathListener implements FileSelectListener {

	/* package */ final RomInstallerPreferences preferences;

	DownloadPathListener(RomInstallerPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public void onFileSelected(FilePickerView pickerView, File selectedFile) {

		// A separator is appended so the stored value ends in one, e.g. "/sdcard/roms" becomes
		// "/sdcard/roms/".
		String selectedDir = selectedFile.getAbsolutePath() + File.separator;

		preferences.settings.putString("rom_download_path", selectedDir);

		RomUtils.downloadPath = selectedDir;

		preferences.romDownloadPathPreference.setSummary(selectedDir);
	}
}
