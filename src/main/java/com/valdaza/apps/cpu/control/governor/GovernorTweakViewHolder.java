/*
 * Holds the name and value views of one tweak row, so that the adapter can rebind a recycled row
 * to another tweak.
 */
package com.valdaza.apps.cpu.control.governor;

import android.widget.TextView;

public class GovernorTweakViewHolder {
	final GovernorTweakAdapter adapter;	
	TextView nameView, valueView;
	public GovernorTweakViewHolder(GovernorTweakAdapter adapter) {
		this.adapter = adapter;
	}
	final void bind(GovernorTweak tweak) {
		nameView.setText(tweak.name);
		valueView.setText(tweak.value);
	}
}
