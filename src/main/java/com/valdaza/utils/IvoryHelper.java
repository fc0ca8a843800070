/*
 * Loads SDK configuration from a raw resource and runs a one-time consent flow before the ads and
 * analytics modules start. Static flags shared by all callers track whether consent is running or
 * finished. A request made while consent is running only swaps in its callback, and a request made
 * after completion is called back at once. For one package, the legacy consent status is copied
 * once into persistent data first.
 */
package com.valdaza.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.valdaza.ads.AdsManager;
import com.jrummyapps.easyads.BuildConfig;
import com.jrummyapps.easyads.R;
import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.ivorysdk.core.PlatformHelper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class IvoryHelper {
    private static final String KEY_LEGACY_CONSENT_MIGRATED = "KEY_LEGACY_CONSENT_MIGRATED";

    private static boolean consentInProgress;
    private static boolean isConsentProcessCompleted;
    private static ConsentCompletionCallback consentCompletionCallback;

    /**
     * Reads the whole resource as UTF-8 text; any exception is swallowed, so callers get no signal
     * that loading failed.
     */
    public static void initializeIvory(Context context) {
        try {
            // Reading Ivory configuration data
            InputStream in = context.getResources().openRawResource(R.raw.ivory_config);
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();

            // Loading configuration settings to Ivory Framework
            Ivory_Java.Instance.LoadConfig(new String(buffer, StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    public static void requestConsentAndInitializeModules(Context context,
                                                          ConsentCompletionCallback consent) {

        // The callback is stored before the state checks, so a caller arriving mid-flow replaces
        // the earlier callback, and only the latest one is called at completion.
        consentCompletionCallback = consent;
        if (isConsentProcessCompleted) {
            if (consentCompletionCallback != null) {
                consentCompletionCallback.onCompletion();
            }
            return;
        }

        if (consentInProgress) {
            return;
        }
        consentInProgress = true;

        if ("com.valdaza.liberty.toolboxpro".equals(context.getPackageName())) {
            // The flag defaults to false, so the first run migrates and every later run skips
            // straight to the new flow.
            boolean isLegacyTOSPPConsentMigrated = PlatformHelper.Instance.GetPersistentData(KEY_LEGACY_CONSENT_MIGRATED, false);
            if (isLegacyTOSPPConsentMigrated) {
                startConsentProcess(context);
            } else {
                migrateLegacyConsent(context, () -> startConsentProcess(context));
            }
        } else {
            startConsentProcess(context);
        }

    }

    private static void migrateLegacyConsent(Context context, MigrateLegacyConsentCallback consent) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        // Only the first configured publisher id is sent with the status request.
        String[] publisherIds = {BuildConfig.PUBLISHER_IDS[0]};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Both consent flags are set only for EEA or unknown locations with a personalized
                // status; every other outcome leaves them unset.
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    if (consentStatus == ConsentStatus.PERSONALIZED) {
                        PlatformHelper.Instance.SetPersistentData("has_gdpr_consent", true);
                        PlatformHelper.Instance.SetPersistentData("has_tos_pp_consent", true);
                    }
                }

                // Marking migration done on success and on failure means it is tried at most once,
                // and the new flow starts either way.
                PlatformHelper.Instance.SetPersistentData(KEY_LEGACY_CONSENT_MIGRATED, true);
                if (consent != null) {
                    consent.onCompleted();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                PlatformHelper.Instance.SetPersistentData(KEY_LEGACY_CONSENT_MIGRATED, true);
                if (consent != null) {
                    consent.onCompleted();
                }
            }
        });
    }

    private static void startConsentProcess(Context context) {
        // The SDK result is ignored; posting to the main looper makes the flag updates and
        // callbacks run on the main thread.
        PlatformHelper.Instance.StartConsentProcess(result -> new Handler(Looper.getMainLooper())
                .post(() -> {
                    consentInProgress = false;
                    isConsentProcessCompleted = true;
                    // Initializing Ads framework of Ivory SDK
                    if (AdsManager.canShowAds(context)) {
                        Ivory_Java.Instance.Ads.Initialize();
                    }
                    // Initializing Analytics framework of Ivory SDK
                    Ivory_Java.Instance.Analytics.Initialize();
                    if (consentCompletionCallback != null) {
                        consentCompletionCallback.onCompletion();
                    }
                }));
    }

    public interface ConsentCompletionCallback {
        void onCompletion();
    }

    private interface MigrateLegacyConsentCallback {
        void onCompleted();
    }
}
