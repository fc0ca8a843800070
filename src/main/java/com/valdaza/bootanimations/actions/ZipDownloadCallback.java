/*
 * Runs after the zip binary has downloaded: it marks the binary executable and resumes the
 * conversion that OkClickListener started by decoding the GIF. Start and failure do nothing, so a
 * failed download leaves the conversion stopped.
 */
package com.valdaza.bootanimations.actions;

import com.valdaza.apps.root.shell.CommandRunner;
import com.valdaza.bootanimations.util.DownloadListener;

class ZipDownloadCallback implements DownloadListener
{
	final OkClickListener owner;
	
	ZipDownloadCallback(OkClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onStart()
	{}

	@Override
	public void onSuccess(String file)
	{
		// Mode 0755 lets the root script run the binary; the path is double-quoted for the shell.
		new CommandRunner().runCommand(new String[] { "chmod 0755 \"" + file + "\"" });
		owner.owner.decodeGif();
	}

	@Override
	public void onFailure(String file)
	{}

}
