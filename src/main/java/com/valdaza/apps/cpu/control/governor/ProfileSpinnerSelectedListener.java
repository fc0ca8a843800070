/*
 * Spinner listener that colors the selected item's text white and shows the editor section for the
 * chosen position. An empty selection is ignored.
 */
package com.valdaza.apps.cpu.control.governor;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ProfileSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
	final ProfileEditor outer;
	ProfileSpinnerSelectedListener(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		((TextView) parentView.getChildAt(0)).setTextColor(Color.WHITE);
		outer.showSection(position);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parentView) {
		return;
	}
}
