/*
 * Dialog button that sets finishAfterSave before calling saveFile, so the save-done message closes
 * the editor on success.
 */
package com.valdaza.file.manager.texteditor;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener
{
	final TextEditor editor;
	
	SaveConfirmListener(final TextEditor editor)
	{
		this.editor = editor;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		editor.finishAfterSave = true;
		editor.saveFile();
		dialog.dismiss();
	}	
}
