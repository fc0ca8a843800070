/*
 * Click handler that toggles the owner's animation request flag, which the animation thread reads
 * and clears when it begins a sweep.
 */
package com.valdaza.apps.views;

import android.view.View;

class ProgressClickListener implements View.OnClickListener {
    final SquareProgressController owner;

    ProgressClickListener(final SquareProgressController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        this.owner.animationRequested = !this.owner.animationRequested;
    }
}
