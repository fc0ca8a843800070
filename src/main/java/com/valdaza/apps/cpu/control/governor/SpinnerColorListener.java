/*
 * Spinner listener that only colors the selected item's text white. getChildAt(0) is the view the
 * spinner shows for its selection, and clearing the selection does nothing.
 */
package com.valdaza.apps.cpu.control.governor;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SpinnerColorListener implements AdapterView.OnItemSelectedListener {
	final ProfileEditor outer;
	SpinnerColorListener(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		((TextView) parentView.getChildAt(0)).setTextColor(Color.WHITE);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parentView) {
		// empty method body
	}
}
