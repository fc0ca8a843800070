/*
 * Stores the picked size in PlayStoreIcons.iconSize by indexing the size array with the clicked
 * position. For example, position 5 maps to -1.
 */
package com.valdaza.apps.app.manager.support;

import android.content.DialogInterface;

final class IconSizeListener implements DialogInterface.OnClickListener {
    private final int[] sizes;

    IconSizeListener(int[] sizesVal) {
        this.sizes = sizesVal;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PlayStoreIcons.iconSize = this.sizes[which];
    }
}
