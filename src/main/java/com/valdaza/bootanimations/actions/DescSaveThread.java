/*
 * Runs the desc.txt rewrite and the zip update off the UI thread. It then posts message 0 to
 * dismiss the progress dialog and, 500 ms later, message 1 with the success flag.
 */
package com.valdaza.bootanimations.actions;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

class DescSaveThread extends Thread {
	private final DescTxtEditor editor;

	DescSaveThread(DescTxtEditor editor) {
		this.editor = editor;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		boolean success = false;
		// The zip is touched only when the rewrite succeeded; otherwise success stays false.
		if (editor.writeDescTxt()) {
			success = editor.updateDescInZip();
		}
		editor.handler.sendEmptyMessage(0);
		Message msgResult = editor.handler.obtainMessage(1);
		Bundle b = new Bundle();
		b.putBoolean("success", success);
		msgResult.setData(b);
		editor.handler.sendMessageDelayed(msgResult, 500);
	}
}
