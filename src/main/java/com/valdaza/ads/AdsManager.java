/*
 * Static façade over the Ivory_Java ads and event system: it decides through the premium check
 * whether ads may show, hands the banner view to a listener once it exists, and fires a one-time
 * prestitial interstitial. The prestitial needs remote config to be ready, the prestitial to be
 * enabled in it and an interstitial to be loaded, all at once. Either condition can come last, so
 * both the interstitial-loaded listener registered by initialize and onRemoteConfigLoaded rerun
 * the same check. The static flag limits it to one show while this class stays loaded.
 */
package com.valdaza.ads;

import android.content.Context;
import android.view.View;

import com.valdaza.premium.PremiumVersion;
import com.valdaza.remoteconfig.RemoteConfig;
import com.torverel.ivorysdk.core.Ivory_Java;

public class AdsManager {

    private static final String TAG = "Ivory-AdsManager";

    private static final String INTERSTITIAL_NAME = "interstitial";
    private static final String BANNER_NAME = "banner";

    /**
     * Set on the first prestitial emit and never reset, so every later check does nothing.
     */
    private static boolean prestitialDisplayed = false;

    public static boolean canShowAds(Context context) {
        return PremiumVersion.showAds(context);
    }

    public static void initialize() {
        Ivory_Java.Instance.Events.AddOneTimeListener(Ivory_Java.SystemEvents.ADS_INTERSTITIAL_Loaded, (sender, adName) -> checkForPrestitial());
    }

    /**
     * If the banner view already exists the listener gets it at once; otherwise a removable
     * listener waits for a banner-loaded event whose ad name contains "banner", returning true
     * only on such a match and false for any other ad name.
     */
    public static void onBannerLoaded(OnBannerLoadedListener listener) {
        View view = Ivory_Java.Instance.Ads.GetBannerView(BANNER_NAME);
        if (view != null) {
            listener.onBannerLoaded(view);
        } else {
            Ivory_Java.Instance.Events.SystemAddRemovableListener(Ivory_Java.SystemEvents.ADS_BANNER_Loaded, (sender, adName) -> {
                if (adName.contains(BANNER_NAME)) {
                    View bannerView = Ivory_Java.Instance.Ads.GetBannerView(BANNER_NAME);
                    listener.onBannerLoaded(bannerView);
                    return true;
                }
                return false;
            });
        }
    }

    public static void showBanner() {
        Ivory_Java.Instance.Ads.ShowBanner(BANNER_NAME);
    }

    /**
     * The listener is called from the callback passed to Emit rather than directly, so the
     * caller's follow-up runs only when the event system invokes that callback.
     */
    public static void onHomeClicked(OnInterstitialDismissedListener listener) {
        Ivory_Java.Instance.Events.Emit("on_home_clicked", (sender, extras) -> {
            listener.onInterstitialDismissed();
        });
    }

    public interface OnInterstitialDismissedListener {

        void onInterstitialDismissed();

    }

    public interface OnBannerLoadedListener {

        void onBannerLoaded(View view);

    }

    public static void onRemoteConfigLoaded() {
        checkForPrestitial();
    }

    private static void checkForPrestitial() {
        if (!prestitialDisplayed &&
                RemoteConfig.isReady() &&
                RemoteConfig.prestitialEnabled() &&
                Ivory_Java.Instance.Ads.IsInterstitialLoaded(INTERSTITIAL_NAME)) {
            prestitialDisplayed = true;
            Ivory_Java.Instance.Events.Emit("show_prestitial");
        }
    }

    public static void onMainScreenButtonClicked(OnInterstitialDismissedListener listener) {
        Ivory_Java.Instance.Events.Emit("on_main_screen_button_clicked", (sender, extras) -> {
            listener.onInterstitialDismissed();
        });
    }

    public static void destroy() {
        Ivory_Java.Instance.Ads.Disable();
    }

}
