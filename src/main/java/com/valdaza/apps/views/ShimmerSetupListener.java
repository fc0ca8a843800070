/*
 * Adapts the view-ready callback to a Runnable: once the view reports it is ready, the stored
 * start task runs, and the builder field is not read here.
 */
package com.valdaza.apps.views;

class ShimmerSetupListener implements ShimmerViewReadyCallback {
    final ShimmerBuilder builder;
    private final Runnable callback;

    ShimmerSetupListener(final ShimmerBuilder builder, final Runnable callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void onViewReady(final ShimmerTextView view) {
        this.callback.run();
    }
}
