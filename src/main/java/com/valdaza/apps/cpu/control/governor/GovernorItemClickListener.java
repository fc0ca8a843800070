/*
 * Opens the value edit dialog for the tweak at the tapped position. The tweak is taken from the
 * shared static adapter that GovernorTweaks fills after loading.
 */
package com.valdaza.apps.cpu.control.governor;

import android.view.View;
import android.widget.AdapterView;

class GovernorItemClickListener implements AdapterView.OnItemClickListener {
	final GovernorTweaks outer;
	GovernorItemClickListener(GovernorTweaks outer) {
		this.outer = outer;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		outer.showValueDialog(GovernorTweaks.adapter.getTweak(position));
	}
}
