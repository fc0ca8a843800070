/*
 * Runs off the main thread. It builds owner.frames as one sorted image list per description part,
 * in part order, with null where a directory cannot be read. It then loops until stopped, sleeping
 * 60 ms plus pauseTicks before each tick to FrameHandler.
 */
package com.valdaza.bootanimations.player;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FrameLoaderThread extends Thread {

	final AnimationPlayer owner;

	FrameLoaderThread(AnimationPlayer owner) {
		super();
		this.owner = owner;
	}

	// Do loading on another thread
	@Override
	public void run() {
		int numAnims = owner.desc.getEntries().size();
		owner.frames = new ArrayList<List<File>>();

		for (int i = 0; i < numAnims; i++) {
			String animDirectory = owner.desc.getEntries().get(i).getPath();
			// List index matches the part index FrameHandler uses.
			List<File> files = FileListing.listImagesAt(owner.directory + "/" + animDirectory + "/");
			owner.frames.add(files);
		}

		while (!owner.stopped) {
			try {
				Thread.sleep(60);
				Thread.sleep(owner.pauseTicks);
				owner.handler.sendEmptyMessage(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
