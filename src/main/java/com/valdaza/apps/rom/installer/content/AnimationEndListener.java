/*
 * Reacts to the end of the fade-out that RecoveryListView.onLoadFinished runs on the progress bar
 * and the message view. It hides both views and, if the list is not yet visible, shows the list
 * with a fade-in. The listener gets the same Animation instance it is attached to, so it can
 * detach itself when it fires.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AnimationEndListener implements Animation.AnimationListener {
    final RecoveryListView owner;
    private final Animation animation;

    AnimationEndListener(RecoveryListView owner, Animation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    public void onAnimationEnd(Animation anim) {
        // Detaching the listener means later end events of this shared fade-out do not run this
        // code again.
        this.animation.setAnimationListener(null);
        this.owner.messageView.setVisibility(View.GONE);
        this.owner.progressBar.setVisibility(View.GONE);
        // Fades the list in only if it is not already visible.
        if (this.owner.listView.getVisibility() != View.VISIBLE) {
            // A fresh fade-in is loaded here because the fade-out animation is still attached to
            // the other two views.
            Animation animation = AnimationUtils.loadAnimation(this.owner.getBaseContext(), android.R.anim.fade_in);
            this.owner.listView.setVisibility(View.VISIBLE);
            this.owner.listView.startAnimation(animation);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
