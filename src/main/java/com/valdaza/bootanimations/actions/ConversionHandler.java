/*
 * Turns the worker threads' message codes into UI updates on the GifToBootAnimation owner, running
 * on the Looper of the thread that created it. Code 0 closes the decode dialog, 3 carries the
 * decode status, 2 advances the frame progress, 1 closes the progress dialog, and 5 delivers the
 * final result. GifDecodeThread sends 0 and then 3; FrameWriterThread sends 2 for each frame, then
 * 1, then 5.
 */
package com.valdaza.bootanimations.actions;

import android.os.Handler;
import android.os.Message;

class ConversionHandler extends Handler
{
	final GifToBootAnimation owner;
	
	ConversionHandler(GifToBootAnimation owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			if (owner.decodeDialog != null)
			{
				owner.decodeDialog.dismiss();
			}
			break;

		case 5:
			if (owner.resultListener != null)
			{
				// owner.result must be set before code 5 arrives; FrameWriterThread sets it on
				// both its success and failure paths.
				owner.resultListener.onResult(owner.result, owner.outputFile);
			}
			break;

		case 2:
			if (owner.createDialog != null)
			{
				owner.createDialog.incrementProgressByOne();
			}
			break;

		case 3:
			// A status of 0 means decoding succeeded and frame writing may start. GifDecodeThread
			// sends 2 when the GIF cannot be opened, and that value lands in the failure branch.
			int code = msg.getData().getInt("status");
			if (code == 0)
			{
				owner.createFrames();
			}
			else
			{
				if (owner.resultListener != null) owner.resultListener.onResult(ConversionResult.Failed, owner.outputFile);
			}
			break;

		case 1:
			if (owner.createDialog != null)
			{
				owner.createDialog.dismiss();
			}
			break;
		}
	}

}
