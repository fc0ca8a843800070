/*
 * Background thread that downloads a JSON notification-ad description and shows each ad id at most
 * once. Network, parsing and icon loading run here, then UpdateNotifier2 is posted to the caller's
 * Handler so the notification is built on that thread. The last shown id is kept in
 * RecoverySettings under rom_installer_notif_ad_id.
 */
package com.valdaza.apps.rom.installer.updates;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.rom.installer.recovery2.RecoverySettings;
import com.valdaza.apps.util.download.HttpUtils;
import com.valdaza.apps.util.helpers.AssetCopier;

import org.json.JSONObject;

class NotificationAdThread extends Thread {

    private final Handler handler;
    private final Context context;

    NotificationAdThread(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();

        try {
            RecoverySettings prefs = new RecoverySettings(context);

            String data = HttpUtils.fetchUrlText(
                    "https://roms.example/android/ROM/manifests/notif_ad/ad.js");
            JSONObject json = new JSONObject(data);
            int id = json.getInt("id");
            boolean enabled = json.getBoolean("enabled");
            int storedId = new RecoverySettings(context)
                    .getInt("rom_installer_notif_ad_id", -1);

            // Shows only when the ad is enabled and its id differs from the stored one; with
            // nothing stored the default is -1, so any other id passes.
            if (storedId != id && enabled) {
                String largeIconUrl = json.getString("large_icon");
                Bitmap largeIcon = AssetCopier.loadBitmap(largeIconUrl);
                String contentTitle = json.getString("content_title");
                String contentInfo = json.getString("context_info");
                String targetUrl = json.getString("url");
                String packageName = json.getString("package_name");
                String className = json.getString("class_name");

                // The id is stored only after every field and the icon loaded, so an exception
                // above leaves it unchanged and the same ad is tried again on the next run.
                prefs.putInt("rom_installer_notif_ad_id", id);
                handler.post(new UpdateNotifier2(this, targetUrl, context,
                        packageName, className, largeIcon, contentTitle,
                        contentInfo));
            }
        } catch (Exception e) {
        }
    }
}
