/*
 * Dialog button handler that dismisses the dialog, then finishes the editor without calling
 * saveFile.
 */
package com.valdaza.file.manager.texteditor;

import android.content.DialogInterface;

class DiscardClickListener implements DialogInterface.OnClickListener
{
	final TextEditor editor;
	
	DiscardClickListener(final TextEditor editor)
	{
		this.editor = editor;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		editor.finish();
	}	
}
