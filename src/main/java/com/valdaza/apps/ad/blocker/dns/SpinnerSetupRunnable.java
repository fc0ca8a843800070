/*
 * Builds the DNS preset spinner on the UI thread after network info has loaded, selecting the
 * preset that matches the current DNS or else the saved one.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.widget.ArrayAdapter;

class SpinnerSetupRunnable implements Runnable {
	final DnsChangerController controller;
	
	SpinnerSetupRunnable(DnsChangerController controller) {
		this.controller = controller;
	}

	public void run() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(controller.context,
				android.R.layout.simple_spinner_item, controller.dnsChoices);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		controller.dnsSpinner.setAdapter(adapter);
		controller.dnsSpinner.setSelection(controller.getSavedDnsIndex());
		controller.dnsSpinner.setOnItemSelectedListener(controller.spinnerListener);
		// The apply button gets its listener only here, so it does nothing until the first info
		// load finishes.
		controller.applyButton.setOnClickListener(controller.clickListener);
	}
}
