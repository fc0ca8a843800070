/*
 * Flips the long-pressed view's enabled state. Returning false leaves the long press unconsumed.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

class ToggleEnabledLongClickListener implements
    View.OnLongClickListener {

    final FlashPage owner;

    ToggleEnabledLongClickListener(FlashPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        v.setEnabled(!v.isEnabled());
        return false;
    }
}
