package com.valdaza.apps.rom.installer.recovery;

import android.text.TextUtils;

import com.valdaza.apps.util.download.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecoveryManifest {

    public static List<Recovery> getRecoveries(String deviceName) throws JSONException {
		List<Recovery> recoveries = new ArrayList<Recovery>();
		String mirror = NetworkUtil.readFromUrl(String.format("https://downloads.example/android/recoveries/get_recovery_manifest.php?device=%s", deviceName));
		if (!TextUtils.isEmpty(mirror)) {
			String string = NetworkUtil.readFromUrl(mirror);
			if (!TextUtils.isEmpty(string)) {
				JSONObject jsonObject = new JSONObject(string);
				String twrp_command = jsonObject.optString("twrp_install_command");
				String cwm_command = jsonObject.optString("cwmr_install_command");
				String manufacturer = jsonObject.optString("manufacturer");
				String name = jsonObject.optString("device_name");
				JSONArray array = jsonObject.getJSONArray("recoveries");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject2 = array.getJSONObject(i);
					String recoveryName = jsonObject2.getString("name");
					String recoveryUrl = jsonObject2.getString("url");
					// type codes are the ones mapped in Recovery.getTypeName()
					String command = null;
					int type = 6;
					if (recoveryName.toUpperCase().startsWith("TWRP")) {
						type = 3;
						command = TextUtils.isEmpty(twrp_command) ? cwm_command : twrp_command;
					} else if (recoveryName.toLowerCase().contains("sample studio") || recoveryName.toLowerCase().contains("unofficial")) {
						type = 4;
						command = cwm_command;
					} else if (recoveryName.toUpperCase().startsWith("CWR") && recoveryName.toUpperCase().contains("TOUCH")) {
						type = 2;
						command = cwm_command;
					} else if (recoveryName.toUpperCase().startsWith("CWR") || recoveryName.toUpperCase().startsWith("CWMR")) {
						type = 1;
						command = cwm_command;
					} else if (recoveryName.toUpperCase().startsWith("STOCK")) {
						type = 5;
						command = TextUtils.isEmpty(cwm_command) ? twrp_command : cwm_command;
					} else {
						type = 6;
						command =  TextUtils.isEmpty(cwm_command) ? twrp_command : cwm_command;
					}
					Recovery recovery = new Recovery(recoveryUrl, recoveryName, name, manufacturer, type, command);
					recoveries.add(recovery);
				}
			}
		}
		return recoveries;
	}
}
