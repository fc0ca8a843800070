package com.valdaza.apps.rom.toolbox.cross_promo.models;

import android.net.Uri;

import org.json.JSONObject;

/**
 * One app of the cross promotion, read from the remote config's "rootapps" JSON array.
 */
public class RootAppInfo {

    private final String appName;
    private final String description;
    private final String iconUrl;
    private final String packageName;

    public RootAppInfo(JSONObject json) {
        appName = json.optString("app_name");
        description = json.optString("description");
        iconUrl = json.optString("icon_url");
        packageName = json.optString("package_name");
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public Uri getIconUri() {
        return Uri.parse(iconUrl);
    }

    public String getPackageName() {
        return packageName;
    }
}
