/*
 * Fetches the ROM's homepage icon with Picasso on a background thread and stores it in the static
 * RomDetailsContent.cachedIcon. It then posts an IconSetter to the owner's view, which applies
 * that icon to the action bar.
 */
package com.valdaza.apps.rom.installer.content;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.actionbarsherlock.app.ActionBar;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.squareup.picasso.Picasso;

class IconLoader extends Thread {
    final RomDetailsContent owner;
    private final ActionBar bar;

    IconLoader( final RomDetailsContent context, final ActionBar bar ) {
        owner = context;
        this.bar = bar;
    }

    @Override
    public void run() {
        // load icon in background
        try {
            Bitmap bitmap = Picasso.with(owner.getContext()).load(owner.romInfo.homepageIconUrl).get();
            RomDetailsContent.cachedIcon = new BitmapDrawable(owner.getResources(), bitmap);
        } catch (Exception e) {
            // If the load throws, the fallback depends on the URL: a blank URL picks
            // ic_launcher_goo, and a non-blank URL that failed picks default_rom_icon.
            int icon_id = TextUtils.isEmpty(owner.romInfo.homepageIconUrl) ? DrawableResourceIds.ic_launcher_goo : DrawableResourceIds.default_rom_icon;
            RomDetailsContent.cachedIcon = owner.getDrawable(icon_id);
        }
        owner.post(new IconSetter(this, bar) );
    }
}
