/*
 * Disables the given text field while the checkbox is checked and enables it again when the box is
 * cleared, so the field can only be edited while the box is unchecked.
 */
package com.valdaza.bootanimations.actions;

import android.widget.CompoundButton;
import android.widget.EditText;

class DelayCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final GifToBootAnimation owner;
	private final EditText delayField;
	
	DelayCheckListener(GifToBootAnimation owner, EditText delayField)
	{
		this.owner = owner;
		this.delayField = delayField;
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked)
	{
		delayField.setEnabled(!isChecked);
	}
	
}
