/*
 * Smoothly scrolls the list back to the position saved when a ROM's details were opened.
 */
package com.valdaza.apps.rom.installer.content;

class ScrollToPositionRunnable implements Runnable {

    final RomListFragment owner;

    ScrollToPositionRunnable(RomListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listView.smoothScrollToPosition(RomListFragment.firstVisiblePosition);
    }
}
