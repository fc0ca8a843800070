/*
 * Handles a tapped row in a developer's share dialog. Rows are identified by their title text,
 * compared with the site name and the localized service names. Each branch dismisses the dialog
 * and opens the matching link with ACTION_VIEW. Facebook goes through FacebookPageIdThread when
 * the Facebook app is installed, and Google Play first tries to launch the package.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.manifests.types.DeveloperSite;

import java.util.List;

class ShareDialogClickListener implements DialogInterface.OnClickListener {

    final RomListFragment owner;

    /**
     * The same list shown in the dialog, so which indexes it directly.
     */
    private final List<ListItem> items;

    private final DeveloperSite item;

    private final String youtubeUrl;

    private final String googlePlayPackage;

    ShareDialogClickListener(RomListFragment owner, List<ListItem> items,
                             DeveloperSite item, String youtubeUrl,
                             String googlePlayPackage) {
        this.owner = owner;
        this.items = items;
        this.item = item;
        this.youtubeUrl = youtubeUrl;
        this.googlePlayPackage = googlePlayPackage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before any branch, so the dialog closes even when no title matches.
        dialog.dismiss();
        String title = items.get(which).title;
        // The site name is checked first. If a site were named like a service label, for example
        // the Twitter label, that row would open the site URL.
        if (title.equals(item.name)) {
            owner.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(item.url)));
        } else if (title.equals(owner.getString(StringIds.youtube))) {
            owner.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl)));
        } else if (title.equals(owner.getString(StringIds.facebook))) {
            try {
                // getPackageInfo throws NameNotFoundException when the app is absent, and the
                // catch then opens the web URL instead.
                PackageInfo pInfo = owner
                    .getPackageManager()
                    .getPackageInfo("com.facebook.katana",
                        0);
                if (pInfo != null) {
                    new FacebookPageIdThread(this,item).start();
                }
            } catch (PackageManager.NameNotFoundException e) {
                owner.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(item.facebookUrl)));
            }
        } else if (title.equals(owner.getString(
            StringIds.twitter))) {
            owner.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(item.twitterUrl)));
        } else if (title.equals(owner.getString(
            StringIds.google_plus))) {
            owner.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(item.googlePlusUrl)));
        } else if (title.equals(owner.getString(
            StringIds.google_play))) {
            try {
                Intent following = owner.getContext()
                    .getPackageManager()
                    .getLaunchIntentForPackage(googlePlayPackage);
                owner.startActivity(following);
            } catch (Exception e) {
                try {
                    owner.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri
                        .parse("market://details?id="
                            + googlePlayPackage)));
                } catch (ActivityNotFoundException anfe) {
                }
            }
        }
    }

}
