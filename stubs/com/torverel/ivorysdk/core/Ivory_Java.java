// Stand-in for the Ivory SDK (ads, analytics, remote config and consent; a service that cannot be
// had here). It keeps the loaded config, answers remote configs from its "remote_configs" object,
// and raises its events at once: once ads are initialized the banner is a plain grey "Ad" box and
// the interstitial counts as loaded, and an emitted event's callback runs directly, so the code
// that waits behind an ad runs on.
package com.torverel.ivorysdk.core;

import android.app.ActivityThread;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ivory_Java {

    public static final Ivory_Java Instance = new Ivory_Java();

    public final EventsModule Events = new EventsModule();
    public final AdsModule Ads = new AdsModule();
    public final AnalyticsModule Analytics = new AnalyticsModule();
    public final RemoteConfigsModule RemoteConfigs = new RemoteConfigsModule();

    private JSONObject config = new JSONObject();

    public void LoadConfig(String json) throws Exception {
        config = new JSONObject(json);
    }

    public static final class SystemEvents {
        public static final String ADS_INTERSTITIAL_Loaded = "sys_ads_interstitial_loaded";
        public static final String ADS_BANNER_Loaded = "sys_ads_banner_loaded";
        public static final String REMOTE_CONFIGS_Initialized = "sys_remote_configs_initialized";
        public static final String REMOTE_CONFIGS_Applied = "sys_remote_configs_applied";
    }

    public interface EventListener {
        void Invoke(String eventName, String data);
    }

    public interface RemovableEventListener {
        /** Returns true to be removed. */
        boolean Invoke(String eventName, String data);
    }

    public static final class EventsModule {
        private final Map<String, List<EventListener>> oneTime = new HashMap<>();
        private final Map<String, List<RemovableEventListener>> removable = new HashMap<>();

        public synchronized void AddOneTimeListener(String eventName, EventListener listener) {
            oneTime.computeIfAbsent(eventName, k -> new ArrayList<>()).add(listener);
        }

        public synchronized void SystemAddRemovableListener(String eventName, RemovableEventListener listener) {
            removable.computeIfAbsent(eventName, k -> new ArrayList<>()).add(listener);
        }

        public void Emit(String eventName) {
            Emit(eventName, "");
        }

        /** No ad answers an event here, so its callback runs at once. */
        public void Emit(String eventName, EventListener callback) {
            Emit(eventName, "");
            callback.Invoke(eventName, "");
        }

        void Emit(String eventName, String data) {
            List<EventListener> once;
            List<RemovableEventListener> listeners;
            synchronized (this) {
                once = oneTime.remove(eventName);
                listeners = new ArrayList<>(removable.getOrDefault(eventName, new ArrayList<>()));
            }
            if (once != null) {
                for (EventListener listener : once) listener.Invoke(eventName, data);
            }
            for (RemovableEventListener listener : listeners) {
                if (listener.Invoke(eventName, data)) {
                    synchronized (this) {
                        removable.get(eventName).remove(listener);
                    }
                }
            }
        }
    }

    public final class AdsModule {
        private boolean enabled;
        private TextView banner;

        public void Initialize() {
            enabled = true;
            Events.Emit(SystemEvents.ADS_BANNER_Loaded, "banner");
            Events.Emit(SystemEvents.ADS_INTERSTITIAL_Loaded, "interstitial");
        }

        public View GetBannerView(String name) {
            if (!enabled) {
                return null;
            }
            if (banner == null) {
                banner = new TextView(ActivityThread.currentApplication());
                banner.setText("Ad");
                banner.setGravity(Gravity.CENTER);
                banner.setTextColor(Color.WHITE);
                banner.setBackgroundColor(Color.DKGRAY);
                banner.setMinimumWidth((int) (320 * banner.getResources().getDisplayMetrics().density));
                banner.setMinimumHeight((int) (50 * banner.getResources().getDisplayMetrics().density));
            }
            return banner;
        }

        public void ShowBanner(String name) {
        }

        public boolean IsInterstitialLoaded(String name) {
            return enabled;
        }

        public void Disable() {
            enabled = false;
        }
    }

    public static final class AnalyticsModule {
        public void Initialize() {
        }
    }

    public final class RemoteConfigsModule {

        public void Initialize() {
            Events.Emit(SystemEvents.REMOTE_CONFIGS_Initialized, "");
        }

        /** No remote server here: the configs are the ones the loaded config holds. */
        public void DownloadAndApplyRemoteConfig() {
            Events.Emit(SystemEvents.REMOTE_CONFIGS_Applied, "");
        }

        public boolean GetBooleanValue(String key, boolean defaultValue) {
            JSONObject values = config.optJSONObject("remote_configs");
            return values == null ? defaultValue : values.optBoolean(key, defaultValue);
        }

        public String GetStringValue(String key) {
            JSONObject values = config.optJSONObject("remote_configs");
            return values == null ? "" : values.optString(key, "");
        }
    }

    public static final class ConsentHelper {

        public static void ShowPrivacyPolicyWebView() {
        }

        public static void ShowPrivacyCenter() {
        }

        public static String GetPrivacyCenterText() {
            return "Privacy Center";
        }
    }
}
