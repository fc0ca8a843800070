/*
 * Builds an animated GIF at a given path from a list of image files, for GifCreator, off the UI
 * thread. Each file is decoded to a bitmap and added as a frame, and a code 1 message naming the
 * file follows each one. Afterwards temporary files are cleaned up, code 0 is sent, and unless the
 * run was cancelled a code 3 message carries the output path. The owner's cancelled flag is
 * checked before each frame, so a cancel takes effect before the next frame and the partial GIF is
 * deleted.
 */
package com.valdaza.bootanimations.actions;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valdaza.bootanimations.util.GifEncoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

class GifEncodeThread extends Thread
{
	private final String path;
	private final int fps;
	private final boolean loop;
	private final int delay;
	/**
	 * A raw list whose elements must all be File objects, because run casts each one.
	 */
	private final List frames;
	final GifCreator owner;

	GifEncodeThread(GifCreator owner, String path, int fps, boolean loop, int delay, List frames)
	{
		this.owner = owner;
		this.path = path;
		this.fps = fps;
		this.loop = loop;
		this.delay = delay;
		this.frames = frames;
	}

	@Override
	public void run()
	{
		Looper.prepare();

		GifEncoder gifEncoder = new GifEncoder();
		BufferedOutputStream bos;
		try
		{
			bos = new BufferedOutputStream(new FileOutputStream(path));
		}
		catch (FileNotFoundException e)
		{
			Log.e("BootToGif", "Failed creating gif", e);
			// When the output cannot be opened, the thread sends 0 and then 2 and returns before
			// any encoding or cleanup.
			owner.handler.sendEmptyMessage(0);
			owner.handler.sendEmptyMessage(2);
			return;
		}
		gifEncoder.start(bos);
		gifEncoder.setFrameRate(fps);
		gifEncoder.setRepeat(loop ? 0 : 1);
		if (delay > 0) gifEncoder.setDelay(delay);

		for (Object frame : frames)
		{
			if (owner.cancelled) break;

			File file = (File) frame;
			gifEncoder.addFrame(BitmapFactory.decodeFile(file.getAbsolutePath()));

			Message msg = owner.handler.obtainMessage(1);
			Bundle b = new Bundle();
			b.putString("msg", file.getName());
			msg.setData(b);
			msg.setTarget(owner.handler);
			msg.sendToTarget();
		}

		// finish is called even after a cancel, before the partial file is deleted below.
		gifEncoder.finish();

		owner.cleanTmp();

		if (owner.cancelled) new File(path).delete();

		owner.handler.sendEmptyMessage(0);
		// After a cancel only code 0 is sent, so no path is ever reported.
		if (owner.cancelled) return;

		Message msg = owner.handler.obtainMessage(3);
		Bundle b = new Bundle();
		b.putString("path", path);
		msg.setData(b);
		msg.setTarget(owner.handler);
		msg.sendToTarget();
	}

}
