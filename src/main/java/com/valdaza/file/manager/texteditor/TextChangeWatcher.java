/*
 * Tracks whether the text differs from originalText and shows it as a "* " prefix on the action
 * bar title.
 */
package com.valdaza.file.manager.texteditor;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher
{
	final TextEditor editor;
	
	TextChangeWatcher(final TextEditor editor)
	{
		this.editor = editor;
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count)
	{
		if (!editor.modified)
		{
			editor.modified = true;
			editor.getSupportActionBar().setTitle("* " + editor.file.getName());
		}
		else
		{
			// The first change sets the mark without comparing; after that, editing back to the
			// loaded or last saved text clears it.
			if (editor.originalText.equals(editor.textField.getText().toString()))
			{
				editor.modified = false;
				editor.getSupportActionBar().setTitle(editor.file.getName());
			}
		}
	}
}
