package com.valdaza.bootanimations.actions;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

class GifDecodeThread extends Thread
{
	final GifToBootAnimation owner;
	
	GifDecodeThread(GifToBootAnimation owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		Looper.prepare();
		// The value 2 stays when the file cannot be opened, so a missing GIF takes the handler's
		// failure path like any other non-zero decoder status.
		int status = 2;
		try
		{
			status = owner.gifDecoder.read(new FileInputStream(owner.gifFile));
		}
		catch (FileNotFoundException e)
		{}
		// Code 0 is queued before 3, so the decode dialog is closed before frame writing begins.
		owner.handler.sendEmptyMessage(0);

		Message msg = owner.handler.obtainMessage(3);
		Bundle b = new Bundle();
		b.putInt("status", status);
		msg.setData(b);
		msg.setTarget(owner.handler);
		msg.sendToTarget();
	}
	
}
