/*
 * Background loader that fills editor.originalText off the UI thread, then posts handler messages
 * 0 (show text) and 1 (hide progress).
 */
package com.valdaza.file.manager.texteditor;

import com.valdaza.file.manager.thumbnail.ManifestDecoder;

import java.io.IOException;

class LoadThread extends Thread
{
	final TextEditor editor;
	
	LoadThread(final TextEditor editor)
	{
		super();
		this.editor = editor;
	}
	
	@Override
	public void run()
	{
		boolean standard = true;
		if (editor.file.getName().equals("AndroidManifest.xml"))
		{
			try
			{
				editor.originalText = ManifestDecoder.readManifest(
						editor.file.getAbsolutePath());
				// Only a successful decode skips the plain read; if decoding throws, the manifest
				// is read as ordinary text.
				standard = false;
			}
			catch (IOException e)
			{  }
		}
		
		if (standard)
			editor.originalText = TextEditor.readText(editor.file, 76800, 1000);
		
		editor.handler.sendEmptyMessage(0);
		editor.handler.sendEmptyMessage(1);
	}
}
