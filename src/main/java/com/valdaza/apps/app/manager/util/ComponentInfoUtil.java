/*
 * Reads an installed package's activities, services, providers and receivers through one
 * PackageManager and turns them into holders carrying a display label, an enabled state and an
 * icon, sorted by label. getPackageDetails and getComponentInfoHolderList follow the same path:
 * query PackageInfo with the component flags plus GET_DISABLED_COMPONENTS, wrap activities,
 * services and providers, then wrap receivers with the receiver flag set, then sort.
 * getPackageDetails also matches each component's class name against the prefixes in AD_PROVIDERS
 * to list AdProvider entries. The Context and PackageManager are fixed in the constructor and
 * shared by every lookup.
 */
package com.valdaza.apps.app.manager.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.app.manager.appicon.AppIcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComponentInfoUtil {
    
    /**
     * These two values fill the third column of AD_PROVIDERS and are what isBannerAd and
     * isPushNotification compare adType against.
     */
    public static final String BANNER_AD = "BANNER_AD";
    public static final String PUSH_NOTIFICATION = "PUSH_NOTIFICATION";
    /**
     * Column indices into each AD_PROVIDERS row: column 1 is the class-name prefix used for
     * matching, while AdProvider keeps only columns 0 and 2.
     */
    public static final int INDEX_PROVIDER_NAME = 0;
    public static final int INDEX_COMPONENT_NAME = 1;
    public static final int INDEX_AD_TYPE = 2;
    
    private Context mContext;
    /**
     * Taken from mContext once in the constructor; every label, icon, enabled-state and package
     * query goes through it.
     */
    private PackageManager mPackageManager;

    /**
     * Receivers arrive as ActivityInfo objects, the same type as activities, so the type alone
     * cannot tell them apart and the isReceiver flag carries that distinction.
     */
    public static class ComponentInfoHolder {
        public ComponentInfo componentInfo;
        public String label;
        public boolean isEnabled;
        /**
         * Not set by the constructor, so it starts false; the two builder methods set it to true
         * only for entries taken from packageInfo.receivers.
         */
        public boolean isReceiver;
        public Drawable icon;

        public ComponentInfoHolder(
                ComponentInfo componentInfo, String label, boolean enabled, Drawable icon) {
            this.componentInfo = componentInfo;
            this.label = label;
            this.isEnabled = enabled;
            this.icon = icon;
        }

        public boolean isService() {
            return componentInfo instanceof ServiceInfo;
        }

        public boolean isActivity() {
            // Without the isReceiver check, every receiver would also report itself as an activity
            // because both are ActivityInfo.
            return (componentInfo instanceof ActivityInfo) && !isReceiver;
        }

        public boolean isProvider() {
            return componentInfo instanceof ProviderInfo;
        }

        public boolean isReceiver() {
            return isReceiver;
        }
    }

    /**
     * The no-argument constructor leaves every field null, so callers using it must fill the
     * fields before reading them.
     */
    public static class PackageDetails {
        public PackageInfo packageInfo;
        public String appName;
        public Drawable appIcon;
        public List<ComponentInfoHolder> components;
        public List<AdProvider> adProviders;

        public PackageDetails() {
        }

        public PackageDetails(
                PackageInfo packageInfo,
                String appName,
                Drawable appIcon,
                List<ComponentInfoHolder> components,
                List<AdProvider> adProviders
                ) {
            this.packageInfo = packageInfo;
            this.appName = appName;
            this.appIcon = appIcon;
            this.components = components;
            this.adProviders = adProviders;
        }
    }

    public static class AdProvider {

        public ComponentInfo componentInfo;
        public String providerName;
        public String adType;

        /**
         * The array needs at least three entries, as every AD_PROVIDERS row has; the prefix in
         * column 1 is only used for matching and is not stored.
         */
        public AdProvider(ComponentInfo componentInfo, String[] adProviderEntry) {
            this.componentInfo = componentInfo;
            providerName = adProviderEntry[INDEX_PROVIDER_NAME];
            adType = adProviderEntry[INDEX_AD_TYPE];
        }

        public boolean isBannerAd() {
            return adType.equals(BANNER_AD);
        }

        public boolean isPushNotification() {
            return adType.equals(PUSH_NOTIFICATION);
        }
    }

    // @formatter:off
    public static final String[][] AD_PROVIDERS = {
        /*               Name, Component Name, Type */
        {               "AdKnowledge", "com.adknowledge.", BANNER_AD},
        {                     "AdMob", "com.google.ads.AdActivity", BANNER_AD},
        {                  "AdSense", "com.google.ads.GoogleAdView", BANNER_AD},
        {                   "AdWhirl", "com.adwhirl.", BANNER_AD},
        {                    "Amobee", "com.amobee.", BANNER_AD},
        {                   "Burstly", "com.burstly.", BANNER_AD},
        {                    "Cauly", "com.cauly.android.ad.", BANNER_AD},
        {               "GreyStripe", "com.greystripe.android.sdk.", BANNER_AD},
        {                   "InMobi", "com.inmobi.androidsdk.impl.", BANNER_AD},
        {            "Inneractive", "com.inneractive.api.ads.", BANNER_AD},
        {                "JumpTap", "com.jumptap.adtag.", BANNER_AD},
        {                  "MDotM", "com.mdotm.android.ads.", BANNER_AD},
        {              "Medialets", "com.medialets.advertising.", BANNER_AD},
        {              "Millenial", "com.millennialmedia.android.", BANNER_AD},
        {               "MobClix", "com.mobclix.android.sdk.", BANNER_AD},
        {                "MobFox", "com.mobfox.sdk.", BANNER_AD},
        {                "MOcean", "com.adserver.adview.", BANNER_AD},
        {                 "MoPub", "com.mopub.mobileads.", BANNER_AD},
        {                "OneRiot", "com.oneriot.", BANNER_AD},
        {          "Papaya Offers", "com.papaya.offer.", BANNER_AD},
        {             "PontiFlex", "com.pontiflex.mobile.webview.sdk.activities.", BANNER_AD},
        {               "Quattro", "com.qwapi.adclient.android.view.", BANNER_AD},
        {                 "Smaato", "com.smaato.SOMA.", BANNER_AD},
        {                "Vdopia", "com.vdopia.client.android.", BANNER_AD},
        {                  "Zest", "com.zestadz.android.", BANNER_AD},
        {               "Appenda", "com.appenda.", BANNER_AD},
        {               "AirPush", "com.airpush.android.", PUSH_NOTIFICATION},
        {              "LeadBolt", "com.Leadbolt.", PUSH_NOTIFICATION},
        {          "Moolah Media", "com.moolah.", PUSH_NOTIFICATION},
        {                 "TapIt", "com.tapit.adview.notif.", PUSH_NOTIFICATION},
        {        "Urban Airship", "com.urbanairship.push.", PUSH_NOTIFICATION},
        {                 "Xtify", "com.xtify.android.sdk.", PUSH_NOTIFICATION},
        {              "Appenda", "com.appenda.", PUSH_NOTIFICATION},
    };
    // @formatter:on

    public static final Comparator<ComponentInfoHolder> COMPONENT_LABEL_COMPARATOR =
            new Comparator<ComponentInfoHolder>() {
                @Override
                public int compare(ComponentInfoHolder ci1, ComponentInfoHolder ci2) {
                    // Orders holders alphabetically without regard to case; labels from
                    // getComponentLabel come from toString() and are non-null, while a holder
                    // built elsewhere with a null label would throw NullPointerException during
                    // sorting.
                    return ci1.label.compareToIgnoreCase(ci2.label);
                }
    };

    public ComponentInfoUtil(Context context) {
        mContext = context;
        mPackageManager = mContext.getPackageManager();
    }

    /**
     * Loads all four component kinds, receivers included, and tests each class name against every
     * row with a case-sensitive startsWith, so one component can yield several entries. For
     * example "com.appenda.Foo" matches both "com.appenda." rows and produces one BANNER_AD and
     * one PUSH_NOTIFICATION provider.
     */
    public List<AdProvider> getAdProviders(String packageName) throws PackageManager.NameNotFoundException {
        List<ComponentInfo> componentList = getComponetInfoList(packageName);
        List<AdProvider> adProviders = new ArrayList<ComponentInfoUtil.AdProvider>();
        for (ComponentInfo componentInfo : componentList) {
            for (String[] adProvider : AD_PROVIDERS) {
                if (componentInfo.name.startsWith(adProvider[INDEX_COMPONENT_NAME])) {
                    adProviders.add(new AdProvider(componentInfo, adProvider));
                }
            }
        }
        return adProviders;
    }

    /**
     * Same prefix matching as the package-name overload, but over holders already built, so no
     * second PackageManager query is made.
     */
    public List<AdProvider> getAdProviders(List<ComponentInfoHolder> componentHolders) {
        List<AdProvider> adProviders = new ArrayList<ComponentInfoUtil.AdProvider>();
        for (ComponentInfoHolder holder : componentHolders) {
            for (String[] adProvider : AD_PROVIDERS) {
                if (holder.componentInfo.name.startsWith(adProvider[INDEX_COMPONENT_NAME])) {
                    adProviders.add(new AdProvider(holder.componentInfo, adProvider));
                }
            }
        }
        return adProviders;
    }

    /**
     * Throws NameNotFoundException when the package is not installed; GET_DISABLED_COMPONENTS
     * makes disabled components appear so their enabled state can be shown.
     */
    public PackageDetails getPackageDetails(String packageName) throws PackageManager.NameNotFoundException {
        List<ComponentInfoHolder> componentHolders = new ArrayList<ComponentInfoUtil.ComponentInfoHolder>();
        PackageInfo packageInfo = mPackageManager.getPackageInfo(
                packageName,
                PackageManager.GET_ACTIVITIES
                        | PackageManager.GET_RECEIVERS
                        | PackageManager.GET_SERVICES
                        | PackageManager.GET_PROVIDERS
                        | PackageManager.GET_DISABLED_COMPONENTS);
        
        // The braces only scope the block; each array is null when the package declares none of
        // that kind, hence the checks before addAll.
        List<ComponentInfo> components = new ArrayList<ComponentInfo>(); {
            if (packageInfo.activities != null) {
                components.addAll(Arrays.asList(packageInfo.activities));
            }
            if (packageInfo.services != null) {
                components.addAll(Arrays.asList(packageInfo.services));
            }
            if (packageInfo.providers != null) {
                components.addAll(Arrays.asList(packageInfo.providers));
            }
        }
        
        // Loaded once for the result, although getComponentLabel loads the application label again
        // for each component.
        String appName = packageInfo.applicationInfo.loadLabel(mPackageManager).toString();
        Drawable appIcon = packageInfo.applicationInfo.loadIcon(mPackageManager);

        // Receivers are left out of this loop so they can be wrapped separately with isReceiver
        // set.
        for (ComponentInfo componentInfo : components) {
            String label = getComponentLabel(packageInfo, componentInfo);
            boolean isEnabled = isComponentEnabled(componentInfo);
            Drawable icon = getComponentIcon(appIcon, packageInfo, componentInfo);
            componentHolders.add(
                    new ComponentInfoHolder(componentInfo, label, isEnabled, icon));
        }

        if (packageInfo.receivers != null) {
            for (ActivityInfo activityInfo : packageInfo.receivers) {
                String label = getComponentLabel(packageInfo, activityInfo);
                boolean isEnabled = isComponentEnabled(activityInfo);
                Drawable icon = getComponentIcon(appIcon, packageInfo, activityInfo);
                ComponentInfoHolder holder = new ComponentInfoHolder(
                        activityInfo, label, isEnabled, icon);
                holder.isReceiver = true;
                componentHolders.add(holder);
            }
        }

        // Sorting merges all component kinds into one label order; ad providers are derived after
        // the sort, so their order follows the labels too.
        Collections.sort(componentHolders, COMPONENT_LABEL_COMPARATOR);
        List<AdProvider> adProviders = getAdProviders(componentHolders);
        return new PackageDetails(
                packageInfo,
                appName,
                appIcon,
                componentHolders,
                adProviders
        );
    }

    public List<ComponentInfoHolder> getComponentInfoHolderList(String packageName)
            throws PackageManager.NameNotFoundException {
        List<ComponentInfoHolder> componentHolders = new ArrayList<ComponentInfoUtil.ComponentInfoHolder>();
        PackageInfo packageInfo = mPackageManager.getPackageInfo(
                packageName,
                PackageManager.GET_ACTIVITIES
                        | PackageManager.GET_RECEIVERS
                        | PackageManager.GET_SERVICES
                        | PackageManager.GET_PROVIDERS
                        | PackageManager.GET_DISABLED_COMPONENTS);

        List<ComponentInfo> components = new ArrayList<ComponentInfo>();
        {
            if (packageInfo.activities != null) {
                components.addAll(Arrays.asList(packageInfo.activities));
            }
            if (packageInfo.services != null) {
                components.addAll(Arrays.asList(packageInfo.services));
            }
            if (packageInfo.providers != null) {
                components.addAll(Arrays.asList(packageInfo.providers));
            }
        }

        // The label result is discarded here; only the icon loaded on the next line is used.
        packageInfo.applicationInfo.loadLabel(mPackageManager).toString();
        Drawable appIcon = packageInfo.applicationInfo.loadIcon(mPackageManager);

        for (ComponentInfo componentInfo : components) {
            String label = getComponentLabel(packageInfo, componentInfo);
            boolean isEnabled = isComponentEnabled(componentInfo);
            Drawable icon = getComponentIcon(appIcon, packageInfo, componentInfo);
            componentHolders.add(
                    new ComponentInfoHolder(componentInfo, label, isEnabled, icon));
        }

        if (packageInfo.receivers != null) {
            for (ActivityInfo activityInfo : packageInfo.receivers) {
                String label = getComponentLabel(packageInfo, activityInfo);
                boolean isEnabled = isComponentEnabled(activityInfo);
                Drawable icon = getComponentIcon(appIcon, packageInfo, activityInfo);
                ComponentInfoHolder holder = new ComponentInfoHolder(
                        activityInfo, label, isEnabled, icon);
                holder.isReceiver = true;
                componentHolders.add(holder);
            }
        }

        Collections.sort(componentHolders, COMPONENT_LABEL_COMPARATOR);
        return componentHolders;
    }
    
    /**
     * Unlike the holder builders, this list goes through the private overload and so includes
     * receivers, which lets getAdProviders match receiver classes as well.
     */
    public List<ComponentInfo> getComponetInfoList(String packageName) throws PackageManager.NameNotFoundException {
        return getComponetInfoList(mPackageManager.getPackageInfo(
                packageName,
                PackageManager.GET_ACTIVITIES
                        | PackageManager.GET_RECEIVERS
                        | PackageManager.GET_SERVICES
                        | PackageManager.GET_PROVIDERS
                        | PackageManager.GET_DISABLED_COMPONENTS));
    }

    /**
     * Collects components in the order activities, receivers, services, providers, skipping any
     * array that is null.
     */
    private List<ComponentInfo> getComponetInfoList(PackageInfo packageInfo) {
        List<ComponentInfo> components = new ArrayList<ComponentInfo>();
        if (packageInfo.activities != null) {
            components.addAll(Arrays.asList(packageInfo.activities));
        }
        if (packageInfo.receivers != null) {
            components.addAll(Arrays.asList(packageInfo.receivers));
        }
        if (packageInfo.services != null) {
            components.addAll(Arrays.asList(packageInfo.services));
        }
        if (packageInfo.providers != null) {
            components.addAll(Arrays.asList(packageInfo.providers));
        }
        return components;
    }

    /**
     * A non-zero icon field means the component declares its own icon resource, which is loaded
     * and resized; an OutOfMemoryError while doing so yields null instead of failing. With no icon
     * of its own, only the package's launch target reuses the application icon, and every other
     * such component gets null.
     */
    public Drawable getComponentIcon(Drawable applicationIcon, PackageInfo packageInfo,
            ComponentInfo componentInfo) {
        if (componentInfo.icon != 0) {
            try {
                return AppIcon.resizeAppIcon(mContext.getResources(), componentInfo.loadIcon(mPackageManager));
            } catch (OutOfMemoryError e) {
                return null;
            }
        } else {
            // The launcher activity shares the application's icon
            Intent launchIntent = mPackageManager.getLaunchIntentForPackage(packageInfo.packageName);
            if (launchIntent != null) {
                ComponentName targetClass = launchIntent.getComponent();
                // getComponent() can return null for a launch intent, so the class name is guarded
                // before comparing.
                String targetClassString = targetClass == null ? null : targetClass.getClassName();
                if (targetClassString != null && targetClassString.equals(componentInfo.name)) {
                    return applicationIcon;
                }
            }
        }
        return null;
    }

    /**
     * Passes the manifest enabled flag along with package and class name to
     * AppUtils.isComponentEnabled, where the result is decided.
     */
    public boolean isComponentEnabled(ComponentInfo componentInfo) {
        return AppUtils.isComponentEnabled(
                mPackageManager,
                componentInfo.packageName,
                componentInfo.name,
                componentInfo.enabled
        );
    }

    /**
     * ComponentInfo.loadLabel falls back to the application label when the component has none, so
     * a label equal to the package label, or a blank one, is treated as missing. The launch target
     * then keeps the app name; any other component gets its simple class name, e.g.
     * "a.b.SyncService" becomes "SyncService".
     */
    public String getComponentLabel(PackageInfo packageInfo, ComponentInfo componentInfo) {
        String label = componentInfo.loadLabel(mPackageManager).toString();
        String packageLabel = packageInfo.applicationInfo.loadLabel(mPackageManager).toString();
        if (label.equals(packageLabel) || label.trim().equals("")) {
            Intent launchIntent = mPackageManager.getLaunchIntentForPackage(packageInfo.packageName);
            if (launchIntent != null) {
                ComponentName targetClass = launchIntent.getComponent();
                String targetClassString = targetClass == null ? null : targetClass.getClassName();
                if (targetClassString != null && targetClassString.equals(componentInfo.name)) {
                    return packageLabel;
                }
            }
            // Fall back to the simple class name
            final int dotIndex = componentInfo.name.lastIndexOf(".");
            // A class name with no dot keeps the loaded label unchanged, which may be the
            // application label or blank.
            if (dotIndex != -1) {
                label = componentInfo.name.substring(dotIndex + 1);
            }
        }
        return label;
    }
}
