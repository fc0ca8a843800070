/*
 * Runnable that starts the message bar's show animation on the bar view each time it runs.
 */
package com.valdaza.apps.views;

class MessageBarShowRunnable implements Runnable {
    final MessageBar bar;

    MessageBarShowRunnable(final MessageBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        this.bar.view.startAnimation(this.bar.showAnimation);
    }
}
