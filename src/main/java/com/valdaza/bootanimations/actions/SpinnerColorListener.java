/*
 * Turns the spinner's displayed selection text white each time an item is selected.
 */
package com.valdaza.bootanimations.actions;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SpinnerColorListener implements AdapterView.OnItemSelectedListener
{
	final GifToBootAnimation owner;
	
	SpinnerColorListener(GifToBootAnimation owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// Child 0 is the view showing the current selection; it can be null before layout, hence
		// the check.
		TextView tv = (TextView) parent.getChildAt(0);
		if (tv != null)
		{
			tv.setTextColor(Color.WHITE);
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{}

}
