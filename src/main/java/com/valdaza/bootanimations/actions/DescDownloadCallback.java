/*
 * Continues a desc.txt save once the helper has downloaded: it marks the downloaded file
 * executable and starts the editor's save. Start and failure events are ignored, so a failed
 * download leaves the edit unsaved.
 */
package com.valdaza.bootanimations.actions;

import com.valdaza.apps.root.shell.ShellRunner;
import com.valdaza.bootanimations.helpers.DownloadListener2;

class DescDownloadCallback implements DownloadListener2 {
	private final DescSaveListener listener;

	DescDownloadCallback(DescSaveListener listener) {
		this.listener = listener;
	}

	public void onDownloadStarted() {}

	public void onDownloadFinished(String result) {
		ShellRunner.run("chmod 0755 \"" + result + "\"");
		listener.editor.save();
	}

	public void onDownloadFailed(String downloadUrl) {}
}
