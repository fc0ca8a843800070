package com.valdaza.apps.ad.blocker.dns;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final DnsChangerController controller;
	
	SpinnerItemSelectedListener(DnsChangerController controller) {
		this.controller = controller;
	}

	/**
	 * dns1Values and dns2Values run parallel to dnsChoices. Position 3 is the custom entry, whose
	 * fields are cleared and left editable.
	 */
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		boolean customSelected = position == 3;
		controller.setEditTexts(controller.dns1Edits,
				controller.dns1Values[position].split("\\."), customSelected);
		controller.setEditTexts(controller.dns2Edits,
				controller.dns2Values[position].split("\\."), customSelected);
	}

	public void onNothingSelected(AdapterView<?> parent) { }
	
}
