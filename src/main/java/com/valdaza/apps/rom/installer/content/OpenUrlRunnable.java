package com.valdaza.apps.rom.installer.content;

import android.content.Intent;
import android.net.Uri;

import com.valdaza.apps.rom.installer.manifests.types.DeveloperSite;

/**
 * Posted through the fragment after the lookup finishes; opens whatever facebookUrl holds at that
 * point.
 */
class OpenUrlRunnable implements Runnable {

    final FacebookPageIdThread owner;

    private final DeveloperSite item;

    OpenUrlRunnable(FacebookPageIdThread owner, DeveloperSite item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        owner.owner.owner.startActivity(
            new Intent(Intent.ACTION_VIEW, Uri.parse(item.facebookUrl)));
    }
}
