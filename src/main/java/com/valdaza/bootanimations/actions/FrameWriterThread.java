/*
 * Runs the second stage of the GIF-to-boot-animation conversion, off the UI thread. It saves every
 * decoded frame as a numbered PNG in the part folder and writes desc.txt with the size, frame
 * rate, loop count and pause. It then zips both without compression through a root shell script
 * that uses the downloaded zip binary, and moves the archive to the chosen output file. The
 * outcome is left in owner.result, shown as a toast and signalled with handler codes 2 (per
 * frame), 1 (close the progress dialog) and 5 (deliver the result).
 */
package com.valdaza.bootanimations.actions;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.CommandRunner;
import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.File;
import java.io.FileOutputStream;

class FrameWriterThread extends Thread
{
	private final int frameCount;
	final GifToBootAnimation owner;
	
	FrameWriterThread(GifToBootAnimation owner, int frameCount)
	{
		this.owner = owner;
		this.frameCount = frameCount;
	}

	// Wraps a value in single quotes so the shell takes it literally
	private static String shellQuote(String s)
	{
		// Each embedded quote ends the quoting, adds an escaped quote and reopens it, so it's
		// becomes 'it'\''s'.
		return "'" + s.replace("'", "'\\''") + "'";
	}

	@Override
	public void run()
	{
		// Gives this worker thread a Looper so that calls made here which need one, such as
		// creating a Handler, do not throw; loop() is never run.
		Looper.prepare();
		// Clearing the work folder first keeps frames or archives from an earlier run out of the
		// new zip.
		if (GifToBootAnimation.workDir.exists()) FileNameUtils.deleteRecursive(GifToBootAnimation.workDir);
		GifToBootAnimation.partDir.mkdirs();
		for (int i=0; i<frameCount; i++)
		{
			try
			{
				Bitmap frame = owner.gifDecoder.getFrame(i);
				// Six-digit zero-padded names (000000.png, 000001.png and so on) make sorting by
				// name match frame order.
				String fname = String.format("%06d", i);
				File file = new File(GifToBootAnimation.partDir, fname + ".png");
				FileOutputStream fos = new FileOutputStream(file);
				frame.compress(Bitmap.CompressFormat.PNG, 100, fos);

				fos.flush();
				fos.close();
			}
			catch (Exception e)
			{
				// A failure on any frame deletes the partial work, closes the progress dialog and
				// reports Failed. The result is stored before code 5 so the handler reads the
				// right value.
				e.printStackTrace();
				FileNameUtils.deleteRecursive(GifToBootAnimation.workDir);
				owner.handler.sendEmptyMessage(1);
				Log.i("GifToBootAnimation", "Failed creating bootanimation from GIF");
				owner.result = ConversionResult.Failed;
				owner.showToast("Failed!", 500);
				owner.handler.sendEmptyMessage(5);
				return;
			}
			owner.handler.sendEmptyMessage(2);
		}
		int width = owner.gifDecoder.getWidth();
		int height = owner.gifDecoder.getHeight();
		int delay = owner.gifDecoder.getDelay(0);
		// The rate comes from the first frame's delay: 40 ms gives 1000/40 = 25 fps, 3000 ms gives
		// 0 which is raised to 1, and a delay of 0 gives 0.
		int fps = delay > 0 ? Math.max(1, 1000 / delay) : 0;
		if (!owner.autoDetect)
		{
			fps = owner.fps;
		}
		// When autodetect is off, the user's fps replaces the detected rate; a rate still at or
		// below 0 falls back to 15.
		if (fps <= 0) fps = 15;

		// These lines follow the boot animation desc.txt layout: width, height and fps (for
		// example 320 240 25), then "p", the GIF's loop count, the delay spinner's index in the
		// pause slot, and the folder name part0.
		String sizeLine = width + " " + height + " " + fps;
		String partLine = "p " + owner.gifDecoder.getLoopCount() + " " + owner.delayIndex + " part0";
		String desc = sizeLine + "\n" + partLine + "\np";
		FileNameUtils.writeFile(GifToBootAnimation.descFile, desc);

		File tmpZip = new File(owner.activity.getFilesDir(), "zip");
		File tmpScript = new File(owner.activity.getFilesDir(), "tmp.sh");
		// The cd and the zip go into one script and run in a single root shell, so zip resolves
		// part0 and desc.txt relative to the work folder.
		String cdCommand = "cd " + shellQuote(GifToBootAnimation.workDir.toString());
		// -0 stores entries without compression and -r adds part0 recursively; the archive is
		// named after the output file.
		String zipCommand = tmpZip + " -0r " + shellQuote(owner.outputFile.getName()) + " \"part0\" \"desc.txt\"";
		FileNameUtils.writeFile(tmpScript, cdCommand + " ; " + zipCommand);
		CommandRunner.runAsRoot("sh " + tmpScript);

		// zip leaves the archive inside the work folder. A plain rename is tried first, and if it
		// fails (for example across file systems or onto a read-only mount) the move is done
		// through the root helpers between remountRw and remountRo.
		File tmpOutput = new File(GifToBootAnimation.workDir, owner.outputFile.getName());
		if (tmpOutput.exists())
		{
			if (!tmpOutput.renameTo(owner.outputFile))
			{
				Remounter.remountRw();
				RootCommands.move(tmpOutput, owner.outputFile);
				Remounter.remountRo();
			}
		}

		// Cleanup happens before the existence check, so success only means the output file exists
		// after the move.
		FileNameUtils.deleteRecursive(GifToBootAnimation.workDir);
		tmpScript.delete();
		owner.handler.sendEmptyMessage(1);
		if (owner.outputFile.exists())
		{
			Log.i("GifToBootAnimation", "Created bootanimation from GIF");
			owner.result = ConversionResult.Success;
			owner.showToast("Success!", 500);
		}
		else
		{
			Log.i("GifToBootAnimation", "Failed creating bootanimation from GIF");
			owner.result = ConversionResult.Failed;
			owner.showToast("Failed!", 500);
		}
		owner.handler.sendEmptyMessage(5);
	}
	
}
