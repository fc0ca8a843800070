/*
 * Runs on the main thread once loading ends and attaches a fresh RomListAdapter. If no items were
 * built, it turns the loading title into an error message. Otherwise it scrolls to the saved
 * position and fades out the progress bar and title, so FadeOutListener can reveal the list.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valdaza.apps.rom.installer.StringIds;

class RomListSetupRunnable implements Runnable {

    final RomListFragment owner;

    RomListSetupRunnable(RomListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter = new RomListAdapter(owner, owner.getContext());
        owner.listView.setAdapter(owner.adapter);

        owner.listView.setFastScrollEnabled(true);
        if (owner.items.isEmpty()) {
            owner.titleText.setText(StringIds.error_retrieving_rom_list);
            owner.titleText.setTextSize(24);
        } else {
            owner.scrollToSavedPosition();
            Animation fadeOut = AnimationUtils.loadAnimation(
                owner.getContext(), android.R.anim.fade_out);
            fadeOut.setAnimationListener(new FadeOutListener(this));
            // The same Animation object runs on both views, and its single end callback hides both
            // of them.
            owner.progressBar.startAnimation(fadeOut);
            owner.titleText.startAnimation(fadeOut);
        }
    }
}
