/*
 * Starts the SDK's remote-config setup and reads two values from it. When initialization
 * completes, the config is downloaded and applied, and only then is the ready flag set and
 * AdsManager notified.
 */
package com.valdaza.remoteconfig;

import com.valdaza.ads.AdsManager;
import com.torverel.ivorysdk.core.Ivory_Java;

public class RemoteConfig {
    private static boolean isReady = false;

    public static void initialize() {
        Ivory_Java.Instance.Events.AddOneTimeListener(Ivory_Java.SystemEvents.REMOTE_CONFIGS_Initialized, (sender, args) -> {
            Ivory_Java.Instance.RemoteConfigs.DownloadAndApplyRemoteConfig();
        });

        Ivory_Java.Instance.Events.AddOneTimeListener(Ivory_Java.SystemEvents.REMOTE_CONFIGS_Applied, (sender, args) -> {
            isReady = true;
            AdsManager.onRemoteConfigLoaded();
        });

        // Both listeners are registered before this call, so neither event can fire before
        // something is listening for it.
        Ivory_Java.Instance.RemoteConfigs.Initialize();
    }

    public static boolean isReady() {
        return isReady;
    }

    public static boolean prestitialEnabled() {
        return Ivory_Java.Instance.RemoteConfigs.GetBooleanValue("pre_interstitial", false);
    }

    public static String getCrossPromoAppsJson() {
        return Ivory_Java.Instance.RemoteConfigs.GetStringValue("rootapps");
    }
}
