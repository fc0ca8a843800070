/*
 * Routes clicks on the changelog screen. The clicked view is compared by identity with each view
 * passed to the constructor. A match opens the Facebook page, opens the Twitter page, contacts
 * support, opens the Google Play rating page, closes the activity, or opens the pro app or its
 * store listing. A click from any other view does nothing.
 */
package com.valdaza.liberty.toolboxpro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdaza.apps.rom.toolbox.SlidingMenu.RomToolboxHelper;
import com.valdaza.apps.rom.toolbox.utils.Intents;

class ChangelogClickListener implements View.OnClickListener
{

	ChangelogClickListener(ChangelogActivity changelogActivity, LinearLayout forumLayout,
      LinearLayout twitterLayout, LinearLayout emailLayout, LinearLayout reviewLayout,
      ImageView closeView, LinearLayout proLayout)
    {
      this.changelogActivity = changelogActivity;
      this.forumLayout = forumLayout;
      this.twitterLayout = twitterLayout;
      this.emailLayout = emailLayout;
      this.reviewLayout = reviewLayout;
      this.closeView = closeView;
      this.proLayout = proLayout;
    }

    private final LinearLayout forumLayout;
    private final LinearLayout twitterLayout;
    private final LinearLayout emailLayout;
    private final LinearLayout reviewLayout;
    private final LinearLayout proLayout;
    private final ImageView closeView;

    @Override
    public void onClick(View v)
    {
      // This is a reference comparison, so the listener must be attached to these exact view
      // instances.
      if (v == forumLayout)
      {
        RomToolboxHelper.openFacebookPage(changelogActivity);
      }
      else if (v == twitterLayout)
      {
        RomToolboxHelper.openTwitterPage(changelogActivity);
      }
      else if (v == emailLayout)
      {
        RomToolboxHelper.contactSupport(changelogActivity, false);
      }
      else if (v == reviewLayout)
      {
        RomToolboxHelper.rateAppOnGooglePlay(changelogActivity);
      }
      else if (v == closeView)
      {
        // Finishing the activity closes the changelog screen.
        changelogActivity.finish();
      }
      else if (v == proLayout)
      {
    	// The package id is passed to openAppOrMarket.
    	Intents.openAppOrMarket(changelogActivity, "com.valdaza.liberty.toolboxpro");
      }
    }

	final ChangelogActivity changelogActivity;
}
