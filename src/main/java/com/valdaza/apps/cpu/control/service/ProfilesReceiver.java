/*
 * Reloads the service's preferences on each broadcast and, if profiles are enabled, records
 * battery, screen or call state in static fields of CpuProfilesService. It then asks the service
 * to evaluate the profiles again.
 */
package com.valdaza.apps.cpu.control.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.util.Log;

class ProfilesReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Preferences are reloaded before the enabled check, so turning profiles on or off takes
		// effect from the next broadcast.
		service.loadPreferences();

		if (!CpuProfilesService.profilesEnabled) return;
		String action = intent.getAction();
		Log.d("ProfilesService", "Received broadcast. action: " + action);
		if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
			// The battery extra is in tenths of a degree Celsius, and integer division truncates,
			// so 357 becomes 35.
			CpuProfilesService.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
			CpuProfilesService.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			CpuProfilesService.chargerType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			CpuProfilesService.chargingState = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			CpuProfilesService.screenOn = false;
		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			CpuProfilesService.screenOn = true;
		} else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
			// CALL_STATE_RINGING matches no case, so inCall keeps its previous value while a call
			// is ringing.
			switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.getCallState()) {
			case TelephonyManager.CALL_STATE_IDLE:
				CpuProfilesService.inCall = false;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				CpuProfilesService.inCall = true;
				break;
			}
		} else {
			// Any other action returns before processProfiles, so it changes no state.
			Log.i("ProfilesService", "Bad action: " + action);
			return;
		}
		if (CpuProfilesService.profilesEnabled)
			service.processProfiles();
	}

	ProfilesReceiver(CpuProfilesService service) {
		this.service = service;
	}

	final CpuProfilesService service;

}
