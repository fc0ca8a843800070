/*
 * Copies the animation file to the install path with root, keeping the path's mount writable only
 * for the copy and chmod, then reports to the installer's handler.
 */
package com.valdaza.bootanimations.actions;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valdaza.apps.root.MountEntry;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.bootanimations.model.BootAnimation;

import java.io.File;

class InstallThread extends Thread {
	private final AnimationInstaller installer;
	private final BootAnimation animation;

	InstallThread(AnimationInstaller installer, BootAnimation animation) {
		this.installer = installer;
		this.animation = animation;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		File source = animation.getFile();

		File dest = new File(installer.installPath);
		// Only when a mount entry matches the path is it switched to rw and back to ro; otherwise
		// the copy runs on the mount as it is.
		MountEntry toolEntry = Remounter.findMountForPath(dest.getAbsolutePath());
		if (toolEntry != null)
			Remounter.remountEntry(toolEntry, "rw");

		boolean success;
		Log.i("BootAnimationInstaller", "Copying " + source + " to " + dest);
		// success reflects only the copy; the chmod result is not checked.
		success = RootCommands.copy(source, dest);
		RootCommands.chmod(dest, "0755");

		if (toolEntry != null) {
			Remounter.remountEntry(toolEntry, "ro");
		}

		// Message 0 dismisses the progress dialog first, and message 1 delivers the result 500 ms
		// later.
		installer.handler.sendEmptyMessage(0);
		Message msgResult = installer.handler.obtainMessage(1);
		Bundle b = new Bundle();
		b.putBoolean("result", success);
		msgResult.setData(b);
		msgResult.setTarget(installer.handler);
		installer.handler.sendMessageDelayed(msgResult, 500);
	}
}
