package com.valdaza.apps.rom.installer.content;

import org.json.JSONObject;

import com.valdaza.apps.rom.installer.manifests.types.DeveloperSite;
import com.valdaza.apps.util.download.HttpUtils;

class FacebookPageIdThread extends Thread {

    final ShareDialogClickListener owner;

    private final DeveloperSite item;

    FacebookPageIdThread(ShareDialogClickListener owner, DeveloperSite item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            String id = new JSONObject(HttpUtils.fetchUrlText(
                item.facebookUrl.replaceFirst("www", "graph")))
                .getString("id");
            item.facebookUrl = "fb://page/" + id;
        } catch (Exception e) {
        }
        owner.owner.post(new OpenUrlRunnable(this, item));
    }
};
