/*
 * Gives the panel's three social icons a pressed look and opens the matching page on release.
 * Touch down tints the icon grey. On release the first two icons call AssetCopier helpers and the
 * third opens a URL with an ACTION_VIEW intent. Both release and cancel then remove the tint.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valdaza.apps.util.social.AssetCopier;

class SocialTouchListener implements View.OnTouchListener {

	final NavigationPanel panel;
	
	private final ImageView facebookIcon;
	private final ImageView twitterIcon;
	private final ImageView googlePlusIcon;
	
	SocialTouchListener(NavigationPanel panel, ImageView facebook, ImageView twitter, ImageView googlePlus) {
		this.panel = panel;
		facebookIcon = facebook;
		twitterIcon = twitter;
		googlePlusIcon = googlePlus;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				((ImageView) v).setColorFilter(0x77D0D0D0, PorterDuff.Mode.SRC_ATOP);
				// Returning true on down is what lets the view receive the later up or cancel
				// events.
				return true;
			case MotionEvent.ACTION_UP:
				if (v == facebookIcon) {
					AssetCopier.openFacebook(panel.getContext());
				} else if (v == twitterIcon) {
					AssetCopier.openTwitter(panel.getContext());
				} else if (v == googlePlusIcon) {
					panel.launchActivity(new Intent(Intent.ACTION_VIEW, 
							Uri.parse("https://community.example/home")));
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			// Other actions, such as moves, keep the tint and are consumed.
			default:
				return true;
		}
		((ImageView) v).clearColorFilter();
		v.invalidate();
		return true;
	}

}
