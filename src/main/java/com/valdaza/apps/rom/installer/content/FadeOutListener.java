/*
 * Listens to the fade-out on the progress bar and title. When it ends, it hides both views and
 * shows the ROM list. owner.owner is the RomListFragment, reached through the RomListSetupRunnable
 * that started the fade.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {

    final RomListSetupRunnable owner;

    FadeOutListener(RomListSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.owner.progressBar.setVisibility(View.GONE);
        owner.owner.titleText.setVisibility(View.GONE);
        owner.owner.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
