/*
 * Save button handler that joins the values of the first six entries with commas, as in
 * a,b,c,d,e,f, and applies them through applyMinfree; fewer than six entries make get throw.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;

class SaveValuesClickListener implements View.OnClickListener {
	final MinfreeView owner;

	SaveValuesClickListener(MinfreeView host) {
		owner = host;
	}

	@Override
	public void onClick(View v) {
		final String minfreeValue = String.format("%s,%s,%s,%s,%s,%s",
				(owner.entries.get(0)).getValueString(),
				(owner.entries.get(1)).getValueString(),
				(owner.entries.get(2)).getValueString(),
				(owner.entries.get(3)).getValueString(),
				(owner.entries.get(4)).getValueString(),
				(owner.entries.get(5)).getValueString());
		owner.applyMinfree(minfreeValue);
	}
}
