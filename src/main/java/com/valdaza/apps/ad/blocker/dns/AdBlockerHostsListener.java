/*
 * Receives the result of a hosts install for the ad blocker manager. onComplete shows the given
 * message under an error title, and onCompleteWithErrors offers a reboot unless the user has
 * turned that prompt off. onError only writes to the log.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.ad.blocker.hosts.HostsInstallListener;
import com.valdaza.rebooter.RebootDialogHelper;

import java.util.List;

class AdBlockerHostsListener implements HostsInstallListener {
	final AdBlockerManager owner;
	
	AdBlockerHostsListener(AdBlockerManager owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(String message) {
		new DialogBuilder(owner.context)
		.setTitle(ResourceIds.dt_error)
		.setBody(message)
		.setNegativeButton(ResourceIds.db_ok,
				new HostsErrorDismissListener(this))
		.show();
	}

	@Override
	public void onCompleteWithErrors(List<String> notWorkingSites) {
		// The pref defaults to true, so the reboot prompt shows until adblock_prompt_reboot is set
		// false; the same key is handed to the dialog helper.
		if (owner.prefs.getBoolean("adblock_prompt_reboot", true)) {
			CustomDialog rebootDialog = RebootDialogHelper.createPromptRebootDialog(owner.context, true,
					"adblock_prompt_reboot");
			rebootDialog.setMessageResId(ResourceIds.dm_reboot_needed_for_adblocking);
			rebootDialog.show();
		}
	}

	@Override
	public void onError(String message) {
		Log.e("AdBlocker", message);
	}
}
