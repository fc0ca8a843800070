package com.valdaza.file.manager.texteditor;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.exception.RootException;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.File;

class SaveThread extends Thread
{
	final TextEditor editor;
	final String text;
	
	SaveThread(TextEditor editor)
	{
		super();
		this.editor = editor;
		// Read on the UI thread that creates this thread, not while the user may still type.
		text = editor.textField.getText().toString();
	}
	
	@Override
	public void run()
	{
		// Gives this background thread a Looper for anything called here that needs one.
		Looper.prepare();
		String path = editor.file.getAbsolutePath();
		// The backup sits next to the file as <path>.bak and is made only when backupOnSave is
		// set.
		File backupFile = new File(path + ".bak");
		boolean saved = false;
		
		// Writable paths are saved directly, others are remounted rw first
		if (FileNameUtils.isWritable(path))
		{
			if (editor.backupOnSave)
				FileNameUtils.copy(editor.file, backupFile);
			saved = TextEditor.writeFile(editor, editor.file, text);
		}
		else
		{
			// The mount is made read-write for the write and set back to read-only afterwards,
			// whether or not the save succeeded.
			Remounter.remount(path, "rw");
			FileInfo fi = null;
			try
			{
				// Permissions and owner are captured before writing so they can be put back after
				// the root copy. If they cannot be read, restoring is skipped.
				fi = new FileInfo(path);
			}
			catch (Exception e) { }
			
			if (editor.backupOnSave)
				RootCommands.copy(editor.file, backupFile);
			saved = TextEditor.writeFile(editor, editor.file, text);
			
			// Restore the original permissions and ownership
			if (fi != null)
			{
				try
				{
					RootCommands.chmod(path, fi.getPermissions());
				}
				catch (RootException e) { }
				RootCommands.chown(path, fi.owner, fi.group);
			}
			Remounter.remount(path, "ro");
		}
		
		// Send status message to handler
		Message msg = editor.handler.obtainMessage(2);
		Bundle data = new Bundle();
		data.putBoolean("saved", saved);
		msg.setData(data);
		editor.handler.sendMessage(msg);
		editor.handler.sendEmptyMessage(1); // Dismiss the progress dialog
	}
	
}
