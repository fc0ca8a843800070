/*
 * Applies results from the load and save threads on the thread that created this handler.
 */
package com.valdaza.file.manager.texteditor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;

class MessageHandler extends Handler
{
	final TextEditor editor;
	
	MessageHandler(final TextEditor editor)
	{
		super();
		this.editor = editor;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				// Set text
				editor.textField.setText(editor.originalText);
				// The watcher is attached only after setText, so filling in the loaded text does
				// not mark the file modified.
				editor.textField.addTextChangedListener(editor.textWatcher);
				break;
			case 1: // Dismiss progress dialog
				if (editor.progressDialog != null)
					editor.progressDialog.dismiss();
				editor.setProgressVisible(false);
				break;
			case 2: // Save file done
				boolean saved = msg.getData().getBoolean("saved");
				
				if (saved)
				{
					editor.modified = false;
					editor.getSupportActionBar().setTitle(editor.file.getName());
					// The saved text becomes the new baseline that TextChangeWatcher compares
					// against to clear the modified mark.
					editor.originalText = editor.textField.getText().toString();
					Toast.makeText(editor.getApplicationContext(),
							editor.getString(ResourceIds.tst_saved_file, editor.file.getName()),
							Toast.LENGTH_SHORT).show();
					// SaveConfirmListener sets finishAfterSave, so closing waits for a successful
					// write; a failed save keeps the editor open.
					if (editor.finishAfterSave)
						editor.finish();
				}
				else
				{
					Toast.makeText(editor.getApplicationContext(),
							editor.getString(ResourceIds.tst_failed_saving, editor.file.getName()),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
}
