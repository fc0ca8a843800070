/*
 * Handles the preset dialog's Apply button. It looks up the value and label at
 * owner.selectedPreset in the lists that showPresetDialog built. Choosing "save as custom" stores
 * the current value as the custom preset, which later dialogs then list; any other choice writes
 * the value through applyMinfree.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.DialogInterface;

import com.valdaza.apps.ResourceIds;

import java.util.List;

class PresetApplyListener implements DialogInterface.OnClickListener {

	final MinfreeView owner;
	private final List presetValues;
	private final List presetLabels;
	
	PresetApplyListener(MinfreeView owner,
			List presetValues,
			List presetLabels) {
		this.owner = owner;
		this.presetValues = presetValues;
		this.presetLabels = presetLabels;
	}
			
	public void onClick(DialogInterface dialog, int which) {
		// With no selection (-1) the click is ignored and the dialog stays open.
		if (owner.selectedPreset != -1) {
			final String values = (String) presetValues.get(owner.selectedPreset);
			if (((String) presetLabels.get(owner.selectedPreset)).equals(
					owner.getString(ResourceIds.minfree_preset_save_as_custom))) {
				owner.prefs.setString("custom_minfree_preset", values);
				dialog.dismiss();
			} else {
				owner.applyMinfree(values);
				dialog.dismiss();
			}
		}
	}
	
}
