/*
 * Shows the custom size field and its label only while the custom entry is selected. For any
 * preset it hides them with GONE, so they take no space.
 */
package com.valdaza.apps.sdboost;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.ResourceIds;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final SdBoostView view;

	SpinnerSelectionListener(SdBoostView view) {
		this.view = view;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// The option text is compared with the custom label, which setupSpinner always places
		// last.
		if (this.view.options.get(pos).equals(this.view.context.getString(ResourceIds.custom))) {
			this.view.customInput.setVisibility(View.VISIBLE);
			this.view.customLabel.setVisibility(View.VISIBLE);
		} else {
			this.view.customInput.setVisibility(View.GONE);
			this.view.customLabel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
